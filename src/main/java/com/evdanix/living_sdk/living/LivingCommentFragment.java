/*
 * Lets the viewer rate the lecturer on five rating bars and write a comment, then submits both
 * with the live id and type from LivingSDKActivity through ServerApi.liveEvaluateNewType.
 * onRatingChanged keeps a map of nonzero bar ratings that the submit button reads. Tapping the
 * comment text opens a dialog with an input field and forces the soft keyboard up. The comment is
 * kept in the COMMENT_CONTENT preferences under pagerContent: it is written when a result with
 * code 258 arrives, restored once when the view is built, and cleared on a success reply or on
 * destroy.
 */
package com.evdanix.living_sdk.living;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.living_sdk.LayoutRes;
import com.evdanix.living_sdk.ResIds;
import com.evdanix.living_sdk.StringRes;
import com.evdanix.living_sdk.StyleRes;
import com.evdanix.living_sdk.living.View.InputMethodLayout;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.http.ServerHandler;

import java.util.HashMap;
import java.util.Map;

public class LivingCommentFragment extends Fragment implements RatingBar.OnRatingBarChangeListener {

    private Button bt_submit;
    EditText et_comment;
    RatingBar ratingbar1;
    RatingBar ratingbar2;
    RatingBar ratingbar3;
    RatingBar ratingbar4;
    RatingBar ratingbar5;
    SharedPreferences sp;

    TextView tv_comment;
    Context ctx;
    private InputMethodLayout layout_comment;
    /**
     * Set by the first tap on a dialog's layout; every later tap dismisses. It is never reset, so
     * after the first dialog a single tap dismisses.
     */
    private boolean flag;
    /**
     * Default replaced in initData by the activity's type.
     */
    String type = "1";
    LivingSDKActivity activity;

    /**
     * Ratings per bar. Bars set to 0 are removed rather than stored, so containsKey means "rated".
     */
    Map<RatingBar,Integer> score=new HashMap<RatingBar, Integer>();

    public static LivingCommentFragment newInstance(){
        LivingCommentFragment fragment=new LivingCommentFragment();
        return fragment;
    }

    /**
     * 讲师点评提交Handler
     */
    Handler serverHandler = new ServerHandler() {
        @Override
        public void onException(int action, String msg) {
            super.onException(action, msg);
            // Exceptions show a fixed string resource, while failures show the server's message;
            // neither clears the form.
            LivingToast.showToast(ctx,getString(StringRes.living_res_yet), Toast.LENGTH_SHORT);
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            LivingToast.showToast(ctx,msg, Toast.LENGTH_SHORT);
        }

        @Override
        public void onSuccess(int action, Bundle data) {
            super.onSuccess(action, data);
            // Every success reply clears the bars, scores, text and saved draft, whatever its
            // action and state; only action 513 with state 0 shows the success toast.
            ratingbar1.setRating(0);
            ratingbar2.setRating(0);
            ratingbar3.setRating(0);
            ratingbar4.setRating(0);
            ratingbar5.setRating(0);
            score.clear();
            tv_comment.setText("");
            sp.edit().putString("pagerContent", "").commit();
            int state = data.getInt("state");
            switch (action) {
                case 513:
                    if (state == 0) {
                        LivingToast.showToast(ctx,getString(StringRes.living_res_success), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(LayoutRes.living_fragment_comment,container,false);
        ctx=inflater.getContext();
        initData();
        initView(view);
        initBusiness();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears both the shown text and the saved draft, so a draft survives view recreation but
        // not destruction. Assumes onCreateView has set tv_comment and sp.
        tv_comment.setText("");
        sp.edit().putString("pagerContent", "").commit();
    }

    private void initData() {
        // Requires the host to be LivingSDKActivity.
        activity = (LivingSDKActivity) getActivity();
        type = activity.getType();
    }

    private void initBusiness() {


    }

    /**
     * 讲师点评View初始化
     *
     * @param parentView
     */
    private void initView(View parentView) {
        ratingbar1 = (RatingBar) parentView.findViewById(ResIds.comment_ratingbar1);
        ratingbar2 = (RatingBar) parentView.findViewById(ResIds.comment_ratingbar2);
        ratingbar3 = (RatingBar) parentView.findViewById(ResIds.comment_ratingbar3);
        ratingbar4 = (RatingBar) parentView.findViewById(ResIds.comment_ratingbar4);
        ratingbar5 = (RatingBar) parentView.findViewById(ResIds.comment_ratingbar5);
        tv_comment = (TextView) parentView.findViewById(ResIds.tv_comment);
        bt_submit= (Button) parentView.findViewById(ResIds.bt_submit);

        ratingbar1.setOnRatingBarChangeListener(this);
        ratingbar2.setOnRatingBarChangeListener(this);
        ratingbar3.setOnRatingBarChangeListener(this);
        ratingbar4.setOnRatingBarChangeListener(this);
        ratingbar5.setOnRatingBarChangeListener(this);

        sp = ctx.getSharedPreferences("COMMENT_CONTENT", ctx.MODE_PRIVATE);
        // A saved draft is shown once and then cleared, so later views start empty.
        String string = sp.getString("pagerContent", "");
        if (string != "") {
            tv_comment.setText(string);
            sp.edit().putString("pagerContent", "").commit();
        }

        tv_comment.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                editChatDialog();
            }

        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The live id is read from the activity at click time, not when the view is built.
                int liveId = activity.getLiveId();

                ServerApi api = new ServerApi();
                // The number of scores sent follows the last bar holding a nonzero rating; unrated
                // bars before it send 0. With none rated, five zeros are sent.
                int rated = lastRatedBar();
                // Example: bars 1 and 3 rated 4 and 5 with bar 2 unrated gives lastRatedBar 3, and
                // the scores sent are 4, 0, 5.
                if (rated == 1) {
                    api.liveEvaluateNewType(liveId, type, tv_comment.getText()
                            .toString(), serverHandler, scoreOf(ratingbar1));
                } else if (rated == 2) {
                    api.liveEvaluateNewType(liveId, type, tv_comment.getText()
                            .toString(), serverHandler, scoreOf(ratingbar1),
                            scoreOf(ratingbar2));
                } else if (rated == 3) {
                    api.liveEvaluateNewType(liveId, type, tv_comment.getText()
                            .toString(), serverHandler, scoreOf(ratingbar1),
                            scoreOf(ratingbar2), scoreOf(ratingbar3));
                } else if (rated == 4) {
                    api.liveEvaluateNewType(liveId, type, tv_comment.getText()
                            .toString(), serverHandler, scoreOf(ratingbar1),
                            scoreOf(ratingbar2), scoreOf(ratingbar3),
                            scoreOf(ratingbar4));
                } else if (rated == 5) {
                    api.liveEvaluateNewType(liveId, type, tv_comment.getText()
                            .toString(), serverHandler, scoreOf(ratingbar1),
                            scoreOf(ratingbar2), scoreOf(ratingbar3),
                            scoreOf(ratingbar4),scoreOf(ratingbar5));
                } else if (rated == 0) {
                    api.liveEvaluateNewType(liveId, type, tv_comment.getText()
                            .toString(), serverHandler, 0, 0, 0, 0, 0);
                } else {
                    LivingToast.showToast(ctx,getString(StringRes.living_res_please_det), Toast.LENGTH_SHORT);
                }
            }

        });
    }

    @Override
    public void onRatingChanged(RatingBar bar, float v, boolean fromUser) {
        // Truncates the rating to an int, so 3.5 stars counts as 3 and half a star counts as
        // unrated. Also runs for the setRating(0) calls in the success handler, which remove
        // entries.
        int score1 = (int) v;
        if(score1==0){
            score.remove(bar);
        }else{
            score.put(bar, score1);
        }
    }

    /**
     * Returns 0 for a bar with no stored rating.
     */
    private int scoreOf(RatingBar bar) {
        Integer s = score.get(bar);
        return s == null ? 0 : s;
    }

    /**
     * Scans from bar 5 down and returns the 1-based position of the first rated bar, or 0 when
     * none is rated.
     */
    private int lastRatedBar() {
        RatingBar[] bars = {ratingbar1, ratingbar2, ratingbar3, ratingbar4, ratingbar5};
        for (int i = bars.length; i > 0; i--) {
            if (score.containsKey(bars[i - 1])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Works on et_comment, which editChatDialog assigns; editChatDialog calls this right after
     * showing the dialog.
     */
    public void WeakKeyDialogShow() {
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Builds a fresh dialog on each call and re-points et_comment at its input field. Dismissal
     * hides the keyboard using that field's window token.
     */
    public void editChatDialog() {
        final Dialog dialog = new Dialog(ctx, StyleRes.DialogDefault);
        dialog.setTitle(null);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(LayoutRes.living_comment_dialog, null);
        et_comment = (EditText) layout.findViewById(ResIds.et_comment);

        layout_comment = (InputMethodLayout) layout
                .findViewById(ResIds.hello_every_layout);
        layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    dialog.dismiss();
                } else {
                    flag = true;
                }

            }
        });
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // et_comment is reassigned on each open, so this hides the keyboard using the
                // latest dialog's field.
                if (et_comment == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) ctx
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
            }
        });
        dialog.show();
        WeakKeyDialogShow();
    }

    @Override
    public void onResume(){
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 258 with a COMTENT extra shows the text and saves it as pagerContent for
        // initView to restore. The pager's last page index (item count minus 1) is saved as
        // pagerCount alongside it.
        if(resultCode==258){
            String contentString = data.getStringExtra("COMTENT");
            if(contentString!=null){
                tv_comment.setText(contentString);
                ViewPager pager = ((LivingSDKActivity)getActivity()).getViewPager();
                sp = ctx.getSharedPreferences("COMMENT_CONTENT", ctx.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                int count = pager.getAdapter().getCount()-1;
                edit.putInt("pagerCount",count);
                edit.putString("pagerContent", contentString);
                edit.commit();
            }
        }
    }
}
