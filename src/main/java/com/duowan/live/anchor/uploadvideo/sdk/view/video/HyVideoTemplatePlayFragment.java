/*
 * Shows a preview player for a template timeline, with a play/pause button, two progress bars,
 * time labels and tap targets that forward clicks. initView binds the views and then sets their
 * listeners. afterCreate fetches a RecordingStateViewModel scoped to the activity. initData
 * registers the player callbacks, sizes the live window and connects the timeline. When the user
 * drags the bar or taps a time label, the fragment only updates its own bars and labels and hands
 * the new position to VideoProgressListener. Player state changes come back through the state
 * callback and swap the play/pause icon.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.recording.RecordingStateViewModel;
import app.video.util.ThrottledClickListener;
import app.video.util.TimeFormatUtil;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomSeekBar;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomVideoSeekBar;
import com.duowan.live.one.util.ScreenUtil2;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.svkit.edit.SvPlayContextStateCallBack;

import log.Logger;

import util.pair.LongPair;

public class HyVideoTemplatePlayFragment extends BaseVideoFragment {
    private final String TAG = "HyVideoTemplatePlayFragment";
    private OnLiveWindowClickListener mLiveWindowClickListener;
    private RelativeLayout mPlayerRl;
    private CustomVideoSeekBar mProgressSeekBar;
    private CustomSeekBar mPlaySeekBar;
    private ImageView mPlayImage;
    private VideoProgressListener mVideoProgressListener;
    private TextView mCurrentPlayTime;
    private TextView mTotalDuration;
    /**
     * Stays null when the activity is not a ViewModelStoreOwner, so every use below checks it for
     * null first.
     */
    private RecordingStateViewModel mViewModel;
    /**
     * A snapshot of isPlaying() taken when a seek-bar drag starts and reported when the drag ends;
     * it is separate from the isPlaying() method.
     */
    private boolean isPlaying;
    /**
     * While out > in >= 0, the play button plays this range; with both at their initial 0 it falls
     * back to playing from the current position.
     */
    private long mVideoPlayIn = 0;
    private long mVideoPlayOut = 0;

    @Override
    public void initView() {
        mPlayerLayout = mView.findViewById(R.id.player_layout);
        mPlayerRl = mView.findViewById(R.id.player_rl);
        mPlayImage = mView.findViewById(R.id.playImage);
        mCurrentPlayTime = mView.findViewById(R.id.currentPlaytime);
        mProgressSeekBar = mView.findViewById(R.id.play_progressBar);
        mPlaySeekBar = mView.findViewById(R.id.play_seekBar);
        mTotalDuration = mView.findViewById(R.id.totalDuration);
        // Must run after the findViewById calls above, because these two methods set listeners on
        // the views they return.
        controllerOperation();
        initListener();
    }

    @Override
    public void clearLister() {
        // Dropping the listener references means later clicks, drags and state callbacks reach no
        // outside listener.
        super.clearLister();
        mLiveWindowClickListener = null;
        mVideoProgressListener = null;
        mVideoPlayListener = null;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        Activity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ViewModelStoreOwner) {
            // An activity-scoped provider returns the same view model instance to every component
            // of this activity that asks for it.
            mViewModel = new ViewModelProvider((ViewModelStoreOwner) fragmentActivity).get(RecordingStateViewModel.class);
        }
    }

    @Override
    public void initData() {
        // Runs before the timeline check, so callbacks get registered even when there is no
        // timeline; it does nothing while mPlayerContext is null.
        initStateListener();
        Bundle bundle = getArguments();
        getLiveWindowHeight();
        if (bundle != null) {
            bundle.getInt("ratio", 0);
        }
        // With no timeline, the method returns early and leaves the window size, the duration
        // label and the bars unset.
        if (mTimeline == null) {
            Logger.error(TAG, "mTimeline is null!");
            return;
        }
        int screenWidth = ScreenUtil2.getScreenSize().x;
        // Passes the selected index as the ratio, 400 dp converted to pixels as the height, and
        // the screen width.
        setLiveWindowLayoutParam(ProjectData.getInstance().getSelectedIndex(),
                DensityUtil.dp2px(ArkValue.gContext, 400.0F), screenWidth);
        connectTimelineWithLiveWindow();
        updateTotalDurationText();
        updateCurPlayTime(0);
    }

    private void controllerOperation() {
        mPlayImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (isPlaying()) {
                    stopEngine();
                } else {
                    // Example: in 2000 and out 5000 give playVideo(2000, 5000); equal values or a
                    // negative in-point use the fallback below.
                    if (mVideoPlayOut > mVideoPlayIn && mVideoPlayIn >= 0) {
                        playVideo(mVideoPlayIn, mVideoPlayOut);
                    } else {
                        if (mPlayerContext != null && mTimeline != null) {
                            long curPlayTime = getCurrentPosition();
                            long endOffset = ProjectData.getInstance().getStartOffset();
                            // Playback runs from the current position up to the offset; if the
                            // position has already reached the offset, the tap does nothing.
                            if (curPlayTime >= endOffset) {
                                return;
                            }
                            playVideo(curPlayTime, endOffset);
                        }
                    }
                }
            }
        });
        // The surface and the layout around it forward taps to the same listener, so a tap
        // anywhere on the player counts.
        mLiveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiveWindowClickListener != null) {
                    mLiveWindowClickListener.onLiveWindowClick();
                }
            }
        });
        mPlayerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiveWindowClickListener != null) {
                    mLiveWindowClickListener.onLiveWindowClick();
                }
            }
        });
        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touch changes are forwarded; setProgress calls from updateCurPlayTime
                // arrive with fromUser false, so they don't loop back to the listener.
                if (fromUser) {
                    // Keeps the display bar in step with the bar being dragged.
                    mProgressSeekBar.setProgress(progress);
                    if (mVideoProgressListener != null) {
                        mVideoProgressListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mViewModel != null) {
                    // The recording flag stays true for the length of the drag and is cleared in
                    // onStopTrackingTouch.
                    mViewModel.setRecording(true);
                }
                isPlaying = isPlaying();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mViewModel != null) {
                    mViewModel.setRecording(false);
                }
                if (mVideoProgressListener != null) {
                    // Reports whether playback was running when the drag began, not whether it is
                    // running now.
                    mVideoProgressListener.onPlayStateChanged(isPlaying);
                }
            }
        });
    }

    // Tapping the time labels nudges the playback position back or forward.
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mCurrentPlayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back 100 units, or forward 50 units from the duration label below, clamped
                // to 0..duration; at position 60 the back step gives 0.
                long curPlayTime = getCurrentPosition() - 100;
                if (curPlayTime < 0) {
                    curPlayTime = 0;
                }
                refreshByTime(curPlayTime);
            }
        });
        mTotalDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curPlayTime = getCurrentPosition() + 50;
                long totalDuration = getDuration();
                if (curPlayTime > totalDuration) {
                    curPlayTime = totalDuration;
                }
                refreshByTime(curPlayTime);
            }
        });
    }

    /**
     * Does not seek the player itself; it refreshes the label and bars, then gives the position to
     * the progress listener.
     */
    public void refreshByTime(long progress) {
        updateCurPlayTime(progress);
        if (mVideoProgressListener != null) {
            mVideoProgressListener.onProgressChanged(progress);
        }
    }

    public void initStateListener() {
        if (mPlayerContext == null) {
            return;
        }
        mPlayerContext.setPlayContextStateCallBack(svPlayContextStateCallBack);
        mPlayerContext.setSeekCallBack(this);
    }

    /**
     * The state is handled by posting to m_handler, so the icon and listener updates run on that
     * handler's thread rather than the caller's.
     */
    SvPlayContextStateCallBack svPlayContextStateCallBack = new SvPlayContextStateCallBack() {
        @Override
        public void onStateChanged(int state) {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    // state 3 means the player is playing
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


    @Override
    public void updateCurPlayTime(long currentTime) {
        if (mCurrentPlayTime != null) {
            mCurrentPlayTime.setText(TimeFormatUtil.formatDurationHms(currentTime));
        }

        if (mProgressSeekBar != null) {
            mProgressSeekBar.setProgress((int) currentTime);
        }

        if (mPlaySeekBar != null) {
            mPlaySeekBar.setProgress((int) currentTime);
        }
    }

    public void setVideoProgressListener(VideoProgressListener listener) {
        mVideoProgressListener = listener;
    }

    public void refreshTimeLineWithLiveWindow() {
        refreshTimeLineWithLiveWindow(false);
    }

    public void updateTotalDurationText() {
        if (mTimeline != null) {
            mTotalDuration.setText(TimeFormatUtil.formatDurationHms(getDuration()));
            // Giving both bars the duration as their max puts their progress in the same units as
            // the player position.
            mPlaySeekBar.setMax((int) getDuration());
            mProgressSeekBar.setMax((int) getDuration());
        }
    }

    /**
     * Resets the label and bars at once, then after 100 ms starts playback only if bAutoPlay and
     * mAutoPlay are both true and the play button exists.
     */
    public void refreshTimeLineWithLiveWindow(boolean bAutoPlay) {
        updateCurPlayTime(0);
        updateTotalDurationText();
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bAutoPlay && mAutoPlay && mPlayImage != null) {
                    startPlay();
                }
            }
        }, 100);
    }

    @Override
    public void seekFinish(long progress) {
        if (mViewModel != null) {
            mViewModel.setDuration(progress);
        }
    }

    public void setVideoTick(LongPair range) {
        // Null before initView has bound the views; in that case the range is dropped.
        if (mProgressSeekBar != null) {
            mProgressSeekBar.setVideoData(range);
        }
    }

    @Override
    public int getPlayerViewId() {
        return R.id.player_layout;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_hy_video_template_play;
    }

    public void setLiveWindowClickListener(OnLiveWindowClickListener listener) {
        mLiveWindowClickListener = listener;
    }

    @Override
    public int getSurfaceViewId() {
        return R.id.liveWindow;
    }

    @Override
    public void setLiveWindowLayoutParam(int ratio, int liveWindowHeightPx, int screenWidth) {
        super.setLiveWindowLayoutParam(ratio, liveWindowHeightPx, screenWidth);
    }

    @Override
    public void setLiveWindowRatio(int ratio, int rotation) {
        super.setLiveWindowRatio(ratio, rotation);
    }
}
