/*
 * Gives each page of the pager a view that is built on first request and then reused, tied to the
 * activity passed in when the page is made.
 */
package duia.com.ssx.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One page of the player screen's pager (the chapter list, the handout). Not a framework
 * Fragment: the screen makes the pages itself, with itself as argument, and its pager adapter adds
 * each page's view, made once on first use.
 */
public abstract class BaseFragment2 {

    protected final Activity activity;
    /**
     * Null until the first getView. After that the same view is returned, so onCreateView runs at
     * most once per page object.
     */
    private View view;

    protected BaseFragment2(Activity activity) {
        this.activity = activity;
    }

    /** The page's view, made on the first call. */
    public View getView() {
        if (view == null) {
            view = onCreateView(LayoutInflater.from(activity));
        }
        return view;
    }

    protected abstract View onCreateView(LayoutInflater inflater);
}
