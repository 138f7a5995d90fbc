/*
 * Drives the half-screen book offer sheet under Robolectric against the stub server, which must be
 * started first because loadAndShow fetches its books asynchronously. The sheet is shown from a
 * bare host activity, and the test polls until its view exists. It then checks the first book's
 * name, prices and remaining count, and steps the next button through the server's books until the
 * end-of-list toast. Finally it checks the toasts from the pay entry points, first with no payment
 * recorded and then after PayClient marks an order as paid.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.jsssx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pay.clientZfb.PayClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HalfScreenBookNotifyFragmentTest {

    /**
     * Casts without checking, so an id that belongs to a view that is not a TextView fails with a
     * ClassCastException instead of an assertion error.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void serverBooksAreOfferedOneByOneAndPayingAnswersUnpaid() throws Exception {
        server.StubServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HalfScreenBookNotifyFragment sheet = new HalfScreenBookNotifyFragment();

        sheet.loadAndShow(host, host.getSupportFragmentManager(), "book");
        // loadAndShow returns before the fetched data has created the view. This loop sleeps 100
        // ms and drains the main looper up to 60 times, about six seconds, and requireView below
        // throws if the view still does not exist.
        for (int i = 0; i < 60 && sheet.getView() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = sheet.requireView();
        assertEquals("教师资格证综合素质历年真题", text(root, R.id.ssx_tv_book_name));
        assertEquals("¥29.9", text(root, R.id.tv_real_price));
        assertEquals("¥49.0", text(root, R.id.tv_original_price));
        assertEquals("距离恢复原价：120套", text(root, R.id.ssx_tv_residue_book));

        // No payment has been recorded yet, so the pay button must answer with the
        // unfinished-payment toast.
        root.findViewById(R.id.ssx_tv_jump2pay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.ssx_tv_next).performClick();
        assertEquals("教育知识与能力考点精讲", text(root, R.id.ssx_tv_book_name));
        // The second book has no original price, so its view is hidden instead of showing a stale
        // value.
        assertEquals(View.GONE, root.findViewById(R.id.tv_original_price).getVisibility());
        // Pressing next past the last book keeps the current book and only shows a toast.
        root.findViewById(R.id.ssx_tv_next).performClick();
        assertEquals("暂时没有了~", ShadowToast.getTextOfLatestToast());

        // With 5002 recorded as paid in PayClient, tapping the book background, which is the other
        // way into payment, must now answer with the success toast.
        PayClient.setPaid("5002");
        root.findViewById(R.id.ssx_iv_book_item_bg).performClick();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
