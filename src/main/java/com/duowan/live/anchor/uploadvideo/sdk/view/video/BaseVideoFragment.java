/*
 * Hosts a video player view for an editing timeline: subclasses supply the layout and view ids,
 * onCreateView inflates them and calls initView, and onViewCreated runs initData and then tells
 * the load-finished listener. setTimeline must hand over the timeline and player context first,
 * because setLivewindowRatio sizes the player layout from the "ratio" argument and only then binds
 * the timeline to the window and registers this object for playback and seek callbacks. Playback,
 * seek and stop callbacks are reposted to a main-looper handler, so play-time updates and listener
 * calls run on the UI thread.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.common.framework.BaseFragment;
import com.duowan.live.one.util.ScreenUtil2;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvPlaybackCallBack;
import com.dallevex.svkit.edit.SvPlayerContextRenderCallBack;
import com.dallevex.svkit.edit.SvPlayerWindow;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvTimelineVideoSticker;
import com.dallevex.svkit.edit.SvVideoResolution;

import java.util.List;

import app.monitor.report.RenderReporter;
import app.monitor.report.SeekReporter;

import util2.ScreenUtils;

/**
 * Serves as the player context's playback and seek callback once connectTimelineWithLiveWindow has
 * run; onRender and onSeek also feed the render and seek reporters.
 */
public abstract class BaseVideoFragment extends BaseFragment implements SvPlaybackCallBack, SvPlayerContextRenderCallBack {

    private final String TAG = "BaseVideoFragment";

    public abstract void initData();
    protected PlayerContext mPlayerContext;
    protected SvTimeline mTimeline;

    protected boolean mAutoPlay = true;

    public abstract void updateCurPlayTime(long time);

    /**
     * 获取根布局id
     */
    public abstract int getLayoutViewId();

    /**
     * 获取播放器View的Id
     */
    public abstract int getPlayerViewId();

    /**
     * 获取显示的 view 的 id
     */
    public abstract int getSurfaceViewId();

    /**
     * 初始化View
     */
    public abstract void initView();

    @Override
    public void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * Carries every reposted engine callback to the UI thread; onDestroy empties its queue so
     * posts still pending do not reach a torn-down fragment.
     */
    protected Handler m_handler = new Handler(Looper.getMainLooper());

    protected View mView;

    protected RelativeLayout mPlayerLayout;
    protected SvPlayerWindow mLiveWindow;


    /**
     * 播放监听
     */
    protected HyVideoPlayListener mVideoPlayListener;

    private OnFragmentLoadFinishedListener mFragmentLoadFinishedListener;

    public void setFragmentLoadFinisedListener(
            OnFragmentLoadFinishedListener fragmentLoadFinishedListener) {
        this.mFragmentLoadFinishedListener = fragmentLoadFinishedListener;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Drops both listeners, so callbacks that are already posted find null and do nothing.
     */
    public void clearLister() {
        this.mFragmentLoadFinishedListener = null;
        this.mVideoPlayListener = null;
    }

    /**
     * 设置时间线
     */
    public void setTimeline(SvTimeline timeline, PlayerContext playerContext) {
        // Both are stored as given and are not bound to the window until
        // connectTimelineWithLiveWindow runs; they must be set before onViewCreated, since
        // initData and setLivewindowRatio read them.
        mTimeline = timeline;
        mPlayerContext = playerContext;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the global app context nothing is inflated and a bare View is returned, so
        // mView, mPlayerLayout and mLiveWindow stay null; onViewCreated checks the same condition
        // and skips initData.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            return new View(getActivity());
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mView = inflater.inflate(getLayoutViewId(), container, false);
        // The player view id must name a RelativeLayout or this cast throws; initView runs after
        // these lookups so subclasses can rely on them.
        mPlayerLayout = (RelativeLayout) mView.findViewById(getPlayerViewId());
        mLiveWindow = mView.findViewById(getSurfaceViewId());
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            return;
        }
        initData();

        // Fired only after initData, so a listener sees whatever sizing and binding the subclass
        // did there.
        if (mFragmentLoadFinishedListener != null) {
            mFragmentLoadFinishedListener.onLoadFinished();
        }
    }

    /**
     * 数据显示重新调整尺寸
     */
    public void setLiveWindowLayoutParam(final int ratio, final int height, final int winParentWidth) {
        // ratio picks a preset: 0 is 16:9, 1 is 9:16, 2 is 1:1, 3 is 4:3, 4 is 3:4 and -1 follows
        // the project resolution. Any other value leaves the params unchanged but still reapplies
        // them. Landscape presets fill winParentWidth and portrait presets fill height; for
        // example, width 1080 with case 0 gives height 607 (607.5 truncated).
        ViewGroup.LayoutParams layoutParams = mPlayerLayout.getLayoutParams();
        switch (ratio) {
            case 0: {//16:9
                layoutParams.width = winParentWidth;
                layoutParams.height = (int) (winParentWidth * 9.0 / 16.0);
                break;
            }
            // For example, width 1080 and height 900 give a 900x900 square, so the square always
            // fits both sides.
            case 2: {
                // 1:1,边长取宽高中较小者
                layoutParams.width = winParentWidth;
                layoutParams.height = winParentWidth;
                if (height < winParentWidth) {
                    layoutParams.width = height;
                    layoutParams.height = height;
                }
                break;
            }
            case 1: {//9:16
                // For example, height 1600 gives width 900; the width is not limited to
                // winParentWidth here or in case 4.
                layoutParams.width = (int) (height * 9.0 / 16.0);
                layoutParams.height = height;
                break;
            }
            case 3: {//4:3
                layoutParams.width = winParentWidth;
                layoutParams.height = (int) (winParentWidth * 3.0 / 4.0);
                break;
            }
            case 4: {//3:4
                layoutParams.width = (int) (height * 3.0 / 4.0);
                layoutParams.height = height;
                break;
            }
            case -1: {
                // Free ratio takes the project's resolution; if it is null the params stay as they
                // were.
                SvVideoResolution resolution = ProjectData.getInstance().getResolution();
                if (resolution != null) {
                    float freeRatio = (float) resolution.width / (float) resolution.height;
                    L.info(TAG, "setLiveWindowRatio freeRatio=" + freeRatio);
                    if (freeRatio > 1.0f) {//宽大于高
                        layoutParams.width = winParentWidth;
                        // Uses integer arithmetic: a 1280x720 project on width 1080 gives
                        // 1080*720/1280 = 607.
                        layoutParams.height = winParentWidth * resolution.height / resolution.width;
                    } else if (freeRatio < 1.0f) {//高大于宽
                        // For example, a 720x1280 project with height 1600 gives 720*1600/1280 =
                        // 900.
                        layoutParams.width = resolution.width * height / resolution.height;
                        layoutParams.height = height;
                    } else if (freeRatio == 1.0f) {//宽高相等
                        layoutParams.width = winParentWidth;
                        layoutParams.height = winParentWidth;
                        if (height < winParentWidth) {
                            layoutParams.width = height;
                            layoutParams.height = height;
                        }
                    }
                }
                break;
            }
        }
        // Logs the measured size before the new params take effect.
        L.info(TAG, "setLiveWindowRatio 原始," + "width:" + mPlayerLayout.getWidth() + ",Heihgt:" + mPlayerLayout.getHeight());
        mPlayerLayout.setLayoutParams(layoutParams);
    }

    public void setLiveWindowRatio(int ratio, int containerHeight) {
        int winParentWidth = ScreenUtil2.getScreenSize().x;
        // The space left for the player is the screen height minus containerHeight, and the width
        // is the full screen width.
        int height = ScreenUtils.getScreenHeight(ArkValue.gContext) - containerHeight;
        setLiveWindowLayoutParam(ratio, height, winParentWidth);
    }

    public int getLiveWindowHeight() {
        // Returns 310 dp as a pixel count; the shorter overloads use it as containerHeight, the
        // area reserved outside the player.
        return DensityUtil.dp2px(ArkValue.gContext, 310.0F);
    }

    public void setLiveWindowRatio(int ratio) {
        setLiveWindowRatio(ratio, this.getLiveWindowHeight());
    }

    /**
     * Reads the preset from the "ratio" argument and falls back to 0 (16:9). Both sizing and
     * binding are skipped when no timeline has been set, so setTimeline must be called earlier.
     */
    public void setLivewindowRatio() {
        int ratio = 0;
        int containerHeight = this.getLiveWindowHeight();

        Bundle bundle = getArguments();
        if (bundle != null) {
            ratio = bundle.getInt("ratio", 0);
        }
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
        } else {
            setLiveWindowRatio(ratio, containerHeight);
            connectTimelineWithLiveWindow();
        }
    }

    /**
     * 获取播放窗口
     */
    public SvPlayerWindow getLiveWindow() {
        return mLiveWindow;
    }

    /**
     * 播放指定区域
     */
    public void playVideo(long curPts, long overseer) {
        // Seeks first so the window shows the frame at curPts, then starts playback; callers in
        // this class pass the end time (the duration) as the second value.
        seekTimeline(curPts);
        mPlayerContext.play(curPts, overseer);
    }

    /**
     * 从头播放整个时间线
     */
    public void playVideo() {
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
        } else {
            // Plays from 0 to the full duration.
            playVideo(0, this.getDuration());
        }
    }

    /**
     * 调整到当前位置
     */
    public void seekCurrentTime() {
        seekTimeline(this.getCurrentPosition());
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        if (mTimeline == null) {
            return;
        }
        long currentTime = getCurrentPosition();
        long totalTime = getDuration();
        // At or past the end this does nothing rather than restarting. With no player context both
        // values are 0, so it also returns here.
        if (currentTime >= totalTime) {
            return;
        }
        playVideo(currentTime, totalTime);
    }

    /**
     * 停止正在播放的视频
     */
    public void stopEngine() {
        if (mPlayerContext != null) {
            // Null is passed straight to the engine's stop.
            mPlayerContext.stop(null);
        }
    }

    /**
     * 设置播放监听
     */
    public void setVideoPlayListener(HyVideoPlayListener listener) {
        mVideoPlayListener = listener;
    }

    /**
     * 获取总时长
     */
    public long getDuration() {
        // Returns 0 when no player context is set; getCurrentPosition below does the same.
        return mPlayerContext != null ? mPlayerContext.getDuration(): 0;
    }

    /**
     * 获取当前播放时间
     */
    public long getCurrentPosition() {
        return mPlayerContext != null ? mPlayerContext.getCurrentPosition(): 0;
    }

    public boolean isPlaying() {
        // State 3 is the same value that HyVideoCropFragment's state callback treats as playing.
        return mPlayerContext.getState() == 3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPlayListener = null;
        m_handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRender(long firstFrameRender, long lastFrameRender) {
        // Only lastFrameRender is reported; firstFrameRender is ignored.
        RenderReporter.getInstance().reportRender(lastFrameRender);
    }

    @Override
    public void onSeek(final long startTime, final long endTime) {
        // Counts the video stickers at the seek start position. The count stays 0 without a
        // timeline or when the lookup returns null, and it is reported with endTime.
        int size = 0;
        if (mTimeline != null) {
            List<SvTimelineVideoSticker> svTimelineVideoStickers = mTimeline.getVideoStickerByTimelinePosition(startTime);
            if (svTimelineVideoStickers != null) {
                size = svTimelineVideoStickers.size();
            }
        }
        SeekReporter.getInstance().reportSeekTo(endTime, size);
        // The seekFinish hook and the listener both receive startTime on the main thread.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                seekFinish(startTime);
                if (mVideoPlayListener != null) {
                    mVideoPlayListener.onSeekComplete(startTime);
                }
            }
        });
    }

    public void seekTimeline(long seekTime) {
        if (mPlayerContext != null) {
            mPlayerContext.seekTo(seekTime, true);
        }
    }

    /**
     * Empty hook that runs on the main thread after each seek callback; subclasses override it to
     * react to a finished seek.
     */
    public void seekFinish(long seekTime) {
    }

    @Override
    public void onPlaybackTimelinePosition(final long duration) {
        // The reported value is passed on as the current play time, both to updateCurPlayTime and
        // to the listener.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                updateCurPlayTime(duration);
                if (mVideoPlayListener != null) {
                    mVideoPlayListener.onPlayPosition(duration);
                }
            }
        });
    }

    @Override
    public void onPlaybackStopped() {
        L.info(TAG, "onPlaybackStopped");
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
    public void onPlaybackEOF() {
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayListener != null) {
                    mVideoPlayListener.onPlayEOF();
                }
            }
        });
    }

    @Override
    public void onPlaybackPreloadingCompletion() {
    }

    /**
     * 将时间线信息绑定到连接器上
     */
    public void connectTimelineWithLiveWindow() {

        // All three must be present; otherwise nothing is bound, no callbacks are registered, and
        // no position updates reach updateCurPlayTime.
        if (mPlayerContext != null && mTimeline != null && mLiveWindow != null) {
            mPlayerContext.setPlaybackCallBack(this);
            mPlayerContext.setSeekCallBack(this);
            mPlayerContext.bindTimeLineToSvPlayerWindow(mLiveWindow, mTimeline);
        }
    }
}
