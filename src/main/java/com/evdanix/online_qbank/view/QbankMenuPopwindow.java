/*
 * A drop-down menu for the question bank with two actions. One fetches the user's practice records
 * and shows them in a dialog; the other reloads the fragment of one pager page. show stores the
 * page it was opened on and places the popup using the shared status-bar list. The two click
 * handlers later use that page, together with the screen's intent, fragments and tab names.
 */
package com.evdanix.online_qbank.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.jsssx.R;
import com.evdanix.online_qbank.ui.Online_qbankBaseActivity;
import com.example.duia.olqbank.api.QbankApi;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.utils.DensityUtils;
import com.example.duia.olqbank.utils.QbankSelection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The question bank's menu, dropped down at the top right under the title bar: 练习记录 (the
 * user's finished sets of this level and subject with their scores, from the server) and 刷新本页
 * (reloads the page shown). When it is not focusable, touches outside it reach the screen, so
 * the screen's menu button can close it again.
 */
public class QbankMenuPopwindow extends PopupWindow {

    private final Activity activity;
    /** Shared with the screen, which puts the status bar's height at index 0. */
    private final ArrayList<Integer> statusBarHeight;
    private final QbankApi api = new QbankApi();
    /** The pager page the menu was opened on. */
    private int page;

    public QbankMenuPopwindow(Activity activity, ArrayList<Integer> statusBarHeight, boolean focusable) {
        super(LayoutInflater.from(activity).inflate(R.layout.popwindow_qbank_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        this.activity = activity;
        this.statusBarHeight = statusBarHeight;
        setOutsideTouchable(focusable);
        // The background is invisible, but PopupWindow needs one to close on an outside touch on
        // older platforms.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View content = getContentView();
        content.findViewById(R.id.qbank_menu_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                showRecords();
            }
        });
        content.findViewById(R.id.qbank_menu_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                refreshPage();
            }
        });
    }

    /**
     * Shows the menu for the pager's page. The anchor only lends its window; one not attached to
     * a window is replaced by the screen's own window.
     */
    public void show(View anchor, int page) {
        // Kept for refreshPage, which reloads only the fragment of this page.
        this.page = page;
        // showAtLocation needs a parent with a window token, and an anchor that is not yet
        // attached has none.
        View parent = anchor.getWindowToken() != null ? anchor : activity.getWindow().getDecorView();
        // The offset is the status bar's height (0 while the screen has given none) plus 48 dp for
        // the title bar. With a 72 px status bar and 48 dp coming to 144 px, y is 216.
        int top = (statusBarHeight.isEmpty() ? 0 : statusBarHeight.get(0)) + DensityUtils.dip2px(activity, 48);
        // With RIGHT gravity the x offset counts from the right edge, so the menu sits 4 dp in
        // from it.
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, DensityUtils.dip2px(activity, 4), top);
    }

    private void refreshPage() {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Every matching fragment is refreshed, not just the first; if no fragment has this
            // page, nothing happens.
            if (f instanceof OlqbankBaseFragment && ((OlqbankBaseFragment) f).getTabIndex() == page) {
                ((OlqbankBaseFragment) f).refresh();
            }
        }
    }

    private void showRecords() {
        QbankSelection selection = new QbankSelection(activity.getIntent());
        api.getRecords(selection.getLevelId(), selection.getSubject(), new QbankApi.Callback() {
            @Override
            public void onReply(int state, String info, Object resInfo) {
                // The reply can arrive after the screen has closed, so no toast or dialog is shown
                // on a finishing screen.
                if (activity.isFinishing()) {
                    return;
                }
                // Failure means any state other than STATE_OK, or a payload that is not an array.
                // A network error gets a fixed text; any other failure shows the server's message.
                if (state != QbankApi.STATE_OK || !(resInfo instanceof JSONArray)) {
                    Toast.makeText(activity, state == QbankApi.NETWORK_ERROR ? "网络连接失败" : info,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray records = (JSONArray) resInfo;
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < records.length(); i++) {
                    JSONObject r = records.optJSONObject(i);
                    if (text.length() > 0) {
                        text.append("\n\n");
                    }
                    // Each entry is two lines. Tab 0, score 80, correct 8 and total 10 give
                    // "[name] title", then "80分（答对8/10）" followed by two spaces and the time.
                    text.append('[').append(tabName(r.optInt("tab"))).append("] ").append(r.optString("title"))
                            .append('\n').append(r.optInt("score")).append("分（答对")
                            .append(r.optInt("correct")).append('/').append(r.optInt("total")).append("）  ")
                            .append(r.optString("time"));
                }
                // An empty array still opens the dialog, with the no-records text in place of
                // entries.
                new AlertDialog.Builder(activity)
                        .setTitle("练习记录")
                        .setMessage(text.length() == 0 ? "还没有练习记录" : text.toString())
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    private String tabName(int tab) {
        if (activity instanceof Online_qbankBaseActivity) {
            String[] tabs = ((Online_qbankBaseActivity) activity).taps_array;
            if (tabs != null && tab >= 0 && tab < tabs.length) {
                return tabs[tab];
            }
        }
        // A tab out of range, a screen without names, or another kind of screen falls back to the
        // 1-based number, so tab 2 gives "3".
        return String.valueOf(tab + 1);
    }
}
