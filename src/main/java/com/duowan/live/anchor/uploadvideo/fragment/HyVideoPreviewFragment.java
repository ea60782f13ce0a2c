/*
 * Video preview fragment on BaseVideoFragment that supplies its layout and view ids and mirrors
 * the play position onto a ProgressBar. The bar's maximum is set from the duration in initData.
 * Its progress follows updateCurPlayTime and is refreshed from the PlayerContext on resume, and
 * the engine is stopped on pause.
 */
package com.duowan.live.anchor.uploadvideo.fragment;

import android.widget.ProgressBar;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoFragment;
import com.dallevex.svkit.edit.PlayerContext;

public class HyVideoPreviewFragment extends BaseVideoFragment {
    private ProgressBar mPlaySeekBar;

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_video_preview;
    }

    @Override
    public int getPlayerViewId() {
        return R.id.player_layout;
    }

    @Override
    public int getSurfaceViewId() {
        return R.id.liveWindow;
    }

    @Override
    public void initData() {
        setLivewindowRatio();

        updateTotalDuration();
    }

    @Override
    public void initView() {
        mPlaySeekBar = (ProgressBar) mView.findViewById(R.id.play_seekBar);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopEngine();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Before a player context exists there is no position to show, so the refresh is skipped.
        if (mPlayerContext == null) {
            return;
        }

        refreshTimeLineWithLiveWindow();
    }

    public void refreshTimeLineWithLiveWindow() {
        PlayerContext playerContext = mPlayerContext;
        if(playerContext!=null){
            updateCurPlayTime( playerContext.getCurrentPosition());
        }

    }

    @Override
    public void updateCurPlayTime(long currentTime) {
        if(mPlaySeekBar!=null){
            // Truncated to int, in the same unit as the maximum taken from getDuration, so
            // progress and max stay comparable.
            mPlaySeekBar.setProgress((int) currentTime);
        }
    }

    public void updateTime(long currentTime) {
        updateCurPlayTime(currentTime);
    }

    public void updateTotalDuration() {
        // Without a timeline the bar's maximum is left unchanged.
        if (mTimeline == null) {
            return;
        }
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setMax((int) getDuration());
        }
    }


}
