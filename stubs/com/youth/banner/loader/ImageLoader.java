/*
 * Stand-in for youth5201314's Banner 1.4.x (not served by any registry): a page loader whose page
 * view is a plain ImageView unless the subclass makes its own.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
