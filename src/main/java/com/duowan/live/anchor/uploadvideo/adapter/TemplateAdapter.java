/*
 * Shows video templates as rows with a cover, a name and a download indicator, and on tap either
 * opens a template for playback or downloads its assets. bindItem picks the initial indicator from
 * VideoAssetUtil.isAssetReady or from the status of an existing loader, then attaches a listener
 * that moves the row between idle, downloading and finished as the loader reports. Each listener
 * captures its model and holder; because holders are reused, boundModel records what the row
 * currently shows, and callbacks for any other model are ignored. showDownloadState is the single
 * place that maps a state number to the two indicator views.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.download4.VideoAssetDownloader;
import app.download4.VideoAssetUtil;
import app.util5.VeReportUtil;
import app.videodata.VideoUploadInfo2;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.fragment.VideoTemplatePlayFragment;
import com.duowan.live.anchor.uploadvideo.info.VideoTemplateJsonInfo;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.widget.AnimatableView;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import image.ImageLoader;
import androidx.core.content.ContextCompat;
import ui.ColoredDrawable;
import ui.SpinnerDrawable;

public class TemplateAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, VideoModel> {
    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TemplateHolder(inflater.inflate(R.layout.item_video_template, parent, false));
    }

    public static class TemplateHolder extends BaseViewHolder {
        public ImageView cover;
        public TextView title;
        public AnimatableView downloadIcon;
        public ImageView loadingView;
        /**
         * The model this row last bound, or null if it last bound a null item; isHolderBound
         * compares its filePath to filter out callbacks from loaders attached during earlier
         * bindings.
         */
        public VideoModel boundModel;

        public TemplateHolder(View itemView) {
            super(itemView);
            cover = (ImageView) findView(R.id.iv_img);
            title = (TextView) findView(R.id.tv_title);
            loadingView = (ImageView) findView(R.id.item_download_img);
            downloadIcon = (AnimatableView) findView(R.id.loading_img);
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, final VideoModel videoModel) {
        final TemplateHolder myHolder = (TemplateHolder) holder;
        // Set before the null check so a row reused for a null item no longer matches any pending
        // loader listener.
        myHolder.boundModel = videoModel;

        if (videoModel == null)
            return;

        // A fresh spinner drawable, tinted white, is made on every bind and set on downloadIcon.
        ColoredDrawable spinnerDrawable = new SpinnerDrawable();
        spinnerDrawable.setColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white));
        ImageLoader.loadImage(myHolder.cover, videoModel.iconUrl, R.drawable.ve_template_default);
        myHolder.title.setText(videoModel.videoName);
        myHolder.downloadIcon.setImageDrawable(spinnerDrawable);

        // Ready assets show the finished state without consulting the downloader.
        if (VideoAssetUtil.isAssetReady(videoModel)) {
            showDownloadState(2, myHolder);
        } else {
            String assetDir = VideoAssetUtil.getFileUrlDir(videoModel);
            DownloadLoaderManager loaderManager = DownloadLoaderManager.getInstance();
            // Loaders are looked up by the directory from getFileUrlDir; with no loader registered
            // under it the row shows idle.
            final AbstractLoader loader = loaderManager.getLoader(assetDir);
            if (loader == null) {
                showDownloadState(0, myHolder);
            } else {
                int taskStatus = loader.getTaskEntity().getTaskStatus();
                // Status 3 shows the downloading state, 8 the finished state and any other value
                // idle; the listener is then bound so later events update the row.
                switch (taskStatus) {
                    case 3:
                        showDownloadState(1, myHolder);
                        break;
                    case 8:
                        showDownloadState(2, myHolder);
                        break;
                    default:
                        showDownloadState(0, myHolder);
                        break;
                }
                bindLoaderListener(videoModel, loader, myHolder);
            }
        }

        // The cast requires the row's context to be an Activity, whose fragment manager shows the
        // template fragment.
        final Activity activity = (Activity) holder.itemView.getContext();
        myHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeReportUtil.reportTemplateClick(videoModel.videoName,videoModel.videoCategoryName);
                // Readiness is checked again at tap time, since a download may have completed
                // after the row was bound.
                if (VideoAssetUtil.isAssetReady(videoModel)) {
                    VideoUploadInfo2 videoUploadInfo = new VideoUploadInfo2();
                    videoUploadInfo.name = videoModel.videoName;
                    videoUploadInfo.desc = videoModel.videoSourceDesc;
                    videoUploadInfo.idPrefix = videoModel.id;
                    videoUploadInfo.templateConfig = videoModel.filePath;
                    // When getTemplateInfo returns null, templateData and videoUrl stay unset and
                    // the fragment is still shown.
                    VideoTemplateJsonInfo videoTemplateJsonInfo = VideoAssetUtil.getTemplateInfo(videoModel);
                    if (videoTemplateJsonInfo != null) {
                        videoUploadInfo.templateData = videoTemplateJsonInfo.templateContent;
                        videoUploadInfo.videoUrl = videoTemplateJsonInfo.videoUrl;
                    }
                    VideoTemplatePlayFragment.getInstance(activity.getFragmentManager(), videoUploadInfo)
                            .show(activity.getFragmentManager());
                } else {
                    // Without a network a short toast is shown and the tap does nothing else.
                    if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
                        ToastHelper.showResToastShort(R.string.ve_no_network);
                        return;
                    }
                    // Here the loader is looked up by filePath, the same key matchesLoaderKey
                    // compares against.
                    AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(videoModel.filePath);
                    if (loader == null) {
                        // A new VideoAssetDownloader gets its listener before it is handed to
                        // addLoader; an existing loader just has its listener rebound to this row.
                        loader = new VideoAssetDownloader(videoModel);
                        bindLoader(videoModel, loader, myHolder);
                        DownloadLoaderManager.getInstance().addLoader(loader);
                    } else {
                        bindLoader(videoModel, loader, myHolder);
                    }
                }
            }
        });
    }


    /**
     * bind loader for progress update
     */
    public static void bindLoader(VideoModel videoModel, AbstractLoader taskLoader, TemplateHolder holder) {
        bindLoaderListener(videoModel, taskLoader, holder);
    }

    /**
     * is loader key match
     */
    public static boolean isLoaderMatch(VideoModel videoModel, AbstractLoader taskLoader) {
        return matchesLoaderKey(videoModel, taskLoader);
    }

    /**
     * 显示状态
     */
    public static void applyDownloadState(int templateState, TemplateHolder holder) {
        showDownloadState(templateState, holder);
    }

    /**
     * loader progress listener
     */
    public static void bindLoaderListener(final VideoModel videoModel, final AbstractLoader taskLoader, final TemplateHolder holder) {
        // Every callback first checks that the loader key equals the model's filePath and that the
        // holder is still bound to that model. Events that don't match leave the row untouched.
        taskLoader.setLoaderListener(new AbstractLoader.LoaderListener() {
            @Override
            public void onStart(AbstractLoader loader) {
                if (isLoaderMatch(videoModel, taskLoader) && isHolderBound(videoModel, holder)) {
                    applyDownloadState(1, holder);
                }
            }

            // A queued loader does not change the row, which keeps whatever state bind chose.
            @Override
            public void onQueue(AbstractLoader loader) {

            }

            @Override
            public void onProgressUpdate(float progress) {
                if (isLoaderMatch(videoModel, taskLoader) && isHolderBound(videoModel, holder)) {
                    // Progress at or above 95 does not re-apply the downloading state; for example
                    // 96 leaves the row as it is, and onFinish switches it to finished.
                    if (progress >= 95.0F) return;
                    applyDownloadState(1, holder);
                }
            }

            @Override
            public void onFinish(AbstractLoader loader) {
                if (isLoaderMatch(videoModel, taskLoader) && isHolderBound(videoModel, holder)) {
                    applyDownloadState(2, holder);
                }
            }

            @Override
            public void onCancel(AbstractLoader loader) {
                if (isLoaderMatch(videoModel, taskLoader) && isHolderBound(videoModel, holder)) {
                    // A cancelled download returns the row to idle.
                    applyDownloadState(0, holder);
                }
            }
        });
    }

    private static boolean matchesLoaderKey(VideoModel videoModel, AbstractLoader taskLoader) {
        // Requires a non-null filePath on the model, since equals is called on it; the loader key
        // must equal it exactly.
        return videoModel.filePath.equals(taskLoader.getKey());
    }

    private static boolean isHolderBound(VideoModel videoModel, TemplateHolder holder) {
        // A holder counts as bound when its current model has the same filePath as the listener's
        // model, so a reused row showing another template ignores this loader.
        return holder != null && holder.boundModel != null
                && videoModel.filePath.equals(holder.boundModel.filePath);
    }

    /**
     * state: 0 idle, 1 downloading, 2 finished
     */
    public static void showDownloadState(int state, TemplateHolder holder) {
        // Any state other than 0, 1 or 2 leaves both views as they were.
        if (state == 0) {
            // Idle shows loadingView and hides the spinner, downloading does the reverse, and
            // finished hides both.
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else if (state == 1) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        } else if (state == 2) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }


}
