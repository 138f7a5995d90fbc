/*
 * Tests the home screen's side menu, added as a fragment over HomeActivity after the SKU list is
 * put into the cache as the chooser leaves it. The "more" entry opens the products page and closes
 * the menu. Tapping a SKU makes it the home's SKU across PrefsHelper and PrefUtils, retitles the
 * bar and closes the menu, with or without a logged-in user. A user set on SSXApplication stays
 * set across tests, so logOut resets it after each one.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.zhibo.utils.PrefUtils;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.usercenter.ProductActivity;
import duia.com.ssx.bean.User;
import duia.com.ssx.cache.DataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlindingMenuFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // the logged-in user is held in a static field, which outlives the test's Application
        ((SSXApplication) app).resetUser();
    }

    /** The home with the side menu on it; the sku list cached as the SKU chooser leaves it. */
    private SlindingMenuFragment openMenu(HomeActivity home) {
        // The cached entries are in the order 3, 1, 2, yet tapping position 1 later yields SKU 2,
        // not the cached second entry (SKU 1), so the menu reorders the list before showing it.
        DataCache.getInstance(app).put("main", "[{\"skuId\":3,\"skuName\":\"幼儿教师资格\",\"categoryTeacher\":1,\"virtualSkuName\":\"幼儿\"},"
                + "{\"skuId\":1,\"skuName\":\"中学教师资格\",\"categoryTeacher\":1,\"virtualSkuName\":\"中学\"},"
                + "{\"skuId\":2,\"skuName\":\"小学教师资格\",\"categoryTeacher\":1,\"virtualSkuName\":\"小学\"}]");
        SlindingMenuFragment menu = SlindingMenuFragment.newInstance();
        // commitNow followed by an idle makes the menu's views and list adapter ready before the
        // tests open the menu.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static void tapSku(SlindingMenuFragment menu, int position) {
        // The RecyclerView has no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null and the click would throw. The 480 by
        // 800 box is large enough to hold the three rows.
        menu.mSkuSelectRecyclerView.measure(0, 0);
        menu.mSkuSelectRecyclerView.layout(0, 0, 480, 800);
        menu.mSkuSelectRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void moreEntryOpensTheProducts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SlindingMenuFragment menu = openMenu(home);
        // The menu is opened first so that the closed state asserted after the click shows the
        // click closed it.
        home.id_menu.open();

        assertEquals(View.VISIBLE, menu.tv_slindingmenu_more.getVisibility());
        menu.tv_slindingmenu_more.performClick();

        assertEquals(ProductActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.id_menu.isOpen());
    }

    @Test
    public void skuFromTheListBecomesTheHomesSku() {
        User user = new User();
        user.setId(5);
        ((SSXApplication) app).setUser(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SlindingMenuFragment menu = openMenu(home);
        home.id_menu.open();

        tapSku(menu, 1);

        assertEquals(2, PrefsHelper.getInt(app, "ssx_sku", 0));
        assertEquals("小学教师资格", PrefsHelper.getValue(app, "ssx_skuName", ""));
        assertEquals(1, PrefsHelper.getInt(app, "xn_2", 0));
        // The default passed here is true, so reading false proves the switch wrote the flag.
        assertFalse(PrefsHelper.getBoolean(app, "isvip", true));
        assertEquals(2, PrefUtils.getInt("skuId", 0));
        // The logged-in user's id, 5, is copied into the live module's preferences together with
        // the SKU.
        assertEquals(5, PrefUtils.getInt("userId", 0));
        // The bar title ends with the chosen entry's virtualSkuName.
        assertEquals("教师资格证·小学", ((TextView) home.findViewById(R.id.bar_title)).getText().toString());
        assertFalse(home.id_menu.isOpen());
    }

    @Test
    public void aLoggedOutUserCanPickASkuFromTheList() {
        // With no user set, the SKU switch still succeeds. Only the SKU, the title and the menu
        // state are checked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SlindingMenuFragment menu = openMenu(home);
        home.id_menu.open();

        tapSku(menu, 1);

        assertEquals(2, PrefsHelper.getInt(app, "ssx_sku", 0));
        assertEquals("教师资格证·小学", ((TextView) home.findViewById(R.id.bar_title)).getText().toString());
        assertFalse(home.id_menu.isOpen());
    }
}
