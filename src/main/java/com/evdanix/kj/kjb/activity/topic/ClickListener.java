/*
 * Sends each click, by view id, either to the topic page or, when built with a posting screen, to
 * that screen; exactly one of the two fields is set, and the constructor used decides which branch
 * onClick takes. For the topic page it also manages the reply box: openReplyBox and closeReplyBox
 * swap the reply layout with the operation bar, and toggleFacePanel swaps the keyboard with the
 * emoji pager. The shared flag isAllowHideReplyEt tells ResizeHandler whether a keyboard that goes
 * away should close the box. Paths that bring up the keyboard set it true, and opening the emoji
 * panel sets it false. Retry, zan and collect send TopicRequest calls whose answers come back
 * through the page's handlers.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.adapter.MyFacePagerAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.util.CommonUtils2;

import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;

/**
 * The clicks of the topic page (NewsDetailActivity): send, the reply box and its emoji panel,
 * back, the chat icon, retry after a failed load, zan and collect. It also opens and closes the
 * reply box for the page's other helpers. Made for a SendNewsActivity, the clicks of the posting
 * screen instead (see {@link #onSendNewsClick}).
 */
public class ClickListener implements View.OnClickListener {

    /**
     * Set only by the topic-page constructor; it is null when the listener serves a posting
     * screen, so only onSendNewsClick may run then.
     */
    private final NewsDetailActivity activity;
    /**
     * Non-null only for the posting screen; onClick checks it first, so the activity field is
     * never read in that mode.
     */
    private final SendNewsActivity sendNews;

    public ClickListener(NewsDetailActivity activity) {
        this.activity = activity;
        this.sendNews = null;
    }

    public ClickListener(SendNewsActivity sendNews) {
        this.activity = null;
        this.sendNews = sendNews;
    }

    @Override
    public void onClick(View v) {
        if (sendNews != null) {
            onSendNewsClick(v);
            return;
        }
        int id = v.getId();
        if (id == ResId.bt_send) {
            activity.clickSend();
        } else if (id == ResId.response_et) {
            // Typing goes on with the keyboard, so an open emoji panel gives way to it.
            if (activity.newsDetailFaceVpLayput.getVisibility() == View.VISIBLE) {
                activity.newsDetailFaceVpLayput.setVisibility(View.GONE);
                activity.newsDetailFaceItv.setText(activity.getString(StringRes.ic_biaoqing));
            }
            // Once the keyboard opened for this tap goes away again, ResizeHandler closes the
            // reply box because of this flag.
            activity.isAllowHideReplyEt = true;
        } else if (id == ResId.news_detail_face_itv) {
            toggleFacePanel();
        } else if (id == ResId.bar_back) {
            activity.backOrFinish();
        } else if (id == ResId.jump_qq_iv) {
            // The stored DUIA_CHAT preference picks the chat: exactly "XNChat" opens the in-app
            // chat, and any other stored value, or none, opens QQ chat.
            if ("XNChat".equals(PrefUtils.getString(activity, "DUIA_CHAT", ""))) {
                activity.startXiaoNengActivity();
            } else {
                CommonUtils2.openQQChat(activity);
            }
        } else if (id == ResId.news_detail_reply_tv || id == ResId.news_detail_reply_op_layout) {
            // A reply to the topic itself.
            activity.clearReplyPars();
            // Runs after clearReplyPars, so the draft shown is the one for the target that call
            // leaves; a null hint gives the default hint.
            openReplyBox(null);
        } else if (id == ResId.againbutton) {
            retry();
        } else if (id == ResId.news_detail_zan_layout) {
            zan();
        } else if (id == ResId.news_detail_collect_layout) {
            collect();
        }
    }

    /**
     * The posting screen: cancel, publish, the voice / photo / emoji panels, the photo source
     * (gallery, camera, hide), record again, play the clip, and the two answers of the "no body
     * text" prompt (write some, or post as it is).
     */
    private void onSendNewsClick(View v) {
        int id = v.getId();
        if (id == ResId.bar_back) {
            sendNews.finish();
        } else if (id == ResId.bar_right) {
            sendNews.ClickSendBt();
        } else if (id == ResId.voice_bt) {
            sendNews.ClickVoiceBt();
        } else if (id == ResId.photo_bt) {
            sendNews.ClickPhtotoBt();
        } else if (id == ResId.face_bt) {
            sendNews.clickFaceBt();
        } else if (id == ResId.bt_repeat_layout) {
            sendNews.ClickRepeatBt();
        } else if (id == ResId.bt_pics) {
            sendNews.ClickPicsBt();
        } else if (id == ResId.bt_camera) {
            sendNews.ClickCameraBt();
        } else if (id == ResId.hidle_button) {
            sendNews.photoLl.setVisibility(View.GONE);
        } else if (id == ResId.noteprescription) {
            sendNews.faceVpLayput.setVisibility(View.GONE);
            sendNews.faceVp.setVisibility(View.GONE);
        } else if (id == ResId.bt_play) {
            sendNews.playVedio();
        } else if (id == ResId.pop_concel_tv) {
            sendNews.addContenToTopicPop.dismiss();
            // The "write some" answer: after the prompt closes, focus goes back to the
            // noteprescription field for typing.
            sendNews.noteprescription.requestFocus();
        } else if (id == ResId.pop_confirm_tv) {
            sendNews.addContenToTopicPop.dismiss();
            sendNews.sendTopic();
        }
    }

    /**
     * Swaps the operation bar for the reply box and brings up the keyboard. The text shown is the
     * draft kept for the current reply target (activity.replyId).
     *
     * @param hint the hint of the empty box; null gives "写回复..."
     */
    public void openReplyBox(String hint) {
        activity.newDetailOprationLayout.setVisibility(View.GONE);
        activity.newsDetailReplyLayout.setVisibility(View.VISIBLE);
        activity.newsDetailFaceVpLayput.setVisibility(View.GONE);
        activity.newsDetailFaceItv.setText(activity.getString(StringRes.ic_biaoqing));
        activity.responseEt.setHint(hint == null ? "写回复..." : hint);
        // Runs after the hint is set and before focus is taken, so the box already holds the
        // current target's draft when the keyboard appears.
        activity.validateReplyEt();
        // True because the keyboard is about to open; if it later goes away without the emoji
        // panel replacing it, the box closes with it.
        activity.isAllowHideReplyEt = true;
        showKeyboard();
    }

    /** Hides the keyboard and the emoji panel and brings back the operation bar. */
    public void closeReplyBox() {
        AppUtils.hideSoftInput(activity);
        activity.newsDetailFaceVpLayput.setVisibility(View.GONE);
        activity.newsDetailFaceItv.setText(activity.getString(StringRes.ic_biaoqing));
        activity.newsDetailReplyLayout.setVisibility(View.GONE);
        activity.newDetailOprationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between the emoji panel and the keyboard under the reply box. The icon text shows
     * what the next tap brings: ic_jianpan while the panel is open and ic_biaoqing while the
     * keyboard is up.
     */
    private void toggleFacePanel() {
        if (activity.newsDetailFaceVpLayput.getVisibility() == View.VISIBLE) {
            activity.newsDetailFaceVpLayput.setVisibility(View.GONE);
            activity.newsDetailFaceItv.setText(activity.getString(StringRes.ic_biaoqing));
            activity.isAllowHideReplyEt = true;
            showKeyboard();
            return;
        }
        // The keyboard goes away for the panel, and the reply box must stay open meanwhile.
        activity.isAllowHideReplyEt = false;
        AppUtils.hideSoftInput(activity);
        // The pager adapter is built on the first opening only and kept in the activity, so later
        // toggles reuse it; emoji taps reach the page through serverHandler.
        if (activity.myFacePagerAdapter == null) {
            activity.myFacePagerAdapter = new MyFacePagerAdapter(activity.getSupportFragmentManager(),
                    activity.serverHandler);
            activity.newsDetailFaceVp.setAdapter(activity.myFacePagerAdapter);
            activity.newsDetailFaceVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // radioButtonID needs at least as many ids as the adapter has pages, or this
                    // index throws.
                    activity.newsDetailFaceRadioGroup.check(activity.radioButtonID[position]);
                }
            });
            activity.newsDetailFaceRadioGroup.check(activity.radioButtonID[0]);
        }
        activity.newsDetailFaceVpLayput.setVisibility(View.VISIBLE);
        activity.newsDetailFaceItv.setText(activity.getString(StringRes.ic_jianpan));
    }

    /**
     * Focus must be on the reply box before showSoftInput, which acts on the view it is given;
     * SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    private void showKeyboard() {
        activity.responseEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.responseEt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Used after a failed load. With no network it only shows a toast and leaves the no-network
     * layout showing; otherwise it reloads the web view and asks for the topic's content again.
     */
    private void retry() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("世界上最遥远的距离就是没有网,检查设置!");
            return;
        }
        activity.nonetworkLayout.setVisibility(View.GONE);
        activity.showProgressDialog();
        activity.webView.reload();
        // The answer arrives through dealPostContentHandler.
        new TopicRequest().requestPostContent(UserSession.getUserId(), activity.topicId,
                UserSession.getAppConfig().getApp_type(), activity.dealPostContentHandler);
    }

    /**
     * A user id of 0 means no one is signed in, so the login screen opens instead. A second zan is
     * refused locally from postsContent's upYet, and ServerHandler.onZan applies the server's
     * answer.
     */
    private void zan() {
        int userId = UserSession.getUserId();
        if (userId == 0) {
            LoginHelper.startLogin(activity);
            return;
        }
        // PostContentCallback attaches this listener to the zan and collect layouts right after it
        // stores postsContent, so postsContent is set by the time this runs.
        if (activity.postsContent.getUpYet() == 1) {
            activity.showToast("您已经赞过了");
            return;
        }
        new TopicRequest().zanTopic(userId, activity.topicId, activity.serverHandler);
    }

    private void collect() {
        int userId = UserSession.getUserId();
        if (userId == 0) {
            LoginHelper.startLogin(activity);
            return;
        }
        // Sends the opposite of the stored state: isCollect 1 sends 0 and any other value sends 1.
        // ServerHandler.onCollect then stores the server's new state and count.
        int collect = activity.postsContent.getIsCollect() == 1 ? 0 : 1;
        new TopicRequest().collectTopic(userId, activity.topicId, collect, activity.serverHandler);
    }
}
