/*
 * Base dialog fragment that owns a SimpleVideoPlayer: it creates the player in onCreate, lets the
 * subclass bind views in onViewCreated, prepares playback on each onStart and releases it on each
 * onStop. The first preparation on a network other than "none" or "wifi" may be held back by a
 * confirmation dialog, shown at most once per calendar day based on the last notice time in
 * VideoPrefs. Once playback has been prepared, mNeedNetworkAlert stays false and later starts skip
 * the check. Subclasses supply the progress, loading, ready and end callbacks.
 */
package com.duowan.live.anchor.uploadvideo.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.exoplayer.SimpleVideoPlayer;
import com.duowan.live.one.util.NetworkUtil2;
import com.google.android.exoplayer2.ui.PlayerView;

import app.permission3.PermissionRequester;
import app.video2.VideoPrefs;
import ui.AlertDialog2;

import java.util.Date;

public abstract class BasePlayerFragment extends BaseDialogFragment implements SimpleVideoPlayer.SimpleVideoPlayerListener {
    public boolean                  mPlayAllow = true;
    protected TextView              mTvLoading;
    protected ImageView             mIvPlayPauseBtn;
    protected PlayerView     mSimpleExoPlayerView;

    protected SimpleVideoPlayer     mSimpleVideoPlayer;

    /**
     * Cleared by initializePlayerImpl; setNeedNetworkAlert can turn the check back on or off
     * beforehand.
     */
    private boolean                 mNeedNetworkAlert = true;
    /**
     * Held so that a repeat initializePlayer while the dialog is open does not build a second one.
     */
    private AlertDialog2 mLiveVideoAlert;

    public void finishWin() {
        dismissAllowingStateLoss();
    }

    public void initializePlayer() {
        if (!mNeedNetworkAlert) {
            initializePlayerImpl();
            return;
        }
        String type = NetworkUtil2.getNetworkType(getActivity());
        switch (type) {
            // Being offline is treated like wifi, so no prompt is shown.
            case "none":
            case "wifi":
                initializePlayerImpl();
                break;

            default:
                long lastTime = VideoPrefs.getLast234gNoticeTime();
                Date lastDate = new Date(lastTime);
                Date today = new Date(System.currentTimeMillis());
                // Compares year, month and day of month in the default time zone. Example: a
                // notice at 23:59 yesterday and now at 00:01 give different days, so the dialog
                // appears.
                if (lastDate.getYear() != today.getYear() || lastDate.getMonth() != today.getMonth() || lastDate.getDate() != today.getDate()) {
                    // 不在同一天，显示弹窗
                    if (mLiveVideoAlert == null) {
                        // Not cancelable, so a button must be chosen. The listener prepares
                        // playback only when the click reports BUTTON_POSITIVE; otherwise it
                        // closes the fragment.
                        mLiveVideoAlert = new AlertDialog2.Builder(getActivity())
                        .setPositiveButtonRes(R.string.hyzs_tips)
                        .setMessageRes(R.string.ve_upload_video_play_with_234g_confirm)
                        .setNegativeButtonRes(R.string.hyzs_cancel)
                        .setNeutralButtonRes(R.string.hyzs_confirm)
                        .setCancelable(false)
                        .setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    initializePlayerImpl();
                                } else {
                                    finishWin();
                                }

                                // Clearing the field lets a later initializePlayer build the
                                // dialog again.
                                mLiveVideoAlert = null;
                            }
                        }).show();
                    }
                } else {
                    // 同一天，不提示，直接播放
                    initializePlayerImpl();
                }
                break;
        }
    }

    public void initializePlayerImpl() {
        // Cleared before preparing, so starts after a stop play straight away without the network
        // check.
        mNeedNetworkAlert = false;

        // Null only if called before onCreate has created the player.
        if (mSimpleVideoPlayer != null) {
            mSimpleVideoPlayer.preparePlayer();
        }
    }

    @Override
    public boolean maybeRequestReadExternalStoragePermission(Uri[] uris) {
        // Storage permission for the given URIs is checked and requested by PermissionRequester,
        // and its result is handed back to the player.
        return PermissionRequester.INSTANCE.checkAndRequestUriPermission(getActivity(), uris);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSimpleVideoPlayer = new SimpleVideoPlayer(getActivity());
        mSimpleVideoPlayer.setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with releasePlayer in onStop, so the player is prepared again after every stop.
        initializePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();

        releasePlayer();
    }

    public void releasePlayer() {
        if (mSimpleVideoPlayer != null) {
            mSimpleVideoPlayer.release();
        }
    }

    public void setNeedNetworkAlert(boolean need) {
        mNeedNetworkAlert = need;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreate has built the player, so subclasses can attach their views to it
        // here.
        initSimpleVideoPlayer();
    }

    public abstract void initSimpleVideoPlayer();

    @Override
    public abstract void onLoadingVisible(boolean visible);

    @Override
    public abstract void onVideoPlayEnd();

    @Override
    public abstract void updateProgress(long position, long duration);

    @Override
    public abstract void onVideoReady(boolean ready, int width, int height);
}
