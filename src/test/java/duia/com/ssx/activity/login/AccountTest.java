/*
 * Robolectric tests of the account screens against the stub server: registration, login, wrong and
 * empty input, the three-step password reset through a mailed code, cancelled third-party login
 * and the offline privacy page. Screens are opened by click and the started intent, and work
 * posted from request threads is awaited by idling the main looper in waitFor. register makes
 * accounts through HTTP, and the static counter keeps every e-mail unique within the run. The
 * login state kept in static fields is cleared after each test.
 */
package duia.com.ssx.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.main.ScreenWaits;
import duia.com.ssx.utils.PrefUtils;
import server.StubServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static, so numbering goes on across tests in the same run; it feeds both e-mails and
     * registered names.
     */
    private static int accounts;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Before every test, so requests from the screens always have a server to reach.
        StubServer.start();
    }

    @After
    public void logOut() {
        // a login lives in static fields that outlast a test's application: log out for the next test
        com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication.instance.resetUser();
        // Clearing the user in both places means a later test never starts logged in.
        duia.com.ssx.bean.User.setUser(null);
        com.evdanix.kj.kjb.config.AppConfig.setUserId(0);
        com.evdanix.kj.kjb.config.AppConfig.setUser(null);
    }

    @Test
    public void registerThenLogInFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_bar_right).performClick();
        LoginActivity login = open(LoginActivity.class, ScreenWaits.nextStartedActivity());
        login.findViewById(R.id.go_regist).performClick();
        RegistActivity regist = open(RegistActivity.class, ScreenWaits.nextStartedActivity());
        String email = newEmail();
        // The name reuses the counter newEmail just advanced, e.g. "reg1" for the first account.
        String name = "reg" + accounts;
        type(regist, R.id.username, name);
        type(regist, R.id.email, email);
        type(regist, R.id.passwd, "secret1");
        regist.findViewById(R.id.regist_bt).performClick();
        // Registering finishes the screen with RESULT_OK once the server answers.
        waitFor(regist::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());

        // Registering can leave the user logged in; clearing this makes the login below the step
        // that sets it again.
        PrefUtils.putBoolean(app, "is_login", false);
        duia.com.ssx.bean.User.setUser(null);
        logIn(login, email, "secret1");
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PrefUtils.getBoolean(app, "is_login", false));
        assertEquals(email, PrefUtils.getString(app, "User_email", ""));
        // The saved user id has to match the one in AppConfig.
        int id = Integer.parseInt(PrefUtils.getString(app, "User_id", "0"));
        assertEquals(id, AppConfig.getUserId());
        // A fresh home screen reads the saved login and shows the registered name.
        HomeActivity after = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(name, ((TextView) after.findViewById(R.id.tv_sliding_user_name)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String email = register("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, email, "secret2");
        // The refusal comes as a toast once the server answers; the screen stays open and nothing
        // is saved as logged in.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(PrefUtils.getBoolean(app, "is_login", false));
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "", "secret1");
        // Gives any request the time to answer, so a toast count of exactly 1 shows that only the
        // local check reacted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        Forget01Activity forget = Robolectric.buildActivity(Forget01Activity.class).setup().get();
        forget.findViewById(R.id.forget_passwd_next).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The count goes on across both screens, so the forgot-password check adds the second
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeStepResetThenLogInWithTheNewPassword() throws Exception {
        String email = register("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_bar_right).performClick();
        Forget01Activity forget = open(Forget01Activity.class, ScreenWaits.nextStartedActivity());
        type(forget, R.id.email, email);
        forget.findViewById(R.id.forget_passwd_next).performClick();
        Intent toCode = ScreenWaits.nextStartedActivity();
        // The e-mail entered in step one is passed on to the code screen as this extra.
        assertEquals(email, toCode.getStringExtra("forget_pwd_email"));
        SendEmailActivity code = open(SendEmailActivity.class, toCode);

        String mailed = mailedCode(email);
        // Enters a code that surely differs from the mailed one, e.g. 111111 when the mail holds
        // 000000, so the refusal is certain.
        type(code, R.id.checkCode, mailed.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.ok).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(code, R.id.checkCode, mailed);
        code.findViewById(R.id.ok).performClick();
        NewPsdActivity newPsd = open(NewPsdActivity.class, ScreenWaits.nextStartedActivity());
        type(newPsd, R.id.new_passwd, "changed9");
        type(newPsd, R.id.new_passwd_repeat, "changed9");
        newPsd.findViewById(R.id.new_passwd_affirm).performClick();
        // Saving the new password leads back to the login screen.
        Intent back = ScreenWaits.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // The login screen opened at the start is reused; only the new password has to work.
        logIn(login, email, "changed9");
        waitFor(login::isFinishing);
        assertEquals(email, PrefUtils.getString(app, "User_email", ""));
    }

    @Test
    public void thirdPartyLoginIsCancelledAndTheForumsActionOpensLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq_bt).performClick();
        // The QQ login ends in a cancelled-authorisation toast, and the login screen stays open.
        waitFor(() -> "授权已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // The action string is resolved as written; exactly one activity of this package,
        // LoginActivity, must answer to it.
        List<?> found = app.getPackageManager().queryIntentActivities(
                new Intent("duia.com.ssx.activity.logion").setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals(LoginActivity.class.getName(),
                ((android.content.pm.ResolveInfo) found.get(0)).activityInfo.name);
    }

    @Test
    public void privacyStatementKeepsAnOfflineCopy() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_yssm).performClick();
        PrivacyActivity online = open(PrivacyActivity.class, ScreenWaits.nextStartedActivity());
        File copy = new File(app.getFilesDir(), "jsSSX/privacy/appprivate_ssx.jsp");
        // The online screen saves the page under the files folder; waiting for a non-empty file
        // ensures the copy is complete.
        waitFor(() -> copy.length() > 0);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the next screen choose the saved copy.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrivacyActivity offline = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = (WebView) offline.findViewById(R.id.webView);
        assertEquals("file:///" + copy.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Fails with a clear message when no screen was started, before the component is compared.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.email, email);
        type(login, R.id.passwd, password);
        login.findViewById(R.id.login_bt).performClick();
    }

    /**
     * Up to 100 rounds of idle plus 50 ms sleep, about 5 s; the final assert fails the test if the
     * condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String newEmail() {
        // Pre-increments the counter, so the first address is user1_<nanos>@mail.example; the
        // nanoTime part keeps addresses unique even if the server keeps accounts from earlier
        // runs.
        return "user" + (++accounts) + "_" + System.nanoTime() + "@mail.example";
    }

    /** A new account on the server, made as the register screen makes it; returns its e-mail. */
    static String register(String password) throws Exception {
        // Posts the same form fields the register screen sends and needs HTTP 200; the username is
        // made unique with nanoTime.
        String email = newEmail();
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.learning.example/user/register").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=u" + System.nanoTime() + "&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&password=" + password + "&appType=105").getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        return email;
    }

    private static String mailedCode(String email) {
        // Takes the latest mail sent to that address and pulls the first run of exactly six digits
        // not joined to other digits; it fails if there is none.
        List<String> mails = StubServer.mails(email);
        Matcher m = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(mails.get(mails.size() - 1));
        assertTrue(m.find());
        return m.group();
    }
}
