/*
 * Shows the placeholder at once, then asks xUtils BitmapUtils to load the URL into the same view.
 */
package duia.util.image.loader;

import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * Shows an image from its URL in a view, with a placeholder until it has loaded (and if it
 * cannot be loaded).
 */
public class ImageLoadHelper {

    public static void displayImage(String url, ImageView view, int placeholder) {
        view.setImageResource(placeholder);
        // A new BitmapUtils is made for each call.
        new BitmapUtils(view.getContext()).display(view, url);
    }
}
