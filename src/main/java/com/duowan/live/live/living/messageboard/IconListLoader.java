package com.duowan.live.live.living.messageboard;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the icons of a chat line (its prefix or suffix icon urls) one after the other and hands
 * the bitmaps, in the order of the urls, to the listener on the main thread. An icon that fails to
 * load is left out; an empty or null list ends at once with an empty list.
 */
public class IconListLoader {

    public interface Listener {
        void onEnd(List<Bitmap> bitmapList);
    }

    private static final String TAG = "IconListLoader";

    private final List<String> mUrls;
    private final Listener mListener;
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IconListLoader(List<String> urls, Listener listener) {
        mUrls = urls != null ? urls : new ArrayList<String>();
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadAt(0);
            }
        });
    }

    private void loadAt(final int index) {
        if (index >= mUrls.size()) {
            if (mListener != null) {
                mListener.onEnd(mBitmaps);
            }
            return;
        }
        final String url = mUrls.get(index);
        Glide.with(BaseApp.gContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mBitmaps.add(resource);
                loadAt(index + 1);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                L.info(TAG, "icon load failed " + url);
                loadAt(index + 1);
            }
        });
    }
}
