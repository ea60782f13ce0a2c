/*
 * Binds an emotion's description to a label and loads its remote icon into an image view, with the
 * icon URL resolved from the emotion key. The key is stored as the view's tag before the
 * asynchronous load starts. The success callback compares the tag again, so a recycled list row
 * never shows an icon fetched for an earlier binding.
 */
package com.duowan.live.virtual.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

import imageloader.ImageLoader;

import dalretia.VirtualIconResolver;

public class VirtualAdapterUtil {

    public static void loadEmotionIcon(VirtualActorEmotion item, TextView tv_name, ImageView iv_icon) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        tv_name.setText(item.getEmotionDesc());
        String emotionKey = item.getEmotionKey();
        String selectedUrl = VirtualIconResolver.resolveIconUrl(emotionKey + "_selected");
        String normalUrl = VirtualIconResolver.resolveIconUrl(emotionKey);
        // Must run before the load starts, because the callback reads this tag to decide whether
        // the result still belongs to this view.
        iv_icon.setTag(emotionKey);

        ImageLoader.loadBitmap(iv_icon.getContext(), iv_icon, normalUrl, R.drawable.default_photo_circle, new ImageLoaderListener() {
            @Override
            public void onLoadSuccess(Object resource) {
                L.debug("emotionKey", "onResourceReady:  lastemotionKey = " + emotionKey);
                Bitmap bitmap;
                // The loader may deliver either a BitmapDrawable or a raw Bitmap; any other type
                // makes the cast below throw ClassCastException.
                if (resource instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    bitmap = (Bitmap) resource;
                }
                // only apply if the view has not been rebound to another emotion meanwhile
                if (iv_icon.getTag() != null && iv_icon.getTag() instanceof String) {
                    String strTag = (String) iv_icon.getTag();
                    if (emotionKey.equals(strTag)) {
                        iv_icon.setImageBitmap(bitmap);
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });
    }
}
