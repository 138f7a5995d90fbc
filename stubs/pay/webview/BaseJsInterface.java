/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the base of the objects a
 * payment or goods page's JavaScript calls; it keeps the screen that shows the page.
 */
package pay.webview;

import android.app.Activity;

public class BaseJsInterface {

    protected final Activity activity;

    public BaseJsInterface(Activity activity) {
        this.activity = activity;
    }
}
