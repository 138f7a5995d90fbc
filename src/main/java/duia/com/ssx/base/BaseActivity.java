/*
 * Fixes the start-up order every screen follows and gives each screen a single loading dialog it
 * can show and hide. After the framework's own onCreate, the five abstract hooks run in a fixed
 * order, so a screen can rely on its layout being set before it looks up views and on its views
 * existing before listeners and first state are applied.
 */
package duia.com.ssx.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.jsssx.R;

/**
 * Base of the shell's screens. onCreate runs the hooks in this order: setContentLayout,
 * initResources (intent extras, DAOs), initView (findViewById), initListener, initOpration (first
 * state of the screen). Clicks of the views a screen registers come to its onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The dialog currently on show, or null. Showing a new one replaces it and dismissing clears
     * it, so two dialogs never stack.
     */
    private ProgressDialog progressDialog;

    public abstract void setContentLayout();

    public abstract void initResources();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initOpration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initResources();
        initView();
        initListener();
        initOpration();
    }

    /**
     * Shows the loading dialog with the given text, or "加载中..." for null or "". A dialog already
     * showing is replaced. Back cancels it; a touch outside does not.
     */
    public void showProgressDialog_SSX(String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        View view = View.inflate(this, R.layout.dialog_loading_process, null);
        // Set after show on purpose: the dialog builds its default layout when first shown, and
        // that layout would replace a view set before show.
        progressDialog.setContentView(view);
        TextView text = (TextView) view.findViewById(R.id.tv_show);
        text.setText(message != null && !message.equals("") ? message : "加载中...");
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing (for example after Back cancelled
        // it), so a second call does nothing more.
        progressDialog = null;
    }
}
