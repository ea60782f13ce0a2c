/*
 * Shows a mixed list of videos in a RecyclerView: server videos (all or live), local uploads that
 * are in progress or have failed, and footer rows. Each item's index field gives the view type: 1
 * selects the footer layout, and any other value selects the video row layout. getViewHolder makes
 * the adapter itself the click handler for each row's delete and re-upload buttons. onClick then
 * reads the VideoItemInfo stored in the clicked view's tag and reports ACTION_DELETE or
 * ACTION_REUPLOAD to mOnItemClick. VideoItemHolder picks a setData overload from the item's type,
 * and VideoBottomHolder only shows a tip text.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.HUYA.VideoListItem;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.VideoData;
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

import java.util.Locale;

import image.ImageLoader;

/**
 * 全部视频Adapter
 */

public class VideoAllAdapter extends BaseRecyclerAdapter<VideoItemInfo> {


    /**
     * These action codes are passed as the second argument of onItemClick, so listeners can tell a
     * delete tap from a re-upload tap.
     */
    public static int ACTION_DELETE = 1;
    public static int ACTION_REUPLOAD = 2;

    @Override
    public int getLayoutResource(int viewType) {
        // Only viewType 1 gets the footer layout; every other value gets the video row layout.
        if (viewType == 1) {
            return VideoBottomHolder.getLayoutResource();
        } else {
            return VideoItemHolder.getLayoutResource();
        }
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        ItemViewHolder item;
        // Only viewType 0 builds a row holder with click wiring; onClick depends on the tags that
        // setData puts on these buttons.
        if (viewType == 0) {
            item = new VideoItemHolder(itemView, viewType, this);
            ((VideoItemHolder) item).mIvDel.setOnClickListener(this);
            ((VideoItemHolder) item).mTvReupload.setOnClickListener(this);
        } else {
            item = new VideoBottomHolder(itemView, viewType, this);
        }
        return item;
    }

    /**
     * Item布局
     */
    public static class VideoItemHolder extends ItemViewHolder<VideoItemInfo, BaseRecyclerAdapter> {
        private RelativeLayout mRlImg;
        private RelativeLayout mRlUploading;
        private LinearLayout mLlProgress;
        private ProgressBar mPbVideoUploading;
        private ImageView mIvDel;
        private ImageView mIvImg;
        private TextView mTvTag;
        private TextView mTvTime;
        private TextView mTvTitle;
        private TextView mTvData;
        private TextView mTvReupload;
        private TextView mTvUploadingspeed;
        private TextView mTvUploadingStatus;

        public VideoItemHolder(View view, int viewType, BaseRecyclerAdapter adapter) {
            super(view, viewType, adapter);
            // Sizes the thumbnail area to VideoMineAdapter's item dimensions. This needs mRlImg to
            // be assigned by the time super returns, or it throws a NullPointerException.
            ViewGroup.LayoutParams layoutParams = mRlImg.getLayoutParams();
            layoutParams.width = VideoMineAdapter.itemWidth;
            layoutParams.height = VideoMineAdapter.itemHeight;
            mRlImg.setLayoutParams(layoutParams);
        }

        public static int getLayoutResource() {
            return R.layout.upload_video_home_recycle_item_live;
        }

        @Override
        public void initView(View view) {
            mRlImg = (RelativeLayout) findItemView(view, R.id.rl_img);
            mRlUploading = (RelativeLayout) findItemView(view, R.id.rl_uploading);
            mLlProgress = (LinearLayout) findItemView(view, R.id.ll_progress);
            mPbVideoUploading = (ProgressBar) findItemView(view, R.id.pb_video_uploading);
            mIvDel = (ImageView) findItemView(view, R.id.iv_del);
            mIvImg = (ImageView) findItemView(view, R.id.iv_img);
            mTvTag = (TextView) findItemView(view, R.id.tv_tag);
            mTvTime = (TextView) findItemView(view, R.id.tv_time);
            mTvReupload = (TextView) findItemView(view, R.id.tv_reupload);
            mTvUploadingspeed = (TextView) findItemView(view, R.id.tv_uploading_speed);
            mTvUploadingStatus = (TextView) findItemView(view, R.id.tv_uploading_status);
            mTvTitle = (TextView) findItemView(view, R.id.tv_title);
            mTvData = (TextView) findItemView(view, R.id.tv_data);
        }

        @Override
        public void setData(VideoItemInfo data, int position) {
            // The tag lets onClick find the item behind a delete tap; count records the row
            // position the item was last bound at.
            mIvDel.setTag(data);
            data.count = position;
            if (data.type == VideoItemInfo.Type.TYPE_ALL) {
                setData(data.videoData, position, false);
            } else if (data.type == VideoItemInfo.Type.TYPE_LIVE) {
                setData(data.videoData, position, true);
            } else if (data.type == VideoItemInfo.Type.TYPE_LOCAL) {
                setData(data.videoUploadInfo, position);
                // Only local uploads tag the re-upload button, and that is the only row kind where
                // it becomes visible.
                mTvReupload.setTag(data);
            }
        }

        /**
         * 设置数据
         *
         * @param data        videoData
         * @param position    index
         * @param isLiveVideo 是否直播视频
         */
        private void setData(VideoData data, int position, boolean isLiveVideo) {
            // Server videos hide the upload overlay and show the duration. The delete button is
            // reset to GONE, then shown again only for non-live videos.
            mRlUploading.setVisibility(View.INVISIBLE);
            ImageLoader.loadWithDefault(mIvImg, data.videoCover, R.drawable.ve_no_cover);
            mTvTitle.setText(data.videoTitle);
            mTvTime.setText(data.videoDuration);
            mTvData.setText(data.videoUploadTime);
            mTvTime.setVisibility(View.VISIBLE);
            mTvTag.setVisibility(View.GONE);
            mIvDel.setVisibility(View.GONE);
            if (!isLiveVideo) mIvDel.setVisibility(View.VISIBLE);
        }

        /**
         * 设置数据
         *
         * @param tVideo   VideoListItem
         * @param position index
         */
        private void setData(VideoListItem tVideo, int position) {
            // Reads cover, title, duration and upload time from the nested VideoInfo, and hides
            // the upload overlay, the tag and the delete button.
            VideoInfo videoInfo = tVideo.tVideo;
            mRlUploading.setVisibility(View.GONE);
            mTvTag.setVisibility(View.GONE);
            mIvDel.setVisibility(View.GONE);
            ImageLoader.loadWithDefault(mIvImg, videoInfo.sVideoCover, R.drawable.ve_no_cover);
            mTvTitle.setText(videoInfo.sVideoTitle);
            mTvTime.setText(videoInfo.sVideoDuration);
            mTvData.setText(videoInfo.sVideoUploadTime);
        }

        /**
         * 设置上传信息
         */
        private void setData(VideoUploadInfo info, int position) {
            // Local uploads show the upload overlay instead of the duration; the rest of the
            // overlay is chosen by status.
            mRlUploading.setVisibility(View.VISIBLE);
            mTvTag.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
            ImageLoader.loadWithDefault(mIvImg, info.imagePath, R.drawable.ve_no_cover);
            mTvTitle.setText(info.name);
            mTvData.setText(info.videoUploadTime);

            switch (info.status) {
                case 0:
                    mTvUploadingStatus.setText(R.string.ve_upload_video_tips_uploading);
                    // Divides speed by 1024 and prints two decimals with Locale.CHINA, which uses
                    // a period as the decimal mark; for example, speed 1536 gives "1.50".
                    float speedInMB = info.speed * 1.0f / 1024.0f;
                    mTvUploadingspeed.setText(String.format(Locale.CHINA, "%.2f", speedInMB));
                    // A size of 0 gives 0 instead of dividing by zero; for example, currSize 300
                    // of size 1200 gives 25.
                    int progress = info.size == 0 ? 0 : (int) (info.currSize * 100L / info.size);
                    mPbVideoUploading.setProgress(progress);
                    mPbVideoUploading.setMax(100);

                    mLlProgress.setVisibility(View.VISIBLE);
                    mPbVideoUploading.setVisibility(View.VISIBLE);
                    mTvReupload.setVisibility(View.INVISIBLE);
                    mIvDel.setVisibility(View.INVISIBLE);
                    break;
                // Statuses 1 and 2 look the same: the progress is hidden, and the re-upload prompt
                // and delete button are shown.
                case 1:
                case 2:
                    mLlProgress.setVisibility(View.INVISIBLE);
                    mPbVideoUploading.setVisibility(View.INVISIBLE);
                    mTvReupload.setVisibility(View.VISIBLE);
                    mTvReupload.setText(R.string.ve_upload_video_upload_fail_tips);
                    mTvReupload.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ve_video_live_item_re_upload_icon, 0, 0);
                    mIvDel.setVisibility(View.VISIBLE);
                    break;
                // Any other status leaves the progress, re-upload and delete views as they were
                // when the recycled row was last bound.
                default:
                    break;
            }
        }
    }


    /**
     * 底部布局
     */
    public static class VideoBottomHolder extends ItemViewHolder<VideoItemInfo, BaseRecyclerAdapter> {

        private TextView mTvTips;

        public VideoBottomHolder(View view, int viewType, BaseRecyclerAdapter adapter) {
            super(view, viewType, adapter);
        }

        public static int getLayoutResource() {
            return R.layout.video_material_item_bottom;
        }

        @Override
        public void initView(View view) {
            mTvTips = (TextView) findItemView(view, R.id.tv_tips);
        }

        @Override
        public void setData(VideoItemInfo data, int position) {
            data.count = position;
            // The footer shows the item's localPath field as its tip text.
            mTvTips.setText(data.localPath);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cast assumes that the clicked view's tag, if any, is a VideoItemInfo.
        VideoItemInfo tag = (VideoItemInfo) v.getTag();
        if (id == R.id.iv_del) {
            if (mOnItemClick != null) mOnItemClick.onItemClick(tag, ACTION_DELETE);
        } else if (id == R.id.tv_reupload) {
            if (mOnItemClick != null) mOnItemClick.onItemClick(tag, ACTION_REUPLOAD);
        } else {
            // Clicks on any other view fall back to the base adapter's handling.
            super.onClick(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the data, or a null item, gives view type 0, the video row.
        if (mDataSource != null && position < mDataSource.size()) {
            VideoItemInfo videoItemInfo = mDataSource.get(position);
            if (videoItemInfo != null) {
                return videoItemInfo.index;
            }
        }
        return 0;
    }

    public void removeItem(VideoItemInfo data) {
        // Removes the first entry equal to data, then rebinds every row so that positions and
        // counts are refreshed.
        mDataSource.remove(data);
        notifyDataSetChanged();
    }
}
