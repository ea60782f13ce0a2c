/*
 * Lists stickers in a RecyclerView, shows each item's download state, and starts or resumes asset
 * downloads when an item is clicked. bindItem picks a starting state from the asset cache and from
 * any loader registered in DownloadLoaderManager. attachLoaderListener then keeps the holder in
 * step as loader callbacks arrive. Every state change goes through updateDownloadStatus, which
 * writes the model's stickerDownloadStatus but touches views only while the holder is still bound
 * to that model. Clicks on ready stickers go to clickListener2, and mosaic items go to
 * mosaicListener.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.widget.AnimatableView;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import ui.ColoredDrawable;
import ui.SpinnerDrawable;

import androidx.core.content.ContextCompat;

import app.util5.VeReportUtil;
import app.download4.VideoAssetDownloader;
import app.download4.VideoAssetUtil;
import image.ImageLoader;
import app.mosaic.MosaicUtil;

public class VeStickerAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, VideoModel> {


    public static class StickerViewHolder extends SimpleRecyclerAdapter.BaseViewHolder{

        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage = (ImageView) findView(R.id.item_sticker_img);
            downloadImage = (ImageView) findView(R.id.item_download_img);
            loadingView = (AnimatableView) findView(R.id.loading_img);
        }
        public ImageView stickerImage;
        public ImageView downloadImage;
        public AnimatableView loadingView;
        /**
         * The model last bound to this holder, compared by identity in updateDownloadStatus so
         * that callbacks for a sticker the holder no longer shows leave its views alone.
         */
        public VideoModel boundModel;


    }
    /**
     * When true, getItemCount drops the last incomplete row, so only full rows of spanCount items
     * appear.
     */
    public boolean gridMode = false;
    public int spanCount = 4;



    /**
     * Set through setClickListener; it receives the bind-time position, the model and the unzipped
     * asset directory of a ready sticker.
     */
    public OnClickStickerListener clickListener2;
    public OnMosaicStickerListener mosaicListener;

    public void setMosaicListener(OnMosaicStickerListener listener){
        mosaicListener = listener;
    }

    public interface OnClickStickerListener{
        void onStickerClick(int position, VideoModel model, String path);
    }
    public interface OnMosaicStickerListener{
        void onMosaicStickerClick(int position, VideoModel model, String assetDir);
    }

    @Override
    public int getItemCount() {
        if (gridMode){
            if (data == null || data.size() == 0)
                return 0;
            // For example, 10 items with spanCount 4 give 10 - 10 % 4 = 8, so the last two are
            // hidden; with 3 items the count is 0.
            return data.size() - data.size() % spanCount;
        }
        return data != null ? data.size() : 0;
    }

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        View itemView = layoutInflater.inflate(R.layout.item_view_sticker, viewGroup, false);
        return new StickerViewHolder(itemView);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, final int position, final VideoModel model) {
        final StickerViewHolder viewHolder = (StickerViewHolder) baseViewHolder;
        // Set before the null check, so a recycled holder given a null model stops accepting
        // updates meant for its previous sticker.
        viewHolder.boundModel = model;
        if (model == null)
            return;
        // A new white-tinted spinner is created on every bind; loadingView shows it only while the
        // state is DOWNLOADING.
        ColoredDrawable spinner = new SpinnerDrawable();
        spinner.setColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white));
        viewHolder.loadingView.setImageDrawable(spinner);
        // Mosaic items need no download and are shown as finished straight away.
        if(MosaicUtil.Companion.isMosaicModel(model)){
            updateDownloadStatus(StickerDownloadStatus.DOWNLOAD_FINISH, viewHolder, model);
        }else{
            if (VideoAssetUtil.isAssetReady(model)){
                updateDownloadStatus(StickerDownloadStatus.DOWNLOAD_FINISH, viewHolder, model);
            }else{
                // The existing loader is looked up by getFileUrlDir(model), while the loader
                // callbacks later match by model.filePath through isLoaderForModel.
                String path = VideoAssetUtil.getFileUrlDir(model);
                AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(path);
                if (loader == null){
                    updateDownloadStatus(StickerDownloadStatus.DOWNLOAD_INIT, viewHolder, model);
                } else {
                    // A raw task status of 3 maps to DOWNLOADING and 8 maps to DOWNLOAD_FINISH.
                    if (loader.getTaskEntity().getTaskStatus() == 3){
                        updateDownloadStatus(StickerDownloadStatus.DOWNLOADING, viewHolder, model);
                    }else if (loader.getTaskEntity().getTaskStatus() == 8){
                        updateDownloadStatus(StickerDownloadStatus.DOWNLOAD_FINISH, viewHolder, model);
                    }else {
                        // 其他状态都重置为初始状态
                        updateDownloadStatus(StickerDownloadStatus.DOWNLOAD_INIT, viewHolder, model);
                    }

                    // The listener is attached whatever state was shown, so later callbacks from
                    // this loader keep this holder current.
                    attachLoaderListener(model, loader, viewHolder);
                }
            }
        }



        // The icon loads with a default placeholder, whatever the download state.
        ImageLoader.loadImage(viewHolder.stickerImage, model.iconUrl, R.drawable.ve_sticker_default);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and model are captured at bind time, so the click reports the position
                // this holder had when it was bound.
                if(MosaicUtil.Companion.isMosaicModel(model)){
                    if(mosaicListener != null){
                        // Mosaic clicks pass model.filePath as the directory, with no readiness
                        // check and no click report.
                        mosaicListener.onMosaicStickerClick(position, model, model.filePath);
                    }
                }else{
                    // The report comes before the readiness check, so every non-mosaic click is
                    // reported, whether or not it starts a download.
                    VeReportUtil.reportPictureClick(model.id);
                    // A sticker still in DOWNLOADING counts as not ready and falls through to the
                    // download branch, which reattaches to its loader.
                    if (isStickerReady(model)){
                        String assetDir = VideoAssetUtil.findUnzippedDir(model);
                        if (clickListener2 != null) {
                            clickListener2.onStickerClick(position, model, assetDir);
                        }
                    }else{
                        // 下载逻辑
                        if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)){
                            ToastHelper.showResToastShort(R.string.ve_no_network);
                            return;
                        }
                        // Keyed by model.filePath, the same key that isLoaderForModel compares
                        // against loader.getKey().
                        AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(model.filePath);
                        if (loader == null){
                            loader = new VideoAssetDownloader(model);
                            // The listener is attached before addLoader, so callbacks fired once
                            // the manager holds the loader can reach this holder.
                            attachLoaderListener(model, loader, viewHolder);
                            DownloadLoaderManager.getInstance().addLoader(loader);
                        }else{
                            // 已有下载任务，重新绑定监听
                            attachLoaderListener(model, loader, viewHolder);

                        }
                    }
                }
            }
        });
    }


    /**
     * Values stored in VideoModel.stickerDownloadStatus, kept apart from the loader's raw task
     * status codes.
     */
    private static class StickerDownloadStatus{
        public static final int DOWNLOAD_INIT = 0;
        public static final int DOWNLOADING = 1;
        public static final int DOWNLOAD_FINISH = 2;

    }


    /**
     * Returns true only when VideoAssetUtil reports the asset ready and the state is FINISH or
     * INIT; a DOWNLOADING state, or a missing asset, gives false.
     */
    private boolean isStickerReady(VideoModel videoModel){
        if (VideoAssetUtil.isAssetReady(videoModel) && videoModel.stickerDownloadStatus == StickerDownloadStatus.DOWNLOAD_FINISH){
            return true;
        }
        if(VideoAssetUtil.isAssetReady(videoModel) && videoModel.stickerDownloadStatus == StickerDownloadStatus.DOWNLOAD_INIT){
            return true;
        }
        return false;
    }
    /**
     * Static, so the listener captures only the model, loader and holder passed here. Each
     * callback checks that the captured loader belongs to the model, then routes the new state
     * through updateDownloadStatus, which leaves views alone once the holder is rebound.
     */
    public static void attachLoaderListener(final VideoModel model, final AbstractLoader loader, final StickerViewHolder viewHolder){

        loader.setLoaderListener(new AbstractLoader.LoaderListener() {
            @Override
            public void onQueue(AbstractLoader loader) {

            }

            @Override
            public void onStart(AbstractLoader callbackLoader) {
                // The match uses the captured loader, not callbackLoader.
                if (isLoaderForModel(model, loader)){
                    if(viewHolder != null){
                        updateDownloadStatus(StickerDownloadStatus.DOWNLOADING, viewHolder, model);
                    }
                }
            }

            @Override
            public void onProgressUpdate(float percent) {
                if (isLoaderForModel(model, loader)) {
                    // Progress at 95 percent or more is skipped, so the state set by earlier
                    // callbacks stands until onFinish or onCancel.
                    if (percent >= 95) {
                        return;
                    }
                    updateDownloadStatus(StickerDownloadStatus.DOWNLOADING, viewHolder, model);
                }
            }

            @Override
            public void onFinish(AbstractLoader callbackLoader) {
                if (isLoaderForModel(model, loader)) {
                    if(viewHolder != null){
                        updateDownloadStatus(StickerDownloadStatus.DOWNLOAD_FINISH, viewHolder, model);
                    }
                }
            }

            @Override
            public void onCancel(AbstractLoader callbackLoader) {
                if (isLoaderForModel(model, loader)) {
                    if(viewHolder != null){
                        // A cancelled download goes back to INIT, which shows the download icon
                        // again so another click can restart it.
                        updateDownloadStatus(StickerDownloadStatus.DOWNLOAD_INIT, viewHolder, model);
                    }
                }
            }
        });

    }

    /**
     * Matches only when model.filePath equals the loader key exactly.
     */
    private static boolean isLoaderForModel(VideoModel model, AbstractLoader loader1){
        if(!(model.filePath.equals(loader1.getKey()))){
            return false;
        }
        return true;

    }
    /**
     * The model is written first, even for values not handled below, which change only the model.
     * A holder since rebound to another sticker keeps its views. INIT shows the download icon,
     * DOWNLOADING shows the spinner, and FINISH hides both.
     */
    public static void updateDownloadStatus(int status, StickerViewHolder viewHolder, VideoModel model){
        model.stickerDownloadStatus = status;
        if (viewHolder.boundModel != model) {
            return;
        }
        if (status == StickerDownloadStatus.DOWNLOAD_INIT){
            viewHolder.downloadImage.setVisibility(View.VISIBLE);
            viewHolder.loadingView.setVisibility(View.GONE);
        }else if (status == StickerDownloadStatus.DOWNLOADING){
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            viewHolder.downloadImage.setVisibility(View.GONE);
        }else if (status == StickerDownloadStatus.DOWNLOAD_FINISH){
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.downloadImage.setVisibility(View.GONE);
        }
    }


    public void setClickListener(OnClickStickerListener listener){
        clickListener2 = listener;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }


}
