/*
 * Robolectric tests for PthActivity's main screen and its home page PthPrimeFragment, with
 * StubServer started once for the class. open builds the activity with an sku extra. homePage
 * waits for PthHomeFragment to add its first child fragment, which the tests then probe for the
 * past-exam summary, the break-through list, the course banner, a practice shortcut and the VIP
 * entry. The last test downgrades the shipped question-bank database to package 0, so that opening
 * the screen offers, downloads and unzips package 1.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.dao.LocalDBManager;
import com.evdanix.app.pthbase.utils.PthBaseUtils;
import com.evdanix.app.pthcore.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.activity.main.prime.PthPrimeFragment;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceActivity;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.view.dialog.PackageUpdateDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.activity.main.ScreenWaits;
import duia.com.ssx.bean.User;
import server.StubServer;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mandarin module's main screen and home page, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PthHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Runs the full setup, so the fragments are attached before homePage looks for them.
     */
    private static PthActivity open(int sku) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PthActivity.class).putExtra("sku", sku);
        return Robolectric.buildActivity(PthActivity.class, intent).setup().get();
    }

    /** Runs the main looper (and lets the Rx threads work) until the condition holds. */
    private static PthPrimeFragment homePage(PthActivity activity) throws InterruptedException {
        // The home fragment in pth_container adds the page as a child later, so the child list is
        // awaited before get(0) is cast to PthPrimeFragment.
        PthHomeFragment home = (PthHomeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.pth_container);
        await(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        Fragment page = home.getChildFragmentManager().getFragments().get(0);
        return (PthPrimeFragment) page;
    }

    @Test
    public void theMainScreenOpensWithItsSkuOnTheHomePageAndItsBreakThroughList() throws Exception {
        PthActivity activity = open(768);
        PthPrimeFragment page = homePage(activity);

        // The sku from the activity's intent reaches the page's arguments.
        assertEquals(768, page.getArguments().getInt("sku"));
        View view = page.getView();
        // A fresh application has no saved user, so the count shows 0 and the level text shows the
        // no-grade value.
        assertEquals("0", ((TextView) view.findViewById(R.id.tv_prime_past_exam_count)).getText().toString());
        assertEquals("无等级", ((TextView) view.findViewById(R.id.tv_prime_past_exam_level)).getText().toString());
        // the break-through list: module 1 of the shipped question bank, one row per group
        RecyclerView list = view.findViewById(R.id.prime_break_through_recycleview);
        // The count is read from the adapter, so no layout pass is needed, unlike the tests that
        // count bound children.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, view.findViewById(R.id.prime_layout_break_through).getVisibility());
        // the sku's video courses, the first one's title under the banner
        await(() -> view.findViewById(R.id.prime_layout_elementary_course).getVisibility() == View.VISIBLE);
        assertEquals("普通话入门课", ((TextView) view.findViewById(R.id.tv_video_banner_title)).getText().toString());
    }

    @Test
    public void aLoggedInUsersScoredPastExamsShowTheirCountAverageAndGrade() throws Exception {
        User user = new User();
        user.setId(9501);
        user.setUsername("lan");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");
        // two past exams (type 2) scored 92 and 85; a mock exam (type 1) is not counted here
        MandarinApi.getService().submitExamResult(201, 2, 9501, 92.0, 600, "", "lan", "", "").blockingFirst();
        MandarinApi.getService().submitExamResult(202, 2, 9501, 85.0, 600, "", "lan", "", "").blockingFirst();
        MandarinApi.getService().submitExamResult(103, 1, 9501, 30.0, 600, "", "lan", "", "").blockingFirst();

        View view = homePage(open(768)).getView();
        TextView count = view.findViewById(R.id.tv_prime_past_exam_count);
        // The count is awaited because the results load after the page appears.
        await(() -> count.getText().toString().equals("2"));
        assertEquals("88", ((TextView) view.findViewById(R.id.tv_prime_past_exam_score)).getText().toString());
        assertEquals("二级甲等", ((TextView) view.findViewById(R.id.tv_prime_past_exam_level)).getText().toString());
    }

    @Test
    public void aPracticeShortcutOpensThePracticeScreenOfItsType() throws Exception {
        PthPrimeFragment page = homePage(open(768));

        // This shortcut opens PTHExamPracticeActivity with practice type 2.
        page.getView().findViewById(R.id.prime_linear_syj).performClick();

        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(PTHExamPracticeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("PRACTICE_TYPE_KEY", 0));
    }

    @Test
    public void theVipEntryOfALoggedOutUserOpensTheVipService() throws Exception {
        // No user is saved in this test, so the click takes the logged-out path.
        PthPrimeFragment page = homePage(open(768));

        page.getView().findViewById(R.id.iv_pth_prime_vip).performClick();

        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(VipServiceActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aNewerContentPackageIsOfferedOnOpeningThenDownloadedAndUnzipped() throws Exception {
        // the app holds package 0 of the question bank; the server offers package 1
        File databases = new File(PthBaseUtils.getDatabasesPath(app));
        // Renaming pth_1.db to pth_0.db and setting version "0" make the app hold package 0.
        // setManagerIsNull drops the cached LocalDBManager so that its next use opens the renamed
        // file.
        assertTrue(new File(databases, "pth_1.db").renameTo(new File(databases, "pth_0.db")));
        PthBaseUtils.setTextPackageVersion(app, "0");
        LocalDBManager.setManagerIsNull();

        open(768);
        await(() -> ShadowDialog.getLatestDialog() instanceof PackageUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The download button starts the download and the unzip.
        dialog.findViewById(R.id.pth_tv_download).performClick();

        // The dialog closes when the work ends. After that the version reads "1", pth_1.db exists
        // again and pth_0.db is gone.
        await(() -> !dialog.isShowing());
        assertEquals("1", PthBaseUtils.getTextPackageVersion(app));
        assertTrue(new File(databases, "pth_1.db").isFile());
        assertFalse(new File(databases, "pth_0.db").exists());
    }
}
