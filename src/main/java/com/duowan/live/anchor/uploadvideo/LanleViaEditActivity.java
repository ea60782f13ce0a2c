/*
 * Plays a clip video with ExoPlayer so the user can choose a start and end range by dragging two
 * edge handles over a screenshot strip, and then passes that range, in seconds, to a publish
 * screen. The clip's PointData comes from an intent extra in onCreate, and the video URI comes
 * from the intent data when the action is ACTION_VIEW. Screen x positions map linearly to video
 * time through the screen width and the player duration; mLeftFiledWidth and mRightFiledWidth are
 * the shared state that the touch handlers, updateProgress and publishLanleVia all read.
 * updateProgress reposts itself every 100 ms while the playback position stays inside the range,
 * and pauses playback once the position leaves it. The player is created in onStart or onResume
 * and released in onStop or onPause, depending on the API level; on a mobile network, creation
 * first waits for a confirmation dialog.
 */
package com.duowan.live.anchor.uploadvideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.player.PlayerSourceFactory;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.LiveVideoAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.util.NetworkUtil;
import com.duowan.live.one.util.TimeUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Date;

/**
 * 截取视频画面
 */
public class LanleViaEditActivity extends BaseActivity implements View.OnClickListener, ExoPlayer.EventListener,
        PlaybackControlView.VisibilityListener, View.OnTouchListener {


    /**
     * initializePlayerImp builds a media source only when the intent action equals this string;
     * the intent's data URI becomes the single source.
     */
    public static final String ACTION_VIEW = "com.duowan.live.action.VIEW";
    /**
     * An optional intent extra whose value replaces the URI's own extension when buildMediaSource
     * picks the source kind.
     */
    public static final String EXTENSION_EXTRA = "extension";

    private static final String TAG = "LanleViaEditActivity";

    /**
     * Shared by every instance, and installed as the process-wide default CookieHandler in
     * onCreate; it accepts cookies only from the server that was originally requested.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    /**
     * Shared across instances; it is passed only to the data source factory that is built with
     * useBandwidthMeter set to true.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER;

    static {
        BANDWIDTH_METER = new DefaultBandwidthMeter();
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Intent extra key for the PointData; onCreate shows a toast and finishes when the extra is
     * missing.
     */
    public static final String POINT_DATA = "point_data";

    private SimpleExoPlayerView mSimpleExoPlayerView;

    private TextView mTvBgLoading;
    private TextView mTvLoading;
    private TextView mTvVideoDuration;
    private TextView mTvPlayingTime;
    private RelativeLayout mRlGuide;

    private LinearLayout mLlFieldLeft;
    private LinearLayout mLlFieldRight;
    private ImageView mIvLeftSeek;
    private ImageView mIvRightSeek;
    private ImageView mIvPlayPauseBtn;
    private ImageView mIvPlayingProgress;

    /**
     * False for the first launch and true after onNewIntent; releasePlayer overwrites it with the
     * player's playWhenReady, so a rebuilt player resumes in the same play or pause state.
     */
    private boolean mShouldAutoPlay = false;
    /**
     * The activity's own playing flag, kept apart from the player's playWhenReady: a progress drag
     * pauses the player but leaves this flag alone, so that ACTION_UP can resume playback, and
     * updateProgress shows the progress marker only while the flag is true.
     */
    private boolean mIsPlaying = false;
    /**
     * True while the mobile-network dialog is open, which stops onResume from creating a second
     * player behind it.
     */
    private boolean mNetworkConfirmShowing = false;

    private AnchorCallback.GetLanleViaList.PointData mPointData = null;

    private SimpleExoPlayer mPlayer;
    private DataSource.Factory mMediaDataSourceFactory;
    /**
     * C.INDEX_UNSET means there is no resume point; updateResumePosition fills this in just before
     * the player is released.
     */
    private int mResumeWindow;
    private long mResumePosition;

    /**
     * The handle width is 19 dp converted to pixels. Each side field's width includes its handle,
     * so a field width minus this value gives the range edge's x offset from that side.
     */
    private static final int SEEK_BAR_WIDTH = DensityUtil.dip2px(BaseApp.gContext, 19);

    /**
     * The smallest allowed gap between the edges (30 s). A handle move that would shrink the gap
     * further is refused unless the move widens the range.
     */
    private static final int MIN_VIDEO_TIME = 30 * 1000;                //剪切区域最小差值

    private static final int PROGRESS_UPDATE_MS = 100;

    /**
     * Both fields start at the handle width, which makes the range span the whole screen width and
     * so the whole video.
     */
    private int mLeftFiledWidth = SEEK_BAR_WIDTH;
    private int mRightFiledWidth = SEEK_BAR_WIDTH;

    /**
     * onActivityResult matches requests against this code and finishes the activity when the
     * publish screen returns RESULT_OK.
     */
    public static final int PUBLISH_VIDEO_POINT = 0;

    private final LeftSeekHandler mLeftSeekHandler = new LeftSeekHandler();
    private final RightSeekHandler mRightSeekHandler = new RightSeekHandler();
    private final ProgressSeekHandler mProgressSeekHandler = new ProgressSeekHandler();

    /**
     * Posted through BaseApp.runAsyncDelayed; updateProgress removes any pending copy before it
     * reposts, so at most one update is waiting at a time.
     */
    private final Runnable mUpdateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    // // // //   Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting without a resume point makes the first prepare reset the position to the
        // beginning.
        clearResumePosition();
        // This factory carries the bandwidth meter and serves every media load in
        // buildMediaSource, including DASH and SmoothStreaming chunks.
        mMediaDataSourceFactory = buildDataSourceFactory(true);
        // The cookie manager is installed only when it is not already the default, so repeated
        // launches do not replace it each time.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_video_point_edit);

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_next_step).setOnClickListener(this);
        mTvLoading = (TextView)findViewById(R.id.tv_loading);
        FrameLayout flSeekBg = (FrameLayout) findViewById(R.id.fl_seek_bg);
        final ImageView ivMarkTime = (ImageView) findViewById(R.id.iv_mark_time);
        mLlFieldLeft = (LinearLayout) findViewById(R.id.ll_field_left);
        mIvLeftSeek = (ImageView) findViewById(R.id.iv_left_seek);
        mIvLeftSeek.setOnTouchListener(this);
        mLlFieldRight = (LinearLayout) findViewById(R.id.ll_field_right);
        mIvRightSeek = (ImageView) findViewById(R.id.iv_right_seek);
        mIvRightSeek.setOnTouchListener(this);
        mIvPlayingProgress = (ImageView) findViewById(R.id.iv_playing_progress);
        mIvPlayingProgress.setOnTouchListener(this);

        mTvVideoDuration = (TextView) findViewById(R.id.tv_video_duration);
        mTvPlayingTime = (TextView) findViewById(R.id.tv_playing_time);

        mIvPlayPauseBtn = (ImageView) findViewById(R.id.iv_play_pause_btn);
        mIvPlayPauseBtn.setOnClickListener(this);

        mRlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
        mRlGuide.setOnClickListener(this);
        // The guide overlay stays visible until btn_i_known clears this flag.
        if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Point_Edit_Guide)) {
            mRlGuide.setVisibility(View.VISIBLE);
        } else {
            mRlGuide.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_i_known).setOnClickListener(this);

        mSimpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        mSimpleExoPlayerView.setControllerVisibilityListener(this);
        mSimpleExoPlayerView.requestFocus();

        mTvBgLoading = (TextView) findViewById(R.id.tv_bg_loading);

        //读取切片数据
        Intent intent = getIntent();
        if (intent != null) {
            // mPointData is read only here, so a later onNewIntent keeps the value from the first
            // intent.
            mPointData = intent.getParcelableExtra(POINT_DATA);

            if (mPointData == null) {
                ArkToast.show(R.string.unexpected_getintent_action);
                finish();
                return;
            }
            //UI 初始化
            mTvVideoDuration.setText(TimeUtils.parseTime(0));

            //高光时间在seek 上的位置
            ivMarkTime.post(new Runnable() {
                @Override
                public void run() {
                    //计算需要 margin ；
                    if (ivMarkTime.getLayoutParams() == null || !(ivMarkTime.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                        return;
                    }

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMarkTime.getLayoutParams();

                    int width = getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度

                    // The marker is placed proportionally within the clip span; for example, a
                    // width of 1080, clipStartTime 0, clipEndTime 60000 and markTime 15000 give
                    // 1080 * 15000 / 60000 = 270 px.
                    layoutParams.leftMargin = width * (mPointData.markTime - mPointData.clipStartTime) / (mPointData.clipEndTime - mPointData.clipStartTime);
                    L.info(TAG, "ivMarkTime w" + ivMarkTime.getWidth());
                    // The margin is clamped so the whole marker stays on screen; with a width of
                    // 1080 and a 40 px marker, a computed margin of 1070 becomes 1040.
                    if (layoutParams.leftMargin + ivMarkTime.getWidth() > width) {
                        layoutParams.leftMargin = width - ivMarkTime.getWidth();
                    }
                    ivMarkTime.setLayoutParams(layoutParams);
                }
            });

            //加载背景图
            ImageLoader.getInstance().loadImage(mPointData.clipScreenshot, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    mTvBgLoading.setVisibility(View.VISIBLE);
                    mTvBgLoading.setText(getString(R.string.loading));
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    L.error(TAG, "load clipScreenshot " + mPointData.clipScreenshot + " fail");
                    mTvBgLoading.setText(getString(R.string.fail_load));
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    flSeekBg.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                    mTvBgLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    mTvBgLoading.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The current player is released, its resume point is then discarded so the new URI starts
        // at zero with autoplay on, and the new intent is stored so that initializePlayerImp reads
        // its action and data.
        releasePlayer();
        clearResumePosition();
        mShouldAutoPlay = true;
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop; at API 23 and below it lives from
        // onResume to onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also creates a player when none exists yet, even above API 23, unless the network
        // confirmation is already showing.
        if (Util.SDK_INT <= 23 || (mPlayer == null && !mNetworkConfirmShowing)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Util.maybeRequestReadExternalStoragePermission in initializePlayerImp triggers this
        // callback. A grant reruns initialization, and an empty result, as from a cancelled
        // request, counts as a denial and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            ArkToast.show(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event reveals the player controls; the activity handles the event first, and the
        // player view gets it as a media key only if the activity does not consume it.
        mSimpleExoPlayerView.showController();
        return super.dispatchKeyEvent(event) || mSimpleExoPlayerView.dispatchMediaKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_play_pause_btn:
                // The range edges are converted to times with truncating arithmetic, unlike
                // position2Time, which rounds. For example, a width of 1080, a duration of 120000
                // and left = 108 px give leftTime 12000.
                long totalTime = (mPlayer == null ? 0 : mPlayer.getDuration());
                long currentTime = (mPlayer == null ? 0 : mPlayer.getCurrentPosition());
                int totalWidth = getResources().getDisplayMetrics().widthPixels;
                int left = mLeftFiledWidth - SEEK_BAR_WIDTH;
                int right = totalWidth - (mRightFiledWidth - SEEK_BAR_WIDTH);
                long leftTime = totalWidth > 0 ? (int) (left * totalTime / totalWidth) : 0;
                long rightTime = totalWidth > 0 ? (int) (right * totalTime / totalWidth) : 0;

                // When the position lies outside the selected range, play restarts from the left
                // edge instead of toggling.
                if (leftTime > currentTime || currentTime > rightTime) {
                    mPlayer.seekTo(leftTime);
                    mPlayer.setPlayWhenReady(true);
                    mIvPlayPauseBtn.setImageResource(R.drawable.video_point_pause_btn);
                    mIsPlaying = true;

                    return;
                }

                // Otherwise the button toggles: the icon shows "play" once the player is paused
                // and "pause" once it plays.
                boolean click = mPlayer.getPlayWhenReady();
                mPlayer.setPlayWhenReady(!click);
                mIvPlayPauseBtn.setImageResource(click ? R.drawable.video_point_play_btn : R.drawable.video_point_pause_btn);
                mIsPlaying = !click;
                break;
            case R.id.tv_next_step:
                publishLanleVia();
                break;
            case R.id.btn_i_known:
                // Clearing the flag keeps the guide hidden on later visits as well.
                ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Point_Edit_Guide, false);
                mRlGuide.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取左游标在屏幕上的位置
     *
     * @return 左游标的坐标
     */
    private int getLeftPosition() {
        // Gives 0 when the left field is at its minimum width, the handle width.
        return mLeftFiledWidth - SEEK_BAR_WIDTH;
    }

    /**
     * 获取右游标在屏幕上的位置
     *
     * @return 右游标的坐标
     */
    private int getRightPosition() {
        int totalWidth = getTotalPosition();

        // The right field minus the handle's own width is subtracted from the screen width.
        return totalWidth - (mRightFiledWidth - SEEK_BAR_WIDTH);
    }

    /**
     * 获取屏幕上总距离大小
     *
     * @return 屏幕上总距离大小
     */
    private int getTotalPosition() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 把屏幕上的距离转换为游标上的时间
     *
     * @param position 距离
     * @return 时间 ms
     */
    private int position2Time(int position) {
        long videoDuration = getVideoDuration();
        int totalWidth = getTotalPosition();

        // Rounds to the nearest millisecond and returns 0 when the width is 0; for example, a
        // duration of 120000, a position of 540 and a width of 1080 give 60000.
        return (int) (totalWidth > 0 ? (long) ((float) videoDuration * position / totalWidth + 0.5) : 0);
    }

    /**
     * 获取video duration
     */
    private long getVideoDuration() {
        // Gives 0 while no player exists, so position2Time then yields 0 for every position.
        return (mPlayer == null ? 0 : mPlayer.getDuration());
    }

    /**
     * 把时间转为屏幕上的距离
     *
     * @param time ms
     */
    private int time2Position(long time) {
        long videoDuration = getVideoDuration();
        int totalWidth = getTotalPosition();

        // The inverse of position2Time, which gives 0 when the duration is not positive; for
        // example, 30000 ms with a width of 1080 and a duration of 120000 gives 270 px.
        return videoDuration > 0 ? (int) ((float) time * totalWidth / videoDuration + 0.5) : 0;
    }

    private void publishLanleVia() {
        // Playback is paused before handing off, and the edge times are divided by 1000 with
        // integer division, so 12345 ms is sent as 12 s.
        mIsPlaying = false;
        mPlayer.setPlayWhenReady(false);
        mIvPlayPauseBtn.setImageResource(R.drawable.video_point_play_btn);
        AnchorInterface.PublishLanleVia publishLanleVia = new AnchorInterface.PublishLanleVia();
        publishLanleVia.liveId = mPointData.liveId;
        publishLanleVia.startTime = position2Time(getLeftPosition()) / 1000;
        publishLanleVia.endTime = position2Time(getRightPosition()) / 1000;
        publishLanleVia.channelId = mPointData.channelId;
        publishLanleVia.clipCover = mPointData.clipCover;
        // The publish screen's result arrives in onActivityResult.
        StartActivity.publishLanleViaForResult(this, publishLanleVia);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //视频点发布结果状态
            case PUBLISH_VIDEO_POINT:
                //发布视频切片成功便直接退出
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 左右游标按钮及做了滚动区时间限制
     * 时间设置限制
     *
     * @param view  范围按钮（左/右）
     * @param event 移动事件
     * @return 是否处理了
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each draggable view is routed to its own handler, which keeps its own last x position;
        // every handler returns true, so it receives the whole gesture.
        switch (view.getId()) {
            case R.id.iv_left_seek:
                return mLeftSeekHandler.onTouchEvent(event);
            case R.id.iv_right_seek:
                return mRightSeekHandler.onTouchEvent(event);
            case R.id.iv_playing_progress:
                return mProgressSeekHandler.onTouchEvent(event);
            default:
                return false;
        }
    }

    /**
     * Raw screen x deltas drag the left edge. mPreviousX advances only when a move is accepted, so
     * a refused drag keeps building its offset from the last accepted point.
     */
    private class LeftSeekHandler {
        private float mPreviousX;

        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPreviousX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetX = (int) (event.getRawX() - mPreviousX);
                    int leftTime = position2Time(getLeftPosition() + offsetX);
                    int rightTime = position2Time(getRightPosition());

                    //左右游标是否有重叠的趋势
                    if (leftTime + MIN_VIDEO_TIME < rightTime || offsetX <= 0) {
                        mPreviousX = event.getRawX();
                        mLeftFiledWidth += offsetX;
                        // The field never shrinks below the handle width, so the left edge never
                        // goes below x = 0.
                        mLeftFiledWidth = Math.max(mLeftFiledWidth, SEEK_BAR_WIDTH);
                        mLlFieldLeft.getLayoutParams().width = mLeftFiledWidth;
                        mLlFieldLeft.setLayoutParams(mLlFieldLeft.getLayoutParams());

                        // Refreshes the range-length label and the marker's visibility right away,
                        // without waiting for the next tick.
                        updateProgress();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Mirrors LeftSeekHandler, but the field is anchored at the right, so its width shrinks by the
     * offset: dragging left, with a negative offset, widens the field and pulls the edge inward.
     */
    private class RightSeekHandler {
        private float mPreviousX;

        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPreviousX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetX = (int) (event.getRawX() - mPreviousX);
                    int leftTime = position2Time(getLeftPosition());
                    int rightTime = position2Time(getRightPosition());

                    // The gap is tested with the edge times from before this move is applied;
                    // moving right (offset >= 0) always passes, since it widens the range.
                    if (leftTime + MIN_VIDEO_TIME < rightTime || offsetX >= 0) {
                        mPreviousX = event.getRawX();
                        mRightFiledWidth -= offsetX;
                        mRightFiledWidth = Math.max(mRightFiledWidth, SEEK_BAR_WIDTH);
                        mLlFieldRight.getLayoutParams().width = mRightFiledWidth;
                        mLlFieldRight.setLayoutParams(mLlFieldRight.getLayoutParams());

                        updateProgress();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Dragging the progress marker pauses playback while the finger is down, shifts the marker by
     * raw x deltas, and seeks to the marker's position on release.
     */
    private class ProgressSeekHandler {
        private float mPreviousX;

        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPreviousX = event.getRawX();

                    //停止播放
                    if (mPlayer.getPlayWhenReady()) {
                        mPlayer.setPlayWhenReady(false);
                        mIvPlayPauseBtn.setImageResource(R.drawable.video_point_play_btn);
                    }
                    // Stopping the update loop keeps updateProgress from moving the marker back
                    // under the finger.
                    BaseApp.removeRunAsync(mUpdateProgressAction);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetX = (int) (event.getRawX() - mPreviousX);
                    mPreviousX = event.getRawX();
                    if (mIvPlayingProgress != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvPlayingProgress.getLayoutParams();
                        layoutParams.leftMargin += offsetX;
                        mIvPlayingProgress.setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIvPlayingProgress != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvPlayingProgress.getLayoutParams();
                        long totalTime = (mPlayer == null ? 0 : mPlayer.getDuration());
                        int totalWidth = getResources().getDisplayMetrics().widthPixels;

                        if (mPlayer != null) {
                            // The left margin converts to time proportionally; for example, 540 px
                            // of 1080 with a duration of 120000 seeks to 60000.
                            long seekPosition = totalWidth > 0 ? layoutParams.leftMargin * totalTime / totalWidth : 0;
                            mPlayer.seekTo(seekPosition);

                            if (mIsPlaying) {
                                mPlayer.setPlayWhenReady(true);
                                mIvPlayPauseBtn.setImageResource(R.drawable.video_point_pause_btn);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    // ExoPlayer.EventListener

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Do nothing.
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    /**
     * Buffering shows the animated loader and ready hides it; ended resets the play icon, hides
     * the marker and clears mIsPlaying. Every state change then calls updateProgress, which
     * restarts the update loop when the state allows it.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                setLoadingVisible(true);
                break;
            case ExoPlayer.STATE_READY:
                setLoadingVisible(false);
                break;
            case ExoPlayer.STATE_ENDED:
                mIvPlayPauseBtn.setImageResource(R.drawable.video_point_play_btn);
                mIvPlayingProgress.setVisibility(View.GONE);
                mIsPlaying = false;
                break;
            default:
                break;
        }

        updateProgress();
    }

    /**
     * The tv_loading background must be an AnimationDrawable, since the cast below relies on it.
     */
    private void setLoadingVisible(boolean visible) {
        mTvLoading.setVisibility(visible ? View.VISIBLE : View.GONE);

        AnimationDrawable animation = (AnimationDrawable)mTvLoading.getBackground();
        if (visible) {
            animation.start();
        } else {
            animation.stop();
        }
    }

    /**
     * 更新进度条
     */
    private void updateProgress() {
        // Refreshes the total-duration label and the selected range length, and moves the marker
        // to the current position; for example, a width of 1080, a duration of 120000 and a
        // current time of 60000 put it at 540 px. It then either reposts itself or pauses
        // playback.
        if (mIvPlayingProgress != null) {
            long totalTime = (mPlayer == null ? 0 : mPlayer.getDuration());
            long currentTime = (mPlayer == null ? 0 : mPlayer.getCurrentPosition());

            if (mTvVideoDuration != null) {
                mTvVideoDuration.setText(TimeUtils.parseTime(totalTime));
            }
            int startVideoTime = position2Time(getLeftPosition());
            int endVideoTime = position2Time(getRightPosition());

            if (mTvPlayingTime != null) {
                mTvPlayingTime.setText(TimeUtils.parseTime(endVideoTime - startVideoTime));
            }

            int totalWidth = getResources().getDisplayMetrics().widthPixels;
            int left = mLeftFiledWidth - SEEK_BAR_WIDTH;
            int right = totalWidth - (mRightFiledWidth - SEEK_BAR_WIDTH);

            // 1 is ExoPlayer's STATE_IDLE value, so without a player no further update is
            // scheduled.
            int state = (mPlayer == null ? 1 : mPlayer.getPlaybackState());

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvPlayingProgress.getLayoutParams();
            layoutParams.leftMargin = (totalTime > 0 ? (int) (totalWidth * currentTime / totalTime) : 0);
            mIvPlayingProgress.setLayoutParams(layoutParams);

            // The marker is shown only while playing and at least 10 px inside both range edges.
            mIvPlayingProgress.setVisibility(mIsPlaying && left + 10 <= layoutParams.leftMargin && layoutParams.leftMargin <= right - 10 ? View.VISIBLE : View.GONE);
            // Remove scheduled updates.
            BaseApp.removeRunAsync(mUpdateProgressAction);
            // Schedule an update if necessary.
            if (state != ExoPlayer.STATE_IDLE && state != ExoPlayer.STATE_ENDED) {
                long leftTime = (totalWidth > 0 ? left * totalTime / totalWidth : 0);
                long rightTime = (totalWidth > 0 ? right * totalTime / totalWidth : 0);

                // Inside the range the loop continues; once the position passes either edge,
                // including a position before the left edge, playback pauses. This is how play
                // stops at the right edge.
                if (currentTime >= leftTime && currentTime <= rightTime) {
                    BaseApp.runAsyncDelayed(mUpdateProgressAction, PROGRESS_UPDATE_MS);
                }  else {
                    // mPlayer is non-null here, because a missing player yields the idle state,
                    // which skips this block.
                    mPlayer.setPlayWhenReady(false);
                    mIvPlayPauseBtn.setImageResource(R.drawable.video_point_play_btn);
                    mIsPlaying = false;
                }
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Do nothing.
    }

    @Override
    @SuppressWarnings("ReferenceEquality")
    public void onPositionDiscontinuity(int reason) {
        // Do nothing.
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    // Internal methods
    private void initializePlayerImp() {
        // Creates the player when none exists and then prepares the intent's media when the player
        // is new or idle. Any action other than ACTION_VIEW shows a toast and returns, leaving the
        // player unprepared.
        Intent intent = getIntent();
        boolean needNewPlayer = mPlayer == null;
        if (needNewPlayer) {
            ExoTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            // Uses adaptive track selection, the default load control, no DRM session manager (the
            // null argument) and no extension renderers.
            mPlayer =
                    ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(),
                            null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            mPlayer.addListener(this);

            // mShouldAutoPlay decides whether a new player starts playing as soon as it is ready.
            mSimpleExoPlayerView.setPlayer(mPlayer);
            mPlayer.setPlayWhenReady(mShouldAutoPlay);
        }
        // The source is built together with a new player, or for an existing player that is still
        // idle. A prepared player keeps its media.
        if (needNewPlayer || mPlayer.getPlaybackState() == ExoPlayer.STATE_IDLE) {
            String action = intent.getAction();
            Uri[] uris;
            String[] extensions;
            if (ACTION_VIEW.equals(action)) {
                uris = new Uri[]{intent.getData()};
                extensions = new String[]{intent.getStringExtra(EXTENSION_EXTRA)};
            } else {
                ArkToast.show(R.string.unexpected_intent_action);
                return;
            }

            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ this, uris)) {
                // The player will be reinitialized if the permission is granted.
                return;
            }

            // With ACTION_VIEW there is exactly one URI, so the concatenating source is used only
            // when several sources are given.
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
            }
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new ConcatenatingMediaSource(mediaSources);

            // A saved resume point is applied by seeking before prepare; resetPosition is then
            // false so that prepare keeps the seek.
            boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                mPlayer.seekTo(mResumeWindow, mResumePosition);
            }
            mPlayer.prepare(mediaSource, !haveResumePosition, false);
        }
    }

    /**
     * On "none" or "wifi" the player is built at once. On any other network type the dialog is
     * skipped when the stored notice time falls on today's calendar date in local time; otherwise
     * a non-cancelable dialog either builds the player or finishes the activity.
     */
    private void initializePlayer() {
        // 判断网络如果是使用 2/3/4G网络，提示用户
        String networkTypeMode = NetworkUtil.getNetWorkType(this);
        switch (networkTypeMode) {
            case "none":
            case "wifi": {
                initializePlayerImp();
                break;
            }
            default: {
                //2/3/4G网络
                boolean needToNotRetry;
                long noticeTime = ChannelConfig.lastVideo234GNoticeTime();
                Date dateNotice = new Date(noticeTime);
                Date dateNow = new Date(System.currentTimeMillis());

                // All three date fields must match, because comparing the month and day alone
                // would match the same date in another year.
                needToNotRetry = dateNotice.getYear() == dateNow.getYear() && dateNotice.getMonth() == dateNow.getMonth() && dateNotice.getDate() == dateNow.getDate();

                if (needToNotRetry) {
                    initializePlayerImp();
                    break;
                }

                mNetworkConfirmShowing = true;
                new LiveVideoAlert.Builder(this).title(R.string.tips).message(R.string.upload_video_with_234g_confirm).negative(R.string.cancel).
                        positive(R.string.confirm).cancelable(false).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNetworkConfirmShowing = false;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            initializePlayerImp();
                        } else {
                            finish();
                        }
                    }
                }).show();
                break;
            }
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // The play state and position are saved before release so the next initializePlayerImp
            // can restore both; clearing mPlayer makes the next initialization build a new player.
            mShouldAutoPlay = mPlayer.getPlayWhenReady();
            updateResumePosition();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void updateResumePosition() {
        mResumeWindow = mPlayer.getCurrentWindowIndex();
        // A position is kept only for a seekable window, with negative values raised to 0;
        // otherwise TIME_UNSET makes the later seek go to the window's default position.
        mResumePosition = mPlayer.isCurrentWindowSeekable() ? Math.max(0, mPlayer.getCurrentPosition())
                : C.TIME_UNSET;
    }

    private void clearResumePosition() {
        mResumeWindow = C.INDEX_UNSET;
        mResumePosition = C.TIME_UNSET;
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *     DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // Each call creates a new PlayerSourceFactory and passes it either the shared meter or
        // null.
        PlayerSourceFactory mPlayerSourceFactory = new PlayerSourceFactory(getApplication());
        return mPlayerSourceFactory.buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // An explicit extension takes precedence over the URI and gets a leading dot so it is read
        // like a file name, so "m3u8" becomes ".m3u8" and is treated as HLS.
        int type =
                TextUtils.isEmpty(overrideExtension)
                        ? Util.inferContentType(uri)
                        : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming chunks use the metered factory, while their manifests
                // load through a new factory without a meter.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mMediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mMediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mMediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mMediaDataSourceFactory, new DefaultExtractorsFactory(), null, null);
            default: {
                // An unrecognized type throws IllegalStateException, which propagates out of
                // initializePlayerImp.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
}
