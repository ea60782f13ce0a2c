/*
 * Hosts a timeline player inside a fragment and lets subclasses supply the layout ids, data setup
 * and play-time display. onCreateView inflates the layout and looks up the player container,
 * texture window and crop view, and onViewCreated runs initData and then notifies the load
 * listener. setTimeline must provide the timeline and player context before the play, seek and
 * state methods are used. setLivewindowRatio sizes the player and crop view from the first clip's
 * dimensions and then binds the timeline to the window, registering the playback callback. That
 * callback posts each event to a main-looper handler, which updates the shown play time and
 * forwards the event to the play listener.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.VideoCropView;
import com.duowan.live.common.framework.BaseFragment;
import com.duowan.live.one.util.ScreenUtil2;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvPlaybackCallBack;
import com.dallevex.svkit.edit.SvPlayerTextureWindow;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.svkit.edit.SvVideoResolution;

import app.video.util.TimelineUtil;
import app.video.util.VideoUtil2;

public abstract class BaseTextureVideoFragment extends BaseFragment {

    private final String TAG = "BaseTextureVideoFragment";
    protected View mView;
    protected View mPlayerLayout;
    /**
     * Window the timeline is bound to in connectTimelineWithLiveWindow.
     */
    protected SvPlayerTextureWindow mLiveWindow;

    private VideoCropView mVideoCropView;
    private OnFragmentLoadFinishedListener mFragmentLoadFinishedListener;
    protected PlayerContext mPlayerContext;
    protected SvTimeline mTimeline;
    protected HyVideoPlayListener mVideoPlayListener;
    protected boolean mAutoPlay = true;

    /**
     * Bound to the main looper, so playback callbacks run the listener and updateCurPlayTime on
     * the UI thread; onDestroy empties its queue.
     */
    protected Handler m_handler = new Handler(Looper.getMainLooper());

    @Override
    public void afterCreate(Bundle bundle) {
    }

    public void clearLister() {
        mFragmentLoadFinishedListener = null;
        mVideoPlayListener = null;
    }

    public void connectTimelineWithLiveWindow() {
        // Does nothing unless setTimeline has supplied both objects and the window has been found;
        // the callback is registered before binding.
        if (mPlayerContext != null && mTimeline != null && mLiveWindow != null) {
            mPlayerContext.setPlaybackCallBack(svPlaybackCallBack);
            mPlayerContext.bindTimeLineToSvPlayerWindow(mLiveWindow, mTimeline);
        }
    }

    public long getCurrentPosition() {
        // Reports 0 when no player context is set.
        return mPlayerContext != null ? mPlayerContext.getCurrentPosition() : 0;
    }

    public long getDuration() {
        if (mPlayerContext != null) {
            return mPlayerContext.getDuration();
        }
        return 0;
    }

    public int getLiveWindowHeight() {
        // Fixed 375 dp height, passed as the height cap for the player area.
        return DensityUtil.dpToPx(ArkValue.gContext, 375.0F);
    }

    public boolean isPlaying() {
        // Unlike the other getters this does not check mPlayerContext for null, so setTimeline
        // must have run first.
        return mPlayerContext.getState() == 3;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for its container to attach.
        mView = layoutInflater.inflate(getLayoutViewId(), container, false);
        mPlayerLayout = mView.findViewById(getPlayerViewId());
        mLiveWindow = mView.findViewById(getSurfaceViewId());
        mVideoCropView = mView.findViewById(getVideoCropViewId());
        // Runs after the lookups so subclasses can rely on these fields in initView.
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPlayListener = null;
        // Drops callbacks still queued, so no listener or time update runs after destroy.
        m_handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before the load listener fires, so listeners see initialised data.
        initData();

        if (mFragmentLoadFinishedListener != null) {
            mFragmentLoadFinishedListener.onLoadFinished();
        }
    }

    public void playVideo(long inPoint, long outPoint) {
        // Seeks to the start point before playing the range; requires a player context because
        // play is not null-guarded.
        seekTimeline(inPoint);
        mPlayerContext.play(inPoint, outPoint);
    }

    public void seekCurrentTime() {
        seekTimeline(getCurrentPosition());
    }

    public void seekTimeline(long time) {
        if (mPlayerContext != null) {
            mPlayerContext.seekTo(time, true);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setFragmentLoadFinisedListener(OnFragmentLoadFinishedListener listener) {
        mFragmentLoadFinishedListener = listener;
    }

    /**
     * Sizes the player from a ratio code, a height cap and a width, using integer arithmetic.
     * Width-based codes (0, 3, 2) fill the width, and height-based codes (1, 4) fill the cap. For
     * example, width 1080 with code 0 gives height 9 * 1080 / 16 = 607, while cap 1125 with code 1
     * gives width 632. Any other code, or a missing project resolution with code -1, leaves the
     * current size but still applies it.
     */
    public void setLiveWindowLayoutParam(int ratio, int maxHeight, int width) {
        ViewGroup.LayoutParams layoutParams = mPlayerLayout.getLayoutParams();
        switch (ratio) {
            case -1:
                // free ratio, taken from the project resolution
                SvVideoResolution svResolution = ProjectData.getInstance().getResolution();
                if (svResolution != null) {
                    int h = svResolution.height;
                    int w = svResolution.width;
                    float freeRatio = (float) w / (float) h;
                    L.info(TAG, "setLiveWindowRatio freeRatio=" + freeRatio);

                    if (freeRatio > 1) {    //宽大于高
                        layoutParams.width = width;
                        // Example: a 1920 by 1080 resolution with width 1080 gives height 1080 *
                        // 1080 / 1920 = 607.
                        layoutParams.height = width * h / w;
                    } else if (freeRatio < 1) {
                        layoutParams.width = maxHeight * w / h;
                        layoutParams.height = maxHeight;
                    } else if (freeRatio == 1) {
                        layoutParams.width = width;
                        layoutParams.height = width;
                        // Square output is capped by maxHeight when that is smaller than the
                        // width.
                        if (maxHeight < width) {
                            layoutParams.width = maxHeight;
                            layoutParams.height = maxHeight;
                        }
                    }
                }
                break;
            case 0:
                layoutParams.width = width;
                layoutParams.height = (int) (9.0 * width / 16.0);
                break;
            case 3:
                layoutParams.width = width;
                layoutParams.height = (int) (3.0 * width / 4.0);
                break;
            case 2:
                layoutParams.width = width;
                layoutParams.height = width;
                if (maxHeight < width) {
                    layoutParams.width = maxHeight;
                    layoutParams.height = maxHeight;
                }
                break;
            case 1:
                layoutParams.width = (int) (9.0 * maxHeight / 16.0);
                layoutParams.height = maxHeight;
                break;
            case 4:
                layoutParams.width = (int) (3.0 * maxHeight / 4.0);
                layoutParams.height = maxHeight;
                break;
        }

        L.info(TAG, "setLiveWindowRatio 原始,width:" + mPlayerLayout.getWidth() + ",Heihgt:" + mPlayerLayout.getHeight()
                + ", newWidth:" + layoutParams.width + ", newHeight:" + layoutParams.height);

        ViewGroup.LayoutParams cropViewLayoutParams = mVideoCropView.getLayoutParams();
        // The crop view gets exactly the player's size so it overlays the video area.
        cropViewLayoutParams.width = layoutParams.width;
        cropViewLayoutParams.height = layoutParams.height;

        mPlayerLayout.setLayoutParams(layoutParams);
        mVideoCropView.setLayoutParams(cropViewLayoutParams);
    }

    public void setLivewindowRatio() {
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
            return;
        }
        SvVideoClip svVideoClip = TimelineUtil.getVideoClipAtIndex(mTimeline, 0);
        if (svVideoClip == null) {
            return;
        }
        // Rotations that are not a multiple of 180, such as 90, swap source width and height, so a
        // 1920 by 1080 source becomes 1080 wide by 1920 high.
        int width = svVideoClip.getSrcRotation() % 180 == 0 ? svVideoClip.getSrcWidth()
                : svVideoClip.getSrcHeight();
        int height = svVideoClip.getSrcRotation() % 180 == 0 ? svVideoClip.getSrcHeight()
                : svVideoClip.getSrcWidth();
        int ratio = VideoUtil2.getVideoRatioType(width, height);
        int maxWidthParam = ScreenUtil2.getScreenSize().x;
        int maxHeightParam = getLiveWindowHeight();
        L.info(TAG, "setLivewindowRatio mTimeline.getWidth():%d,mTimeline.getHeight():%s, ratio:%s", width, height, ratio);
        // Argument order is ratio, height cap, then width.
        setLiveWindowLayoutParam(ratio, maxHeightParam, maxWidthParam);
        // Binding happens after sizing.
        connectTimelineWithLiveWindow();
    }

    public void setTimeline(SvTimeline svTimeline, PlayerContext context) {
        mTimeline = svTimeline;
        mPlayerContext = context;
    }

    public void setVideoPlayListener(HyVideoPlayListener videoPlayListener) {
        mVideoPlayListener = videoPlayListener;
    }

    public void startPlay() {
        if (mTimeline == null) {
            return;
        }
        // Resumes from the current position through to the timeline's end.
        playVideo(getCurrentPosition(), getDuration());
    }

    public void stopEngine() {
        if (mPlayerContext != null) {
            mPlayerContext.stop(null);
        }
    }

    public void playVideo() {
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
            return;
        }
        // Plays the whole timeline from 0.
        playVideo(0, getDuration());
    }

    protected SvPlaybackCallBack svPlaybackCallBack = new SvPlaybackCallBack() {
        @Override
        public void onPlaybackEOF() {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    // End of playback resets the shown time to 0 before notifying the listener.
                    updateCurPlayTime(0);
                    if (mVideoPlayListener != null) {
                        mVideoPlayListener.onPlayEOF();
                    }
                }
            });
        }

        @Override
        public void onPlaybackPreloadingCompletion() {

        }

        @Override
        public void onPlaybackStopped() {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoPlayListener != null) {
                        mVideoPlayListener.onPlayStopped();
                    }
                }
            });
        }

        @Override
        public void onPlaybackTimelinePosition(long timestamp) {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    // The time display is updated before the listener hears the position.
                    updateCurPlayTime(timestamp);
                    if (mVideoPlayListener != null) {
                        mVideoPlayListener.onPlayPosition(timestamp);
                    }
                }
            });
        }
    };

    /**
     * The three view-id hooks are used by onCreateView; the crop view id must resolve to a view
     * because setLiveWindowLayoutParam uses it without a null check.
     */
    public abstract int getLayoutViewId();

    public abstract int getPlayerViewId();

    public abstract int getSurfaceViewId();

    public abstract int getVideoCropViewId();

    public abstract void initData();

    public abstract void initView(View rootView);

    /**
     * Called on the main looper with the playback position, and with 0 at end of playback.
     */
    public abstract void updateCurPlayTime(long timestamp);
}
