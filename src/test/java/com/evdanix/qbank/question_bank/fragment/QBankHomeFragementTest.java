/*
 * Hosts QBankHomeFragement in a bare FragmentActivity and checks the five category groups it
 * draws. open() commits the fragment synchronously and pumps the main looper until parent5, the
 * last group, becomes visible. names() reads every category label from a group's rows. The first
 * test seeds the database from DB.getDB with five Tiku_ResInfo groups and their Childs before
 * opening, so the fragment draws from local rows and a tap opens QBankResultActivity. The second
 * test seeds nothing, starts server.StubServer, and expects the groups to be fetched and saved.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.jsssx.R;
import com.evdanix.qbank.question_bank.bean.Childs;
import com.evdanix.qbank.question_bank.bean.Tiku_ResInfo;
import com.evdanix.qbank.question_bank.db.DB;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The question-bank home in a host screen: its category groups from the local DB or the server. */
@RunWith(RobolectricTestRunner.class)
public class QBankHomeFragementTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private View open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QBankHomeFragement home = new QBankHomeFragement();
        // commitNow makes the view exist right after this call, so getView() does not return null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View view = home.getView();
        View lastGroup = view.findViewById(R.id.parent5);
        // Polls up to 60 times, 100 ms apart, because the groups may arrive from a background
        // load.
        for (int i = 0; i < 60 && lastGroup.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, lastGroup.getVisibility());
        return view;
    }

    /** The category names of a group, row by row. */
    private static List<String> names(View group) {
        // Each child of a group is a row, and each cell in a row is a ViewGroup whose child at
        // index 1 holds the label.
        List<String> names = new ArrayList<String>();
        ViewGroup rows = (ViewGroup) group;
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                names.add(((TextView) ((ViewGroup) row.getChildAt(c)).getChildAt(1)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void listsTheCategoryGroupsOfTheDbAndOpensACategory() throws Exception {
        DbUtils db = DB.getDB(app);
        String[] groups = {"综合素质", "教育知识与能力", "初中学科", "面试", "说课"};
        for (int g = 1; g <= 5; g++) {
            // Arguments are id, position, name and the child ids; group 3 lists 31 to 34, and the
            // others get one id, e.g. g = 5 gives "51" (说课稿).
            db.saveOrUpdate(new Tiku_ResInfo(g, g, groups[g - 1], g == 3 ? "31,32,33,34" : g + "1"));
        }
        // Each Childs' last argument is the id of the group it belongs to.
        db.saveOrUpdateAll(Arrays.asList(new Childs(11, "幼儿综合素质", 1), new Childs(21, "中学教育知识", 2),
                new Childs(31, "初中语文", 3), new Childs(32, "初中数学", 3), new Childs(33, "初中英语", 3),
                new Childs(34, "初中物理", 3), new Childs(41, "结构化面试", 4), new Childs(51, "说课稿", 5)));

        View home = open();
        assertEquals("初中学科", ((TextView) home.findViewById(R.id.title3)).getText().toString());
        // the third group drops its level prefix; three categories a row
        LinearLayout third = home.findViewById(R.id.main3);
        // Four categories at three per row fill two rows, 3 + 1.
        assertEquals(2, third.getChildCount());
        // Labels drop the leading 初中, e.g. 初中语文 is shown as 语文.
        assertEquals(Arrays.asList("语文", "数学", "英语", "物理"), names(third));
        assertEquals(Arrays.asList("说课稿"), names(home.findViewById(R.id.main5)));

        ((ViewGroup) third.getChildAt(0)).getChildAt(1).performClick();
        // The tapped cell is the second in the first row, 初中数学. It opens with dicCode "32", its
        // full name and parentId "3", all as strings.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QBankResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("32", opened.getStringExtra("dicCode"));
        assertEquals("初中数学", opened.getStringExtra("name"));
        assertEquals("3", opened.getStringExtra("parentId"));
    }

    @Test
    public void anEmptyDbIsFilledFromTheServer() throws Exception {
        // No rows are seeded here, so the groups can only come from the server.
        StubServer.start();
        View home = open();
        assertEquals("面试", ((TextView) home.findViewById(R.id.title5)).getText().toString());
        assertEquals(Arrays.asList("结构化面试", "试讲", "答辩"), names(home.findViewById(R.id.main5)));
        // All five fetched groups are written to the database.
        assertEquals(5, DB.getDB(app).findAll(Tiku_ResInfo.class).size());
    }
}
