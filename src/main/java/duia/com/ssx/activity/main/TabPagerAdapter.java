/*
 * Gives the study screen's video and handout fragments to HomePagerAdapter through a constructor
 * that matches the other screen adapters.
 */
package duia.com.ssx.activity.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** The study screen's two tabs: the video list and the handout list. */
public class TabPagerAdapter extends HomePagerAdapter {

    public TabPagerAdapter(StudyActivity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
