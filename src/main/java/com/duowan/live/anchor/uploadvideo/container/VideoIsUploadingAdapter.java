/*
 * Binds each row of the upload list to an UploadingData item, choosing the row's look from
 * whichever of its two sources is set. A local upload (videoInfo) is drawn by its numeric status:
 * 0 shows speed and a progress bar, 1 a paused state and 2 a retry button. A server item
 * (videoData) shows a reviewing or review-failed state, with its cover loaded from a URL. bindView
 * and the container's single-row refresh both end in setData(ViewHolder, ...), and every user
 * action goes back through Listener so the container can change the item and redraw it.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.one.util.TimeUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class VideoIsUploadingAdapter extends LiveBaseAdapter<VideoIsUploadingContainer.UploadingData>{

    private static final String TAG = "VideoIsUploadingAdapter";

    private static final int ITEM_TYPE_NORMAL = 0;

    /**
     * Receives all row actions. It may be null: each click handler checks it first, so a null
     * listener turns taps into no-ops.
     */
    private Listener mListener = null;

    public VideoIsUploadingAdapter(Context context, Listener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.video_is_uploading_item;
    }

    /**
     * Every row reports type 0 and getViewTypeCount reports 1, so the list may recycle any row for
     * any item. A recycled row keeps whatever visibility, images and listeners its last item left,
     * unless setData sets them again.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Refreshes one row that is already on screen, starting from its View. A null view is skipped,
     * and so is a view without a ViewHolder tag; the container passes null when the row is
     * scrolled off. Otherwise the rebind is handed to BaseApp.runAsync.
     */
    public void setData(final View item, final VideoIsUploadingContainer.UploadingData data){
        if ((item != null) && item.getTag() != null && item.getTag() instanceof ViewHolder) {
            final ViewHolder viewHolder = ((ViewHolder)item.getTag());
            BaseApp.runAsync(new Runnable(){
                @Override
                public void run() {
                    setData(viewHolder, data);
                }
            });
        }
    }

    /**
     * Fills the widgets of a row for one item. videoInfo wins when both sources are set, and when
     * both are null only the delete button is wired. The cast holds because getViewHolder below
     * always builds an UploadingHolder.
     */
    public void setData(final ViewHolder holder, final VideoIsUploadingContainer.UploadingData data){
        final UploadingHolder mHolder = (UploadingHolder)holder;
        int progress;
        float speedKB = 0;
        if (data.videoInfo != null) {
            mHolder.mTvVideoName.setText(data.videoInfo.name);
            mHolder.mTvVideoDuration.setText(TimeUtils.shortParseTime(data.videoInfo.duration));
            // Status 0 shows the uploading string, 1 the paused string and 2 the upload-failed
            // string. Any other value leaves the status widgets as the recycled row had them,
            // though name and duration are still updated.
            switch (data.videoInfo.status) {
                case 0: {
                    mHolder.mAivVideoCover.setImageURI(Uri.fromFile(new File(data.videoInfo.imagePath)));
                    // While uploading, a tap on the cover asks the listener to pause. The action
                    // icon is hidden, so any listener left on it from an earlier item cannot be
                    // reached.
                    mHolder.mAivVideoCover.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onPauseVideo(data);
                            }
                        }
                    });
                    mHolder.mTvUploadingStatus.setText(getContext().getString(R.string.video_uploading));
                    mHolder.mTvUploadingStatus.setTextColor(getContext().getResources().getColor(R.color.gray99));
                    mHolder.mIvVideoAction.setVisibility(View.GONE);
                    // speed is divided by 1024 and shown with two decimals; for example, a speed
                    // of 3072 becomes 3.00KB/s.
                    speedKB = (data.videoInfo.speed*1.0f)/1024;
                    mHolder.mTvUploadingSpeed.setVisibility(View.VISIBLE);
                    mHolder.mTvUploadingSpeed.setText(String.format("%.2fKB/s", speedKB));
                    // A zero size would divide by zero, so progress falls back to 0. Otherwise
                    // progress is a whole percentage: currSize 512 of size 2048 gives 512*100/2048
                    // = 25.
                    if (data.videoInfo.size == 0) {
                        progress = 0;
                    } else {
                        progress = (int)(data.videoInfo.currSize*100/data.videoInfo.size);
                    }
                    mHolder.mPbVideoUploading.setVisibility(View.VISIBLE);
                    mHolder.mPbVideoUploading.setProgress(progress);
                    mHolder.mPbVideoUploading.setMax(100);
                    break;
                }
                case 1: {
                    // The paused cover is set through runAsync, and only once the image view has a
                    // nonzero width and height. A row that has not been laid out yet keeps its
                    // previous image.
                    BaseApp.runAsync(new Runnable(){
                        @Override
                        public void run() {
                            if (mHolder.mAivVideoCover.getWidth()>0 && mHolder.mAivVideoCover.getHeight()>0) {
                                mHolder.mAivVideoCover.setImageURI(Uri.fromFile(new File(data.videoInfo.imagePath)));
                            }
                        }
                    });
                    mHolder.mTvUploadingStatus.setText(getContext().getString(R.string.video_paused));
                    mHolder.mTvUploadingStatus.setTextColor(getContext().getResources().getColor(R.color.gray99));
                    mHolder.mIvVideoAction.setVisibility(View.VISIBLE);
                    mHolder.mIvVideoAction.setImageResource(R.drawable.pause_upload_video_btn);
                    // The action icon only shows the paused image and its click is cleared;
                    // resuming is wired to a tap on the cover instead.
                    mHolder.mIvVideoAction.setOnClickListener(null);
                    mHolder.mAivVideoCover.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onResumeVideo(data);
                            }
                        }
                    });
                    mHolder.mTvUploadingSpeed.setVisibility(View.VISIBLE);
                    // A paused row shows a fixed zero speed rather than the stored one, while
                    // progress is computed the same way as while uploading.
                    mHolder.mTvUploadingSpeed.setText("0.0KB/s");
                    if (data.videoInfo.size == 0) {
                        progress = 0;
                    } else {
                        progress = (int)(data.videoInfo.currSize*100/data.videoInfo.size);
                    }
                    mHolder.mPbVideoUploading.setVisibility(View.VISIBLE);
                    mHolder.mPbVideoUploading.setProgress(progress);
                    mHolder.mPbVideoUploading.setMax(100);
                    break;
                }
                case 2: {
                    // A failed upload keeps its cover but drops the cover tap. The visible action
                    // icon carries the retry, which calls onRestartVideo.
                    mHolder.mAivVideoCover.setImageURI(Uri.fromFile(new File(data.videoInfo.imagePath)));
                    mHolder.mTvUploadingStatus.setText(getContext().getString(R.string.video_upload_failed));
                    mHolder.mTvUploadingStatus.setTextColor(getContext().getResources().getColor(R.color.color_ff9000));
                    mHolder.mIvVideoAction.setVisibility(View.VISIBLE);
                    mHolder.mIvVideoAction.setImageResource(R.drawable.retry_upload_video_btn);
                    mHolder.mAivVideoCover.setOnClickListener(null);
                    mHolder.mIvVideoAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onRestartVideo(data);
                            }
                        }
                    });
                    // Speed is removed from the layout, but the progress bar is only made
                    // INVISIBLE, so it still takes up its space.
                    mHolder.mTvUploadingSpeed.setVisibility(View.GONE);
                    mHolder.mPbVideoUploading.setVisibility(View.INVISIBLE);
                    break;
                }
            }
        } else if (data.videoData != null) {
            mHolder.mTvVideoName.setText(data.videoData.videoTitle);
            // A duration of exactly 00:00 is blanked in the item itself, not just on screen. Later
            // binds, and anything else holding this VideoData, see the empty string.
            if ((data.videoData.videoDuration!=null) && data.videoData.videoDuration.equals("00:00")) {
                data.videoData.videoDuration = "";
            }
            mHolder.mTvVideoDuration.setText(data.videoData.videoDuration);
            switch (data.videoDataStatus) {
                case VideoIsUploadingContainer.UploadingData.REVIEWING:
                    // Reviewing covers load by URL with a listener. On success a live, unrecycled
                    // bitmap is set directly; then the listener hears of completion or failure,
                    // along with this row's image view.
                    mHolder.mAivVideoCover.setImageURI(data.videoData.videoCover, new ImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if(loadedImage!=null && !loadedImage.isRecycled()){
                                mHolder.mAivVideoCover.setImageBitmap(loadedImage);
                            }
                            if (mListener != null) {
                                mListener.onLoadCoverComplete(mHolder.mAivVideoCover, data);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {}
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            L.error(TAG, "onLoadingFailed, imageUri=%s", imageUri==null?"":imageUri);
                            if (mListener != null) {
                                mListener.onLoadCoverFailed(mHolder.mAivVideoCover, data);
                            }
                        }
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {}
                    });
                    // A fail reason that is null, empty or the literal text "null" falls back to
                    // the default reviewing string. Any other text is shown as it is, even while
                    // the video is still under review.
                    if (StringUtils.isNullOrEmpty(data.videoData.videoFailReason) || data.videoData.videoFailReason.equals("null")) {
                        mHolder.mTvUploadingStatus.setText(getContext().getString(R.string.video_reviewing));
                    } else {
                        mHolder.mTvUploadingStatus.setText(data.videoData.videoFailReason);
                    }
                    mHolder.mTvUploadingStatus.setTextColor(getContext().getResources().getColor(R.color.color_ff9000));
                    mHolder.mIvVideoAction.setVisibility(View.GONE);
                    mHolder.mTvUploadingSpeed.setVisibility(View.GONE);
                    mHolder.mPbVideoUploading.setVisibility(View.INVISIBLE);
                    break;
                case VideoIsUploadingContainer.UploadingData.REVIEW_FAILED:
                    // Review-failed covers load without a listener, so no onLoadCoverComplete or
                    // onLoadCoverFailed callback is sent for these rows.
                    mHolder.mAivVideoCover.setImageURI(data.videoData.videoCover);
                    if (StringUtils.isNullOrEmpty(data.videoData.videoFailReason) || data.videoData.videoFailReason.equals("null")) {
                        mHolder.mTvUploadingStatus.setText(getContext().getString(R.string.video_review_failed));
                    } else {
                        mHolder.mTvUploadingStatus.setText(data.videoData.videoFailReason);
                    }
                    mHolder.mTvUploadingStatus.setTextColor(getContext().getResources().getColor(R.color.color_ff9000));
                    mHolder.mIvVideoAction.setVisibility(View.GONE);
                    mHolder.mTvUploadingSpeed.setVisibility(View.GONE);
                    mHolder.mPbVideoUploading.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        // The delete tap is wired after either branch, so every row can be deleted, whatever its
        // source or status.
        mHolder.mIvDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteVideo(data);
                }
            }
        });
    }

    /**
     * This is the list's normal bind path. Position and view type go unused because there is only
     * one row layout.
     */
    @Override
    protected void bindView(ViewHolder holder, VideoIsUploadingContainer.UploadingData data, int position, int itemViewType) {
        setData(holder, data);
    }

    /**
     * Caches a row's child views so that setData does no lookups. mFlVideoCover is filled in but
     * never read by setData.
     */
    private static class UploadingHolder extends ViewHolder {
        public FrameLayout mFlVideoCover;
        public AsyncImageView mAivVideoCover;
        public TextView mTvVideoDuration;
        public ImageView mIvVideoAction;
        public TextView mTvVideoName;
        public ImageView mIvDeleteVideo;
        public TextView mTvUploadingStatus;
        public TextView mTvUploadingSpeed;
        public ProgressBar mPbVideoUploading;
    }

    /**
     * Runs once per new row view. The ids must exist in video_is_uploading_item, or the matching
     * field stays null and setData fails when it touches it.
     */
    @Override
    protected ViewHolder getViewHolder(View v, int viewType) {
        UploadingHolder uploadingHolder = new UploadingHolder();
        uploadingHolder.mFlVideoCover = (FrameLayout)v.findViewById(R.id.fl_video_cover);
        uploadingHolder.mAivVideoCover = (AsyncImageView)v.findViewById(R.id.aiv_video_cover);
        uploadingHolder.mTvVideoDuration = (TextView)v.findViewById(R.id.tv_video_duration);
        uploadingHolder.mIvVideoAction = (ImageView)v.findViewById(R.id.iv_video_action);
        uploadingHolder.mTvVideoName = (TextView)v.findViewById(R.id.tv_video_name);
        uploadingHolder.mIvDeleteVideo = (ImageView)v.findViewById(R.id.iv_delete_video);
        uploadingHolder.mTvUploadingStatus = (TextView)v.findViewById(R.id.tv_uploading_status);
        uploadingHolder.mTvUploadingSpeed = (TextView)v.findViewById(R.id.tv_uploading_speed);
        uploadingHolder.mPbVideoUploading = (ProgressBar)v.findViewById(R.id.pb_video_uploading);
        return uploadingHolder;
    }

    /**
     * The adapter raises every callback here except onIngUploadVideo, which the container raises
     * from its upload button.
     */
    public static interface Listener {
        public void onPauseVideo(VideoIsUploadingContainer.UploadingData data);
        public void onResumeVideo(VideoIsUploadingContainer.UploadingData data);
        public void onRestartVideo(VideoIsUploadingContainer.UploadingData data);
        public void onDeleteVideo(VideoIsUploadingContainer.UploadingData data);
        public void onIngUploadVideo();
        public void onLoadCoverComplete(AsyncImageView aivFailedVideo, VideoIsUploadingContainer.UploadingData item);
        public void onLoadCoverFailed(AsyncImageView aivFailedVideo, VideoIsUploadingContainer.UploadingData item);
    }
}
