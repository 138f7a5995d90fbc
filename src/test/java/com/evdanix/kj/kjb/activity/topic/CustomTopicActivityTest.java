/*
 * Robolectric test for CustomTopicActivity opened for one banner. The launch intent nests a Bundle
 * with the banner id and title. The test checks that the title reaches bar_title and that
 * topicListAdapter lists the banner's three topics in a fixed order. Tapping a row must open that
 * topic's id.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomTopicActivityTest {

    @Test
    public void aBannersTopicsAreListedInItsOrderAndOpen() throws Exception {
        server.StubServer.start();
        // The activity reads bannerId and titleStr from a Bundle stored under the "bundle" extra,
        // not from the intent extras directly.
        Bundle bundle = new Bundle();
        bundle.putInt("bannerId", 3);
        bundle.putString("titleStr", "考前必读");
        final CustomTopicActivity banner = Robolectric.buildActivity(CustomTopicActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();

        assertEquals("考前必读", ((TextView) banner.findViewById(ResId.bar_title)).getText().toString());
        assertTrue(ForumTests.waitFor(() -> banner.topicListAdapter != null));
        // The expected order is the banner's own: 24380, then 25101, then 25102.
        assertEquals(3, banner.topicListAdapter.getCount());
        assertEquals(24380, banner.topicListAdapter.getItem(0).getId());
        assertEquals(25101, banner.topicListAdapter.getItem(1).getId());
        assertEquals(25102, banner.topicListAdapter.getItem(2).getId());

        int header = banner.kjbCustomTopicXlv.getHeaderViewsCount();
        // Header rows come before adapter items, so header + 1 is the second topic, 25101.
        banner.kjbCustomTopicXlv.performItemClick(null, header + 1, 0);
        assertEquals(25101, ForumTests.nextStartedActivity().getIntExtra("topicId", 0));
    }
}
