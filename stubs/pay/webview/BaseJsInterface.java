/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the base of the objects its
 * payment pages reach from JavaScript; it holds the page's screen.
 */
package pay.webview;

import android.app.Activity;

public class BaseJsInterface {

    protected final Activity activity;

    public BaseJsInterface(Activity activity) {
        this.activity = activity;
    }
}
