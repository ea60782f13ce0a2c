/*
 * Shows a list of caption fonts and drives each row's download indicator through three states:
 * download icon, loading spinner, or neither. setData picks a row's first state from the font's
 * preset flag, VideoAssetUtil readiness and any loader already held by DownloadLoaderManager.
 * bindLoader then attaches a listener whose callbacks move the row between states through
 * applyDownloadState. Holders are recycled, so every callback first checks that the holder still
 * shows a font with the loader's key. Tapping a preset or ready font records it with
 * setSelectedFont and passes it, with its file path, to the click listener; tapping any other font
 * starts or rebinds a download.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.duowan.live.anchor.uploadvideo.widget.AnimatableView;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import androidx.core.content.ContextCompat;
import app.download4.VideoAssetUtil;
import app.download4.VideoZipDownloader;
import ui.ColoredDrawable;
import ui.SpinnerDrawable;

public class CaptionFontAdapter extends BaseRecyclerAdapter<CaptionFont> {

    public interface OnClickStickerListener {
        /**
         * fontPath is the empty string for preset fonts, otherwise the path from
         * VideoAssetUtil.getCaptionFontPath.
         */
        void onStickerClick(CaptionFont font, String fontPath);
    }

    /**
     * Holds the last preset or ready font that was tapped; it is written only through
     * setSelectedFont.
     */
    public CaptionFont selectedFont;
    public OnClickStickerListener listener;

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.item_caption_font;
    }

    @Override
    public ItemViewHolder getViewHolder(View item, int viewType) {
        return new FontHolder(item, viewType);
    }


    public class FontHolder extends ItemViewHolder<CaptionFont, BaseRecyclerAdapter> {

        public ImageView mIvCaptionFontSelect;
        public TextView mTvCaptionName;
        public ImageView mIvFontDownload;
        public AnimatableView mLoadingView;
        public View mItem;
        /**
         * Holds the font most recently bound to this row; isShowing compares its key so callbacks
         * from a loader started for an earlier font do not change the row.
         */
        public CaptionFont mFont;

        public FontHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mItem = itemView;
            mIvCaptionFontSelect = (ImageView) findItemView(itemView, R.id.iv_caption_font_select);
            mTvCaptionName = (TextView) findItemView(itemView, R.id.tv_caption_name);
            mIvFontDownload = (ImageView) findItemView(itemView, R.id.iv_font_download);
            mLoadingView = (AnimatableView) findItemView(itemView, R.id.loading_img);
        }

        @Override
        public void setData(final CaptionFont font, final int position) {
            mFont = font;
            // Preset fonts need no download, so both indicators are made INVISIBLE, which keeps
            // their layout space.
            if (font.isPreset()) {//预置数据
                mIvFontDownload.setVisibility(View.INVISIBLE);
                mLoadingView.setVisibility(View.INVISIBLE);
            } else if (VideoAssetUtil.isCaptionFontReady(font)) {
                updateHolderState(2, FontHolder.this);
            } else {
                String localPath = VideoAssetUtil.getCaptionFontDir(font);
                // Here the loader is looked up under the font's local directory path.
                final AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(localPath);
                if (loader == null) {
                    updateHolderState(0, FontHolder.this);
                } else {
                    // task status 3 is shown as downloading, 8 as finished
                    int status = loader.getTaskEntity().getTaskStatus();
                    if (status == 3) {
                        updateHolderState(1, FontHolder.this);
                    } else if (status == 8) {
                        updateHolderState(2, FontHolder.this);
                    } else {
                        updateHolderState(0, FontHolder.this);
                    }
                    // The loader is bound whatever its status, so its later callbacks update this
                    // holder.
                    bindLoader(font, loader, FontHolder.this);
                }
            }

            mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is checked in order: preset, already downloaded, no network (shows a
                    // toast), and otherwise a download is started or an existing one is rebound.
                    if (font.isPreset()) {
                        setSelectedFont(font);
                        if (getListener() != null) {
                            getListener().onStickerClick(font, "");
                        }
                    } else if (VideoAssetUtil.isCaptionFontReady(font)) {
                        setSelectedFont(font);
                        String fontPath = VideoAssetUtil.getCaptionFontPath(font);
                        if (getListener() != null) {
                            getListener().onStickerClick(font, fontPath);
                        }
                    } else if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
                        ToastHelper.showResToastShort(R.string.ve_no_network);
                    } else {
                        // Here the loader is looked up under font.getKey(), the same key that
                        // isCurrentLoader compares against.
                        AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(font.getKey());
                        if (loader == null) {
                            VideoZipDownloader task = new VideoZipDownloader(font);
                            // The new task is bound before the manager receives it, so the
                            // listener is already in place when the task is registered.
                            bindLoader(font, task, FontHolder.this);
                            DownloadLoaderManager.getInstance().addLoader(task);
                        } else {
                            bindLoader(font, loader, FontHolder.this);
                        }
                    }
                }
            });

            // The checkmark follows font.isSelected(). Each bind also gives the loading view a new
            // white SpinnerDrawable.
            mIvCaptionFontSelect.setVisibility(font.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mTvCaptionName.setText(font.getName());
            ColoredDrawable coloredDrawable = new SpinnerDrawable();
            coloredDrawable.setColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white));
            mLoadingView.setImageDrawable(coloredDrawable);
        }
    }

    /**
     * Compares with equals on the font's key, so a null font key throws a NullPointerException.
     */
    public static boolean isSameKey(CaptionFont font, AbstractLoader loader) {
        return font.getKey().equals(loader.getKey());
    }

    /**
     * The listener captures the font, the loader and the holder as they were at bind time. Each
     * callback changes the row only after both guard checks pass.
     */
    public static void bindLoader(final CaptionFont font, final AbstractLoader loader, final FontHolder fontHolder) {
        loader.setLoaderListener(new AbstractLoader.LoaderListener() {
            @Override
            public void onCancel(AbstractLoader abstractLoader) {
                // Callbacks change the row only while it still shows this font and the loader's
                // key equals this font's key.
                if (isCurrentLoader(font, loader) && isShowing(font, fontHolder)) {
                    updateHolderState(0, fontHolder);
                }
            }

            @Override
            public void onQueue(AbstractLoader abstractLoader) {

            }

            @Override
            public void onStart(AbstractLoader abstractLoader) {
                if (isCurrentLoader(font, loader) && isShowing(font, fontHolder)) {
                    updateHolderState(1, fontHolder);
                }
            }

            @Override
            public void onFinish(AbstractLoader abstractLoader) {
                if (isCurrentLoader(font, loader) && isShowing(font, fontHolder)) {
                    updateHolderState(2, fontHolder);
                }
            }

            @Override
            public void onProgressUpdate(float progress) {
                if (isCurrentLoader(font, loader) && isShowing(font, fontHolder)) {
                    // Progress of 95 or more returns without changing the row. For example, 50
                    // shows the loading view, 97 changes nothing, and onFinish later hides both
                    // indicators.
                    if (progress >= 95) {
                        return;
                    }
                    updateHolderState(1, fontHolder);
                }
            }
        });
    }

    private static boolean isCurrentLoader(CaptionFont font, AbstractLoader loader) {
        return isSameKey(font, loader);
    }

    private static boolean isShowing(CaptionFont font, FontHolder fontHolder) {
        // Returns false when the holder or its font is null. Otherwise it compares keys, so a
        // recycled holder now showing another font ignores callbacks meant for the old one.
        return fontHolder != null && fontHolder.mFont != null
                && font.getKey().equals(fontHolder.mFont.getKey());
    }

    private OnClickStickerListener getListener() {
        return listener;
    }

    private static void updateHolderState(int state, FontHolder fontHolder) {
        applyDownloadState(state, fontHolder);
    }

    /**
     * state 0 shows the download icon, 1 the loading view, 2 neither of them.
     */
    public static void applyDownloadState(int state, FontHolder fontHolder) {
        if (state == 0) {
            fontHolder.mIvFontDownload.setVisibility(View.VISIBLE);
            fontHolder.mLoadingView.setVisibility(View.GONE);
        } else if (state == 1) {
            fontHolder.mLoadingView.setVisibility(View.VISIBLE);
            fontHolder.mIvFontDownload.setVisibility(View.GONE);
        } else if (state == 2) {
            fontHolder.mLoadingView.setVisibility(View.GONE);
            fontHolder.mIvFontDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void setListener(OnClickStickerListener listener) {
        this.listener = listener;
    }

    public void setSelectedFont(CaptionFont font) {
        this.selectedFont = font;
    }
}
