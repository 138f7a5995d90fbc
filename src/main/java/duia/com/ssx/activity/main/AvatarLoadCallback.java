/*
 * On a successful load, the bitmap fills both the view xUtils loaded into and the sliding menu's
 * picture. It is also written to the photo directory under the user's id. On failure both views
 * show the default ssx_tx drawable and nothing is saved.
 */
package duia.com.ssx.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.ssx.utils.ImageLoaderUtils;
import duia.com.ssx.utils.PathUtils;

/**
 * The user's picture, loaded from the account's address: shown in the title bar and the menu,
 * and kept as the local copy shown while offline. Without a picture the default one shows.
 */
public class AvatarLoadCallback extends BitmapLoadCallBack<ImageView> {

    private final HomeActivity activity;

    public AvatarLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        view.setImageBitmap(bitmap);
        activity.iv_sliding_user_pic.setImageBitmap(bitmap);
        // The file name carries the account id; e.g. a user_Id of 42 gives photo42.jpg.
        ImageLoaderUtils.saveBitmap(bitmap, PathUtils.getPhotoDir(), "photo" + activity.user_Id + ".jpg");
    }

    @Override
    public void onLoadFailed(ImageView view, String uri, Drawable failed) {
        // A failed load leaves any earlier local copy on disk as it was.
        view.setImageResource(R.drawable.ssx_tx);
        activity.iv_sliding_user_pic.setImageResource(R.drawable.ssx_tx);
    }
}
