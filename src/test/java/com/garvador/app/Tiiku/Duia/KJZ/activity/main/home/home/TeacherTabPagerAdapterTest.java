/*
 * Checks where the home tab pager's pages lead. It builds the adapter against a fresh ViewPager on
 * the home activity, takes page views straight from instantiateItem, and clicks their entries.
 * Each click starts an activity on the home activity, read back in order through
 * getNextStartedActivity, which returns each started intent once. Page 1 opens study lessons and
 * the online question bank, and page 2 opens the Mandarin module with the current sku.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.jsssx.R;
import com.evdanix.online_qbank.ui.Online_qbankBaseActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.main.StudyActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherTabPagerAdapterTest {

    @Test
    public void pagesOpenTheirLessonsQuestionBankAndTheMandarinModule() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = new ViewPager(home);
        // The home activity serves as the adapter's context, so activities its pages start are
        // recorded on home's shadow.
        TeacherTabPagerAdapter adapter = new TeacherTabPagerAdapter(home, 3, null, pager);
        pager.setAdapter(adapter);

        pager.setCurrentItem(1);
        // Calling instantiateItem directly returns the page view without waiting for the pager's
        // layout pass.
        View interview = (View) adapter.instantiateItem(pager, 1);
        interview.findViewById(R.id.teacher_tab_video_rl).performClick();
        Intent study = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
        // The study activity is opened with navigation "2" and the "MIDDLE" tab, both as string
        // extras.
        assertEquals("2", study.getStringExtra("home_navigation"));
        assertEquals("MIDDLE", study.getStringExtra("tab_choose"));

        interview.findViewById(R.id.teacher_tab_qbank_rl).performClick();
        assertEquals(Online_qbankBaseActivity_.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(2);
        View mandarin = (View) adapter.instantiateItem(pager, 2);
        assertEquals("普通话视频课程",
                ((TextView) mandarin.findViewById(R.id.teacher_tab_item_goto_video_titletv)).getText().toString());
        mandarin.findViewById(R.id.teacher_tab_qbank_rl).performClick();
        Intent pth = shadowOf(home).getNextStartedActivity();
        // The Mandarin entry starts the activity named by PTH_ACTIVITY and passes sku 1 from the
        // app's default state.
        assertEquals(TeacherTabPagerAdapter.PTH_ACTIVITY, pth.getComponent().getClassName());
        assertEquals(1, pth.getIntExtra("sku", 0));
    }
}
