/*
 * Drives the guide's bottom dialogs from PopWindowFactory inside a Robolectric FragmentActivity
 * and checks that each one reports the user's choice to its listener and then closes. Each test
 * builds its options with bean, opens a dialog fragment with show and reaches list rows with row.
 * The picked list is shared by every dialog a test opens, so its expected contents follow the
 * order of the clicks. The last test gives each dialog its own activity, recreates that activity,
 * and expects the dialog to be gone afterwards.
 */
package com.evdanix.guide;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.guide.bean.GuideInfoBean.GuidePopOptionBean;
import com.evdanix.guide.bean.PopWindowBean;
import com.evdanix.guide.popwindow.AddressSelectListener;
import com.evdanix.guide.popwindow.ItemClickListener;
import com.evdanix.guide.popwindow.PopWindowFactory;
import com.evdanix.guide.widget.wheelpicker.widgets.WheelAreaPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's bottom dialogs: each reports the choice to its listener and closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideDialogsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh, fully set-up
     * host activity and an empty picked list.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Positions reported by every dialog that uses byPosition, in the order they were clicked, as
     * strings.
     */
    private final List<String> picked = new ArrayList<String>();
    /**
     * Records the position the dialog passes in; a click on the third row is expected to record
     * "2".
     */
    private final ItemClickListener byPosition = new ItemClickListener() {
        public void onItemClick(int position) {
            picked.add(String.valueOf(position));
        }
    };

    /**
     * Each option's image path is built from its text, e.g. "笔试" becomes "guide/笔试.png". The icon
     * and both titles are fixed, so a test can compare tv_cn_desc with the Chinese title.
     */
    private static PopWindowBean<GuidePopOptionBean> bean(String... options) {
        List<GuidePopOptionBean> list = new ArrayList<GuidePopOptionBean>();
        for (String o : options) {
            list.add(new GuidePopOptionBean(o, "guide/" + o + ".png"));
        }
        return new PopWindowBean<GuidePopOptionBean>("guide/icon.png", "你在准备哪个考试？", "Which exam?", list);
    }

    /**
     * The show transaction is committed asynchronously, so the looper is idled to run it before
     * getDialog is read.
     */
    private Dialog show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "guide");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog();
    }

    /**
     * The RecyclerView has no laid-out rows until it is measured and laid out. It is given an
     * exact width of 1000 and a height of at most 3000, then laid out at its measured height so
     * the layout manager binds the rows. The result is null if the position was not laid out.
     */
    private static View row(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.rv_category);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listDialogsReportThePickedOption() {
        Dialog sku = show(PopWindowFactory.Companion.createSkuDialog(bean("幼儿", "小学", "初中", "高中"), byPosition));
        assertEquals("你在准备哪个考试？", ((TextView) sku.findViewById(R.id.tv_cn_desc)).getText().toString());
        // A back key press is expected to leave this dialog open.
        sku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(sku.isShowing());
        // Position 2 is the third of the four options, "初中", and the row view itself is the
        // TextView.
        View third = row(sku, 2);
        assertEquals("初中", ((TextView) third).getText().toString());
        third.performClick();
        // Idling lets the dismissal run; picked is now ["2"].
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sku.isShowing());

        Dialog first = show(PopWindowFactory.Companion.createFirstDialog(bean("笔试", "面试"), byPosition));
        // Clicking the second row of the next dialog adds "1", so picked reads ["2", "1"].
        row(first, 1).performClick();
        assertEquals(Arrays.asList("2", "1"), picked);
    }

    @Test
    public void professionRowReportsThePickedTile() {
        Dialog row = show(PopWindowFactory.Companion.createProfessionDialog(bean("在校生", "在职教师", "其他"), byPosition));
        // Three options give three tiles in ll_container.
        LinearLayout tiles = row.findViewById(R.IdRes.ll_container);
        assertEquals(3, tiles.getChildCount());
        // Right after showing, the last tile has not yet appeared.
        assertEquals(View.INVISIBLE, tiles.getChildAt(2).getVisibility());
        // the tiles slide in one after another
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, tiles.getChildAt(2).getVisibility());
        // Clicking the middle tile reports position 1 and then closes the dialog.
        tiles.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1"), picked);
        assertFalse(row.isShowing());
    }

    @Test
    public void addressDialogReportsTheWheelsChoice() {
        // Gathers the province, city and area callbacks in the order they fire.
        final List<String> address = new ArrayList<String>();
        // The three options are the starting province, city and area; the wheel is expected to
        // start on "唐山".
        Dialog dialog = show(PopWindowFactory.Companion.createAddressDialog(bean("河北", "唐山", "路北区"),
                new AddressSelectListener() {
                    public void onProvinceSelected(String province) {
                        address.add(province);
                    }

                    public void onCitySelected(String city) {
                        address.add(city);
                    }

                    public void onAreaSelected(String area) {
                        address.add(area);
                    }
                }));
        // Tapping location_edit brings up the area wheels.
        dialog.findViewById(R.id.location_edit).performClick();
        WheelAreaPicker wheels = dialog.findViewById(R.id.area_picker);
        assertEquals(View.VISIBLE, wheels.getVisibility());
        assertEquals("唐山", wheels.getCity());
        // The wheels are given a province and a city with an empty area.
        wheels.setSelectedArea("黑龙江", "齐齐哈尔", "");
        // The first confirm only fills the labels and reports nothing to the listener.
        dialog.findViewById(R.id.confirm).performClick();
        // the labels keep four characters
        assertEquals("齐齐哈尔", ((TextView) dialog.findViewById(R.id.city)).getText().toString());
        assertTrue(address.isEmpty());

        // The second confirm reports province, city and area, in that order, and closes the
        // dialog.
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the data has no districts: the area falls back to the one given
        assertEquals(Arrays.asList("黑龙江", "齐齐哈尔", "路北区"), address);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDialogShownWhenItsScreenIsRecreatedClosesInsteadOfFailing() {
        // The address dialog needs a listener, but this test expects nothing to be reported.
        AddressSelectListener ignored = new AddressSelectListener() {
            public void onProvinceSelected(String province) {
            }

            public void onCitySelected(String city) {
            }

            public void onAreaSelected(String area) {
            }
        };
        // One pass for each of the four dialog kinds, each dialog opened in its own activity.
        for (DialogFragment dialog : new DialogFragment[] {
                PopWindowFactory.Companion.createSkuDialog(bean("幼儿", "小学"), byPosition),
                PopWindowFactory.Companion.createFirstDialog(bean("笔试", "面试"), byPosition),
                PopWindowFactory.Companion.createProfessionDialog(bean("在校生", "其他"), byPosition),
                PopWindowFactory.Companion.createAddressDialog(bean("河北", "唐山", "路北区"), ignored) }) {
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            dialog.show(screen.get().getSupportFragmentManager(), "guide");
            shadowOf(Looper.getMainLooper()).idle();

            // After the activity is rebuilt, no fragment tagged "guide" may remain. The test also
            // fails if recreation throws.
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();

            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("guide"));
        }
    }
}
