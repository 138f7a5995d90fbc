/*
 * Lists the stored notices for the currently selected sku. prepareData marks the messages of sku 0
 * and of the current sku as read, then loads the current sku's messages from MsgInfoDao.
 * MessageAdapter reads that list directly for row count and content. Row clicks go to
 * MessageItemClickListener. The toolbar's right button opens a full-screen confirm popup whose
 * buttons use ClearConfirmListener and ClearCancelListener.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.ContentValues;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MsgInfo;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ImageUrlUtil;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;
import com.garvador.app.Tiiku.Duia.KJZ.db.MsgInfoDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    /**
     * Filled in prepareData; getCount reads its size, so it must be assigned before the ListView
     * asks the adapter for rows.
     */
    List<MsgInfo> messages;//所有的通知
    private ListView listView;
    MessageAdapter adapter;
    int skuId;
    /**
     * bar back 按钮
     */
    private LinearLayout backButton;
    /**
     * bar right
     */
    private TextView rightText;
    /**
     * bar right icon
     */
    private ImageView rightIcon;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * bar右边按钮
     */
    private RelativeLayout rightLayout;
    /**
     * 清空按钮弹窗
     */
    PopupWindow popupWindow = null;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_messagelist);
    }

    @Override
    public void prepareData() {//这里是界面加载获取数据

        //重新获取skuId
        skuId = PrefsHelper.getInt(MessageListActivity.this, "ssx_sku", 1);
        //将该skuId下的未读通知置为已读
        ContentValues cv = new ContentValues();
        // One ContentValues holding hasRead=true is reused for both updates below.
        cv.put("hasRead", true);
        //将首页的未读消息置为已读
        MsgInfoDao.getInstance().updatebySkuId(0, cv, MessageListActivity.this);
        //将该sku下的消息置为已读
        MsgInfoDao.getInstance().updatebySkuId(skuId, cv, MessageListActivity.this);
        //根据skuId获取消息
        messages = MsgInfoDao.getInstance().findAllBySkuId(skuId + "", MessageListActivity.this);
        // An empty result still leaves a list, so the adapter shows no rows and the user only sees
        // a toast.
        if (messages.size() == 0)
            Toast.makeText(MessageListActivity.this, "没有重要通知", 0).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);

        titleView = (TextView) findViewById(R.id.bar_title);
        titleView.setText("重要通知");
        rightText = (TextView) findViewById(R.id.tv_bar_right);
        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.clean);
        backButton = (LinearLayout) findViewById(R.id.action_bar_back);
        listView = (ListView) findViewById(R.id.lv_message);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        // Row clicks are handled by MessageItemClickListener, which receives this activity.
        listView.setOnItemClickListener(new MessageItemClickListener(MessageListActivity.this));


    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Writes true under the "unreadmsg" preference each time data is initialised.
        PrefsHelper.putValue(MessageListActivity.this, "unreadmsg", true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.rl_right:

                showClearDialog();
                break;
        }
    }

    /**
     * 初始化删除数据的popupwindow
     */
    private void showClearDialog() {
        // A new popup view and PopupWindow are built on every click, replacing whatever
        // popupWindow held before.
        View popupView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.dialog_qingkong, null);
        TextView sure = (TextView) popupView.findViewById(R.id.pop_confirm_tv);
        TextView cancle = (TextView) popupView.findViewById(R.id.pop_concel_tv);
        TextView title = (TextView) popupView.findViewById(R.id.pop_title_tv);

        TextView textView = (TextView) popupView.findViewById(R.id.pop_tvtop);
        title.setText("是否清空所有通知");
        textView.setText("提示");
        sure.setText("确认");
        cancle.setText("取消");


        // MATCH_PARENT in both directions makes the popup cover the whole screen, shown over the
        // rl_all view at offset 0,0.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation((View) findViewById(R.id.rl_all), Gravity.NO_GRAVITY, 0, 0);

        //清空
        sure.setOnClickListener(new ClearConfirmListener(this));

        cancle.setOnClickListener(new ClearCancelListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves rows straight from messages by position, and getItemId is simply that position.
     */
    public class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder2 = null;
            // Inflated rows are reused through the holder kept in their tag, so every field below
            // must be reset on each call.
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();
                convertView = View.inflate(MessageListActivity.this, R.layout.item_msglist, null);
                viewHolder2.title = (TextView) convertView.findViewById(R.id.tv_msgtitle);
                viewHolder2.time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder2.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_msgitem);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            long l = messages.get(position).getPublishTime();

            // The publish time in milliseconds is shown as month and day only; for example, a time
            // on 5 March becomes "03月05日".
            String dateformat = "MM月dd日";
            Date time = new Date(l);

            String format = new SimpleDateFormat(dateformat).format(time);
            viewHolder2.title.setText(messages.get(position).getTitle());
            viewHolder2.time.setText(format);

            // A missing image URL clears the image explicitly; otherwise a recycled row would keep
            // the previous message's picture.
            if (messages.get(position).getMsgImgUrl() != null) {
                Uri uri = ImageUrlUtil.toUri(messages.get(position).getMsgImgUrl());
                viewHolder2.image.setImageURI(uri);
            } else {
                viewHolder2.image.setImageURI((Uri) null);
            }
            return convertView;
        }

        private class ViewHolder2 {
            TextView title;
            TextView time;
            SimpleDraweeView image;

        }
    }
}
