package com.duowan.live.common;

import android.widget.ImageView;

import com.duowan.live.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Binds an image url to a view through the Universal Image Loader and remembers the url under
 * R.id.url, which ViewBind compares to skip a reload of the same url.
 */
public class ImageBindUtil {

    /**
     * tag is the caller's label for the bind; what is loaded depends only on uri and options.
     */
    public static void displayImageWithTag(String tag, String uri, ImageView imageView, DisplayImageOptions options,
                                           ImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(R.id.url, uri == null ? "" : uri);
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }
}
