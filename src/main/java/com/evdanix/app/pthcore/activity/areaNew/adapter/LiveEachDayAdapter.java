/*
 * Shows one day's live sessions as rows and sets each row's tap to subscribe, join a live
 * broadcast or open a replay, depending on the item's state. Binding also checks the current time.
 * A session that starts today with a gap of more than 5 and at most 30 minutes gets a countdown,
 * and the countdown switches the row to its live look once five minutes remain. The countDownTimer
 * and liveWaveView fields are shared by all rows of one adapter, so release() acts on the single
 * timer and on the wave view of the row bound last. Subscriptions are stored through SubscribeDao
 * and reported to the SubscribeListener passed in.
 */
package com.evdanix.app.pthcore.activity.areaNew.adapter;

import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.dao.UserSubscribe;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.callback.AreaClickCallback;
import com.evdanix.app.pthcore.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.util.AreaServiceLocator;
import com.evdanix.app.pthcore.activity.areaNew.util.DateUtils2;
import com.evdanix.app.pthcore.activity.areaNew.live.LiveListActivity;
import com.evdanix.app.pthcore.activity.areaNew.widget.LiveWaveView;
import com.evdanix.app.pthcore.bean.LiveBean;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.db.SubscribeDao;
import com.evdanix.app.pthcore.utils.LiveJumpUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.zhibo.bean.VideoList;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LiveEachDayAdapter extends BaseQuickAdapter<PublicCourseItem, BaseViewHolder> {

    /**
     * skuId and fictitiousId are only passed on. Both go to clickCallback.onLiveCallback on taps,
     * and skuId also goes into the live bean and the playback jump.
     */
    private int skuId;
    private int fictitiousId;
    private SubscribeListener subscribeListener;
    /**
     * Only one countdown exists per adapter. startCountdown creates it when the field is null and
     * never sets it back to null, so later rows that qualify get no timer of their own.
     */
    private CountDownTimer countDownTimer;
    private AreaClickCallback clickCallback;
    /**
     * Overwritten on every bind with the current row's wave view, so after binding it refers to
     * the row bound last.
     */
    private LiveWaveView liveWaveView;

    @Override
    protected void convert(BaseViewHolder helper, PublicCourseItem item) {
        bind(helper, item);
    }

    public LiveEachDayAdapter(int layoutResId, @Nullable List<PublicCourseItem> data, SubscribeListener subscribeListener, int skuId, int fictitiousId) {
        super(layoutResId, data);
        this.subscribeListener = subscribeListener;
        this.skuId = skuId;
        this.fictitiousId = fictitiousId;
        // The click callback is fetched once here from AreaServiceLocator and is used by the live
        // and replay taps.
        clickCallback = AreaServiceLocator.getService();
    }

    protected void bind(BaseViewHolder helper, final PublicCourseItem item) {
        ConstraintLayout rootView = helper.getView(PthResources.Id.root_view);
        TextView title = helper.getView(PthResources.Id.title);
        TextView teacherName = helper.getView(PthResources.Id.teacher_name);
        TextView contentLiveSoon = helper.getView(PthResources.Id.content_live_soon);
        SimpleDraweeView simpleDraweeView = helper.getView(PthResources.Id.simpleDraweeView);
        final TextView buyAmount = helper.getView(PthResources.Id.buy_amount);
        liveWaveView = helper.getView(PthResources.Id.ic_live_now);
        TextView contentLiveNow = helper.getView(PthResources.Id.content_live_now);
        SimpleDraweeView icLiveSoon = helper.getView(PthResources.Id.ic_live_soon);
        final TextView status = helper.getView(PthResources.Id.subscribe);

        //当天的直播且距开始时间在5到30分钟之间时启动倒计时
        if (DateUtils2.formatMonthDay(DateUtils2.currentTimeMillis()).equals(DateUtils2.formatMonthDay(item.getStartDate()))
                && DateUtils2.minutesBetween(DateUtils2.formatHourMinute(DateUtils2.currentTimeMillis()), item.getStartTime()) > 5
                && DateUtils2.minutesBetween(DateUtils2.formatHourMinute(DateUtils2.currentTimeMillis()), item.getStartTime()) <= 30) {
            // Example: a gap of 20 minutes falls inside the window above 5 and up to 30, so a
            // countdown starts. Gaps of 5 or 31 start none, and neither does a session on another
            // day.
            startCountdown(item, contentLiveNow, liveWaveView, contentLiveSoon, icLiveSoon);
        }

        // In state 0 the row shows subscribed or not-subscribed styling, looked up in SubscribeDao
        // by live id and current user id at bind time. A state other than 0, 1 or 2 sets neither
        // status styling nor a click listener, so a recycled holder keeps the ones from its former
        // item.
        if (item.getStates() == 0) {//非正在直播
            //是否订阅过
            if (SubscribeDao.getInstance().isSubscribe(mContext, item.getId(), UserUtils.getUserId())) {
                status.setBackgroundResource(PthResources.Drawable2.bg_un_subscribe);
                status.setText(mContext.getString(PthResources.Strings.area_already_subscribe));
                status.setTextColor(mContext.getResources().getColor(PthResources.ColorRes.area_live_list_subscribe_color));
            } else {
                status.setBackgroundResource(PthResources.Drawable2.bg_subscribe);
                status.setText(mContext.getString(PthResources.Strings.area_un_subscribe));
                status.setTextColor(mContext.getResources().getColor(PthResources.ColorRes.area_live_list_un_subscribe_color));
            }

            final TextView finalStatus = status;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state and the subscription are read again at tap time, so a second tap
                    // after subscribing only shows the already-subscribed toast.
                    if (item.getStates() == 0) {
                        if (SubscribeDao.getInstance().isSubscribe(mContext, item.getId(), UserUtils.getUserId())) {
                            Toast.makeText(mContext, mContext.getString(PthResources.Strings.area_toast_subscribe), Toast.LENGTH_SHORT).show();
                        } else {
                            // The new record holds the current user id and the item id. After
                            // SubscribeDao.add, the row shows getSubscribeNum() + 1, but the item
                            // is not changed, so a later rebind shows the original count again.
                            UserSubscribe subscribe = new UserSubscribe();
                            subscribe.setUser_id(UserUtils.getUserId());
                            subscribe.setLive_id(item.getId());
                            SubscribeDao.getInstance().add(mContext, subscribe);
                            buyAmount.setText(mContext.getString(PthResources.Strings.area_join_amount, item.getSubscribeNum() + 1));
                            finalStatus.setBackgroundResource(PthResources.Drawable2.bg_un_subscribe);
                            finalStatus.setText(mContext.getString(PthResources.Strings.area_already_subscribe));
                            finalStatus.setTextColor(mContext.getResources().getColor(PthResources.ColorRes.area_live_list_subscribe_color));

                            subscribeListener.onSubscribe(item.getId());
                        }
                    }
                }
            });
        } else if (item.getStates() == 1) {//正在直播
            status.setBackgroundResource(PthResources.Drawable2.bg_living_now);
            status.setText(mContext.getString(PthResources.Strings.area_living_now));
            status.setTextColor(mContext.getResources().getColor(PthResources.ColorRes.white));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On a live tap the click callback is told first, then the live is opened, and
                    // onLiveOnlyInArea runs last.
                    clickCallback.onLiveCallback(skuId, fictitiousId);

                    LiveBean liveBean = new LiveBean();
                    // The bean's sku name is the item title, its room id comes from getCcliveId
                    // and its teacher id from getAuthorityUserId.
                    liveBean.setStartTime(item.getStartTime());
                    liveBean.setEndTime(item.getEndTime());
                    liveBean.setLiveId(item.getLiveId());
                    liveBean.setTeacherName(item.getTeacherName());
                    liveBean.setId(item.getId());
                    liveBean.setTitle(item.getTitle());
                    liveBean.setSkuName(item.getTitle());
                    liveBean.setSkuId(skuId);
                    liveBean.setCcRoomId(item.getCcliveId());
                    liveBean.setTeacherId(item.getAuthorityUserId());
                    liveBean.setOperatorCompany(item.getOperatorCompany());
                    liveBean.setPaperId(item.getPaperId());
                    LiveJumpUtils.openLive(mContext, liveBean);
                    clickCallback.onLiveOnlyInArea(mContext);
                }
            });

        } else if (item.getStates() == 2) {//回顾
            status.setBackgroundResource(PthResources.Drawable2.bg_subscribe);
            status.setText(mContext.getString(PthResources.Strings.area_replay));
            status.setTextColor(mContext.getResources().getColor(PthResources.ColorRes.area_live_list_un_subscribe_color));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickCallback.onLiveCallback(skuId, fictitiousId);

                    VideoList videoList = new VideoList();
                    videoList.setStartTime(item.getStartTime());
                    videoList.setEndTime(item.getEndTime());
                    videoList.setLiveId(item.getLiveId());
                    videoList.setTeacherName(item.getTeacherName());
                    videoList.setId(item.getId());
                    videoList.setTitle(item.getTitle());
                    videoList.setCcliveId(item.getCcliveId());
                    videoList.setAuthorityUserId(item.getAuthorityUserId());

                    // A replay also carries the playback id and the record room id, which the live
                    // bean does not. skuId is passed to jumpToPlaybackByCompany as its own
                    // argument.
                    videoList.setCcPlaybackId(item.getCcPlaybackId());

                    videoList.setRecordRoomId(item.getRecordRoomId());
                    videoList.setOperatorCompany(item.getOperatorCompany());
                    videoList.setPaperId(item.getPaperId());
                    LiveJumpUtils.jumpToPlaybackByCompany(mContext, videoList, skuId);
                    clickCallback.onReplayOnlyInArea(mContext);
                }
            });
        }


        title.setText(item.getTitle());
        teacherName.setText(item.getTeacherName());
        // The AppConfig test flag chooses the image host. Both hosts are joined directly to
        // getLivePicUrl().
        if (AppConfig.getInstance().isTest()) {
            simpleDraweeView.setImageURI(Uri.parse("http://test-images.example/" + item.getLivePicUrl()));
        } else {
            simpleDraweeView.setImageURI(Uri.parse("http://images.example/" + item.getLivePicUrl()));
        }
        buyAmount.setText(mContext.getString(PthResources.Strings.area_join_amount, item.getSubscribeNum()));

        //直播状态 0-未开始 1-直播中 2-直播已结束
        if (item.getStates() == 1) {//正在直播
            // A live row starts the wave animation and hides the time range. Every other row shows
            // the start-to-end text built from getStartTime and getEndTime and stops the wave
            // view.
            liveWaveView.setVisibility(View.VISIBLE);
            liveWaveView.start();
            contentLiveNow.setVisibility(View.VISIBLE);
            icLiveSoon.setVisibility(View.GONE);
            contentLiveSoon.setVisibility(View.GONE);
        } else {
            liveWaveView.setVisibility(View.GONE);
            contentLiveNow.setVisibility(View.GONE);
            // While a row's countdown is running, this branch still shows the time range, and
            // onFinish later switches the same views to the live look.
            contentLiveSoon.setText(mContext.getString(PthResources.Strings.area_live_start_to_end, item.getStartTime(), item.getEndTime()));
            icLiveSoon.setVisibility(View.VISIBLE);
            contentLiveSoon.setVisibility(View.VISIBLE);
            if (liveWaveView != null) {
                liveWaveView.stop();
            }
        }
    }

    private void startCountdown(final PublicCourseItem item, final TextView contentLiveNow, final LiveWaveView liveWaveView, final TextView contentLiveSoon, final SimpleDraweeView icLiveSoon) {
        if (countDownTimer == null) {
            // The duration is the minute gap times 60,000 ms plus 500 ms, and the timer ticks
            // every second. With a gap of 20 minutes this gives 1,200,500 ms.
            countDownTimer = new CountDownTimer(DateUtils2.minutesBetween(DateUtils2.formatHourMinute(DateUtils2.currentTimeMillis()), item.getStartTime()) * 60 * 1000 + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.i(TAG, "timer task" + millisUntilFinished);
                    // 300,000 ms is five minutes. With a 20-minute gap this point comes after
                    // about 15 minutes, and onFinish is called directly before cancel so the live
                    // look appears at once.
                    if (millisUntilFinished <= 300000) {//距开始不足5分钟时提前结束倒计时
                        // mContext is cast to LiveListActivity here, so the adapter must be
                        // created with that activity as its context. While the activity is
                        // finishing, the timer is neither ended early nor cancelled here.
                        if (!((LiveListActivity) mContext).isFinishing()) {
                            countDownTimer.onFinish();
                            countDownTimer.cancel();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish changes the views captured by the row that started the countdown,
                    // whatever item that holder shows by then.
                    liveWaveView.setVisibility(View.VISIBLE);
                    contentLiveNow.setVisibility(View.VISIBLE);
                    icLiveSoon.setVisibility(View.GONE);
                    contentLiveSoon.setVisibility(View.GONE);
                    liveWaveView.start();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * LiveListAdapter.release calls this. It cancels the one timer if it was created and stops the
     * wave view of the row bound last.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (liveWaveView != null) {
            liveWaveView.stop();
        }
    }

    /**
     * onSubscribe gets the item id after the subscription has been saved and the row's views
     * updated.
     */
    public interface SubscribeListener {
        void onSubscribe(int id);
    }

}
