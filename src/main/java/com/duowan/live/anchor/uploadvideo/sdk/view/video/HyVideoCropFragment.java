/*
 * Provides a video player screen with a crop view. initView looks up the player, play bar and crop
 * views and wires the play button and seek bar. initData registers the engine state callback,
 * sizes and binds the player window and resets the time labels. The play button either stops
 * playback or plays, using the in/out range in mVideoPlayIn/mVideoPlayOut when it is valid and the
 * rest of the timeline otherwise. Seek bar drags are not applied here: progress goes to the
 * VideoProgressListener, which also learns on release whether playback was running when the drag
 * began.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomSeekBar;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomVideoSeekBar;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.VideoCropView;
import com.dallevex.svkit.edit.SvPlayContextStateCallBack;
import com.dallevex.svkit.edit.SvPlayerTextureWindow;

import app.video.util.ThrottledClickListener;
import app.video.util.TimeFormatUtil;

import app.report4.ReportUtils2;

/**
 * 可裁剪视频的播放组件
 *
 */
public class HyVideoCropFragment extends BaseTextureVideoFragment {

    private RelativeLayout mPlayerLayout;
    private RelativeLayout mPlayerRl;
    private LinearLayout mPlayBarLayout;
    private ImageView mPlayImage;
    private TextView mCurrentPlaytime;
    private CustomVideoSeekBar mPlayProgressBar;
    private CustomSeekBar mPlaySeekBar;
    private TextView mTotalDuration;
    private SvPlayerTextureWindow mLiveWindow;
    private VideoCropView mViewCrop;
    private VideoProgressListener mVideoProgressListener;

    /**
     * Holds the playing state captured when a drag starts, which is reported when the drag ends.
     */
    private boolean isPlaying;
    /**
     * Together with mVideoPlayOut this holds a timeline range; while both are 0 the range check
     * fails and play falls back to position-based playback.
     */
    private long mVideoPlayIn = 0;
    private long mVideoPlayOut = 0;

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_hy_video_crop;
    }

    @Override
    public int getPlayerViewId() {
        return R.id.liveWindow;
    }

    @Override
    public int getSurfaceViewId() {
        return R.id.liveWindow;
    }

    @Override
    public int getVideoCropViewId() {
        return R.id.view_crop;
    }


    @Override
    public void initView(View root) {
        mPlayerRl = root.findViewById(R.id.player_rl);
        mPlayerLayout = root.findViewById(R.id.player_layout);
        mLiveWindow = (SvPlayerTextureWindow) root.findViewById(R.id.liveWindow);
        mPlayBarLayout = root.findViewById(R.id.playBarLayout);
        mPlayImage = root.findViewById(R.id.playImage);
        mCurrentPlaytime = root.findViewById(R.id.currentPlaytime);
        mPlayProgressBar = root.findViewById(R.id.play_progressBar);
        mPlaySeekBar = root.findViewById(R.id.play_seekBar);
        mTotalDuration = root.findViewById(R.id.totalDuration);
        mViewCrop = root.findViewById(R.id.view_crop);
        controllerOperation();
    }


    @Override
    public void initData() {
        initStateListener();
        setLivewindowRatio();
        updateTotalDurationText();
        updateCurPlayTime(0);
    }

    public VideoCropView getViewCrop() {
        return mViewCrop;
    }


    /**
     * Engine state changes are reposted to the main thread before mPlayImage is touched. The icon
     * shows pause while playing and play otherwise, and the listener gets a boolean.
     */
    private SvPlayContextStateCallBack svPlayContextStateCallBack = new SvPlayContextStateCallBack() {
        @Override
        public void onStateChanged(int state) {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    // 状态 3 表示正在播放
                    if (state == 3) {
                        mPlayImage.setImageResource(R.drawable.ve_video_pause);
                    } else {
                        mPlayImage.setImageResource(R.drawable.ve_video_play);
                    }
                    if (mVideoPlayListener != null) {
                        mVideoPlayListener.onPlayStateChanged(state == 3);
                    }
                }
            });
        }
    };

    /**
     * 初始化控件
     */
    private void controllerOperation() {

        mPlayImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (isPlaying()) {
                    //暂停
                    stopEngine();
                    ReportUtils2.reportEventWithValue("click/videoedit/stop", "点击/视频编辑/暂停视频");
                } else {
                    //播放
                    if (mVideoPlayOut > mVideoPlayIn && mVideoPlayIn >=0) {
                        // 播放入点到出点的区间
                        playVideo(mVideoPlayIn, mVideoPlayOut);
                    } else {
                        // 从当前位置播放到时间线结尾
                        if (mPlayerContext == null || mTimeline == null) {
                            return;
                        }
                        long currentTime = getCurrentPosition();
                        long totalTime = getDuration();
                        // At or past the end this restarts from 0, whereas startPlay would do
                        // nothing.
                        if (currentTime >= totalTime) {
                            playVideo();
                        } else {
                            playVideo(currentTime, totalTime);
                        }
                    }
                    ReportUtils2.reportEventWithValue("click/videoedit/play", "手游/点击/视频编辑/播放视频");
                }
            }
        });

        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the progress bar and notify the listener; setProgress
                // calls from updateCurPlayTime arrive with fromUser false and are ignored, so they
                // do not echo back as seeks.
                if (fromUser) {
                    mPlayProgressBar.setProgress(progress);
                    if (mVideoProgressListener != null) {
                        //progress 刚好为毫秒,不用转换
                        mVideoProgressListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Captured now because the listener may pause or seek during the drag.
                isPlaying = isPlaying();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (mVideoProgressListener != null) {
                    // The seek itself and any resume are left to the listener; without one,
                    // releasing the bar has no effect on playback.
                    mVideoProgressListener.onPlayStateChanged(isPlaying);
                }
            }
        });
    }

    /**
     * 设置进度条监听
     */
    public void setVideoProgressListener(VideoProgressListener listener) {

        mVideoProgressListener = listener;
    }

    public void initStateListener() {
        // Needs setTimeline to have run first; without a context the play icon never follows the
        // engine state.
        if (mPlayerContext == null) {
            return;
        }
        mPlayerContext.setPlayContextStateCallBack(svPlayContextStateCallBack);
    }

    @Override
    public void updateCurPlayTime(long time) {
        // The time is cast to int for the bars, which holds millisecond values up to about 24.8
        // days.
        mCurrentPlaytime.setText(TimeFormatUtil.formatDurationHms(time));
        mPlaySeekBar.setProgress((int) time);
        mPlayProgressBar.setProgress((int) time);
    }

    /**
     * 更新总时长
     */
    public void updateTotalDurationText() {

        // Bar maximums equal the duration, so progress values map one to one onto timeline time.
        // Without a timeline this does nothing and the bars keep their previous maximum.
        if (mTimeline != null) {
            mTotalDuration.setText(TimeFormatUtil.formatDurationHms(getDuration()));
            mPlaySeekBar.setMax((int) getDuration());
            mPlayProgressBar.setMax((int) getDuration());
        }
    }

}
