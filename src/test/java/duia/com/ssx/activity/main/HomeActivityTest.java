package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.easemob.chatuidemo.activity.MyChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.usercenter.AlertTimeActivity;
import duia.com.ssx.activity.usercenter.UserCenterActivity;
import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String text(HomeActivity home, int pager, int id) {
        return ((TextView) home.pager.getChildAt(pager).findViewById(id)).getText().toString();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabSwitchMovesTheCursorAndTheHighlight() {
        HomeActivity home = open();

        home.findViewById(R.id.rl_layout_cjfg).performClick();

        assertEquals(1, home.pager.getCurrentItem());
        assertEquals(home.item_width, home.beginPosition);
        assertEquals("2", home.home_navigation);
        int main = app.getResources().getColor(R.color.ssx_main_color);
        assertEquals(main, home.tv_home_cjfg.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.homeblack), home.tv_home_kjjc.getCurrentTextColor());
    }

    @Test
    public void levelSwitchChangesTheTabAndTheCardsLabels() {
        PrefUtils.putBoolean(app, "is_firstStudy_xxzh", false);
        HomeActivity home = open();
        assertEquals("开始学习", text(home, 0, R.id.tv_home_study));
        assertEquals("马上练习", text(home, 0, R.id.tv_home_practice));

        home.findViewById(R.id.teacher_primary).performClick();

        assertEquals("PRIMARY", home.getTAB_CHOOSE());
        assertEquals("小学教师资格", ((TextView) home.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("继续学习", text(home, 0, R.id.tv_home_study));
        assertFalse(home.id_menu.isOpen());
    }

    @Test
    public void slidingMenuTogglesAndTheContentFollows() {
        HomeActivity home = open();
        home.findViewById(R.id.rl_sliding_menu_switch).performClick();
        assertTrue(home.id_menu.isOpen());
        home.findViewById(R.id.home).performClick();
        assertFalse(home.id_menu.isOpen());
    }

    @Test
    public void gridItemsOpenTheirScreens() throws Exception {
        HomeActivity home = open();
        home.is_Living = false;
        GridView grid = (GridView) home.findViewById(R.id.gv_home);

        grid.performItemClick(null, 0, 0);
        Intent live = ScreenWaits.nextStartedActivity();
        assertEquals(ZhiboActivity.class.getName(), started(live));
        assertEquals("MIDDLE", live.getStringExtra("tab_choose"));

        grid.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));

        grid.performItemClick(null, 2, 2);
        assertEquals(MyChatActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));

        grid.performItemClick(null, 3, 3);
        Intent countdown = ScreenWaits.nextStartedActivity();
        assertEquals(AlertTimeActivity.class.getName(), started(countdown));
        assertTrue(countdown.getBooleanExtra("from_home", false));

        grid.performItemClick(null, 4, 4);
        assertEquals(XNWebContentActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));
    }

    @Test
    public void titleButtonOpensLoginOrTheUserCentre() throws Exception {
        HomeActivity home = open();
        home.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(LoginActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));

        PrefUtils.putBoolean(app, "is_login", true);
        home.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(UserCenterActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));
    }
}
