/*
 * Binds a list of published videos into rows that each show up to two video cards, the left one
 * from item1 and the right one from item2. getViewHolder looks up both cards' views of a row view
 * into an UploadedHolder. bindView then fills them for a position: for each present item it sizes
 * the cover from the screen width, fills title, duration, grouped play count and a relative upload
 * day from uploadTimeStr, and wires clicks. Clicking the duration text opens playback, and
 * clicking the more-action icon calls the Listener supplied by the container. A missing item
 * leaves its card invisible.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.util.Utils;

import java.text.DecimalFormat;
import java.util.Date;

public class VideoHasUploadedAdapter extends LiveBaseAdapter<AnchorCallback.GetPublishedVideolist.VideoItem> {

    /**
     * Sole view type: getItemViewType returns it for every position and getViewTypeCount reports
     * 1, so all rows share one layout.
     */
    private static final int NORMAL_DATA = 0;

    /**
     * May be null; the more-action clicks check it before calling onMoreAction, while playback
     * clicks do not use it.
     */
    private Listener mListener = null;

    VideoHasUploadedAdapter(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getLayoutId(int type) {
        // The type argument is ignored because only one row layout exists.
        return R.layout.video_has_uploaded_item;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = NORMAL_DATA;
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    protected void bindView(ViewHolder holder, final AnchorCallback.GetPublishedVideolist.VideoItem data, int position, int type) {
        UploadedHolder viewHolder = (UploadedHolder) holder;

        // Row views are reused across positions, so both branches set the card's visibility;
        // INVISIBLE rather than GONE keeps the card's space in the layout.
        if (data.item1 != null) {
            viewHolder.mLlItem1.setVisibility(View.VISIBLE);
			/**
			 * (屏幕宽度 - 50dp) / 2 等于 视频封面宽度
			 */
            ViewGroup.LayoutParams rlp1 = viewHolder.mFlVideoCover1.getLayoutParams();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Card width is half of the screen width less 50dp, e.g. a 1080px screen at density 3
            // gives (1080 - 150) / 2 = 465px.
            int videoCoverWidth1 = (screenWidth - DensityUtil.dip2px(getContext(), 50.0F)) / 2;
            // Height keeps a 310:174 aspect, so a 465px width gives 465 / 310 * 174 = 261px.
            rlp1.height = (int) (videoCoverWidth1 / 310f * 174f);
            viewHolder.mFlVideoCover1.setLayoutParams(rlp1);

            // 设置视频封面
            android.view.ViewGroup.LayoutParams lpImg1 = viewHolder.mAivVideoCover1.getLayoutParams();
            // The image gets exactly the frame's computed size, so the cover fills the frame.
            lpImg1.width = videoCoverWidth1;
            lpImg1.height = rlp1.height;

            viewHolder.mAivVideoCover1.setLayoutParams(lpImg1);  // 1.设置图片宽度、2.设置图片高度；

            viewHolder.mAivVideoCover1.setImageURI(data.item1.videoCover);  // 最后设置图片 URI
            // 设置视频时长
            viewHolder.mTvVideoDuration1.setText(data.item1.videoDuration);
            // 时长的点击事件
            viewHolder.mTvVideoDuration1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an Activity; any other context
                    // throws ClassCastException on click.
                    StartActivity.playVideo((Activity) getContext(), data.item1);
                }
            });
            // 设置视频标题
            viewHolder.mTvVideoTitle1.setText(data.item1.videoTitle);
            // 设置视频播放量
            DecimalFormat format1 = new DecimalFormat(",###");
            // DecimalFormat formats only numeric values; the pattern groups digits in threes with
            // the default locale's separator, so 1234567 shows as 1,234,567 in an English locale.
            String formatViews1 = format1.format(data.item1.videoRawPlayNum);
            viewHolder.mTvVideoPlayNum1.setText(formatViews1);
            // 设置视频上传时间
            String uploadTime1 = uploadTimeStr(data.item1.videoRawUploadTime);
            viewHolder.mTvVideoUploadTime1.setText(uploadTime1);
            // 设置更多操作点击事件
            viewHolder.mIvVideoMoreAction1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the icon click does nothing.
                    if (mListener != null) {
                        mListener.onMoreAction(data.item1);
                    }
                }
            });
        } else {
            // The holder's old content stays in place but is not shown.
            viewHolder.mLlItem1.setVisibility(View.INVISIBLE);
        }
        // The right card repeats the left card's steps for item2, so a change to one side needs
        // the same change on the other.
        if (data.item2 != null) {
            viewHolder.mLlItem2.setVisibility(View.VISIBLE);
			/**
			 * (屏幕宽度 - 50dp) / 2 等于 视频封面宽度
			 */
            ViewGroup.LayoutParams rlp2 = viewHolder.mFlVideoCover2.getLayoutParams();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int videoCoverWidth2 = (screenWidth - DensityUtil.dip2px(getContext(), 50.0F)) / 2;
            rlp2.height = (int) (videoCoverWidth2 / 310f * 174f);
            viewHolder.mFlVideoCover2.setLayoutParams(rlp2);

            // 设置视频封面
            android.view.ViewGroup.LayoutParams lpImg2 = viewHolder.mAivVideoCover2.getLayoutParams();
            lpImg2.width = videoCoverWidth2;
            lpImg2.height = rlp2.height;

            viewHolder.mAivVideoCover2.setLayoutParams(lpImg2);  // 1.设置图片宽度、2.设置图片高度；

            viewHolder.mAivVideoCover2.setImageURI(data.item2.videoCover);  // 最后设置图片 URI
            // 设置视频时长
            viewHolder.mTvVideoDuration2.setText(data.item2.videoDuration);
            // 时长的点击事件
            viewHolder.mTvVideoDuration2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivity.playVideo((Activity) getContext(), data.item2);
                }
            });
            // 设置视频标题
            viewHolder.mTvVideoTitle2.setText(data.item2.videoTitle);
            // 设置视频播放量
            DecimalFormat format2 = new DecimalFormat(",###");
            String formatViews2 = format2.format(data.item2.videoRawPlayNum);
            viewHolder.mTvVideoPlayNum2.setText(formatViews2);
            // 设置视频上传时间
            String uploadTime2 = uploadTimeStr(data.item2.videoRawUploadTime);
            viewHolder.mTvVideoUploadTime2.setText(uploadTime2);
            // 设置更多操作点击事件
            viewHolder.mIvVideoMoreAction2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMoreAction(data.item2);
                    }
                }
            });
        } else {
            viewHolder.mLlItem2.setVisibility(View.INVISIBLE);
        }
    }

    // 上传时间以秒为单位，转换为“今天”、“N天前”或“N年前”
    private String uploadTimeStr(String rawUploadTime) {
        // The raw value is in seconds, so it is scaled to milliseconds to compare with
        // System.currentTimeMillis.
        long uploadTime = Utils.parseLong(rawUploadTime) * 1000L;
        String uploadTimeStr = "";
        long currentTime = System.currentTimeMillis();
        Date date1 = new Date(uploadTime);
        Date date2 = new Date(currentTime);
        // && binds tighter than ||, so the result is 今天 when the upload falls on the same local
        // calendar day as now, or when it lies in the future.
        if (date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate() || uploadTime > currentTime) {
            uploadTimeStr = "今天";
        } else {
            // Whole elapsed 24-hour periods, truncated, e.g. 50 hours gives 2.
            int dcmonth = (int) ((currentTime - uploadTime) / (1000 * 60 * 60 * 24));
            // Years count as 365-day blocks, so 400 days gives 1 and the label reads 1年前, while
            // 364 days reads 364天前.
            int mod = dcmonth / 365;
            if (mod > 0) {
                uploadTimeStr = mod + "年前";
            } else {
                // An upload on an earlier calendar day but less than 24 hours ago yields 0 days,
                // which is shown as 1天前.
                uploadTimeStr = (dcmonth > 0 ? dcmonth : 1) + "天前";
            }
        }
        return uploadTimeStr;
    }


    @Override
    protected ViewHolder getViewHolder(View view, int type) {
        // Views of both cards are found once per row view here, so bindView can refill them
        // without new lookups.
        UploadedHolder holder = new UploadedHolder();

        holder.mLlItem1 = (LinearLayout) view.findViewById(R.id.ll_item1);
        holder.mFlVideoCover1 = (FrameLayout) view.findViewById(R.id.fl_video_cover1);
        holder.mAivVideoCover1 = (AsyncImageView) view.findViewById(R.id.aiv_video_cover1);
        holder.mTvVideoDuration1 = (TextView) view.findViewById(R.id.tv_video_duration1);
        holder.mTvVideoTitle1 = (TextView) view.findViewById(R.id.tv_video_title1);
        holder.mTvVideoPlayNum1 = (TextView) view.findViewById(R.id.tv_video_play_num1);
        holder.mTvVideoUploadTime1 = (TextView) view.findViewById(R.id.tv_video_upload_time1);
        holder.mIvVideoMoreAction1 = (ImageView) view.findViewById(R.id.iv_video_more_action1);

        holder.mLlItem2 = (LinearLayout) view.findViewById(R.id.ll_item2);
        holder.mFlVideoCover2 = (FrameLayout) view.findViewById(R.id.fl_video_cover2);
        holder.mAivVideoCover2 = (AsyncImageView) view.findViewById(R.id.aiv_video_cover2);
        holder.mTvVideoDuration2 = (TextView) view.findViewById(R.id.tv_video_duration2);
        holder.mTvVideoTitle2 = (TextView) view.findViewById(R.id.tv_video_title2);
        holder.mTvVideoPlayNum2 = (TextView) view.findViewById(R.id.tv_video_play_num2);
        holder.mTvVideoUploadTime2 = (TextView) view.findViewById(R.id.tv_video_upload_time2);
        holder.mIvVideoMoreAction2 = (ImageView) view.findViewById(R.id.iv_video_more_action2);

        return holder;
    }

    /**
     * Fields ending in 1 belong to the left card and fields ending in 2 to the right card.
     */
    private static class UploadedHolder extends ViewHolder {
        // 左侧的 item
        LinearLayout mLlItem1 = null;
        FrameLayout mFlVideoCover1 = null;
        AsyncImageView mAivVideoCover1 = null;
        TextView mTvVideoDuration1 = null;
        TextView mTvVideoTitle1 = null;
        TextView mTvVideoPlayNum1 = null;
        TextView mTvVideoUploadTime1 = null;
        ImageView mIvVideoMoreAction1 = null;
        // 右侧的 item
        LinearLayout mLlItem2 = null;
        FrameLayout mFlVideoCover2 = null;
        AsyncImageView mAivVideoCover2 = null;
        TextView mTvVideoDuration2 = null;
        TextView mTvVideoTitle2 = null;
        TextView mTvVideoPlayNum2 = null;
        TextView mTvVideoUploadTime2 = null;
        ImageView mIvVideoMoreAction2 = null;
    }

    /**
     * onMoreAction is called from a card's more-action icon, and onEdUploadVideo is called from
     * the container's upload button.
     */
    public interface Listener {
        void onMoreAction(AnchorCallback.GetVideolist.VideoData videoData);

        void onEdUploadVideo();
    }
}
