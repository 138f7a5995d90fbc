/*
 * Base screen for the mock pages that wraps each layout in a StateView showing loading, retry or
 * content. onCreate sets the layout, injects the StateView, shows loading, then runs the subclass
 * hooks initView and initListener, and switches to retry when no network is available. The class
 * also offers a translucent status bar with a white filler view and dp-to-pixel conversion. It
 * hides the soft keyboard when a press lands outside the focused EditText.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.view.StatusView;
import duia.com.ssx.utils.NetworkUtils;
import com.lidroid.putonghua.view.stateview.StateView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Holds the loading, retry and content overlay; it is null until onCreate injects it, so
     * showContent must not be called earlier.
     */
    StateView stateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        stateView = StateView.inject(this);
        // A retry tap reloads only when the network is up: loadData runs and the content is shown
        // at once, otherwise the retry view stays.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    loadData();
                    stateView.showContent();
                } else {
                    stateView.showRetry();
                }
            }
        });
        stateView.showLoading();
        setTranslucentStatusFlag();
        initView();
        initListener();
        // Loading stays visible after the hooks run unless the network is down, in which case
        // retry replaces it; within this class loadData runs only from the retry handler.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            stateView.showRetry();
        }
    }

    /**
     * The abstract hooks are package-private, so only subclasses in this same package can
     * implement them.
     */
    @LayoutRes
    abstract int getLayoutId();

    abstract void loadData();

    abstract void initView();

    abstract void initListener();

    /**
     * 透明状态栏
     */
    protected void setTranslucentStatusFlag() {
        if (isKitKatOrAbove()) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Reuses a StatusView that is already the last decor child, recoloring it white, instead of
     * adding a second one. It then makes the first content child fit system windows, so its
     * padding keeps the layout below the status bar.
     */
    protected void setupStatusBarView() {
        if (isKitKatOrAbove()) {
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            int count = decor.getChildCount();
            if ((count > 0) && (decor.getChildAt(count - 1) instanceof StatusView)) {
                decor.getChildAt(count - 1)
                        .setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                StatusView statusView = createStatusView();
                decor.addView(statusView);
            }

            // 内容布局
            ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById
                    (android.R.id.content)).getChildAt(0);
            ViewCompat.setFitsSystemWindows(contentView, true);
            contentView.setClipToPadding(true);
        }
    }

    protected StatusView createStatusView() {
        StatusView statusView = new StatusView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(getResources()
                .getColor(R.color.white));
        return statusView;
    }

    /**
     * Reads the platform status_bar_height dimension in pixels; it returns 0 when the resource is
     * not found, which gives a zero-height StatusView.
     */
    protected int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected boolean isKitKatOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * On ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the press
     * falls outside it, and the event still goes through normal dispatch. Other actions go
     * straight to the window and fall back to onTouchEvent when nothing consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the window-relative event coordinates with the view's location in the window. The
     * bounds are strict, so a press exactly on an edge counts as outside, and a null or
     * non-EditText view returns false.
     */
    public boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im != null && getWindow().getCurrentFocus() != null)
            im.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    protected int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Lets subclasses replace the loading view with their content once their data has loaded.
     */
    protected void showContent() {
        stateView.showContent();
    }
}
