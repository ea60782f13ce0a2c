/*
 * Shows the VR live-streaming screen: it plays one fixed sample video in an ExoPlayer view, and
 * its buttons open help pages in a web view or start remote stream pushing. The player is created
 * and released with the activity lifecycle. Above API 23 this happens in onStart and onStop; at 23
 * or below it happens in onResume and onPause. Before the player is released, releasePlayer saves
 * play-when-ready, the window index and the position into fields, and initializePlayerImp reads
 * them back to seek before prepare. Player state callbacks drive the loading animation and the
 * play/pause icon.
 */
package com.duowan.live.rtmp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.anchor.player.PlayerSourceFactory;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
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

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

@IAActivity(R.layout.activity_vr_live)
public class VrLiveActivity extends BaseActivity implements View.OnClickListener, ExoPlayer.EventListener,
        PlaybackControlView.VisibilityListener {
    private static final String TAG = "VrLiveActivity";
    /**
     * One meter shared by every instance; buildDataSourceFactory passes it on only when asked for
     * a metered factory.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Created once in the static block, with a policy that accepts cookies only from the server
     * that set them; onCreate installs it as the process-wide default handler.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    private TextView mTvLoading;
    private ImageView mIvPlayPauseBtn;
    private ImageView mIvVideo;
    private SimpleExoPlayerView mSimpleExoPlayerView;

    private CustomTitleBar mCustomTitleBar;
    private DataSource.Factory mMediaDataSourceFactory;
    private SimpleExoPlayer mPlayer;
    private FrameLayout mFlPlayer;

    /**
     * Starts false, so the first player waits for the play button. releasePlayer overwrites it
     * with the player's last play-when-ready, and onNewIntent forces it to true.
     */
    private boolean mShouldAutoPlay = false;
    private long mResumePosition;
    /**
     * C.INDEX_UNSET here means there is no saved position; initializePlayerImp then prepares from
     * the default position.
     */
    private int mResumeWindow;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the saved position so the first player starts from the default position, not from
        // stale field values.
        clearResumePosition();
        mMediaDataSourceFactory = buildDataSourceFactory(true);
        // Compares by reference, so the process-wide default is replaced only when another handler
        // is installed.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_vr_live);
        mTvLoading = (TextView) findViewById(R.id.tv_loading);
        mIvPlayPauseBtn = (ImageView) findViewById(R.id.iv_play_pause_btn);
        mIvPlayPauseBtn.setOnClickListener(this);
        mIvVideo = (ImageView) findViewById(R.id.iv_video);
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {

            @Override
            public void onclickRight2() {
            }

            @Override
            public void onclickRightMenu() {
            }

            @Override
            public void onclickLeft2() {
            }

            @Override
            public void onClickBack() {
                finish();
            }
        });

        mSimpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        mSimpleExoPlayerView.setControllerVisibilityListener(this);
        mSimpleExoPlayerView.requestFocus();

        mFlPlayer = (FrameLayout) findViewById(R.id.fl_player);
        // Posted to the main handler, so the resize runs after onCreate has returned.
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mFlPlayer.getLayoutParams();
                // Sets the height to half the screen width, a 2:1 frame; for example, a width of
                // 1080 px gives 1080 * 960 / 1920.0 = 540 px.
                layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels * 960 / 1920.0);
                mFlPlayer.setLayoutParams(layoutParams);
            }
        }, 1);

        findViewById(R.id.btn_look_for).setOnClickListener(this);
        findViewById(R.id.btn_open_rtmp).setOnClickListener(this);
        findViewById(R.id.tv_about_vr).setOnClickListener(this);

        Report.event("PageView/LiveType/VRlive", "PV/直播类型页/VR全景直播页");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Releasing here saves the position and play state, so the next initializePlayer seeks the
        // new player back to that point; autoplay is then forced on.
        releasePlayer();
        mShouldAutoPlay = true;
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player is built in onStart, so onResume creates one only when mPlayer
        // is still null. At 23 or below onResume always calls initializePlayer, which does nothing
        // when a player already exists.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23 || mPlayer == null) {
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is cancelled, counts as a denial, and the
        // screen closes.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            initializePlayer();
        } else {
            ArkToast.show(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key shows the controls first. The activity then gets the event, and only if it is
        // not consumed does the player view try it as a media key.
        mSimpleExoPlayerView.showController();
        return super.dispatchKeyEvent(event) || mSimpleExoPlayerView.dispatchMediaKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_look_for:
                StartActivity.openWebViewActivity(this, "http://hd.stream-host.example/vr/index.html", "VR相机推荐");
                Report.event("Click/LiveType/VRLive/Camera recommendation","点击/直播类型页/VR直播/VR相机推荐");
                break;
            case R.id.btn_open_rtmp:
                StartActivity.rtmpPush(this, null, null);
                Report.event("Click/LiveType/VRLive/Remote push", "点击/直播类型页/VR直播/远程推流");
                break;
            case R.id.tv_about_vr:
                StartActivity.openWebViewActivity(this, "http://help.stream-host.example/339", "更多VR直播简介");
                Report.event("Click/LiveType/VRLive/VRLive introduction", "点击/直播类型页/VR直播/VR直播简介");
                break;
            case R.id.iv_play_pause_btn:
                // Hides the still image over the player once the button is first pressed.
                mIvVideo.setVisibility(View.GONE);
                long duration = mPlayer == null ? 0 : mPlayer.getDuration();
                long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
                if (mPlayer == null) {
                    return;
                }
                // An unknown duration is reported as C.TIME_UNSET, which is negative. In that
                // case, or at or past the end, this takes the restart branch instead of toggling.
                if (0 <= position && position < duration) {
                    // Toggles play-when-ready. The icon shows the action the next press will take:
                    // pausing a playing video shows the play icon.
                    boolean isPlaying = mPlayer.getPlayWhenReady();
                    mPlayer.setPlayWhenReady(isPlaying ? false : true);
                    mIvPlayPauseBtn.setImageResource(isPlaying ? R.drawable.video_play_btn : R.drawable.video_pause_btn);
                } else if (mPlayer != null) {
                    // Restarts from the start of the video, for example after STATE_ENDED set the
                    // play icon.
                    mPlayer.seekTo(0);
                    mPlayer.setPlayWhenReady(true);
                    mIvPlayPauseBtn.setImageResource(R.drawable.video_pause_btn);
                }
                break;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Other states, such as STATE_IDLE, leave the loading view and the icon unchanged.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                setLoadingVisible(true);
                break;
            case ExoPlayer.STATE_ENDED:
                mIvPlayPauseBtn.setImageResource(R.drawable.video_play_btn);
                break;
            case ExoPlayer.STATE_READY:
                setLoadingVisible(false);
                break;
        }
    }

    private void setLoadingVisible(boolean isVisible) {
        mTvLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The cast needs the loading view's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mTvLoading.getBackground();
        if (isVisible) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onVisibilityChange(int i) {

    }

    private void initializePlayerImp() {
        Intent intent = getIntent();
        // When a player already exists, both branches below are skipped, so repeated calls from
        // onStart, onResume or the permission callback do nothing.
        boolean needNewPlayer = mPlayer == null;
        if (needNewPlayer) {
            // extension renderers off
            int extensionRendererMode = 0;
            ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // The null argument means no DRM session manager. The activity listens for state
            // changes to update the loading view and the icon.
            mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(), null,
                    extensionRendererMode);
            mPlayer.addListener(this);

            mSimpleExoPlayerView.setPlayer(mPlayer);
            // Carries over the play state saved by releasePlayer, or the forced autoplay from
            // onNewIntent.
            mPlayer.setPlayWhenReady(mShouldAutoPlay);
        }
        if (needNewPlayer) {
            intent.getAction();
            Uri[] uris = new Uri[] { Uri.parse("http://hd.stream-host.example/vr/video/hohoho.mp4") };
            // A true result means a storage permission request is pending, and preparation is
            // skipped here. An http URI like this one needs no such permission.
            if (!Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                MediaSource[] mediaSources = new MediaSource[uris.length];
                for (int i = 0; i < uris.length; i++) {
                    mediaSources[i] = buildMediaSource(uris[i], null);
                }
                // One source is used directly; several would play one after another as a single
                // concatenated timeline.
                MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(
                        mediaSources);

                // resetPosition is passed as the opposite of this flag, so prepare keeps a seek
                // just made. For example, with a saved window 0 and position 42000, it seeks to
                // (0, 42000) and prepares with resetPosition false.
                boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
                if (haveResumePosition) {
                    mPlayer.seekTo(mResumeWindow, mResumePosition);
                }
                mPlayer.prepare(mediaSource, !haveResumePosition, false);
            }
        }
    }

    private void initializePlayer() {
        initializePlayerImp();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // Saves the play state so the next player resumes playing or paused as before.
            mShouldAutoPlay = mPlayer.getPlayWhenReady();
            updateResumePosition();
            mPlayer.release();
            // Clearing the reference makes the onResume null check and needNewPlayer build a fresh
            // player.
            mPlayer = null;
        }
    }

    private void updateResumePosition() {
        mResumeWindow = mPlayer.getCurrentWindowIndex();
        // Negative positions are clamped to 0. For a window that cannot seek, C.TIME_UNSET is
        // stored, so the later seek lands on that window's default position.
        mResumePosition = mPlayer.isCurrentWindowSeekable() ? Math.max(0, mPlayer.getCurrentPosition()) : C.TIME_UNSET;
    }

    private void clearResumePosition() {
        mResumeWindow = C.INDEX_UNSET;
        mResumePosition = C.TIME_UNSET;
    }

    /**
     * A new PlayerSourceFactory is made on each call. The bandwidth meter is attached only when
     * useBandwidthMeter is true; buildMediaSource asks for unmetered factories for DASH and
     * SmoothStreaming manifests.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        PlayerSourceFactory mPlayerSourceFactory = new PlayerSourceFactory(getApplication());
        return mPlayerSourceFactory.buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // The content type comes from the URI unless an extension override is given, which gets a
        // leading dot. For example, "m3u8" becomes ".m3u8" and maps to HLS, while the .mp4 URI
        // used here maps to TYPE_OTHER.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri) : Util.inferContentType("."
                + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // Media chunks load through the metered factory, and the manifest loads through a
                // separate unmetered one.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(
                        mMediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(
                        mMediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mMediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                // Null handler and listener, so this source reports no load events.
                return new ExtractorMediaSource(uri, mMediaDataSourceFactory, new DefaultExtractorsFactory(), null,
                        null);
            default:
                // Any type not handled above ends here, and the exception propagates out of
                // initializePlayerImp.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
