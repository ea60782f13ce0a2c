/*
 * Shows the user's own videos in a grid, where each cell is either a finished video (VideoData) or
 * an upload (VideoUploadInfo). Cell size comes from the screen width and is computed once at class
 * load. When an item has upload info, that takes priority over its video data. updateUploadInfo
 * swaps in fresh upload progress by fuid and redraws only the matching cells. Delete, re-upload
 * and cell clicks all go to one listener, which may be null. addItem and removeItem change the
 * held items list in place, so that list must be non-null and modifiable.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.util.ScreenUtil;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.VideoData;
import com.duowan.live.anchor.uploadvideo.info.VideoMineItemInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.dallevex.live.utils.DensityUtil;

import image.ImageLoader;

import java.util.List;
import java.util.Locale;

public class VideoMineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static int itemWidth = 0;

    public static float itemRatio = 1.75f;

    /**
     * This initializer runs while itemWidth is still 0, so it yields 0; the static block below
     * recomputes the height once the width is known.
     */
    public static int itemHeight = (int)(itemWidth/itemRatio);

    public List<VideoMineItemInfo> items;

    public VideoMineAdapter(List<VideoMineItemInfo> items) {
        this.items = items;
    }

    static {
        // Two columns share the screen width minus 40dp. On a 1080px screen at density 3, 40dp is
        // 120px, so each cell is (1080 - 120) / 2 = 480px wide, and 480 / 1.75 = 274.28 truncates
        // to 274px high.
        itemWidth = (ScreenUtil.getScreenWidth(ArkValue.gContext) - DensityUtil.dip2px(ArkValue.gContext,40.0F))/2;
        itemHeight = (int)(itemWidth/itemRatio);
    }

    @Override
    public int getItemCount() {
        return  items!=null?items.size():0;
    }

    /**
     * Returns the item's type field, or 0 for a null item, a null list or an out-of-range
     * position. onCreateViewHolder ignores it and always builds the same cell.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if(items != null && position<items.size()){
            VideoMineItemInfo item = items.get(position);
            if(item != null){
                type = item.type;
            }
        }
        return type;
    }

    public void addItem(VideoMineItemInfo item){
        // Inserts at index 0 and refreshes all rows, since every existing item moves down one
        // position.
        items.add(0,item);
        notifyDataSetChanged();
    }

    public void removeItem(VideoMineItemInfo item){
        items.remove(item);
        notifyDataSetChanged();
    }

    public OnVideoItemListener listener;

    public static interface OnVideoItemListener{
        void onDeleteClick(VideoMineItemInfo item);
        void onReuploadClick(VideoMineItemInfo item);
        void onItemClick(VideoMineItemInfo item);
    }

    public void setListener(OnVideoItemListener listener) {
        this.listener = listener;
    }

    /**
     * Compares fuid against every item that has upload info, replacing the info and refreshing
     * each match, and returns true only when nothing matched. The stored info's fuid is
     * dereferenced, so it must be non-null.
     */
    public boolean updateUploadInfo(VideoUploadInfo videoUploadInfo) {
        boolean bRet = true;
        for (int i = 0; i < items.size(); i++ ) {
            VideoMineItemInfo item = items.get(i);
            if (null == item.mVideoUploadInfo) continue;
            if (item.mVideoUploadInfo.fuid.equals(videoUploadInfo.fuid)) {
                item.mVideoUploadInfo = videoUploadInfo;
                notifyItemChanged(i);
                bRet = false;
            }
        }
        return bRet;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoMineItemInfo item = items.get(position);
        // Writes the current position into the item on every bind, so the value is updated
        // whenever the row is rebound.
        item.posotion = position;

        if(holder instanceof UploadItemViewHolder){

            UploadItemViewHolder holder1 = (UploadItemViewHolder)holder;
            // Sizes the cover container to the computed cell dimensions on every bind, overriding
            // the size declared in the layout file.
            ViewGroup.LayoutParams params = holder1.imageContainer.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            holder1.imageContainer.setLayoutParams(params);
            // Upload info wins when both are present; with neither set, no content is bound for
            // this item.
            if (null != item.mVideoUploadInfo) {
                holder1.updateUploadState(item.mVideoUploadInfo);
            } else if (item.mVideoData != null) {
                holder1.bindVideoData(item.mVideoData);
            }

            holder1.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDeleteClick(item);
                    }
                }
            });

            holder1.reuploadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onReuploadClick(item);
                    }
                }
            });

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }


    public static class UploadItemViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout uploadingLayout;
        public RelativeLayout imageContainer;
        public LinearLayout progressLayout;
        public ProgressBar progressBar;
        public ImageView deleteButton;
        public ImageView coverImage;
        public TextView timeText;
        public TextView reuploadText;
        public TextView speedText;
        public TextView statusText;

        public UploadItemViewHolder(final View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView){
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            uploadingLayout = (RelativeLayout) itemView.findViewById(R.id.rl_uploading);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_video_uploading);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_img);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            reuploadText = (TextView) itemView.findViewById(R.id.tv_reupload);
            speedText = (TextView) itemView.findViewById(R.id.tv_uploading_speed);
            statusText = (TextView) itemView.findViewById(R.id.tv_uploading_status);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            dataText = (TextView) itemView.findViewById(R.id.tv_data);
        }
        public TextView titleText;
        public TextView dataText;

        public void bindVideoData(VideoData data) {
            uploadingLayout.setVisibility(View.INVISIBLE);

            ImageLoader.load(coverImage, data.videoCover, R.drawable.ve_no_cover);
            titleText.setText(data.videoTitle);
            timeText.setText(data.videoDuration);
            dataText.setText(data.videoUploadTime);
            timeText.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);

            // Statuses 100, 101 and 102 make the delete button invisible but still laid out. Every
            // other status shows it, including 103, 104, 105, -101 and unknown codes.
            switch (data.videoStatusCode) {
                case 103:
                    deleteButton.setVisibility(View.VISIBLE);
                    break;
                case 100:
                case 101:
                case 102:
                    deleteButton.setVisibility(View.INVISIBLE);
                    break;
                case 105:
                case -101:
                    deleteButton.setVisibility(View.VISIBLE);
                    break;
                case 104:
                    deleteButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    deleteButton.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public final void updateUploadState(VideoUploadInfo uploadInfo) {
            uploadingLayout.setVisibility(View.VISIBLE);
            // Duration is hidden here and made visible again in bindVideoData, so a recycled cell
            // switches correctly between the two kinds.
            timeText.setVisibility(View.GONE);
            ImageLoader.load(coverImage,uploadInfo.imagePath,R.drawable.ve_no_cover);
            titleText.setText(uploadInfo.name);
            dataText.setText(uploadInfo.videoUploadTime);
            switch (uploadInfo.status) {
                case 0: {/*上传中*/
                    statusText.setText(R.string.ve_upload_video_tips_uploading);
                    // Speed is divided by 1024 and printed with two decimals, so 3072 becomes
                    // 3.00. The fixed locale keeps the decimal point a dot whatever the device
                    // settings are.
                    speedText.setText(String.format(Locale.CHINA ,"%.2f", 1.0f * uploadInfo.speed / 1024));
                    // Percent done, using a long multiply so large sizes do not overflow int, plus
                    // a zero-size guard; currSize 512 of size 2048 gives 25.
                    int process = (uploadInfo.size == 0 ? 0 : (int) (uploadInfo.currSize * 100L / uploadInfo.size));
                    progressBar.setProgress(process);
                    progressBar.setMax(100);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    reuploadText.setVisibility(View.INVISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                }
                break;
                // Statuses 1 and 2 share the failure view with the re-upload prompt and delete
                // button. Any other status changes no views, leaving those from the previous bind.
                case 1:/*失败*/
                case 2: {
                        progressLayout.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        reuploadText.setVisibility(View.VISIBLE);
                        reuploadText.setText(R.string.ve_upload_video_upload_fail_tips);
                        reuploadText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.drawable.ve_video_live_item_re_upload_icon,0,0);
                        deleteButton.setVisibility(View.VISIBLE);
                    } break;
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_grid,parent,false);
        return new UploadItemViewHolder(root);
    }

    /**
     * Replaces the list reference wholesale; later addItem and removeItem calls act on this list.
     */
    public void setDatas(List<VideoMineItemInfo> items){
        this.items = items;
        notifyDataSetChanged();
    }
}
