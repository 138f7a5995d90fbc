/*
 * Tests the SKU chooser. With nothing cached it shows a retry icon, and a tap fetches the app
 * type's SKUs from the stub server, lists them in id order and caches the JSON under "main", which
 * a later opening reuses. Choosing a SKU writes it to several stores: PrefsHelper keys,
 * EventLogger's virtual SKU, the kjb_lib preferences and the live module's PrefUtils. It then
 * starts HomeActivity and finishes the chooser.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evdanix.zhibo.utils.PrefUtils;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.cache.DataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherSelectSkuActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server.StubServer.start();
    }

    /** Opens the chooser with nothing cached, asks the server through the retry icon and waits for the list. */
    private TeacherSelectSkuActivity_ openWithServerList() throws InterruptedException {
        TeacherSelectSkuActivity_ chooser = Robolectric.buildActivity(TeacherSelectSkuActivity_.class).setup().get();
        // With an empty cache the no-network icon is visible, and tapping it is the only way this
        // helper triggers the fetch.
        assertEquals(View.VISIBLE, chooser.noNetIcon.getVisibility());
        chooser.noNetIcon.performClick();
        // Polls the skus field for up to 60 rounds of 100 ms. If it is still null the helper
        // returns anyway, and the assertions that follow fail instead.
        for (int i = 0; i < 60 && chooser.skus == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return chooser;
    }

    @Test
    public void serverSkusOfTheAppTypeAreListedByIdAndCached() throws Exception {
        TeacherSelectSkuActivity_ chooser = openWithServerList();

        assertEquals(View.VISIBLE, chooser.skuListView.getVisibility());
        assertEquals(4, chooser.skuListView.getAdapter().getCount());
        assertEquals("中学教师资格", ((BigMainBean) chooser.skuListView.getAdapter().getItem(0)).getSkuName());
        assertEquals("教师招聘", ((BigMainBean) chooser.skuListView.getAdapter().getItem(3)).getSkuName());
        // The cached "main" entry is what lets the second opening fill its list without tapping
        // the retry icon.
        assertNotNull(DataCache.getInstance(app).getAsString("main"));
        // a second opening takes the cached list without asking
        TeacherSelectSkuActivity_ again = Robolectric.buildActivity(TeacherSelectSkuActivity_.class).setup().get();
        assertEquals(4, again.skuListView.getAdapter().getCount());
    }

    @Test
    public void chosenSkuIsSavedTheLaunchersFollowAndHomeOpens() throws Exception {
        TeacherSelectSkuActivity_ chooser = openWithServerList();
        ListView list = chooser.skuListView;

        // Position 1 of the id-ordered list is SKU 2, so every store checked below must hold 2 or
        // values tied to it.
        list.performItemClick(list.getChildAt(1), 1, 1);

        // Each assertion reads a different store, so a store that was left unwritten fails on its
        // own line.
        assertEquals(2, PrefsHelper.getInt(app, "ssx_sku", 0));
        assertEquals("小学教师资格", PrefsHelper.getValue(app, "ssx_skuName", ""));
        assertEquals("kf_ssx_primary", PrefsHelper.getValue(app, "ssx_xiaoneng", ""));
        assertEquals(139045, PrefsHelper.getInt(app, "ssx_topic", 0));
        assertEquals(1, PrefsHelper.getInt(app, "xn_2", 0));
        assertTrue(PrefsHelper.getBoolean(app, "ssx_initdata", false));
        assertEquals(200, EventLogger.getInstance(app).getVirtualSkuId());
        assertEquals(2, app.getSharedPreferences("kjb_lib", Context.MODE_PRIVATE).getInt("sku", 0));
        assertEquals(2, PrefUtils.getInt("skuId", 0));
        // The chooser must both start HomeActivity and finish itself, so that back does not return
        // to it.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }
}
