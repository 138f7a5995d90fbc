/*
 * Tests ClassActionModelImpl against StubServer, with callbacks caught by Result. It checks a
 * cache that starts empty and is filled once the list loads, the status values derived from the
 * dates, and the refusal for an activity that has not started. It also lays out the adapter's rows
 * under the sticky group headers. StubServer is started before each test.
 */
package com.evdanix.ai_class;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ui.classaction.adapter.ClassActionsAdapter;
import com.evdanix.ai_class.ui.classaction.contract.ClassActionContract;
import com.evdanix.ai_class.ui.classaction.entity.ClassActionBean;
import com.evdanix.ai_class.ui.classaction.model.ClassActionModelImpl;
import com.evdanix.ai_class.view.FloatingBarItemDecoration;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class activities on the replacement server: the model, the rows and the group headers. */
@RunWith(RobolectricTestRunner.class)
public class ClassActionTest {

    /**
     * Shared by all tests; each test makes its own requests.
     */
    private final ClassActionModelImpl model = new ClassActionModelImpl();

    /** Records what one call hands back. */
    private static final class Result<T> implements MVPModelCallbacks<T> {
        /**
         * Set by whichever callback arrives, so await can stop waiting.
         */
        boolean done;
        T data;
        Throwable error;
        /**
         * The server reply passed to onException, where the state information is read.
         */
        BaseModel<T> refused;

        public void onSuccess(T d) {
            data = d;
            done = true;
        }

        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        public void onException(BaseModel<T> m) {
            refused = m;
            done = true;
        }

        /**
         * Up to 60 rounds of idling the main looper, which runs tasks posted there, then sleeping
         * 100 ms: about 6 s before "no answer" fails the test.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 60 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void start() {
        // Started before each test, so every model call has a server to reach.
        StubServer.start();
    }

    private List<ClassActionBean> loadList() throws InterruptedException {
        Result<List<ClassActionBean>> list = new Result<List<ClassActionBean>>();
        model.loadActivityList(list);
        return list.await().data;
    }

    @Test
    public void listComesFromTheServerThenFromItsCache() throws Exception {
        Result<List<ClassActionBean>> cached = new Result<List<ClassActionBean>>();
        model.loadCachedActivityList(cached);
        // Before any list load the cache gives null.
        assertNull(cached.await().data);

        List<ClassActionBean> list = loadList();
        // Three activities come back; item 1 is the one currently running.
        assertEquals(3, list.size());
        assertEquals("教育知识与能力真题冲刺", list.get(1).getTitle());
        // over, on, not started yet: by their dates against today
        assertEquals(-1, list.get(0).getActionStatus());
        assertEquals(1, list.get(1).getActionStatus());
        assertEquals(2, list.get(2).getActionStatus());

        cached = new Result<List<ClassActionBean>>();
        model.loadCachedActivityList(cached);
        // After a load, the cache returns the same list, checked by the third title.
        assertEquals("面试试讲模拟周", cached.await().data.get(2).getTitle());
    }

    @Test
    public void onlyAStartedActivityHasItsPage() throws Exception {
        Result<String> open = new Result<String>();
        // Activity 2 has started, so onSuccess gets its page address.
        model.loadClassActionUrl(2, open);
        assertEquals("http://www.learning.example/activity/2", open.await().data);

        Result<String> early = new Result<String>();
        model.loadClassActionUrl(3, early);
        // Activity 3 has not started, so the reply arrives through onException with "活动还未开始" as
        // its state information.
        assertEquals("活动还未开始", early.await().refused.getStateInfo());
    }

    @Test
    public void rowsShowTheirStateUnderStickyGroupHeaders() throws Exception {
        List<ClassActionBean> list = loadList();
        final List<String> clicked = new ArrayList<String>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        // The click listener records "position:title", so the later check shows which row was
        // clicked.
        rv.setAdapter(new ClassActionsAdapter(host, R.layout.ai_item_class_action, list,
                new ClassActionContract.ItemClickListener() {
                    public void onItemClick(int position, ClassActionBean bean, int type) {
                        clicked.add(position + ":" + bean.getTitle());
                    }
                }));
        // Maps a group's first position to its header: position 0 starts the past group and
        // position 1 the current one.
        Map<Integer, String> groups = new HashMap<Integer, String>();
        groups.put(0, "往期活动");
        groups.put(1, "本期活动");
        FloatingBarItemDecoration headers = new FloatingBarItemDecoration(groups);
        rv.addItemDecoration(headers);
        host.setContentView(rv);
        // Exact 1080 × 6000 measuring gives all three rows room, so findViewByPosition finds each
        // one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);

        View on = rv.getLayoutManager().findViewByPosition(1);
        TextView joined = on.findViewById(R.id.tv_action_joininfo);
        // Row 1's join text is built from its count of 35.
        assertEquals("已有35人参与", joined.getText().toString());
        ForegroundColorSpan count = ((Spanned) joined.getText()).getSpans(0, 99, ForegroundColorSpan.class)[0];
        // The colour span covers only "35": "已有" takes indices 0–1, so the span runs from 2 up to,
        // not including, 4.
        assertEquals(2, ((Spanned) joined.getText()).getSpanStart(count));
        assertEquals(4, ((Spanned) joined.getText()).getSpanEnd(count));
        // A running activity shows the "ing" status image, checked by the resource it was created
        // from.
        assertEquals(R.drawable.ai_v5_0_banji_class_action_ing, shadowOf(
                ((ImageView) on.findViewById(R.id.iv_classaction_status)).getDrawable()).getCreatedFromResId());
        // The click on the info button must arrive once, with position 1.
        on.findViewById(R.id.tv_classaction_showinfo).performClick();
        assertEquals("[1:教育知识与能力真题冲刺]", clicked.toString());

        // a strip above each group's first row only; a later row belongs to the group before it
        int strip = rv.getLayoutManager().getTopDecorationHeight(on);
        assertTrue(strip > 0);
        assertEquals(strip, rv.getLayoutManager().getTopDecorationHeight(rv.getLayoutManager().findViewByPosition(0)));
        assertEquals(0, rv.getLayoutManager().getTopDecorationHeight(rv.getLayoutManager().findViewByPosition(2)));
        // Position 2 is not a key, so findTitle returns the title of the nearest earlier key, 1.
        assertEquals("本期活动", headers.findTitle(2));
    }
}
