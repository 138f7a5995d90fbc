/*
 * Base class for the question-bank tab pages. A page works out its tab index from its fragment tag
 * and its level and subject from the hosting activity's intent. Subclasses supply refresh.
 */
package com.example.duia.olqbank.ui;

import androidx.fragment.app.Fragment;

import com.example.duia.olqbank.utils.QbankSelection;

/**
 * Base of the question bank's pages: one page per tab of the question-bank screen.
 */
public abstract class OlqbankBaseFragment extends Fragment {

    /**
     * This page's tab (0 key points, 1 chapters, 2 past papers, 3 homework). The screen's
     * FragmentPagerAdapter adds each page under the tag "android:switcher:&lt;pager id&gt;:&lt;position&gt;",
     * so the position is the tag's last part; 0 before the page is added.
     */
    public int getTabIndex() {
        String tag = getTag();
        if (tag == null) {
            return 0;
        }
        try {
            // Everything after the last ':' is parsed, so "android:switcher:123:2" gives 2. A tag
            // with no ':' is parsed whole, and a part that is not a number gives 0.
            return Integer.parseInt(tag.substring(tag.lastIndexOf(':') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The level and subject the screen was opened for. */
    public QbankSelection getSelection() {
        // When the page is detached, QbankSelection is given a null intent.
        return new QbankSelection(getActivity() == null ? null : getActivity().getIntent());
    }

    /** Loads the page's content again from the server. */
    public abstract void refresh();
}
