/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the screen that shows an
 * order or shop page (extra "url"). The payment service behind the page can't be had; the page is
 * loaded in a plain web view.
 */
package pay.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PayWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        setContentView(view);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            view.loadUrl(url);
        }
    }
}
