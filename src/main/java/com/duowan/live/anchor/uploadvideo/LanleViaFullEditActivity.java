/*
 * Lets the user pick a clip range from a recorded video and passes that range on for publishing.
 * An ExoPlayer instance plays the URI from the launching intent, while two range widgets report
 * handle positions on a 0..mMaxProgress scale; for videos longer than 900000 ms a slide widget
 * picks which 900000 ms window that scale covers. refreshProgress is the hub: it converts handle
 * positions to millisecond times, updates the labels and seek bar, and re-posts itself every 100
 * ms on the main handler until playback must stop at a range edge. The player is created and
 * released with the activity lifecycle, split by MIN_SDK_VERSION, and publishLanleVia turns the
 * selection into whole-second clip bounds; thermal-map events received while resumed fill two line
 * charts.
 */
package com.duowan.live.anchor.uploadvideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.data.PointTimeStore;
import com.duowan.live.anchor.uploadvideo.player.VideoDataSourceFactory;
import com.duowan.live.anchor.uploadvideo.widget.VideoAlertDialog;
import com.duowan.live.anchor.uploadvideo.widget.LanleViaFullSeekProgress;
import com.duowan.live.anchor.uploadvideo.widget.LanleViaFullSlide;
import com.duowan.live.anchor.uploadvideo.widget.linechart.LineChartView;
import com.duowan.live.anchor.uploadvideo.widget.linechart.model.ChartData;
import com.duowan.live.anchor.uploadvideo.widget.linechart.model.ChartPoint;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.video.LanleViaData;
import com.duowan.live.one.module.video.LanleViaEvents;
import com.duowan.live.one.module.video.VoiceChatEvents;
import com.duowan.live.one.util.ThermalMap;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ad;
import com.google.android.exoplayer2.ae;
import com.google.android.exoplayer2.b.c;
import com.google.android.exoplayer2.b.g;
import com.google.android.exoplayer2.extractor.c_2;
import com.google.android.exoplayer2.source.f;
import com.google.android.exoplayer2.source.hls.j;
import com.google.android.exoplayer2.source.m;
import com.google.android.exoplayer2.source.smoothstreaming.d;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.e;
import com.google.android.exoplayer2.upstream.i;
import com.google.android.exoplayer2.util.x;
import com.google.android.exoplayer2.w;
import com.dallevex.live.utils.DurationFormatter;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for the seek bar, both range widgets and the player, so all of them
 * feed the shared fields below (mSeekStart, mSeekEnd, mSlideStart, mIsPause and the other flags)
 * that refreshProgress reads.
 */
public class LanleViaFullEditActivity extends BaseActivity
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        LanleViaFullSeekProgress.SeekProgressListener,
        LanleViaFullSlide.SlideStartListener,
        PlayerControlView.b,
        w.b {

    private static final String TAG = "LanleViaFullEditActivity";
    private PlayerView mSimpleExoPlayerView;
    private RelativeLayout mPlayerBtnLayout;
    private ImageView mIvPlayPauseBtn;
    private TextView mTvVideoDuration;//视频总时长
    private TextView mTvPlayingTime;//开始时间和结束时间之间差值
    private TextView mTvBeginTime;//开始时间
    private TextView mTvEndTime;//结束时间
    private TextView mTvNotDataTip;
    private FrameLayout mPlayerViewLayout;
    private TextView mTvLoading;

    public static final int MAX_PROGRESS = 1000;
    /**
     * Scale of the range widget's handle positions, replaced by the maxProgress reported in
     * onSeekProgressChanged; the conversions in onClick, refreshProgress and progressToClampedTime
     * divide by it.
     */
    private int mMaxProgress = 1000;       //默认进度总值
    /**
     * Scale used by the last updateProgressBounds run; 0 means bounds were never computed, so the
     * first refresh always computes them.
     */
    private int mLastMaxProgress = 0;      //上一次进度总值
    private int mSeekStart = 0;           //开始进度
    /**
     * Initialized from mMaxProgress, which is declared above and so already holds 1000 here,
     * making the initial selection span the whole scale.
     */
    private int mSeekEnd = mMaxProgress;  //结束进度
    /**
     * Slide widget position on the 0..PROGRESS_BAR_MAX scale; it only shifts the selected window
     * when the video is longer than 900000 ms.
     */
    private int mSlideStart = 0;          //滑动块开始进度
    private VideoAlertDialog mLiveVideoAlert;

    /**
     * Bounds in milliseconds that updateProgressBounds converts into minimum and maximum handle
     * distances on the progress scale.
     */
    private static final int MAX_VIDEO_TIME = 300 * 1000;//最大允许视频时长
    private static final int MIN_VIDEO_TIME = 30 * 1000;//最小允许视频时长
    /**
     * Range of mSbProgress and the denominator slideOffsetMs uses for the slide position.
     */
    private static final int PROGRESS_BAR_MAX = 1000;
    /**
     * Interval of the refreshProgress polling loop in milliseconds.
     */
    private static final int PROGRESS_UPDATE_MS = 100;
    /**
     * Clip length bounds in seconds, applied by publishLanleVia after it converts the selected
     * times to seconds.
     */
    private static int sMinVideoTime = 30;
    private static int sMaxVideoTime = 300;

    private SeekBar mSbProgress;//进度条控件
    private LanleViaFullSeekProgress mSeekProgress;//视频进度选择控件
    private LanleViaFullSlide mLanleViaFullSlide;//视频片段选择控件

    private boolean mShouldAutoPlay = false;//是否自动播放
    /**
     * Shared by the track selection factory in initPlayer and by every data source factory built
     * with useBandwidthMeter true.
     */
    private static final i BANDWIDTH_METER = new i();
    /**
     * Installed as the process-wide default cookie handler in onCreate; ACCEPT_ORIGINAL_SERVER
     * accepts only cookies whose domain matches the server that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * initPlayer builds a media source only when the intent carries this action, which
     * launchWithExtension always sets.
     */
    public static final String ACTION_VIEW = "com.duowan.live.action.VIEW";
    public static final String EXTENSION_EXTRA = "extension";
    public static final String POINT_DATA = "point_data";

    /**
     * Required: onCreate finishes the activity when it is missing, and publishLanleVia reads
     * pointId, title, coverUrl and description from it.
     */
    private LanleViaData mPointData = null;//视频行数据
    /**
     * Selected start and end in milliseconds as set by refreshProgress; publishLanleVia overwrites
     * both with whole seconds, and the next refreshProgress puts milliseconds back.
     */
    private int mStartTime;//视频开始时间
    private int mEndTime;//视频结束时间
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; it suppresses user seeks in
     * onProgressChanged and thumb updates in updateSeekBar.
     */
    private boolean mIsDragging = false;
    /**
     * Gates updateTimeLabels and updatePlayingTime; set in onCreate and by both widget callbacks,
     * cleared in onPause.
     */
    private boolean mIsCreate = false;
    private boolean mIsSlide = false;//判断滑动块是否滑动
    /**
     * Forces the next refreshProgress into its stop branch, which returns playback to an edge of
     * the selected range and clears this flag.
     */
    private boolean mIsSeekSlide = false;//判断是否需要跳回选定区间
    /**
     * Mirrors the play/pause icon; onClick uses it to decide which way to toggle.
     */
    private boolean mIsPause = true;//判断播放暂停
    private LineChartView mLineChart;
    private LineChartView mLineChartDown;

    /**
     * Posted on ArkValue.gMainHandler to drive the refresh loop; every post and removal uses this
     * single instance so removeCallbacks can find pending runs.
     */
    private final Runnable mUpdateProgressAction = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
        }
    };

    /**
     * Assumes the tv_loading background is an AnimationDrawable, as the cast requires; the
     * animation runs only while the view is visible.
     */
    private void showLoading(boolean bShow) {
        mTvLoading.setVisibility(bShow ? View.VISIBLE : View.GONE);
        Drawable background = mTvLoading.getBackground();
        AnimationDrawable drawable = (AnimationDrawable) background;
        if (bShow) {
            drawable.start();

        } else {
            drawable.stop();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes act, and not while dragging; the final drag position is applied in
        // onStopTrackingTouch instead. For example, progress 250 of a 600000 ms video gives 150000
        // ms.
        if (fromUser) {
            long duration = progressToPosition(progress);
            if (mPlayer != null && !mIsDragging) {
                mPlayer.a(duration);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        // Clears mIsSlide so refreshProgress no longer treats the slide as moved when deciding
        // whether to return to the range end.
        mIsSlide = false;
        if (mPlayer != null) {
            long position = progressToPosition(seekBar.getProgress());
            mPlayer.a(position);
            updatePlayPauseButton();
        }
    }

    /**
     * Opens the editor with an empty extension, so buildMediaSource infers the stream type from
     * the URI.
     */
    public static void start(Activity activity, LanleViaData pointData) {
        launchWithExtension(activity, pointData, "");
    }

    /**
     * Does nothing for null data. The video URL becomes the intent data that initPlayer plays, and
     * any exception from starting the activity is printed and swallowed.
     */
    private static void launchWithExtension(Activity activity, LanleViaData pointData, String extension) {
        if (pointData == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(activity, LanleViaFullEditActivity.class);
            intent.setData(Uri.parse(pointData.videoUrl));
            intent.putExtra(POINT_DATA, pointData);
            intent.putExtra(EXTENSION_EXTRA, extension);
            intent.setAction(ACTION_VIEW);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private long mResumePosition;//记录播放位置
    private int mResumeWindow;

    private static final int MIN_SDK_VERSION = Build.VERSION_CODES.M;

    private int mstartCacheTime;
    private int mEndCacheTime;

    public static final int PUBLISH_VIDEO_POINT = 0;//发布请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the saved window so the first initPlayer does not restore a window or position.
        resetResumeState();
        // Built once with the bandwidth meter; HLS and other sources use it directly and the
        // SmoothStreaming and DASH cases pass it into their nested factories.
        mMediaDataSourceFactory = buildDataSourceFactory(true);

        // Replaced only when a different handler is installed, so repeated creations keep the same
        // manager.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        setContentView(R.layout.activity_video_point_full_edit);
        // 返回--点击事件
        findViewById(R.id.tv_back).setOnClickListener(this);
        // 下一步--点击事件
        findViewById(R.id.tv_next_step).setOnClickListener(this);

        mTvLoading = findViewById(R.id.tv_loading);
        mPlayerViewLayout = findViewById(R.id.player_view_layout);
        mPlayerBtnLayout = findViewById(R.id.iv_play_pause_btn_layout);
        mTvVideoDuration = findViewById(R.id.tv_video_duration);
        mTvPlayingTime = findViewById(R.id.tv_playing_time);
        mTvBeginTime = findViewById(R.id.tv_begin_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvNotDataTip = findViewById(R.id.tv_not_data_tip);

        mIvPlayPauseBtn = findViewById(R.id.iv_play_pause_btn);
        mIvPlayPauseBtn.setOnClickListener(this);
        mPlayerBtnLayout.setOnClickListener(this);
        // 播放进度条
        mSbProgress = findViewById(R.id.sb_progress);
        mSbProgress.setMax(PROGRESS_BAR_MAX);
        mSbProgress.setOnSeekBarChangeListener(this);
        // 视频画面布局
        mSimpleExoPlayerView = findViewById(R.id.player_view);
        mSimpleExoPlayerView.setControllerVisibilityListener(this);
        mSimpleExoPlayerView.requestFocus();

        mSeekProgress = findViewById(R.id.skp_progress);
        // Both widgets start on the default 1000 scale; onSeekProgressChanged may later report a
        // different one.
        mSeekProgress.setMaxProgress(mMaxProgress);
        mSeekProgress.setSeekProgressListener(this);

        mLanleViaFullSlide = findViewById(R.id.point_slide);
        mLanleViaFullSlide.setMaxProgress(mMaxProgress);
        mLanleViaFullSlide.setSlideStartListener(this);

        // Without point data there is nothing to edit, so the activity finishes before the chart
        // views are looked up and before mIsCreate is set.
        if (getIntent() != null) {
            mPointData = getIntent().getParcelableExtra(POINT_DATA);
            if (mPointData == null) {
                ArkToast.show(R.string.unexpected_getintent_action);
                finish();
                return;
            }
            mTvVideoDuration.setText(DurationFormatter.format(0L));
            // Sent on creation and again from onNewIntent whenever new point data arrives.
            ArkUtils.send(new LanleViaEvents.LanleViaSelected(mPointData.pointId));
        }
        mLineChart = findViewById(R.id.line_chart_view);
        mLineChartDown = findViewById(R.id.line_chart_view_down);
        // Hidden until mDelayTask finds a video longer than 15 minutes.
        mLanleViaFullSlide.setVisibility(View.GONE);

        mIsCreate = true;
    }

    private void updatePlayPauseButton() {
        // Keeps mIsPause and the icon in step with the player's playing flag.
        boolean playing = mPlayer.d();
        mIsPause = !playing;
        mIvPlayPauseBtn.setImageResource(playing ? R.drawable.video_point_full_pause : R.drawable.video_point_full_play);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The old player belongs to the old intent, so it is released and its resume state
        // discarded; setting mShouldAutoPlay afterwards overrides the value releasePlayer saved.
        // The next onStart or onResume builds a player for the new intent.
        releasePlayer();
        resetResumeState();
        mShouldAutoPlay = true;
        setIntent(intent);
        LanleViaData pointData = intent.getParcelableExtra(POINT_DATA);
        if (pointData != null) {
            mPointData = pointData;
            ArkUtils.send(new LanleViaEvents.LanleViaSelected(mPointData.pointId));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above MIN_SDK_VERSION the player lives from onStart to onStop, otherwise from onResume
        // to onPause; the matching checks are in those methods.
        if (x.a > MIN_SDK_VERSION) {
            startPlayback();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration lets onGetThermalMap receive events only while the activity is resumed.
        ArkUtils.register(this);
        // The null check also covers onStart returning without a player, for example while the
        // mobile-data dialog is still open.
        if (x.a <= MIN_SDK_VERSION || mPlayer == null) {
            startPlayback();
        }
        // Starts the polling that waits for a known length before the labels and slide widget are
        // set up.
        mDelayHandle.postDelayed(mDelayTask, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArkUtils.unregister(this);
        if (x.a <= MIN_SDK_VERSION) {
            releasePlayer();
        }
        // Clearing mIsCreate stops label updates until a widget callback, and mIsDamen makes the
        // next mDelayTask run restore the cached positions.
        mIsCreate = false;
        mIsDamen = true;
        mTvVideoDuration.setVisibility(View.GONE);
        mDelayHandle.removeCallbacks(mDelayTask);
        // Drops all pending messages of mDelayHandle; mUpdateProgressAction lives on the main
        // handler and is not affected here.
        mDelayHandle.removeCallbacksAndMessages(null);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (x.a > MIN_SDK_VERSION) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared main handler would otherwise still run refreshProgress after destruction.
        ArkValue.gMainHandler.removeCallbacks(mUpdateProgressAction);
        if (mSeekProgress != null) {
            mSeekProgress.release();
            mSeekProgress = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only the first result is checked; a denial shows a toast and closes the screen.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPlayback();
        } else {
            ArkToast.show(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        mSimpleExoPlayerView.a();
        return super.dispatchKeyEvent(event) || mSimpleExoPlayerView.a(event);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_back) {
            finish();
        } else if (viewId == R.id.iv_play_pause_btn || viewId == R.id.iv_play_pause_btn_layout) {
            if (mPlayer == null) {
                return;
            }

            // Converts the handles to milliseconds; for example seekStart 100 of 1000 on a 600000
            // ms video gives startPosition 60000.
            long duration = mPlayer.m();
            mPlayer.n();
            int maxProgress = getMaxProgress();
            int seekStart = getSeekStart();//截取开始进度
            int seekEnd = getSeekEnd();//截取结束进度
            startPosition = maxProgress > 0 ? (int) (seekStart * duration / maxProgress) : 0;
            long endPosition = maxProgress > 0 ? (int) (seekEnd * duration / maxProgress) : 0;

            // Past 900000 ms the scale covers only a 900000 ms window shifted by the slide: with
            // duration 1500000 and mSlideStart 500 the offset is 300000, so seekStart 100 gives
            // 390000.
            if (duration > 900000) {
                long startOffsetMs = (int) (mSlideStart * (getDuration() - 900000) / 1000);
                startPosition = (int) (seekStart * 900000L / maxProgress) + startOffsetMs;
                endPosition = (int) (seekEnd * 900000L / maxProgress) + startOffsetMs;
            }

            // Resuming moves playback to the selection start rather than continuing from the
            // current position, and the field keeps that start for mDelayTask.
            if (mIsPause) {
                mIsPause = false;
                mIvPlayPauseBtn.setImageResource(R.drawable.video_point_full_pause);
                mPlayer.a(startPosition);
                mPlayer.a(true);
            } else {
                mIsPause = true;
                mPlayer.a(false);
                mIvPlayPauseBtn.setImageResource(R.drawable.video_point_full_play);
            }

        } else if (viewId == R.id.tv_next_step) {
            // Publishing pauses playback and opens the info editor; the report event records the
            // click.
            publishLanleVia();
            Report.event("Click/MyInformation/Video/liveExcerpt/edit/release", "点击/我的/我的视频/直播节选/编辑/发布");
        }
    }

    @Override
    public void onSlideStart(int startPosition) {
        // A moved slide changes which window the handles refer to, so playback pauses and
        // mIsSeekSlide with mIsRight false makes the next refresh return to the range start.
        mIsSlide = true;
        mIsCreate = true;
        mSlideStart = startPosition;
        mIsPause = true;
        mIsSeekSlide = true;
        mIsRight = false;
        mIvPlayPauseBtn.setImageResource(R.drawable.video_point_full_play);

        if (mPlayer != null) {
            mPlayer.a(false);
        }

        /**
         * 选中区域开始时间与结束时间显示
         */
        updateTimeLabels();
    }

    @Override
    public void onSeekProgressChanged(int startPosition, int endPosition, int seekMilliseconds, int maxProgress,
            boolean isRight, boolean isInit) {
        // Takes the handle positions and scale as reported and refreshes at once, so labels and
        // the range check use them immediately.
        mIsSlide = true;
        mIsCreate = true;
        mIsSeekSlide = true;
        mIsRight = isRight;
        mIsInit = isInit;
        mMaxProgress = maxProgress;
        mSeekStart = startPosition;
        mSeekEnd = endPosition;
        refreshProgress();
    }

    private int getSeekStart() {
        return mSeekStart;
    }

    private int getSeekEnd() {
        return mSeekEnd;
    }

    private int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * Maps the slide position to an offset into the part of the video beyond the first 900000 ms.
     * With duration 1500000, position 500 gives 600000*500/1000+0.5, truncated to 300000. Position
     * 999 divides by 999 instead, so the last step lands exactly on 600000. For videos up to
     * 900000 ms the range is zero or negative, which updateTimeLabels clamps to 0.
     */
    private long slideOffsetMs(int startPosition) {
        final long duration = getDuration();
        final int MIN_VIDEO_SLIDE_BLOCK_DURATION = 900000;
        final long slideRangeMs = duration - MIN_VIDEO_SLIDE_BLOCK_DURATION;

        int maxProgress = PROGRESS_BAR_MAX;
        if (startPosition == maxProgress - 1) {
            maxProgress--;
        }

        return (long) ((float) slideRangeMs * startPosition / maxProgress + 0.5);
    }

    /**
     * Rounds to the nearest millisecond within a window of at most 900000 ms: with a longer video
     * and scale 1000, p 100 gives 90000.5, cast to 90000. A zero scale returns 0.
     */
    private int progressToClampedTime(int p) {
        long duration = getDuration();
        int maxProgress = getMaxProgress();
        long effectiveDuration = duration > 900000 ? 900000 : duration;
        return (int) (maxProgress > 0 ? (long) ((float) effectiveDuration * p / maxProgress + 0.5) : 0);
    }

    /**
     * Same as progressToClampedTime but subtracts 0.5, so p 100 gives 89999; p 0 gives -0.5, which
     * the cast truncates toward zero.
     */
    private int progressToClampedTimeFloor(int p) {
        long duration = getDuration();
        int maxProgress = getMaxProgress();
        long effectiveDuration = duration > 900000 ? 900000 : duration;
        return (int) (maxProgress > 0 ? (long) ((float) effectiveDuration * p / maxProgress - 0.5) : 0);
    }

    /**
     * Returns 0 while no player exists, which keeps the slide and clamped-time math finite.
     */
    private long getDuration() {
        return mPlayer == null ? 0L : mPlayer.m();
    }

    private void publishLanleVia() {
        if (mPlayer != null) {
            mPlayer.a(false);
        }
        if (mIvPlayPauseBtn != null) {
            mIvPlayPauseBtn.setImageResource(R.drawable.video_point_full_play);
        }
        // Caches the millisecond times; refreshProgress falls back to them when a computed time is
        // 0, and mDelayTask restores the slide from them.
        mstartCacheTime = mStartTime;

        mEndCacheTime = mEndTime;

        LanleViaEvents.LanleViaEditInfo pointInfo = new LanleViaEvents.LanleViaEditInfo();
        pointInfo.pointId = mPointData.pointId;
        // From here these fields hold whole seconds until the next refreshProgress.
        mStartTime = mStartTime / 1000;
        mEndTime  = mEndTime / 1000;
        L.info(TAG, "publishLanleVia->getLeftPosition %d,getRightPosition %d,start %d,end %d", getSeekStart(), getSeekEnd(), mStartTime, mEndTime);

        // Worked example: duration 1500000, mSlideStart 500, selection 90000..150000 ms. The
        // offset is 300000 and the window end 1200000, so clipStartTime is 300+90=390 s,
        // maxClipEndTime 1200 s, and the 60 s length gives clipEndTime 450 s.
        long startOffsetTime = slideOffsetMs(mSlideStart);//截取开始时间戳
        long maxDuration = 15 * 60 * 1000;//截取最大视频时长
        long videoDuration = getDuration();//总时间戳
        if (videoDuration > maxDuration) {
            videoDuration = 15 * 60 * 1000;
        }

        // The window end cannot pass the real duration.
        long endOffsetTime = videoDuration + startOffsetTime;//起始偏移时间戳+最大时长
        if (endOffsetTime > getDuration()) {
            endOffsetTime = getDuration();
        }

        long clipStartTime = startOffsetTime / 1000 + mStartTime;
        long maxClipEndTime = endOffsetTime / 1000;

        // Keeps the start inside the window.
        if (clipStartTime > maxClipEndTime) {
            clipStartTime = maxClipEndTime;
        }

        long clipEndTime;
        // Lengths below 30 s or above 300 s are clamped, so a 12 s selection starting at 390 gives
        // 420; the cap below can still shorten a clip near the window end.
        if ((mEndTime - mStartTime) < sMinVideoTime) {
            clipEndTime = clipStartTime + sMinVideoTime;
        } else if ((mEndTime - mStartTime) > sMaxVideoTime) {
            clipEndTime = clipStartTime + sMaxVideoTime;
        } else {
            clipEndTime = clipStartTime + (mEndTime - mStartTime);
        }

        if (clipEndTime > maxClipEndTime) {
            clipEndTime = maxClipEndTime;
        }

        L.info(TAG, "publishLanleVia->clipStartTime %d,clipEndTime %d,start %d,end %d", mPointData.clipStartTime, mPointData.clipEndTime, mStartTime, mEndTime);
        // Stops the refresh loop, since a running refreshProgress would put millisecond values
        // back into mStartTime and mEndTime.
        ArkValue.gMainHandler.removeCallbacks(mUpdateProgressAction);

        pointInfo.clipStartTime = clipStartTime;
        pointInfo.clipEndTime = clipEndTime;
        pointInfo.title = mPointData.title;
        pointInfo.coverUrl = mPointData.coverUrl;

        pointInfo.isClip = "true";
        pointInfo.description = mPointData.description;
        VideoInfoEditActivity.start(this, pointInfo, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful PUBLISH_VIDEO_POINT result closes the editor and broadcasts PUBLISHED;
        // other results leave it open.
        switch (requestCode) {
            case PUBLISH_VIDEO_POINT:
                if (resultCode == RESULT_OK) {
                    finish();
                    ArkUtils.send(new LanleViaEvents.LanleViaResultEvent(LanleViaEvents.PUBLISHED));
                }
                break;
        }
    }

    /**
     * Uses the 0..1000 seek bar scale: 250 of 600000 ms gives 150000. An unknown duration, or no
     * player, yields 0.
     */
    private long progressToPosition(int progress) {
        // -9223372036854775807L 表示时长未知
        long duration = (mPlayer == null ? -9223372036854775807L : mPlayer.m());
        return duration == -9223372036854775807L ? 0 : (duration * progress) / 1000L;
    }

    /**
     * Inverse of progressToPosition, returning 0 for unknown or zero duration so it never divides
     * by zero; 150000 of 600000 gives 250.
     */
    private int positionToProgress(long position) {
        long duration = (mPlayer == null ? -9223372036854775807L : mPlayer.m());
        return duration == -9223372036854775807L || duration == 0 ? 0 : (int) ((position * 1000L) / duration);
    }

    /**
     * 选中区域开始时间与结束时间显示
     */
    private void updateTimeLabels() {
        if (!mIsCreate) {
            return;
        }

        final int MIN_VIDEO_SLIDE_BLOCK_DURATION = 900000;
        // Negative offsets from videos up to 900000 ms are clamped to 0.
        long startPosition = slideOffsetMs(mSlideStart);
        if (startPosition < 0) {
            startPosition = 0;
        }

        long duration = mPlayer == null ? 0L : mPlayer.m();
        // The window is at most 900000 ms and its end never passes the duration; duration 1500000
        // with offset 300000 shows 300000..1200000.
        long effectiveDuration = duration > MIN_VIDEO_SLIDE_BLOCK_DURATION ? MIN_VIDEO_SLIDE_BLOCK_DURATION : duration;
        long endPosition;
        if (startPosition + effectiveDuration > duration) {
            endPosition = duration;
        } else {
            endPosition = startPosition + effectiveDuration;
        }

        mTvBeginTime.setText(DurationFormatter.format(startPosition));
        mTvEndTime.setText(DurationFormatter.format(endPosition));
        // mIsInit comes from the last onSeekProgressChanged; after an initial report the selection
        // is recomputed as well.
        if (mIsInit) {
            refreshProgress();
        }
    }

    /**
     * 播放时长
     */
    private void updatePlayingTime(long duration) {
        if (mTvPlayingTime == null) {
            return;
        }

        if (!mIsCreate) {
            return;
        }

        // The displayed length is clamped to 30..300 s, the same bounds publishLanleVia applies.
        // For example, a 12000 ms selection shows as 30 s.
        if (duration > 0) {
            final int MAX_TIME = 300 * 1000;
            final int MIN_TIME = 30 * 1000;
            // Still milliseconds here, because refreshProgress sets both times just before calling
            // this.
            int desDuration = mEndTime - mStartTime;
            if (desDuration < MIN_TIME) {
                desDuration = MIN_TIME;
            }
            if (desDuration > MAX_TIME) {
                desDuration = MAX_TIME;
            }

            mTvPlayingTime.setText(DurationFormatter.format(desDuration));
        }
    }

    private void updateProgressBounds(long duration) {
        // Recomputed only on the first run, when the widget has no maximum distance yet, or when
        // the scale changed.
        boolean changed = mLastMaxProgress == 0 || (mSeekProgress != null && mSeekProgress.getFiveMinuteProgress() == 0) ||
                mLastMaxProgress != mMaxProgress;
        if (!changed) {
            return;
        }

        mLastMaxProgress = mMaxProgress;

        // Handle distances are relative to a window of at most 900000 ms.
        long effectiveDuration = Math.min(duration, 900000);

        // Example: 600000 ms on scale 1000 gives minimum 50 and maximum 500; a 120000 ms video
        // gives 250 and 2500, the latter capped to 1000. A zero duration gives 0 for both.
        int minProgress = effectiveDuration == 0 ? 0 : (int) (MIN_VIDEO_TIME * 1.0f / effectiveDuration * mMaxProgress);
        int maxProgress = effectiveDuration == 0 ? 0 : (int) (MAX_VIDEO_TIME * 1.0f / effectiveDuration * mMaxProgress);

        if (minProgress > mMaxProgress) {
            minProgress = mMaxProgress;
        }

        if (maxProgress > mMaxProgress) {
            maxProgress = mMaxProgress;
        }

        if (mSeekProgress != null) {
            mSeekProgress.setMinProgress(minProgress);
            mSeekProgress.setFiveMinuteProgress(maxProgress);
        }
    }

    private void updateSeekBar(long position) {
        if (mPlayer != null) {
            mPlayer.c();
        }

        if (mSbProgress != null) {
            // 当前播放进度
            if (!mIsDragging) {
                // Left alone while the user drags so the thumb does not jump under the finger.
                mSbProgress.setProgress(positionToProgress(position));
            }

            // 直播回看视频加载进度
            long bufferedPosition = (mPlayer == null ? 0L : mPlayer.o());
            // The secondary progress shows the buffered position on the same 0..1000 scale.
            mSbProgress.setSecondaryProgress(positionToProgress(bufferedPosition));
        }
    }

    private void refreshProgress() {
        long duration = mPlayer == null ? 0L : mPlayer.m();
        long position = mPlayer == null ? 0L : mPlayer.n();

        if (mTvVideoDuration != null) {
            mTvVideoDuration.setText(DurationFormatter.format(duration));
        }

        int leftPosition = getSeekStart();
        int rightPosition = getSeekEnd();

        // The start rounds to nearest and the end is computed half a millisecond lower, both
        // within the clamped window.
        mStartTime = progressToClampedTime(leftPosition);
        mEndTime = progressToClampedTimeFloor(rightPosition);

        // A computed 0 from a non-zero handle means "no value" here and is replaced by the
        // millisecond times cached at the last publish (0 before any publish).
        mStartTime = mStartTime == 0 && leftPosition != 0 ? mstartCacheTime : mStartTime;
        mEndTime = mEndTime == 0 ? mEndCacheTime : mEndTime;

        // Order matters: the labels use the times just computed before bounds and seek bar follow,
        // and removing the pending refresh right after keeps at most one queued however many
        // callers trigger this.
        updatePlayingTime(duration);
        updateProgressBounds(duration);
        updateSeekBar(position);

        // 取消更新回调。
        ArkValue.gMainHandler.removeCallbacks(mUpdateProgressAction);

        // 检测视频状态：1 为空闲，4 为播放结束。
        final int playbackState = mPlayer == null ? 1 : mPlayer.c();
        if (playbackState == 1 || playbackState == 4) {
            return;
        }

        int maxProgress = getMaxProgress();

        int seekStart = getSeekStart();
        int seekEnd = getSeekEnd();

        // Same conversion as in onClick, in long arithmetic since duration is long.
        long startPosition = maxProgress > 0 ? seekStart * duration / maxProgress : 0;
        long endPosition = maxProgress > 0 ? seekEnd * duration / maxProgress : 0;

        if (duration > 900000) {
            long startOffsetMs = (int) (mSlideStart * (getDuration() - 900000) / 1000);
            startPosition = (int) (seekStart * 900000L / maxProgress) + startOffsetMs;
            endPosition = (int) (seekEnd * 900000L / maxProgress) + startOffsetMs;
        }

        // Playback may continue only when no slide or seek reposition is pending and the position
        // is at or before the range end, or the video is paused.
        boolean keepPlaying = !mIsSeekSlide && (position <= (endPosition) || mIsPause);

        if (!keepPlaying) {
            if (mPlayer != null) {
                mPlayer.a(false);
                mIvPlayPauseBtn.setImageResource(R.drawable.video_point_full_play);
                mIsPause = true;
                // When the right handle moved, playback returns to the range end unless this was
                // an initial report without a moved slide, and the slide widget gets the end time;
                // otherwise it returns to the range start.
                if (mIsRight) {
                    if (!mIsInit || (mIsSlide && mSlideStart > 0)) {
                        mPlayer.a(endPosition);
                    }
                    mLanleViaFullSlide.updatePosition(mIsRight, mEndTime);
                } else {
                    mPlayer.a(startPosition);
                    mLanleViaFullSlide.updatePosition(mIsRight, mStartTime);
                }
            }
            mIsSeekSlide = false;
        } else {
            // 计算下一次的刷新时间。
            long refreshDelay = PROGRESS_UPDATE_MS;
            // Continues polling every PROGRESS_UPDATE_MS while playback stays in the range.
            ArkValue.gMainHandler.postDelayed(mUpdateProgressAction, refreshDelay);
        }
    }


    private ad mPlayer;
    private e.a_2 mMediaDataSourceFactory;

    private boolean mIsDamen;
    /**
     * Selection start in milliseconds from the last play click; mDelayTask moves playback back to
     * it after a pause and resume.
     */
    private long startPosition;

    private boolean mIsRight;
    private boolean mIsInit;
    /**
     * Polls until a player exists and reports a positive length, then shows that length. After
     * onPause (mIsDamen) it returns to startPosition and restores the slide side from the cached
     * times; otherwise it refreshes the time labels.
     */
    Runnable mDelayTask = new Runnable() {
        @Override
        public void run() {
            mDelayHandle.removeCallbacks(mDelayTask);
            if (mPlayer == null) {
                mDelayHandle.postDelayed(mDelayTask, 500);
            } else {
                if (mPlayer.m() > 0) {
                    mTvVideoDuration.setText(DurationFormatter.format(mPlayer.m()));
                    mTvVideoDuration.setVisibility(View.VISIBLE);

                    if (mIsDamen) {
                        mPlayer.a(startPosition);
                        //播放位置设为起始位置
                        if (mIsRight) {
                            mLanleViaFullSlide.updatePosition(true, mEndCacheTime);
                        } else {
                            mLanleViaFullSlide.updatePosition(false, mstartCacheTime);
                        }
                    } else {
                        updateTimeLabels();
                    }

                }
                // For videos over 15 minutes the slide is shown first and checked again 50 ms
                // later; that second run sizes it and ends the restore phase by clearing mIsDamen.
                if (mPlayer.m() > 15 * 60 * 1000) {
                    if (mLanleViaFullSlide.getVisibility() == View.GONE) {
                        mLanleViaFullSlide.setVisibility(View.VISIBLE);
                        mDelayHandle.postDelayed(mDelayTask, 50);
                    } else {
                        if (mIsCreate) {
                            mLanleViaFullSlide.setSize(mPlayer.m());
                        }
                        mIsDamen = false;
                    }

                } else {
                    // Shorter videos need no window selection.
                    mLanleViaFullSlide.setVisibility((View.GONE));
                }
                // Keeps polling until a positive length appears.
                if (mPlayer.m() <= 0) {
                    mDelayHandle.postDelayed(mDelayTask, 500);
                }
            }
        }
    };
    /**
     * Created during field initialization on the activity's thread, so mDelayTask runs on that
     * looper.
     */
    Handler mDelayHandle = new Handler();//更新视频时间


    @Override
    public void a(ae timeline, Object manifest, int reason) {

    }

    @Override
    public void a(com.google.android.exoplayer2.source.w trackGroups, g trackSelections) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    /**
     * Every state change also runs refreshProgress, which restarts the polling loop unless the
     * state is idle or ended.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 3: // 就绪
                showLoading(false);
                break;
            case 4: // 播放结束
                mIsPause = true;
                mIvPlayPauseBtn.setImageResource(R.drawable.video_point_full_play);
                break;
            case 2: // 缓冲中
                showLoading(true);
                break;
            default:
                break;
        }
        refreshProgress();
    }

    @Override
    public void a(ExoPlaybackException exoPlaybackException) {

    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(u u) {

    }

    @Override
    public void b(boolean isLoading) {

    }

    @Override
    public void a() {

    }

    @Override
    public void b(int i) {

    }

    @Override
    public void c(int i) {

    }

    private void initPlayer() {
        Intent intent = getIntent();
        // An existing player is kept and the source setup is skipped, so onResume after onStart
        // does not rebuild it.
        boolean needNewPlayer = mPlayer == null;
        if (needNewPlayer) {
            com.google.android.exoplayer2.b.a_2.a_3 videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.b.a_2.a_3(BANDWIDTH_METER);

            mPlayer = com.google.android.exoplayer2.i.a(this, new c(videoTrackSelectionFactory));
            mPlayer.a(this);
            mSimpleExoPlayerView.setPlayer(mPlayer);
            // Carries over mShouldAutoPlay, which releasePlayer saved or onNewIntent set to true.
            mPlayer.a(mShouldAutoPlay);
        }

        if (needNewPlayer) {
            String action = intent.getAction();

            if (ACTION_VIEW.equals(action)) {
                // The intent holds one URI and one extension, so the single source is used
                // directly.
                Uri[] uris = new Uri[]{intent.getData()};
                String[] extensions =
                        new String[]{intent.getStringExtra(EXTENSION_EXTRA)};

                if (!x.a(this, uris)) {
                    m[] mediaSources = new m[uris.length];
                    for (int i = 0; i < uris.length; i++) {
                        mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
                    }
                    m mediaSource = mediaSources.length == 1 ? mediaSources[0]
                            : new f(mediaSources);

                    // A window of -1, set by resetResumeState, means nothing was saved.
                    boolean haveResumePosition = mResumeWindow != -1;
                    if (haveResumePosition) {
                        mPlayer.a(mResumeWindow, mResumePosition);
                    }

                    mPlayer.a(mediaSource, !haveResumePosition, false);
                }
            } else {
                ArkToast.show(R.string.unexpected_intent_action);
            }

        }
    }

    private void startPlayback() {
        // Wi-Fi or no connection plays at once; other network types need a stored last-cancel time
        // from today or a confirmation in the dialog below.
        String netState = ThermalMap.getNetworkType(this);
        switch (netState) {
            case "wifi":
            case "none":
                initPlayer();
                break;

            default: {
                long lastUploadCancelTime = PointTimeStore.getLastCancelTime();
                Date lastuploadCancelDate = new Date(lastUploadCancelTime);
                Date current = new Date(System.currentTimeMillis());

                // Compares local calendar year, month and day; time of day is ignored.
                if (lastuploadCancelDate.getYear() == current.getYear()
                        && lastuploadCancelDate.getMonth() == current.getMonth()
                        && lastuploadCancelDate.getDate() == current.getDate()) {
                    initPlayer();
                } else if (mLiveVideoAlert == null) {
                    mLiveVideoAlert = new VideoAlertDialog.Builder(this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.upload_video_with_234g_confirm)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.confirm)
                            .setCancelable(false)
                            .setOnClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirm plays and cancel closes the editor; the field is
                                    // cleared either way so a later call can show the dialog
                                    // again.
                                    boolean isStartUploadTask = which == DialogInterface.BUTTON_POSITIVE;
                                    if (isStartUploadTask) {
                                        initPlayer();
                                    } else {
                                        finish();
                                    }
                                    mLiveVideoAlert = null;
                                }
                            })
                            .show();
                }
            }
            break;
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // Saved before release so initPlayer hands the same value to the next player.
            mShouldAutoPlay = mPlayer.d();
            savePlayerState();
            mPlayer.h();
            mPlayer = null;
        }
    }

    private void savePlayerState() {
        mResumeWindow = mPlayer.j();
        // A position is stored only when p() is true, raised to at least 0; otherwise the unknown
        // sentinel is kept.
        mResumePosition = mPlayer.p()
                ? Math.max(0, mPlayer.n())
                : -9223372036854775807L;
    }

    /**
     * A -1 window tells initPlayer to skip restoring.
     */
    private void resetResumeState() {
        mResumeWindow = -1;
        mResumePosition = -9223372036854775807L;
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     * DataSource factory.
     * @return A new DataSource factory.
     */
    private e.a_2 buildDataSourceFactory(boolean useBandwidthMeter) {
        return new VideoDataSourceFactory(getApplication())
                .build(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private m buildMediaSource(Uri uri, String overrideExtension) {
        int type;
        // An empty extension, as start passes, means the type is taken from the URI.
        if (TextUtils.isEmpty(overrideExtension)) {
            type = x.b(uri);
        } else {
            type = x.i("." + overrideExtension);
        }
        // Type codes follow the case comments; any other code throws IllegalStateException.
        switch (type) {
            // The first factory is built without the bandwidth meter, while the nested factory
            // wraps mMediaDataSourceFactory.
            case 1: // SmoothStreaming
                return new d(
                        uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(
                                mMediaDataSourceFactory),
                        null, null);
            case 0: // DASH
                return new com.google.android.exoplayer2.source.dash.c(
                        uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.source.dash.f.a_2(mMediaDataSourceFactory),
                        null, null);
            case 2: // HLS
                return new j(uri, mMediaDataSourceFactory, null, null);
            case 3: // 其他
                return new com.google.android.exoplayer2.source.j(uri, mMediaDataSourceFactory,
                        new c_2(), null, null);
        }
        throw new IllegalStateException("Unsupported type: " + type);
    }

    /**
     * Ignored once the activity is finishing. Fills mLineChartDown from downValues and mLineChart
     * from upValues, and shows the no-data tip when the map is null or both series are empty.
     */
    @IASlot(executorID = 1)
    public void onGetThermalMap(VoiceChatEvents.EndMeetingEvent event) {
        L.info("onGetThermalMap", "onGetThermalMap:..." + event.thermalMap);
        if(this.isFinishing())
            return;
        if(event.thermalMap != null) {
            mTvNotDataTip.setVisibility(View.GONE);
            List<ChartPoint> pointList = new ArrayList<ChartPoint>();
            List<ChartPoint> inPointList = new ArrayList<ChartPoint>();
            boolean downMap = true;
            if(event.thermalMap.downValues == null || event.thermalMap.downValues.size() <= 0) {
                downMap = false;
            }else {
                // X comes from xValues only when it has at least as many entries as the values;
                // otherwise the index is used, so 3 values with 2 xValues plot at 0, 1 and 2.
                if(event.thermalMap.xValues == null || event.thermalMap.xValues.size() < event.thermalMap.downValues.size()) {
                    if(event.thermalMap.downValues.size() > 0) {
                        for(int i = 0; i < event.thermalMap.downValues.size(); i++) {
                            inPointList.add(new ChartPoint(i,event.thermalMap.downValues.get(i)));
                        }
                    }
                } else {
                    if(event.thermalMap.downValues.size() > 0) {
                        for(int i = 0; i < event.thermalMap.downValues.size(); i++) {
                            inPointList.add(new ChartPoint(event.thermalMap.xValues.get(i),event.thermalMap.downValues.get(i)));
                        }
                    }
                }

                // The down chart gets explicit line and fill colors and hides its points; the up
                // chart keeps its defaults.
                ChartData mChartData = new ChartData(inPointList);
                mChartData.setShowPoint(false);
                mLineChartDown.setLineColor(ContextCompat.getColor(this, R.color.color_478fff));
                mLineChartDown.setFillColor(ContextCompat.getColor(this, R.color.color_26478fff));
                mLineChartDown.setLiveChartView(mChartData);
            }

            boolean upMap = true;
            if(event.thermalMap.upValues == null || event.thermalMap.upValues.size() <= 0) {
                upMap = false;
            }else {
                if(event.thermalMap.xValues == null || event.thermalMap.xValues.size() < event.thermalMap.upValues.size()) {
                    if(event.thermalMap.upValues.size() > 0) {
                        for(int i = 0; i < event.thermalMap.upValues.size(); i++) {
                            pointList.add(new ChartPoint(i,event.thermalMap.upValues.get(i)));
                        }
                    }
                } else {
                    if(event.thermalMap.upValues.size() > 0) {
                        for(int i = 0; i < event.thermalMap.upValues.size(); i++) {
                            pointList.add(new ChartPoint(event.thermalMap.xValues.get(i),event.thermalMap.upValues.get(i)));
                        }
                    }
                }
                ChartData mInChartData = new ChartData(pointList);
                mLineChart.setLiveChartView(mInChartData);
            }
            // The tip shows only when neither series had data.
            if(!downMap && !upMap) {
                mTvNotDataTip.setVisibility(View.VISIBLE);
            }

        }else {
            mTvNotDataTip.setVisibility(View.VISIBLE);
        }
    }

}
