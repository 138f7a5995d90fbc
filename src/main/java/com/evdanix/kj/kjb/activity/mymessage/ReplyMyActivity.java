/*
 * Shows the signed-in user's replies as a paged XListView. onCreate continues only when a stored
 * user exists; otherwise it opens login and closes itself. getData asks the server for page
 * pageIndex of pageSize items, and the reply goes to serverHandler. Pull-to-refresh restarts at
 * page 1 and load-more moves to the next page. The right bar opens a confirmation dialog for
 * clearing every reply.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.util.SharePreferenceTools;
import com.evdanix.kj.kjb.util.UserUtils;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 回复我的
 *
 */
public class ReplyMyActivity extends BaseActivity implements XListViewListener {
    private IconTextView backBar;
    private TextView titleBar;
    private TextView rightBar;
    Context context;
    private int groupId = 1;// 分组Id
    private SharePreferenceTools sharePreferenceTools;
    int pageSize = 20;
    /**
     * Pages count from 1.
     */
    int pageIndex = 1;
    List<MyReply> myReplieLisst;
    List<MyReply> myReplies;
    XListView xListViewLv;
    ReplyAdapter replyMyAdapter;
    Handler serverHandler = new ReplyHandler(this);

    View.OnClickListener onClickListener = new BackClickListener(this);

    final void backPage() {
        finish();

    }

    /**
     * 获取数据
     */
    private void getData() {
        // The stored user is read again on every request. If there is none, no request is sent.
        User user = UserUtils.getUser(ReplyMyActivity.this);
        if (user != null) {
            int userId = user.getId();
            new TopicRequest().loadMyReplies(userId, 0, pageSize, pageIndex,
                    serverHandler);

        }

    }

    private void initOprartion() {
        xListViewLv.setXListViewListener(this);
        backBar.setOnClickListener(onClickListener);
        titleBar.setText(getString(StringRes.reply_my));
        rightBar.setText(getString(StringRes.clear_all));
        rightBar.setOnClickListener(onClickListener);
        getData();
        showProgressDialog();

    }

    private void initResulse() {
        context = this;
    }

    private void initView() {
        backBar = (IconTextView) findViewById(ResId.bar_back);
        titleBar = (TextView) findViewById(ResId.bar_title);
        rightBar = (TextView) findViewById(ResId.bar_right);
        xListViewLv = (XListView) findViewById(ResId.xlistView_xlv);
    }

    /**
     * 清空全部
     */
    final void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReplyMyActivity.this);
        builder.setMessage("确认清除所有回复吗？");

        builder.setTitle("提示");

        builder.setPositiveButton("确认", new ClearConfirmListener(this));

        builder.setNegativeButton("取消", new ClearCancelListener(this));

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.kjb_activity_xlistview);
        initResulse();
        sharePreferenceTools = new SharePreferenceTools(context);
        sharePreferenceTools.getAll("shareName");
        // groupId has to be read from the config before initApp uses it.
        groupId = UserSession.getAppConfig().getApp_type();
        AppUtils.initApp(true, groupId, context);
        User user = UserUtils.getUser(context);
        // Views are bound and data requested only for a stored user. Calling finish after
        // startLogin keeps this screen off the back stack.
        if (user != null) {
            UserSession.setUserId(user.getId());
            initView();
            initOprartion();
        } else {
            LoginHelper.startLogin(context);
            finish();
        }

    }

    @Override
    public void onLoadMore() {
        // After the first page, this requests page 2 with 20 items.
        pageIndex++;
        getData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        // The page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("回复我的");
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next getData request the first page again.
        pageIndex = 1;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart("回复我的");
        // The adapter is created outside this class, so it can be null on the first resume. In
        // that case there is nothing to refresh.
        if (replyMyAdapter != null && replyMyAdapter.data != null) {
            replyMyAdapter.notifyDataSetChanged();
        }
    }

}
