/*
 * Serves fragments from a list the caller supplies; getItem and getCount read it directly, so its
 * order is the page order. setFragments swaps the list and calls notifyDataSetChanged so the pager
 * reads the count again.
 */
package duia.com.ssx.activity.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The two subject cards of the home screen (and, as TabPagerAdapter, the study screen's tabs). */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomePagerAdapter(HomeActivity activity, FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments);
    }

    HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get; the pager asks only for 0 to
        // getCount()-1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
