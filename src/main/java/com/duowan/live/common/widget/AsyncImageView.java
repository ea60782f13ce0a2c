/*
 * Wraps an image loader in an AppCompatImageView. Layout attributes supply a placeholder resource
 * and a resource type, and every setImageURI variant ends in loadImage. loadImage shows the
 * placeholder for an empty uri, and skips a uri equal to the stored url or a destroyed hosting
 * Activity. Otherwise it passes the view, placeholder and type to ImageLoader.load. The listener
 * overload turns the loader's single success or fail callback into ImageLoadingListener's started,
 * complete and failed calls.
 */
package com.duowan.live.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.duowan.live.R;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import imageloader.ImageLoader;

public class AsyncImageView extends AppCompatImageView {
    public int stubImageResId = 0;
    public int resourceType = 0;
    public String url;

    public AsyncImageView(Context context) {
        super(context);
        init(null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // TypedArray indices follow this array's order, so hyzs_type is 0 and stubImage is 1;
        // reordering the array means changing both getters below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{
                R.attr.hyzs_type,
                R.attr.stubImage
        });
        stubImageResId = typedArray.getResourceId(1, 0);
        resourceType = typedArray.getInteger(0, 0);
        typedArray.recycle();
    }

    public void loadImage(String uri, ImageLoaderListener imageLoaderListener) {
        // A null or empty uri shows the placeholder and is recorded as the current url.
        if (TextUtils.isEmpty(uri)) {
            setImageResource(stubImageResId);
            url = uri;
            return;
        }

        // Returns without calling ImageLoader.load when the uri equals the stored url.
        if (uri.equals(url)) {
            return;
        }

        // No load starts while the hosting Activity is destroyed; a non-Activity context always
        // goes through to the loader.
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        ImageLoader.load(getContext(), this, uri, stubImageResId, resourceType, imageLoaderListener);
    }

    @Override
    public void setImageURI(Uri uri) {
        // String.valueOf turns a null Uri into the text "null", which is not empty, so it goes to
        // the loader instead of showing the placeholder.
        setImageURI(String.valueOf(uri));
    }

    public void setImageURI(String uri) {
        loadImage(uri, null);
    }

    /**
     * Loads uri like setImageURI(String) and tells listener: started, then complete with the
     * bitmap (null when the uri is already shown), or failed for an empty uri or a failed load.
     */
    public void setImageURI(final String uri, final ImageLoadingListener listener) {
        if (listener == null) {
            setImageURI(uri);
            return;
        }
        listener.onLoadingStarted(uri, this);
        // For an empty uri the listener gets started, then failed with an UNKNOWN reason, after
        // the placeholder is set.
        if (TextUtils.isEmpty(uri)) {
            setImageURI(uri);
            listener.onLoadingFailed(uri, this, new FailReason(FailReason.FailType.UNKNOWN, null));
            return;
        }
        if (uri.equals(url)) {
            listener.onLoadingComplete(uri, this, null);
            return;
        }
        // A result may arrive as a Bitmap or a BitmapDrawable; any other type reaches the listener
        // as a null bitmap.
        loadImage(uri, new ImageLoaderListener<Object>() {
            @Override
            public void onLoadSuccess(Object resource) {
                Bitmap bitmap = null;
                if (resource instanceof Bitmap) {
                    bitmap = (Bitmap) resource;
                } else if (resource instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) resource).getBitmap();
                }
                listener.onLoadingComplete(uri, AsyncImageView.this, bitmap);
            }

            @Override
            public void onFail() {
                listener.onLoadingFailed(uri, AsyncImageView.this, new FailReason(FailReason.FailType.UNKNOWN, null));
            }
        });
    }
}
