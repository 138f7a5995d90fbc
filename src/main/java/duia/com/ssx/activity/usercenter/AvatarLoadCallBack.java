/*
 * Completes the bitmap loader's request for the user-centre avatar. On success, the bitmap goes
 * into activity.avatarBitmap, is shown, and is written as photo plus userId plus .jpg under
 * PathUtils.getPhotoDir(). On failure, the bitmap at PathUtils.getPhotoPath(userId) is tried
 * instead.
 */
package duia.com.ssx.activity.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.ssx.utils.ImageLoaderUtils;
import duia.com.ssx.utils.PathUtils;
import duia.com.ssx.view.CircleImageView;

/**
 * The user's picture loaded from the account's address for the user centre: shown, kept as the
 * screen's current avatar and saved as the local copy shown while offline. When it cannot be
 * loaded, the local copy shows, or the default picture.
 */
public class AvatarLoadCallBack extends BitmapLoadCallBack<CircleImageView> {

    private final UserCenterActivity activity;

    public AvatarLoadCallBack(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(CircleImageView view, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        activity.avatarBitmap = bitmap;
        view.setImageBitmap(bitmap);
        // The file name includes userId, so each account keeps its own copy.
        ImageLoaderUtils.saveBitmap(bitmap, PathUtils.getPhotoDir(), "photo" + activity.userId + ".jpg");
    }

    @Override
    public void onLoadFailed(CircleImageView view, String uri, Drawable failed) {
        Bitmap local = ImageLoaderUtils.getLocalBitmap(PathUtils.getPhotoPath(activity.userId));
        if (local != null) {
            activity.avatarBitmap = local;
            view.setImageBitmap(local);
        } else {
            // With no local copy, avatarBitmap is left unchanged and the default ssx_tx drawable
            // is shown.
            view.setImageResource(R.drawable.ssx_tx);
        }
    }
}
