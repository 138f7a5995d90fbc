/*
 * Robolectric tests of the user centre, reached by tapping the avatar on the home screen, for an
 * account registered on the stub server before each test. They check the rows that open other
 * screens and the album-and-crop path that uploads a new avatar. They also check saving the exam
 * date and area with the home countdown that follows, the about screen's links, and the update
 * check. The default time zone is set to UTC before each test and restored after it, and every
 * static login holder is cleared, because both outlive a single test.
 */
package duia.com.ssx.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.activity.login.PrivacyActivity;
import duia.com.ssx.activity.main.AboutActivity;
import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.main.ScreenWaits;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.PathUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.view.ActionPopup;
import server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The zone in force before the test changes it, kept so it can be restored afterwards.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private User user;

    @Before
    public void logIn() throws Exception {
        // Fixing UTC makes the date arithmetic in the exam-date test independent of the machine's
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        StubServer.start();
        // System.nanoTime is read twice, so the user name and the e-mail get different numbers.
        // Each only needs to be unique per test.
        String email = "uc" + System.nanoTime() + "@mail.example";
        JSONObject reply = post("http://api.learning.example/user/register",
                "username=uc" + System.nanoTime() + "&email=" + email + "&password=secret1&appType=105");
        user = GsonUtil.fromJson(reply.getJSONObject("resInfo").toString(), User.class);
        LoginRecord.save(app, user, "secret1");
    }

    @After
    public void restoreZoneAndLogOut() {
        TimeZone.setDefault(zone);
        // a login lives in static fields that outlast a test's application: log out for the next test
        com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication.instance.resetUser();
        duia.com.ssx.bean.User.setUser(null);
        com.evdanix.kj.kjb.config.AppConfig.setUserId(0);
        com.evdanix.kj.kjb.config.AppConfig.setUser(null);
    }

    /**
     * Without the check, buildActivity would build the given class whatever the Intent named, so a
     * tap leading elsewhere would go unnoticed.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static UserCenterActivity fromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_home_user_pic).performClick();
        return open(UserCenterActivity.class, ScreenWaits.nextStartedActivity());
    }

    @Test
    public void userCentreShowsTheAccountAndOpensItsScreens() throws Exception {
        PrefUtils.putString(app, "SHOW_ADD_QQ_GROUP", "true");
        PrefUtils.putString(app, "Android_QQGroup", "groupKey7");
        UserCenterActivity centre = fromHome();
        assertEquals(user.getUsername(), ((TextView) centre.findViewById(R.id.iv_usercenter_name)).getText().toString());

        centre.findViewById(R.id.mime_layout_01).performClick();
        // The QQ-group key from Android_QQGroup appears URL-encoded in the link, so k=groupKey7
        // reads as k%3DgroupKey7.
        assertTrue(ScreenWaits.nextStartedActivity().getDataString().endsWith("k%3DgroupKey7"));
        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i, which open asserts before building it.
        int[] rows = {R.id.rl_editUserInfo, R.id.ll_goCache, R.id.mime_layout_04, R.id.mime_layout_05,
                R.id.mime_layout_07, R.id.mime_layout_08, R.id.ll_duia};
        Class<?>[] screens = {EditInfoActivity.class, CacheActivity.class, SettingActivity.class,
                UmengResActivity.class, AboutActivity.class, ProductActivity.class, DuiaActivity.class};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            open(screens[i].asSubclass(Activity.class), ScreenWaits.nextStartedActivity());
        }
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndReachesTheServer() throws Exception {
        UserCenterActivity centre = fromHome();
        ShadowActivity shadow = shadowOf(centre);
        centre.findViewById(R.id.iv_usercenter_pic).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_pics).performClick();
        // The album choice starts ACTION_PICK for a result. Results are then fed back by hand
        // through the shadow activity.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning a picked image must start the crop action on that same Uri. The crop result
        // carries the bitmap in the data extra, here a 40 by 40 red square.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        View going = centre.findViewById(R.id.going);
        // Waits while the going view stays visible, up to 100 rounds of 50 ms (about 5 s). Each
        // round pumps the looper so the upload's completion is delivered.
        for (int i = 0; i < 100 && going.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, going.getVisibility());
        String picUrl = PrefUtils.getString(app, "User_uri_head_pic", "");
        // The URL must contain the user's id after /avatar/, and the bytes it serves must equal
        // the locally written photo file, which shows the upload reached the server unchanged.
        assertTrue(picUrl, picUrl.contains("/avatar/" + user.getId() + "_"));
        byte[] saved = Files.readAllBytes(Paths.get(PathUtils.getPhotoPath(user.getId())));
        assertArrayEquals(saved, get(picUrl));
    }

    @Test
    public void examDateAndAreaAreSavedAndHomeCountsDown() throws Exception {
        UserCenterActivity centre = fromHome();
        centre.findViewById(R.id.ll_setTime).performClick();
        AlertTimeActivity date = open(AlertTimeActivity.class, ScreenWaits.nextStartedActivity());
        // Ten days from now, in the UTC default set in logIn.
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DAY_OF_MONTH, 10);
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(
                exam.get(Calendar.YEAR), exam.get(Calendar.MONTH), exam.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.btn_save).performClick();

        // Saving the date moves on to the area picker, and saving the area moves on to home.
        // Province index 2 is chosen so a non-empty name gets stored.
        AreaPickerActivity area = open(AreaPickerActivity.class, ScreenWaits.nextStartedActivity());
        ((duia.com.ssx.mypicker.WheelView) area.findViewById(R.id.id_province)).setCurrentItem(2);
        area.findViewById(R.id.btn_save).performClick();
        HomeActivity home = open(HomeActivity.class, ScreenWaits.nextStartedActivity());

        // Saved values are keyed by the user id followed by a suffix, for example
        // 42-UserProviceName for id 42.
        String id = String.valueOf(user.getId());
        String province = PrefUtils.getString(app, id + "-UserProviceName", "");
        assertTrue(province.length() > 0);
        assertEquals(String.valueOf(exam.get(Calendar.YEAR)), PrefUtils.getString(app, id + "-test_time_year", null));
        GridView grid = (GridView) home.findViewById(R.id.gv_home);
        // Item 3 of the home grid shows the days left until the exam.
        View countdown = grid.getAdapter().getView(3, null, grid);
        assertEquals("还有10天", ((TextView) countdown.findViewById(R.id.tv_grid_state)).getText().toString());

        // A fresh user centre opens the date screen again, so the day and month shown must come
        // from storage and not from the earlier screen.
        fromHome().findViewById(R.id.ll_setTime).performClick();
        DatePicker shown = (DatePicker) open(AlertTimeActivity.class, ScreenWaits.nextStartedActivity())
                .findViewById(R.id.date_picker);
        assertEquals(exam.get(Calendar.DAY_OF_MONTH), shown.getDayOfMonth());
        assertEquals(exam.get(Calendar.MONTH), shown.getMonth());
    }

    @Test
    public void aboutShowsTheVersionAndLeadsToPrivacyAndSharing() throws Exception {
        UserCenterActivity centre = fromHome();
        centre.findViewById(R.id.mime_layout_07).performClick();
        AboutActivity about = open(AboutActivity.class, ScreenWaits.nextStartedActivity());
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("当前版本号：" + version, ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());

        about.findViewById(R.id.ll_zan).performClick();
        // The rating row opens the store page of this package through a market: link.
        assertEquals("market://details?id=" + app.getPackageName(), ScreenWaits.nextStartedActivity().getDataString());
        about.findViewById(R.id.tv_yssm).performClick();
        open(PrivacyActivity.class, ScreenWaits.nextStartedActivity());
        about.findViewById(R.id.ll_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof ActionPopup && share.isShowing());
    }

    @Test
    public void updateCheckMarksTheNewerReleaseAndTellsAnUpToDateAppSo() throws Exception {
        UserCenterActivity centre = fromHome();
        View mark = centre.findViewById(R.id.version_upt_warn);
        centre.findViewById(R.id.mime_layout_06).performClick();
        // The check answers asynchronously, so await waits for the mark. The first check must find
        // a newer release and set is_version_update.
        ScreenWaits.await(() -> mark.getVisibility() == View.VISIBLE);
        assertTrue(PrefUtils.getBoolean(app, "is_version_update", false));

        // the installed app becomes the latest release of data.json (version code 2)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // A second check at version code 2 must hide the mark, clear the flag and show the
        // up-to-date toast.
        centre.findViewById(R.id.mime_layout_06).performClick();
        ScreenWaits.await(() -> mark.getVisibility() == View.GONE);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtils.getBoolean(app, "is_version_update", true));
    }

    /**
     * Same as StudyScreens.post but without an explicit Content-Type header. The form is written
     * as UTF-8 bytes.
     */
    private static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return new JSONObject(new String(read(c.getInputStream()), "UTF-8"));
    }

    private static byte[] get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    /**
     * Takes ownership of the stream and always closes it, even when transferTo fails partway.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            i.transferTo(out);
            return out.toByteArray();
        }
    }
}
