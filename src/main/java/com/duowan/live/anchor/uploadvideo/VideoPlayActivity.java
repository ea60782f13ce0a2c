/*
 * Plays one uploaded video with an ExoPlayer instance and shows its title, game, upload age and
 * tags, with edit, delete and share actions. The source comes from an intent carrying the custom
 * view action, a data URI and an optional extension extra, and the video metadata comes from a
 * parcelable extra. The player is created and released in step with the activity lifecycle, and
 * its position and play state are saved on release and restored on the next creation. A
 * self-rescheduling runnable keeps the seek bar and time labels in step with playback. Editing
 * returns through onActivityResult, and edit and delete both end in ArkUtils events.
 */
package com.duowan.live.anchor.uploadvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.AnchorEvent;
import com.duowan.live.anchor.player.PlayerSourceFactory;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.LiveVideoAlert;
import com.duowan.live.common.widget.flowtag.FlowTagLayout;
import com.duowan.live.common.widget.flowtag.OnInitSelectedPosition;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.ChannelPortraitShareAdapter;
import com.duowan.live.live.living.share.PortraitShareView;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.NetworkUtil;
import com.duowan.live.one.util.TimeUtils;
import com.duowan.live.one.util.Utils;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click, seek-bar, player-event and controller-visibility listener, so each
 * callback below is registered with this instance in onCreate or initializePlayerImp.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, ExoPlayer.EventListener, PlaybackControlView.VisibilityListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "VideoPlayActivity";
    /**
     * Only intents carrying this action get a media source built; any other action shows a toast
     * and the player stays unprepared.
     */
    public static final String ACTION_VIEW = "com.duowan.live.action.VIEW";
    /**
     * Optional file extension, used when the URI alone does not reveal the stream type;
     * buildMediaSource prefixes it with a dot before inferring the type.
     */
    public static final String EXTENSION_EXTRA = "extension";
    public static final String VIDEO_DATA = "video_data";

    /**
     * Used as both the request code for the edit screen and the result_type extra value, so
     * onActivityResult and onEditVideoInfo both match against it.
     */
    public static final int EDIT_VIDEO_INFO = 0;
    /**
     * The seek bar runs from 0 to this value, and positionValue and progressBarValue scale between
     * it and the player duration in milliseconds.
     */
    private static final int PROGRESS_BAR_MAX = 1000;
    private static final int PROGRESS_UPDATE_MS = 1000;

    /**
     * Shared by all instances and passed to the media data source factory so adaptive track
     * selection can read bandwidth estimates.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Installed as the process-wide default cookie handler in onCreate, so it affects every
     * HttpURLConnection in the process, not only this player.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that set them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private SimpleExoPlayerView mSimpleExoPlayerView;
    private ImageView mIvPlayPauseBtn;
    private SeekBar mSbProgress;
    private TextView mTvPlayingTime;
    private TextView mTvVideoDuration;
    private TextView mTvLoading;
    private TextView mTvVideoTitle;
    private TextView mTvUploadTime;
    private TextView mTvGameName;
    private FlowTagLayout mFtlVideoTag;
    private ImageView mIvShowMoreTag;
    private LinearLayout mLlVideoTag;

    private SimpleExoPlayer mPlayer;
    private DataSource.Factory mMediaDataSourceFactory;

    /**
     * Starts false, so the first player stays paused; releasePlayer copies the player's play state
     * here and onNewIntent sets it to true, which the next initializePlayerImp applies.
     */
    private boolean mShouldAutoPlay = false;
    /**
     * True while the user's finger is on the seek bar; it stops updateProgress from moving the
     * thumb and stops onProgressChanged from seeking on every step.
     */
    private boolean mIsDragging = false;
    /**
     * Window index and millisecond position saved by updateResumePosition; INDEX_UNSET in
     * mResumeWindow means there is nothing to restore.
     */
    private int mResumeWindow;
    private long mResumePosition;
    private PortraitShareView mShareView;
    /**
     * Null when the intent carries no video extra; onCreate then leaves the metadata views unset
     * and the share content empty, and onEdit does nothing.
     */
    private AnchorCallback.GetVideolist.VideoData mVideoData = null;
    private VideoTagAdapter mVideoTagAdapter;
    /**
     * Guards against stacking a second mobile-network confirmation dialog when initializePlayer
     * runs again, for example from both onStart and onResume, before the first one is answered.
     */
    private boolean mIsConfirmShowing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing first makes the first initializePlayerImp prepare from the start instead of
        // seeking to a saved position.
        clearResumePosition();
        // Built once with the shared bandwidth meter and reused by every media source made in
        // buildMediaSource.
        mMediaDataSourceFactory = buildDataSourceFactory(true);
        if (getIntent() != null) {
            mVideoData = getIntent().getParcelableExtra(VIDEO_DATA);
        }

        // The identity check avoids resetting the global handler when another instance already
        // installed the same manager.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_video_play);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);

        mTvLoading = (TextView) findViewById(R.id.tv_loading);
        mTvPlayingTime = (TextView) findViewById(R.id.tv_playing_time);
        mTvVideoDuration = (TextView) findViewById(R.id.tv_video_duration);
        mIvPlayPauseBtn = (ImageView) findViewById(R.id.iv_play_pause_btn);
        mIvPlayPauseBtn.setOnClickListener(this);
        mSbProgress = (SeekBar) findViewById(R.id.sb_progress);
        mSbProgress.setMax(PROGRESS_BAR_MAX);
        mSbProgress.setOnSeekBarChangeListener(this);

        mSimpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        mSimpleExoPlayerView.setControllerVisibilityListener(this);
        mSimpleExoPlayerView.requestFocus();

        mTvVideoTitle = (TextView) findViewById(R.id.tv_video_title);
        mTvUploadTime = (TextView) findViewById(R.id.tv_upload_time);
        mTvGameName = (TextView) findViewById(R.id.tv_game_name);

        mShareView = (PortraitShareView) findViewById(R.id.portrait_share);
        // Each field falls back to an empty string when no video data arrived, so the builder
        // never receives null from a missing extra.
        ShareContent shareContent = new ShareContent.ShareContentBuilder()
                .setTitle(getString(R.string.share_video_title))
                .setContent(mVideoData != null ? mVideoData.videoTitle : "")
                .setImage_url(mVideoData != null ? mVideoData.videoCover : "")
                .setUrl(mVideoData != null ? mVideoData.videoPageUrl : "")
                .build();
        mShareView.setCommonContent(shareContent);
        mShareView.setActivity(this);
        mShareView.setShareAdapter(new ChannelPortraitShareAdapter(true));
        // The listener only logs a null item and returns; a non-null item gets no handling here.
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
            }
        });

        mFtlVideoTag = (FlowTagLayout) findViewById(R.id.ftl_video_tag);
        mIvShowMoreTag = (ImageView) findViewById(R.id.iv_show_more_tag);
        mVideoTagAdapter = new VideoTagAdapter(this);
        mFtlVideoTag.setAdapter(mVideoTagAdapter);
        mFtlVideoTag.setTagCheckedMode(-1);
        mIvShowMoreTag.setOnClickListener(this);
        // Tags start collapsed to one line; onShowMoreTag switches between this and the expanded
        // setting.
        mFtlVideoTag.setMaxLine(1);
        mLlVideoTag = (LinearLayout) findViewById(R.id.ll_video_tag);

        if (mVideoData != null) {
            mTvVideoDuration.setText(mVideoData.videoDuration);
            mTvVideoTitle.setText(mVideoData.videoTitle);
            mTvGameName.setText(mVideoData.gameName);
            mTvUploadTime.setText(uploadTimeStr(mVideoData.videoRawUploadTime));
            // Tags arrive as one comma-separated string, e.g. "a,b,c" becomes three unchecked tag
            // entries; a null or empty string adds none.
            if (!StringUtils.isNullOrEmpty(mVideoData.tags)) {
                List<VideoInfoEditActivity.VideoTagInfo> taglist = new ArrayList<>();
                String[] arr = mVideoData.tags.split(",");
                for (int i = 0;  arr != null && i < arr.length; i++) {
                    taglist.add(new VideoInfoEditActivity.VideoTagInfo(arr[i], false));
                }
                mVideoTagAdapter.onlyAddAll(taglist);

            }

            // The check is posted with a delay so the flow layout has measured its children; the
            // expand arrow appears only when fewer tags fit than exist, e.g. 5 tags with 3
            // visible.
            BaseApp.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoTagAdapter.getCount() > 0 && mFtlVideoTag.getVisibleItemCount() < mVideoTagAdapter.getCount()) {
                        mIvShowMoreTag.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);

            // Hides the whole tag row when the tag string gave no entries; the postDelayed check
            // above then finds a count of 0 and leaves the arrow hidden.
            if (mVideoTagAdapter.getCount() <= 0) {
                mLlVideoTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a raw upload time in seconds into a relative label: a today label, a whole number of
     * days, or a whole number of years.
     */
    private String uploadTimeStr(String rawTime) {
        // The raw value is in seconds, so it is scaled to milliseconds before comparing with
        // System.currentTimeMillis.
        long videoTime = Utils.parseLong(rawTime) * 1000;
        long now = System.currentTimeMillis();
        String timeStr = "";
        Date vtime = new Date(videoTime);
        Date nowTime = new Date(now);
        // Same calendar day, or a time in the future, counts as today, so clock skew never
        // produces a negative age.
        if ((vtime.getYear() == nowTime.getYear() && vtime.getMonth() == nowTime.getMonth() && vtime.getDate() == nowTime.getDate()) || videoTime > now) {
            timeStr = "今天";
        } else {
            // Integer division by a day in milliseconds floors the age; e.g. 400 days gives year 1
            // and a years label, while 30 days gives a days label.
            int time = (int) ((now - videoTime) / (1000 * 3600 * 24));
            int year = time / 365;
            if (year > 0) {
                timeStr = year + "年前";
            } else {
                // An upload on an earlier calendar day but less than 24 hours ago floors to 0
                // days, so it is shown as 1 day.
                if (time <= 0) {
                    time = 1;
                }
                timeStr = time + "天前";
            }
        }

        return timeStr;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Releasing frees the player, and the old video's position is cleared. The new intent's
        // source is loaded by the next initializePlayer, which is onResume because mPlayer is now
        // null.
        releasePlayer();
        clearResumePosition();
        mShouldAutoPlay = true;
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API above 23 the player lives from onStart to onStop; on 23 and below it lives from
        // onResume to onPause, matching the releases in onPause and onStop.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also covers API above 23 when onStart did not create a player, for example while the
        // mobile-network dialog or a permission request was pending.
        if ((Util.SDK_INT <= 23 || mPlayer == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here on 23 and below pairs with creation in onResume; releasePlayer saves the
        // position first so the next start resumes there.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with creation in onStart for API above 23.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Reached after the storage permission request made in initializePlayerImp; an empty
        // result array counts as denied, so the activity shows a toast and closes.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            ArkToast.show(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event reveals the controller; the activity handles the key first, and the
        // player view's media-key handling is tried only if the activity did not consume it.
        mSimpleExoPlayerView.showController();
        return super.dispatchKeyEvent(event) || mSimpleExoPlayerView.dispatchMediaKeyEvent(event);
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_edit:
                Report.event("click/edit", "点击/编辑");
                onEdit();
                break;
            case R.id.tv_delete:
                onDelete();
                break;
            case R.id.iv_play_pause_btn:
                // Both values default to 0 without a player, though the branch below acts only
                // when a player exists.
                long duration = mPlayer == null ? 0 : mPlayer.getDuration();
                long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
                if (mPlayer != null) {
                    // When the position is at or past the reported duration or negative, playback
                    // restarts from 0. Otherwise the play state is toggled and the icon reflects
                    // the new state.
                    if (duration <= position || position < 0) { //重新播放
                        mPlayer.seekTo(0);
                        mPlayer.setPlayWhenReady(true);
                        mIvPlayPauseBtn.setImageResource(R.drawable.video_pause_btn);
                    } else {
                        boolean isPlay = mPlayer.getPlayWhenReady();
                        mPlayer.setPlayWhenReady(!isPlay);
                        mIvPlayPauseBtn.setImageResource(isPlay ? R.drawable.video_play_btn : R.drawable.video_pause_btn);
                    }
                }
                break;
            case R.id.iv_show_more_tag: {
                onShowMoreTag();
            } break;
        }
    }

    /**
     * Toggles the expand arrow's selected state as the expanded flag: selected sets max lines to
     * 0, unselected sets it to 1, and notifyDataSetChanged makes the flow layout lay out its tags
     * again.
     */
    private void onShowMoreTag() {
        if (!mIvShowMoreTag.isSelected()) {
            mIvShowMoreTag.setSelected(true);
            mFtlVideoTag.setMaxLine(0);
            mVideoTagAdapter.notifyDataSetChanged();
        } else {
            mIvShowMoreTag.setSelected(false);
            mFtlVideoTag.setMaxLine(1);
            mVideoTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 编辑
     */
    private void onEdit() {
        // Copies the video fields the edit screen needs into a VideoInfo parcelable; the edited
        // copy comes back through onActivityResult.
        if (mVideoData != null) {
            UploadVideoService.VideoInfo videoInfo = new UploadVideoService.VideoInfo();
            videoInfo.vid = mVideoData.vid;
            videoInfo.name = mVideoData.videoTitle;
            videoInfo.gameName = mVideoData.gameName;
            videoInfo.channelId = mVideoData.channelId;
            videoInfo.simpleIntro = mVideoData.videoIntro;
            videoInfo.imagePath = mVideoData.videoCover;
            videoInfo.tags = mVideoData.tags;

            try {
                Intent intent = new Intent();
                intent.setClass(this, VideoInfoEditActivity.class);
                intent.putExtra("video_info", videoInfo);
                intent.putExtra("result_type", EDIT_VIDEO_INFO);
                // Any exception while starting the edit screen is printed and swallowed, so the
                // activity stays on the player.
                startActivityForResult(intent, EDIT_VIDEO_INFO);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除
     */
    private void onDelete() {
        // A non-cancelable confirm dialog; only the positive button sends the delete event,
        // carrying the current video data and this activity.
        new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(R.string.video_delete_confirm_tip)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArkUtils.send(new AnchorEvent.DeleteVideo(mVideoData, VideoPlayActivity.this));
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so backing out of the edit screen sends no event.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_VIDEO_INFO: {
                    onEditVideoInfo(data);
                }
                break;
            }
        }
    }

    private void onEditVideoInfo(Intent data) {
        if (data != null) {
            // Defaults to EDIT_VIDEO_INFO when the extra is missing, so a result without the type
            // is still treated as an edit.
            int resultType = data.getIntExtra("result_type", EDIT_VIDEO_INFO);
            UploadVideoService.VideoInfo videoInfo = data.getParcelableExtra("video_info");
            if (resultType == EDIT_VIDEO_INFO) {
                ArkUtils.send(new AnchorEvent.EditVideo(videoInfo, this));
            }
        }
    }

    // OnSeekBarChangeListener methods

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Paired with onStopTrackingTouch; between the two, progress changes only update the time
        // label.
        mIsDragging = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes set by updateProgress arrive with fromUser false and are ignored, so the code
        // never seeks to its own position updates.
        if (fromUser) {
            long position = positionValue(progress);
            if (mTvPlayingTime != null) {
                mTvPlayingTime.setText(TimeUtils.shortParseTime(position));
            }
            // User changes outside a drag, such as key presses on the focused seek bar, seek at
            // once; during a drag the seek waits for onStopTrackingTouch.
            if (mPlayer != null && !mIsDragging) {
                mPlayer.seekTo(position);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clearing the flag first lets the next updateProgress move the thumb again; the single
        // seek here applies the final drag position.
        mIsDragging = false;
        if (mPlayer != null) {
            mPlayer.seekTo(positionValue(seekBar.getProgress()));
            mIvPlayPauseBtn.setImageResource(R.drawable.video_pause_btn);
        }
    }

    ////progress SeekBar

    private long positionValue(int progress) {
        // Scales seek bar units to milliseconds; e.g. progress 250 on a 120000 ms video gives 250
        // * 120000 / 1000 = 30000 ms. The int is widened to long before multiplying, and an
        // unknown duration gives 0.
        long duration = mPlayer == null ? C.TIME_UNSET : mPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : (progress * duration) / PROGRESS_BAR_MAX;
    }

    private int progressBarValue(long position) {
        long duration = mPlayer == null ? C.TIME_UNSET : mPlayer.getDuration();
        // The inverse of positionValue; e.g. 30000 ms of 120000 ms gives 250. A zero or unknown
        // duration returns 0 to avoid dividing by zero.
        return duration == C.TIME_UNSET || duration == 0 ? 0
                : (int) ((position * PROGRESS_BAR_MAX) / duration);
    }

    /**
     * Refreshes labels and seek bar from the player, then reschedules itself through
     * mUpdateProgressAction while the player is neither idle nor ended; onPlayerStateChanged
     * restarts the cycle on each state change.
     */
    private void updateProgress() {
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        if (mTvVideoDuration != null) {
            mTvVideoDuration.setText(TimeUtils.shortParseTime(duration));
        }
        // While dragging, the playing-time label keeps the value set by onProgressChanged instead
        // of the player's position.
        if (mTvPlayingTime != null && !mIsDragging) {
            L.info(TAG, "updateProgress position " + TimeUtils.shortParseTime(position) + " " + position);
            mTvPlayingTime.setText(TimeUtils.shortParseTime(position));
        }
        if (mSbProgress != null) {
            if (!mIsDragging) {
                mSbProgress.setProgress(progressBarValue(position));
            }
            // The secondary progress shows the buffered position on the same 0 to 1000 scale and
            // is updated even while dragging.
            long bufferedPosition = mPlayer == null ? 0 : mPlayer.getBufferedPosition();
            mSbProgress.setSecondaryProgress(progressBarValue(bufferedPosition));
        }
        // Remove scheduled updates.
        BaseApp.removeRunAsync(mUpdateProgressAction);
        // Schedule an update if necessary.
        int playbackState = mPlayer == null ? ExoPlayer.STATE_IDLE : mPlayer.getPlaybackState();
        // With no player the state reads as idle, so no further update is scheduled and the loop
        // stops after release.
        if (playbackState != ExoPlayer.STATE_IDLE && playbackState != ExoPlayer.STATE_ENDED) {
            long delayMs;
            if (mPlayer.getPlayWhenReady() && playbackState == ExoPlayer.STATE_READY) {
                // While playing, the next tick lands on the next whole second of position; e.g.
                // position 12345 gives 655 ms, while 12950 gives 50, which is raised to 100 to
                // avoid a burst of near-immediate updates.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 100) {
                    delayMs = 100;
                }
            } else {
                delayMs = 1000;
            }
            L.info(TAG, "updateProgress delayMs" + delayMs);
            BaseApp.runAsyncDelayed(mUpdateProgressAction, delayMs);
        }
    }

    /**
     * Held in a final field so removeRunAsync can cancel the same instance that runAsyncDelayed
     * scheduled.
     */
    private final Runnable mUpdateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };


    // ExoPlayer.EventListener implementation

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Do nothing.
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Do nothing.
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the animated loading label, ready hides it, and ended resets the button
        // to the play icon so the next click restarts from 0.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                setLoadingVisible(true);
                break;
            case ExoPlayer.STATE_READY:
                setLoadingVisible(false);
                break;
            case ExoPlayer.STATE_ENDED:
                mIvPlayPauseBtn.setImageResource(R.drawable.video_play_btn);
                break;
        }
        // Runs for every state, including idle and ended, so labels are refreshed and the update
        // loop is restarted or stopped.
        updateProgress();
    }

    /**
     * 加载中
     */
    private void setLoadingVisible(boolean isVisible) {

        // The label's background must be an AnimationDrawable; the cast below relies on the layout
        // supplying one.
        mTvLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        AnimationDrawable animationDrawable = (AnimationDrawable) mTvLoading.getBackground();
        if (isVisible) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Do nothing.
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Do nothing.
    }

    // User controls

    @Override
    public void onVisibilityChange(int visibility) {
        // Do nothing.
    }

    /**
     * Creates the player if needed and prepares it from the current intent; it is reached from
     * initializePlayer directly, from the network dialog, or after storage permission is granted.
     */
    private void initializePlayerImp() {

        Intent intent = getIntent();
        // Captured before creation so the prepare step below also runs for a player created just
        // now.
        boolean needNewPlayer = mPlayer == null;
        if (needNewPlayer) {
            ExoTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            int extensionRendererMode = 0;
            mPlayer =
                    ExoPlayerFactory.newSimpleInstance(
                            this,
                            trackSelector,
                            new DefaultLoadControl(),
                            null,
                            extensionRendererMode);

            // Registers this activity for the state callbacks that drive the loading label, play
            // icon and progress loop.
            mPlayer.addListener(this);

            mSimpleExoPlayerView.setPlayer(mPlayer);
            // Applies the play state saved by releasePlayer or set by onNewIntent; it starts false
            // on first launch.
            mPlayer.setPlayWhenReady(mShouldAutoPlay);
        }
        // The media source is built for a freshly created player, or for an existing player that
        // is still idle. A prepared player keeps its current source.
        if (needNewPlayer || mPlayer.getPlaybackState() == ExoPlayer.STATE_IDLE) {
            // Only the custom view action is handled; its data URI becomes a single-entry array,
            // so the concatenating branch below is used only if more URIs are added.
            String action = intent.getAction();
            if (ACTION_VIEW.equals(action)) {
                Uri[] uris = new Uri[]{intent.getData()};
                String[] extensions = new String[]{intent.getStringExtra(EXTENSION_EXTRA)};
                // Returns true when a read-storage permission request was started for a local URI;
                // onRequestPermissionsResult calls initializePlayer again with the answer.
                if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ this, uris)) {
                    // The player will be reinitialized if the permission is granted.
                    return;
                }

                // Each URI is paired with the extension at the same index, so both arrays must
                // stay the same length.
                MediaSource[] mediaSources = new MediaSource[uris.length];
                for (int i = 0; i < uris.length; i++) {
                    mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
                }
                // A single source is used as is; several would be played back to back as one
                // timeline.
                MediaSource mediaSource =
                        mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
                // mResumeWindow is INDEX_UNSET after clearResumePosition (onCreate and onNewIntent)
                // until the next releasePlayer saves a position.
                boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
                if (haveResumePosition) {
                    mPlayer.seekTo(mResumeWindow, mResumePosition);
                }
                // The position is reset only when nothing was saved, so a restored seek survives
                // prepare; resetState false keeps the player's other state.
                mPlayer.prepare(mediaSource, !haveResumePosition, false);
            } else {
                ArkToast.show(R.string.unexpected_intent_action);
            }
        }
    }

    /**
     * Decides whether to ask before loading: network type "wifi" or "none" loads at once, and any
     * other type asks unless the stored notice time is on today's calendar day.
     */
    private void initializePlayer() {
        String netWorkType = NetworkUtil.getNetWorkType(this);
        switch (netWorkType) {
            default:
                boolean isSameDay = true;
                // Compared by year, month and day, so a notice recorded at any time today skips
                // the dialog.
                long time = ChannelConfig.lastVideo234GNoticeTime();
                Date oldTime = new Date(time);
                Date nowTime = new Date(System.currentTimeMillis());
                if (oldTime.getYear() != nowTime.getYear() || oldTime.getMonth() != nowTime.getMonth() || oldTime.getDate() != nowTime.getDate()) {
                    isSameDay = false;
                }

                if (!isSameDay) {
                    // Leaves the switch without loading; the open dialog will call
                    // initializePlayerImp or finish when answered.
                    if (mIsConfirmShowing) {
                        break;
                    }
                    mIsConfirmShowing = true;
                    new LiveVideoAlert.Builder(this)
                            .title(R.string.tips)
                            .message(R.string.upload_video_with_234g_confirm)
                            .negative(R.string.cancel)
                            .positive(R.string.confirm)
                            .cancelable(false)
                            .onClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cleared on both buttons so a later initializePlayer can show
                                    // the dialog again; the negative button closes the activity
                                    // instead of playing.
                                    mIsConfirmShowing = false;
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        initializePlayerImp();
                                    } else {
                                        finish();
                                    }
                                }
                            })
                            .show();

                } else {
                    initializePlayerImp();
                }
                break;
            // Wifi and a network type of "none" both load at once without the confirmation.
            case "wifi":
            case "none":
                initializePlayerImp();
                break;
        }

    }

    /**
     * Saves play state and position before releasing, and nulls the field so onResume and
     * initializePlayerImp see that a new player is needed; calling it with no player does nothing.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mShouldAutoPlay = mPlayer.getPlayWhenReady();
            updateResumePosition();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void updateResumePosition() {
        // Must run before release, since it reads the live player.
        mResumeWindow = mPlayer.getCurrentWindowIndex();
        // A non-seekable window stores TIME_UNSET as the position, and negative positions are
        // raised to 0.
        mResumePosition = mPlayer.isCurrentWindowSeekable() ? Math.max(0, mPlayer.getCurrentPosition())
                : C.TIME_UNSET;
    }

    /**
     * Makes the next initializePlayerImp prepare from the default start with no seek.
     */
    private void clearResumePosition() {
        mResumeWindow = C.INDEX_UNSET;
        mResumePosition = C.TIME_UNSET;
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // A new PlayerSourceFactory is made on each call from the application context; passing
        // null as the listener gives a factory without bandwidth reporting.
        PlayerSourceFactory mPlayerSourceFactory = new PlayerSourceFactory(getApplication());
        return mPlayerSourceFactory.buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // The extension extra takes priority over the URI when inferring the type; e.g. extension
        // m3u8 is checked as ".m3u8".
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_SS:
                // Smooth Streaming and DASH load chunks through the bandwidth-metered factory, and
                // their manifests through a separate factory without the meter.
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mMediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mMediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_HLS:
                // HLS uses the shared metered factory for both playlists and segments.
                return new HlsMediaSource.Factory(mMediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                // Progressive files use the default extractors; the two null arguments pass no
                // event handler or listener.
                return new ExtractorMediaSource(uri, mMediaDataSourceFactory, new DefaultExtractorsFactory(),
                        null, null);
            default: {
                // Any type outside the four handled cases throws, which would surface from
                // initializePlayerImp.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }


    /**
     * Read-only tag adapter for the playback screen; it implements OnInitSelectedPosition but adds
     * no selection logic here, and tags are shown unchecked.
     */
    public static class VideoTagAdapter extends VideoInfoEditActivity.BaseTagAdapter implements OnInitSelectedPosition {

        public VideoTagAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on each call without using convertView, and only the tag
            // text is bound.
            View view = LayoutInflater.from(mContext).inflate(R.layout.select_video_tag_item, null);
            TextView text = (TextView) view.findViewById(R.id.tv_tag);
            VideoInfoEditActivity.VideoTagInfo mVideoTagInfo = mDataList.get(position);
            text.setText(mVideoTagInfo.tag);
            return view;
        }
    }


}
