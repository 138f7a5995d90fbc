/*
 * Builds an image address with the image library's local-resource scheme and the drawable's
 * numeric id as its path.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.net.Uri;

import com.facebook.common.util.UriUtil;

/** An emoji drawable as an image address (res:///&lt;id&gt;) for the image views. */
public class EmojiUris {

    public static Uri fromResId(int resId) {
        return new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resId)).build();
    }
}
