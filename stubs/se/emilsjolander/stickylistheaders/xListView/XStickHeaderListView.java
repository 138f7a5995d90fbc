/*
 * Stand-in for the pull-to-refresh variant of the sticky-header list that the live lists used (a
 * modified copy of the library, not served; the plain library is): a StickyListHeadersListView
 * without a pull header. Its members keep the obfuscated names the app calls.
 */
package se.emilsjolander.stickylistheaders.xListView;

import android.content.Context;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class XStickHeaderListView extends StickyListHeadersListView {

    /** Hears a pull on the list: reload it. */
    public interface a_2 {
        void refresh();
    }

    public XStickHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends a refresh in progress; without a pull header none is ever in progress. */
    public void a() {
    }

    /** Ends a load of more rows in progress; without a pull footer none is ever in progress. */
    public void b() {
    }
}
