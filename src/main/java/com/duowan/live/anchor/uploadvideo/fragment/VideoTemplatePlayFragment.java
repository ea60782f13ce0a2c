/*
 * Shows a full-screen dialog that previews a video template, with its title, description and
 * playback controls over a player held by the base class, and a "use" action that passes the
 * template to VideoNavigator and closes. Player callbacks (onVideoReady, updateProgress,
 * onVideoPlayEnd) drive the seek bar, the time labels and the play/pause icon. Seek bar drags flow
 * back to the player through seekTo. mShown stops a second show call from opening another dialog,
 * and mIsDragging keeps progress updates off the label while the user drags.
 */
package com.duowan.live.anchor.uploadvideo.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.exoplayer.SimpleVideoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dallevex.live.common.ui.cornerLayout.CornerRelativeLayout;
import com.dallevex.live.utils.TimeFormatUtil;

import app.feature.flags.VideoNavigator;

import app.videodata.VideoUploadInfo2;

import app.util5.CropTimeUtil;

/**
 * 视频模板播放页面.
 */
public class VideoTemplatePlayFragment extends BasePlayerFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Used both as the fragment tag in show and as the lookup key in getInstance.
     */
    private static final String TAG = "VideoTemplatePlayFragment";
    /**
     * Set before super.show and cleared in dismiss, so repeated show calls made before the
     * fragment is added open only one dialog.
     */
    private boolean mShown = false;

    /**
     * Template whose name, description and video URL fill the views; when null the layout keeps
     * its defaults and the use button does nothing.
     */
    private VideoUploadInfo2 mVideoTemplateInfo = null;

    private View mOutsideLl;
    private TextView mTvLoading;
    private ImageView mIvDefault;
    private SeekBar mSbProgress;
    private TextView mTvVideoDuration;//视频时长
    private TextView mTvPlayingTime;//播放时间
    private ImageView mIvPlayPauseBtn;

    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvUse;
    private ImageView mIvClose;
    /**
     * Seek bar resolution: the bar runs from 0 to 1000, and each conversion to or from
     * milliseconds passes this value as the scale to CropTimeUtil.
     */
    public static final int MAX_PROGRESS = 1000;
    private RelativeLayout mPlayerBtnLayout;
    /**
     * True from the start to the end of a seek bar touch; updateProgress checks it so player
     * progress does not overwrite the time the user is dragging to.
     */
    private boolean mIsDragging = false;

    /**
     * An instance already registered under TAG is returned as is, so videoInfo is ignored and the
     * earlier template stays; only a new instance gets the info, set directly on the field rather
     * than through an arguments Bundle.
     */
    public static VideoTemplatePlayFragment getInstance(FragmentManager fragmentManager, VideoUploadInfo2 videoInfo) {
        VideoTemplatePlayFragment videoTemplateFragment = (VideoTemplatePlayFragment) fragmentManager.findFragmentByTag(TAG);
        if (videoTemplateFragment == null) {
            videoTemplateFragment = new VideoTemplatePlayFragment();
            videoTemplateFragment.mVideoTemplateInfo = videoInfo;
        }
        return videoTemplateFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_template_play, container, false);

        mOutsideLl = view.findViewById(R.id.outside_ll);
        mTvLoading = (TextView) view.findViewById(R.id.tv_loading);
        mIvDefault = (ImageView) view.findViewById(R.id.iv_default);
        mPlayerBtnLayout = (RelativeLayout) view.findViewById(R.id.iv_play_pause_btn_layout);
        mTvVideoDuration = (TextView) view.findViewById(R.id.tv_video_duration);
        mTvPlayingTime = (TextView) view.findViewById(R.id.tv_playing_time);

        mTvTitle = (TextView) view.findViewById(R.id.tv_template_title);
        mTvDesc = (TextView) view.findViewById(R.id.tv_template_desc);
        mTvUse = (TextView) view.findViewById(R.id.tv_template_use);
        mIvPlayPauseBtn = (ImageView) view.findViewById(R.id.iv_play_pause_btn);
        mIvClose = (ImageView) view.findViewById(R.id.iv_template_close);

        // A tap on the backdrop closes the dialog.
        mOutsideLl.setOnClickListener(v -> dismiss());
        ((CornerRelativeLayout) view.findViewById(R.id.player_rl)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mIvPlayPauseBtn.setOnClickListener(this);
        mPlayerBtnLayout.setOnClickListener(this);
        mTvUse.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        mSbProgress = (SeekBar) view.findViewById(R.id.sb_progress);
        mSbProgress.setMax(MAX_PROGRESS);
        mSbProgress.setOnSeekBarChangeListener(this);

        // Fills the base class field that initSimpleVideoPlayer later binds to the player.
        mSimpleExoPlayerView = (PlayerView) view.findViewById(R.id.player_view);

        //show data
        if (mVideoTemplateInfo != null) {
            // A null or empty name falls back to a placeholder title.
            if (TextUtils.isEmpty(mVideoTemplateInfo.name)) {
                mTvTitle.setText(getString(R.string.ve_video_template_not_name));
            } else {
                mTvTitle.setText(mVideoTemplateInfo.name);
            }

            if (TextUtils.isEmpty(mVideoTemplateInfo.desc)) {
                mTvDesc.setVisibility(View.GONE);
            } else {
                mTvDesc.setVisibility(View.VISIBLE);
                // When the name equals the ve_video_template_null string, a fixed description
                // replaces desc; this check only runs when desc is non-empty.
                if (getString(R.string.ve_video_template_null).equals(mVideoTemplateInfo.name)) {
                    mTvDesc.setText(getString(R.string.ve_video_template_null_desc));
                } else {
                    mTvDesc.setText(mVideoTemplateInfo.desc);
                }
            }

            // The default image covers the player when there is no video URL.
            if (TextUtils.isEmpty(mVideoTemplateInfo.videoUrl)) {
                mIvDefault.setVisibility(View.VISIBLE);
            } else {
                mIvDefault.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Returns silently while the player or its progress is unavailable. Example: position 10000
     * and duration 10000 fail the range check, so playback restarts from 0.
     */
    private void onPauseClick() {
        if (mSimpleVideoPlayer == null) {
            return;
        }

        SimpleVideoPlayer.ProgressInfo progress = mSimpleVideoPlayer.getProgress();
        if (progress == null) {
            return;
        }

        // Normal toggling applies only while the position lies within 0..duration and before the
        // very end. Any other position, the end included, restarts playback from the start.
        if (0L <= progress.position && progress.position < progress.duration) {
            boolean isPlaying = mSimpleVideoPlayer.isPlaying();
            mSimpleVideoPlayer.setPlayWhenReady(!isPlaying);
            // The icon shows the next action: if the video was playing it is now paused, so the
            // play icon appears.
            mIvPlayPauseBtn.setImageResource(isPlaying
                    ? R.drawable.ve_video_point_full_play
                    : R.drawable.ve_video_point_full_pause);
        } else {
            // position at the very end or out of range: restart from the beginning
            mSimpleVideoPlayer.seekTo(0L);
            mSimpleVideoPlayer.setPlayWhenReady(true);
            mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_pause);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before the null check, so updateProgress resumes label updates even when no
        // player exists.
        mIsDragging = false;
        if (mSimpleVideoPlayer == null) {
            return;
        }
        long duration = mSimpleVideoPlayer.getDuration();
        // The bar position becomes a millisecond target through the player's duration; a target at
        // or past the duration is clamped to it and gets the play icon, since playback then sits
        // at the end.
        long newMillis = CropTimeUtil.progressToTime(seekBar.getProgress(), duration, MAX_PROGRESS);
        if (newMillis >= duration) {
            mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_play);
            newMillis = duration;
        } else {
            mIvPlayPauseBtn.setImageResource(mSimpleVideoPlayer.isPlaying()
                    ? R.drawable.ve_video_point_full_pause
                    : R.drawable.ve_video_point_full_play);
        }
        mSimpleVideoPlayer.seekTo(newMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsComnBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window over the whole screen; the window exists by onStart.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void initSimpleVideoPlayer() {
        // Autoplay is off, so playback waits for the play button unless onVideoReady reports
        // downloading mode.
        mSimpleVideoPlayer.bindViews(mSimpleExoPlayerView, mTvLoading);
        mSimpleVideoPlayer.setAutoPlay(false);
    }

    public void setLoadingVisible(boolean visible) {
        if (mTvLoading == null) {
            return;
        }
        mTvLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The loading label's background is cast to AnimationDrawable; the animation runs only
        // while the label is visible.
        AnimationDrawable ad = (AnimationDrawable) mTvLoading.getBackground();
        if (visible) {
            ad.start();
        } else {
            ad.stop();
        }
    }

    @Override
    public void onVideoReady(boolean isDownloadingMode, int width, int height) {
        // In downloading mode the video is treated as playing and the pause icon shows; otherwise
        // the play icon shows.
        mIvPlayPauseBtn.setImageResource(isDownloadingMode
                ? R.drawable.ve_video_point_full_pause
                : R.drawable.ve_video_point_full_play);
    }

    @Override
    public void onVideoPlayEnd() {
        mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_play);
    }

    @Override
    public void onLoadingVisible(boolean visible) {

    }

    @Override
    public void updateProgress(long cur, long total) {
        // A zero or negative total, such as before the duration is known, leaves the bar and
        // labels untouched.
        if (total <= 0L) {
            return;
        }
        // Example: cur 12000 with total 10000 becomes 10000, so the bar and label never pass the
        // end.
        cur = Math.min(cur, total);

        int progress = (int) CropTimeUtil.timeToProgress(cur, total, MAX_PROGRESS);
        mSbProgress.setProgress(progress);
        if (mTvVideoDuration != null) {
            mTvVideoDuration.setText(TimeFormatUtil.formatTime(total));
        }
        if (mTvPlayingTime != null && !mIsDragging) {
            mTvPlayingTime.setText(TimeFormatUtil.formatTime(cur));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the setProgress calls made in updateProgress pass fromUser as
        // false, so they do not seek the player back. The player seeks on every drag step here,
        // and onStopTrackingTouch seeks again to the final position.
        if (fromUser) {
            long total = mSimpleVideoPlayer.getDuration();
            if (mTvPlayingTime != null) {
                mTvPlayingTime.setText(TimeFormatUtil.formatTime(total));
            }
            long millis = CropTimeUtil.progressToTime(progress, total, MAX_PROGRESS);
            updatePlayTime(millis, total);
        }
    }

    private void updatePlayTime(long millis, long total) {
        // Clamps to the range 0 to total, so -50 becomes 0 and a value past the end becomes total.
        if (millis > total) {
            millis = total;
        } else if (millis < 0L) {
            millis = 0L;
        }
        mSimpleVideoPlayer.seekTo(millis);
        if (mTvPlayingTime != null) {
            mTvPlayingTime.setText(TimeFormatUtil.formatTime(millis));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the button and its surrounding layout toggle playback, which widens the tap area.
        if (id == R.id.iv_play_pause_btn || id == R.id.iv_play_pause_btn_layout) {
            onPauseClick();
        } else if (id == R.id.tv_template_use) {
            // Without a template the use button does nothing; with one, the template screen opens
            // and the dialog closes.
            if (mVideoTemplateInfo != null) {
                VideoNavigator.goTemplate(getActivity(), mVideoTemplateInfo);
                dismiss();
            }
        } else if (id == R.id.iv_template_close) {
            dismiss();
        }
    }

    public void show(FragmentManager fragmentManager) {
        // The dialog shows only when the fragment is not yet added and no show is already pending.
        if (!isAdded()) {
            if (!mShown) {
                mShown = true;
                super.show(fragmentManager, TAG);
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss lets the dialog close even after the activity has
        // saved its state; clearing mShown lets a later show open it again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        // Acts only on a dialog that is both added and shown; a call made before attach does
        // nothing.
        if (!isAdded()) {
            return;
        }
        if (mShown) {
            mShown = false;
            dismiss();
        }
    }
}
