/*
 * Screen for editing the user's nickname. initOpration fills the read-only e-mail, the
 * registration date and the editable name from the user in UserSession. Save trims the name and
 * rejects it when it is empty or when NetworkUtils.hasSpecialChar flags it. Otherwise it writes
 * the name to User_username and to the session user, then closes.
 */
package duia.com.ssx.activity.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.utils.UserSession;

/**
 * 编辑资料: changes the name the app shows for the user (user centre, side menu). The name is kept
 * on this device, in the login record (User_username) and the current user; the account's e-mail
 * and registration date are shown as they are.
 */
public class EditInfoActivity extends BaseActivity {

    private TextView barTitle;
    private TextView backTitle;
    private ImageView barRightIcon;
    private LinearLayout backButton;
    private TextView emailText;
    private TextView registDateText;
    private EditText nameEdit;
    private Button saveButton;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_edit_info);
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backButton = (LinearLayout) findViewById(R.id.action_bar_back);
        emailText = (TextView) findViewById(R.id.tv_edit_email);
        registDateText = (TextView) findViewById(R.id.tv_edit_regist_date);
        nameEdit = (EditText) findViewById(R.id.et_edit_name);
        saveButton = (Button) findViewById(R.id.btn_edit_save);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initOpration() {
        barTitle.setText("编辑资料");
        backTitle.setText("个人中心");
        barRightIcon.setVisibility(View.INVISIBLE);
        // Expects a logged-in user: the result of getUser() is used with no null check.
        User user = UserSession.getUser();
        emailText.setText(user.getEmail());
        registDateText.setText(user.getRegistDate());
        nameEdit.setText(user.getUsername());
        // Puts the cursor after the last character, so typing adds to the end of the current name.
        nameEdit.setSelection(nameEdit.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_bar_back:
            finish();
            break;
        case R.id.btn_edit_save:
            // Trimmed before both checks, so a name of only spaces counts as empty and leading or
            // trailing spaces are never saved.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils2.showToast(this, "昵称不能为空");
            } else if (NetworkUtils.hasSpecialChar(name)) {
                ToastUtils2.showToast(this, "昵称只能包含中文、字母、数字和下划线");
            } else {
                // Written to preferences first and then to the session user, so both the saved
                // login record and the running app hold the new name.
                PrefUtils.putString(this, "User_username", name);
                UserSession.getUser().setUsername(name);
                ToastUtils2.showToast(this, "保存成功");
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditInfoActivity");
        MobclickAgent.onPause(this);
    }
}
