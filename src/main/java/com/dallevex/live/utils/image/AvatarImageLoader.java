package com.dallevex.live.utils.image;

import android.content.Context;
import android.widget.ImageView;

import image.ImageLoader;

/**
 * The image loader under the name the live-room views use for avatars and icons: every loader
 * call of ImageLoader, plus displayImage with a placeholder and a listener, and loadAvatar with a placeholder.
 */
public class AvatarImageLoader extends ImageLoader {

    public static void displayImage(Context context, ImageView view, String url, int placeholder,
                                    ImageLoaderListener listener) {
        into(view, url, placeholder, 0, false, listener);
    }

    public static void loadAvatar(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, true, null);
    }
}
