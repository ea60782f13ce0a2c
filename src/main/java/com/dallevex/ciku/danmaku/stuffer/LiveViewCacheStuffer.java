/*
 * Builds and fills the views that draw each danmaku item through a view-cache renderer.
 * onCreateViewHolder inflates one layout per holder, prepare starts the avatar image load on the
 * main thread, onBindViewHolder copies text, nickname, level styling and any loaded bitmap into
 * the holder, and releaseResource drops the image data. Loading and binding share state through
 * the DanmakuImageWare kept in DanmakuData.tag: loadImage passes the decoded bitmap to its
 * onResourceReady, and a later bind reads its bitmap field. Exceptions from binding and from
 * holder layout, measure and draw are caught and ignored, so one failing item does not stop
 * rendering.
 */
package com.dallevex.ciku.danmaku.stuffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.ciku.danmaku.model.DanmakuData;
import com.dallevex.ciku.danmaku.model.DanmakuImageWare;
import com.dallevex.ciku.danmaku.util.StyleUtils;
import com.dallevex.ciku.master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import com.dallevex.ciku.master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import com.dallevex.live.utils.image.ImageLoaderListener;

import imageloader.ImageLoader;
import tk.d_2;

public class LiveViewCacheStuffer extends ViewCacheStuffer<LiveViewCacheStuffer.StufferViewHolder> {

    private Context mContext;
    private Handler mHandler;


    public LiveViewCacheStuffer(Context context) {
        mContext = context;
        // Bound to the main looper so that prepare, when called from another thread, can post
        // image loads onto the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onBindViewHolder(final int position, StufferViewHolder holder, d_2 item, AndroidDisplayer.DisplayerConfig config, TextPaint textPaint) {
        if (textPaint != null) {
            try {

                // Copies the renderer's paint into the content view; if this throws, the text
                // keeps its own paint and the rest of binding still runs.
                holder.mText.getPaint().set(textPaint);
            } catch (Exception e) {

            }
        }

        // Nothing beyond the paint is bound when the item carries no DanmakuData.
        DanmakuData data = (DanmakuData) item.e;

        if (data != null) {
            try {
                holder.mText.setText(item.c);
                // The same pixel size is applied to the nickname below, so content and nickname
                // always match in size.
                holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.k);

                holder.mNicknameText.setText(data.nickname);
                holder.mNicknameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.k);
            } catch (Exception e) {

            }


            try {
                // An explicit resource wins over the level lookup: with backgroundResource 0 and
                // level 6 the emperor background is used, and with level 0 the lookup falls
                // through to the duke background.
                holder.mDanmakuLayout.setBackgroundResource(data.backgroundResource != 0 ? data.backgroundResource : StyleUtils.getBackground(data.level));

                // For levels outside 1 to 7, nobleIconId and nobleAvatarOuterId return 0 and that
                // value is passed to setImageResource as is.
                holder.mBadgeImage.setImageResource(data.badgeIcon != 0 ? data.badgeIcon : StyleUtils.nobleIconId(data.level));
                holder.mAvaterOuter.setImageResource(StyleUtils.nobleAvatarOuterId(data.level));

                Bitmap bitmap = null;
                // The tag is cast to DanmakuImageWare, so binding relies on prepare having stored
                // that type there.
                DanmakuImageWare uriData = (DanmakuImageWare) data.tag;
                if (uriData != null) {
                    bitmap = uriData.bitmap;
                }

                // mIcon shows the bitmap once it is present; until then it is left empty.
                if (bitmap != null) {
                    holder.mIcon.setImageBitmap(bitmap);
                } else {
                    holder.mIcon.setImageDrawable(null);
                }

            } catch (Exception e) {

            }

        }

    }

    @Override
    public void prepare(final d_2 danmaku, boolean isPreload) {
        if (danmaku.w()) {
            return;
        }

        DanmakuData data = (DanmakuData) danmaku.e;
        if (data != null) {
            final DanmakuImageWare uriData = (DanmakuImageWare) data.tag;
            if (uriData != null) {
                //图片加载在主线程中发起
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    loadImage(uriData);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadImage(uriData);
                        }
                    });
                }


            }
        }

    }

    @Override
    public void releaseResource(d_2 cacheItem) {
        DanmakuData data = (DanmakuData) cacheItem.e;
        if (data != null) {
            // Clearing the tag means a later bind of this data finds no DanmakuImageWare and shows
            // no icon.
            data.tag(null);
        }

        cacheItem.B(null);
    }

    private void loadImage(final DanmakuImageWare uriData) {
        ImageLoader.load(mContext, uriData.getImageUri(), uriData.getWidth(), uriData.getHeight(), new ImageLoaderListener() {
            @Override
            public void onLoadSuccess(Object result) {
                // The loader's result is handled as either a BitmapDrawable, whose bitmap is
                // unwrapped, or a plain Bitmap.
                Bitmap bitmap = result instanceof BitmapDrawable ? ((BitmapDrawable) result).getBitmap() : (Bitmap) result;
                uriData.onResourceReady(bitmap);
            }

            @Override
            public void onFail() {
            }
        });

    }

    @Override
    public StufferViewHolder onCreateViewHolder(int viewType) {
        Log.e("DFM", "onCreateViewHolder:" + viewType);
        // Each call inflates a new view with no parent.
        View itemView = View.inflate(mContext, R.layout.hyzs_layout_view_cache_stuffer, null);
        StufferViewHolder viewHolder = new StufferViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Looks up the child views once in the constructor so that each bind only sets values on them.
     */
    public static class StufferViewHolder extends ViewCacheStuffer.ViewHolder {

        private final CircleImageView mIcon;
        private final TextView mText;
        private final TextView mNicknameText;
        private final View mDanmakuLayout;
        private ImageView mBadgeImage;
        private ImageView mAvaterOuter;


        public StufferViewHolder(View itemView) {
            super(itemView);
            mIcon = (CircleImageView) itemView.findViewById(R.id.icon);
            mText = (TextView) itemView.findViewById(R.id.tv_content);
            mNicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            mDanmakuLayout = itemView.findViewById(R.id.ll_danmaku);
            mBadgeImage = (ImageView) itemView.findViewById(R.id.iv_badge);
            mAvaterOuter = (ImageView) itemView.findViewById(R.id.iv_noble_avatar_outer);

        }

        @Override
        public void layout(int l, int t, int r, int b) {
            try {
                // Exceptions from layout, and likewise from measure and draw below, are dropped so
                // they do not reach the renderer.
                super.layout(l, t, r, b);
            } catch (Exception e) {

            }

        }

        @Override
        public void measure(int widthSpec, int heightSpec) {
            try {
                super.measure(widthSpec, heightSpec);
            } catch (Exception e) {

            }


        }

        @Override
        public void draw(Canvas canvas, AndroidDisplayer.DisplayerConfig drawConfig) {
            try {
                super.draw(canvas, drawConfig);
            } catch (Exception e) {

            }
        }
    }
}
