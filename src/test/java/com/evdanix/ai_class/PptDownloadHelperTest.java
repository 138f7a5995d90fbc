/*
 * Runs PptDownloadHelper.addDownloadTask under three simulated connections (Wi-Fi, mobile data,
 * none) and checks the toast, dialog, callback count, `added` map and downloaded file each leads
 * to. network() sets the shadow ConnectivityManager's active network. add() then builds an exam
 * from JSON, queues it and drains the main looper so posted toasts and dialogs exist. It returns
 * the file path DownloadPathUtils gives for that exam. Downloads finish off the test thread, so
 * waitForFile polls the file's length rather than checking it once.
 */
package com.evdanix.ai_class;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.aiclass.other.AddDownloadItemCallback;
import com.evdanix.ai_class.ui.aiclass.view.download.PptDownloadHelper;
import com.evdanix.downtool.duia.DownloadPathUtils;
import com.evdanix.textdown.TextDownBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A mock exam's slides added to the download queue, by the kind of network. (The queue and its
 * database live as long as the JVM: each test adds its own exams.)
 */
@RunWith(RobolectricTestRunner.class)
public class PptDownloadHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Handed to the helper on every add; the tests read it by exam id (101L, 104L), so the helper
     * stores one TextDownBean per queued exam under that key.
     */
    private final Map<Long, TextDownBean> added = new HashMap<Long, TextDownBean>();
    /**
     * Bumped by the AddDownloadItemCallback in add(); JUnit makes a new instance per test, so each
     * test counts from zero.
     */
    private int callbacks;
    private PptDownloadHelper helper;

    @Before
    public void open() {
        StubServer.start();
        // The helper gets a fully set-up activity, so the confirmation dialog it raises on mobile
        // data can actually show.
        helper = new PptDownloadHelper(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    /**
     * A negative type stands for no connection: a null active NetworkInfo. Any other value becomes
     * a connected network of that ConnectivityManager type.
     */
    private void network(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    private File add(int id) {
        // The id goes into the exam's id, name and pptUrl, so each test downloads its own slides;
        // classId 9 matches the "9" passed to addDownloadTask and getSavePath.
        MockExamBean exam = new Gson().fromJson("{id:" + id + ",classId:9,name:'模拟考试讲评" + id
                + "',pptUrl:'aiclass/ppt/mock_" + id + ".pptx'}", MockExamBean.class);
        // The class id "9" and the numbers 1 and 2 given here are the ones used again to find the
        // save path below.
        helper.addDownloadTask(exam, null, "课程", "/course/9", "9", 1, 2, added, null,
                new AddDownloadItemCallback() {
                    public void onItemAdded() {
                        callbacks++;
                    }
                });
        // Runs work the helper posted to the main thread, so the toast and any dialog are there
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return new File(DownloadPathUtils.getSavePath("9", 2, 1, id));
    }

    /**
     * Polls up to 60 times at 100 ms, about six seconds. A missing file reports length 0, so the
     * final assert fails with the real length if the size never arrives.
     */
    private static void waitForFile(File f, long size) throws InterruptedException {
        for (int i = 0; i < 60 && f.length() != size; i++) {
            Thread.sleep(100);
        }
        assertEquals(size, f.length());
    }

    @Test
    public void onWifiTheSlidesAreListedAndDownloaded() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        File ppt = add(101);
        assertEquals("已加入缓存列表！", ShadowToast.getTextOfLatestToast());
        assertEquals("模拟考试讲评101", added.get(101L).getTitle());
        assertEquals(1, callbacks);
        // 20480 bytes is the full size served for exam 101's slides; reaching it means the Wi-Fi
        // download started without asking.
        waitForFile(ppt, 20480);
    }

    @Test
    public void onMobileDataTheyWaitAndAreAskedAboutOnce() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        File first = add(102);
        // On mobile data the first add raises a confirmation dialog and holds the download.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        File second = add(103);
        // The second add raises no new dialog: the same dialog is still the latest one.
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertEquals("当前为非WiFi网络，已为您暂停缓存", ShadowToast.getTextOfLatestToast());
        // Both exams are still recorded even though their downloads are paused.
        assertEquals(2, added.size());

        // Confirming the dialog and idling the looper lets the queue go on over mobile data.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only exam 102's file is awaited (12288 bytes). At that moment exam 103's file does not
        // exist yet, and the "NET_ALLOW" preference has been stored as true.
        waitForFile(first, 12288);
        assertFalse(second.exists());
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("NET_ALLOW", false));
    }

    @Test
    public void withoutANetworkNothingIsAdded() {
        network(-1);
        File ppt = add(104);
        // With no network the helper only shows a toast: no map entry, no callback and no file.
        assertEquals("暂无网络连接！", ShadowToast.getTextOfLatestToast());
        assertNull(added.get(104L));
        assertEquals(0, callbacks);
        assertFalse(ppt.exists());
    }
}
