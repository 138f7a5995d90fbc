package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.pthcore.activity.immediatetest.ImmediateTestActivity;
import com.evdanix.app.pthcore.activity.immediatetest.ImmediateTestReportActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The smart test: its landing page from the home tile, its report, and the report kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class PthSmartTestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static PTHTestServerBean.GroupBean group(String name, String[] titles, double[] scores) {
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        group.setGroupName(name);
        List<PTHTestServerBean.GroupBean.ContentBean> contents = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            PTHTestServerBean.GroupBean.ContentBean content = new PTHTestServerBean.GroupBean.ContentBean();
            content.setTitle(titles[i]);
            content.setScore(scores[i]);
            contents.add(content);
        }
        group.setContents(contents);
        return group;
    }

    private static List<Float> radar(ImmediateTestReportActivity report) {
        List<Float> values = new ArrayList<>();
        for (RadarEntry e : ((RadarChart) report.findViewById(R.id.pth_rc_power_radar_chart))
                .getData().getDataSets().get(0).getEntries()) {
            values.add(e.getValue());
        }
        return values;
    }

    @Test
    public void aFreshReportScoresTheEngineResultsKeepsThemAndTheHomeTilesTestPageReopensThem() throws Exception {
        User user = new User();
        user.setId(79);
        user.setUsername("hua");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");

        // the runner's result: the engine's 0..5 scores per item
        PTHTestServerBean result = new PTHTestServerBean();
        result.setGroups(Arrays.asList(
                group("单音节", new String[] {"声母", "韵母"}, new double[] {4.2, 3.5}),
                group("双音节", new String[] {"声调"}, new double[] {4.8})));
        ImmediateTestReportActivity report = Robolectric.buildActivity(ImmediateTestReportActivity.class,
                new Intent(app, ImmediateTestReportActivity.class).putExtra("REPORT_DATA_KEY", result)).setup().get();
        // 84, 70 and 96: their average 83.33 shows as 83
        assertEquals("83", ((TextView) report.findViewById(R.id.pth_tv_test_score)).getText().toString());
        assertEquals(Arrays.asList(84f, 70f, 96f), radar(report));
        assertEquals("1、你相对擅长的是声调", ((TextView) report.findViewById(R.id.pth_tv_test_explain1)).getText().toString());
        assertEquals("2、你相对薄弱的是韵母", ((TextView) report.findViewById(R.id.pth_tv_test_explain2)).getText().toString());

        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment homeFragment = (PthHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        await(() -> !homeFragment.getChildFragmentManager().getFragments().isEmpty());
        Fragment page = homeFragment.getChildFragmentManager().getFragments().get(0);
        page.getView().findViewById(R.id.prime_choiceness_ai).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(ImmediateTestActivity.class.getName(), tile.getComponent().getClassName());

        ImmediateTestActivity landing = Robolectric.buildActivity(ImmediateTestActivity.class, tile).setup().get();
        View lookReport = landing.findViewById(R.id.im_look_reslut);
        await(() -> lookReport.getVisibility() == View.VISIBLE);
        lookReport.performClick();
        Intent again = shadowOf(landing).getNextStartedActivity();
        ImmediateTestReportActivity kept = Robolectric.buildActivity(ImmediateTestReportActivity.class, again).setup().get();
        assertEquals("83", ((TextView) kept.findViewById(R.id.pth_tv_test_score)).getText().toString());
        assertEquals(Arrays.asList(84f, 70f, 96f), radar(kept));

        landing.findViewById(R.id.im_test).performClick();
        Intent start = shadowOf(landing).getNextStartedActivity();
        assertEquals(ImTestLoadingActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("IM_SOURCE", 0));
    }
}
