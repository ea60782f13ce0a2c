/*
 * Shows a video preview in a dialog and lets the user add the video, either at once or after
 * downloading it. A fragment is looked up under TAG or created, then onCreateView sets up the
 * views and the add button's state. initSimpleVideoPlayer chooses a local path or a remote URL,
 * and player callbacks drive the play/pause icon, the seek bar and the time labels. Tapping add
 * gets or creates a loader in DownloadLoaderManager and subscribes to it, and the loader callbacks
 * update the button or report the model. The flags justAdd, isAleadyAdd and isClickAddDismiss
 * decide what onClick, onDismiss, onFinish and onDestroy do.
 */
package com.duowan.live.anchor.uploadvideo.fragment;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.exoplayer.SimpleVideoPlayer;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.utils.TimeFormatUtil;

import app.download4.VideoAssetDownloader2;
import app.download4.VideoAssetUtil;

import app.permission3.PermissionRequester;

import app.util5.CropTimeUtil;

/**
 * Acts as its own click listener, seek bar listener and download loader listener, so every
 * callback below runs against this one fragment's fields.
 */
public class VideoPreviewDialogFragment extends BasePlayerFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AbstractLoader.LoaderListener {

    private static final String TAG = "VideoPreviewDialogFragment";

    private TextView mTvLoading;
    private TextView mTvVideoDuration;
    private TextView mTvPlayingTime;
    private TextView mTvVideoDownload;
    private TextView mTvDesc;
    private ImageView mIvDefault;
    private ImageView mIvPlayPauseBtn;
    private ImageView mIvClose;
    private RelativeLayout mPlayerBtnLayout;
    private SeekBar mSbProgress;
    private VideoModel mVideoModel;

    /**
     * isAdded() can still be false just after show() commits, so this flag stops a second show
     * call from adding the dialog twice.
     */
    private boolean mShown = false;
    /**
     * While true, updateProgress leaves the playing-time label alone so the time being dragged to
     * stays visible.
     */
    private boolean mIsDragging = false;
    /**
     * When true, the add button hands the model to iVideoPreviewDownload at once and skips any
     * download.
     */
    private boolean justAdd = false;
    /**
     * When true, the button shows either a disabled already-added state or a retry label, onFinish
     * only refreshes the button, and onDestroy leaves the loader running.
     */
    private boolean isAleadyAdd = false;
    /**
     * Set only by the direct-add path so that onDismiss skips the close callback and onDestroy
     * skips detaching or cancelling the loader.
     */
    private boolean isClickAddDismiss = false;


    private IVideoPreviewClose iVideoPreviewClose;

    public void setVideoPreviewClose(IVideoPreviewClose iVideoPreviewClose) {
        this.iVideoPreviewClose = iVideoPreviewClose;
    }

    /**
     * 视频下载完成或直接添加时回调
     */
    public interface IVideoPreviewDownload {
        void onDownload(VideoModel videoModel);
    }

    private IVideoPreviewDownload iVideoPreviewDownload;

    public void setiVideoPreviewDownload(IVideoPreviewDownload iVideoPreviewDownload) {
        this.iVideoPreviewDownload = iVideoPreviewDownload;
    }

    public interface IVideoPreviewClose {
        void onClose(VideoModel videoModel);
    }

    /**
     * Returns any fragment already registered under TAG; in that case the given model is ignored
     * and the old one is kept.
     */
    public static VideoPreviewDialogFragment getInstance(FragmentManager fm, VideoModel videoModel) {
        VideoPreviewDialogFragment videoPreviewDialogFragment = (VideoPreviewDialogFragment) fm.findFragmentByTag(TAG);
        if (videoPreviewDialogFragment == null) {
            videoPreviewDialogFragment = new VideoPreviewDialogFragment();
            videoPreviewDialogFragment.mVideoModel = videoModel;
        }
        return videoPreviewDialogFragment;
    }

    /**
     * As above, the model and both flags are applied only to a newly created fragment, never to
     * one reused from the manager.
     */
    public static VideoPreviewDialogFragment getInstance(FragmentManager fm, VideoModel videoModel, boolean justAdd, boolean isAleadyAdd) {
        VideoPreviewDialogFragment videoPreviewDialogFragment = (VideoPreviewDialogFragment) fm.findFragmentByTag(TAG);
        if (videoPreviewDialogFragment == null) {
            videoPreviewDialogFragment = new VideoPreviewDialogFragment();
            videoPreviewDialogFragment.mVideoModel = videoModel;
            videoPreviewDialogFragment.justAdd = justAdd;
            videoPreviewDialogFragment.isAleadyAdd = isAleadyAdd;
        }
        return videoPreviewDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog);
        L.info(TAG, "onCreate...");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is built; full width, centred, with a transparent
        // background so that only the layout's own background shows.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.info(TAG, "onCreateView...");
        View view = inflater.inflate(R.layout.diaglog_fragment_video_preview, container, false);
        mTvLoading = view.findViewById(R.id.tv_loading);
        mIvDefault = view.findViewById(R.id.iv_default);
        mPlayerBtnLayout = view.findViewById(R.id.iv_play_pause_btn_layout);
        mTvVideoDuration = view.findViewById(R.id.tv_video_duration);
        mTvPlayingTime = view.findViewById(R.id.tv_playing_time);
        {
            mTvDesc = view.findViewById(R.id.tv_video_describe);
            mIvPlayPauseBtn = view.findViewById(R.id.iv_play_pause_btn);
            mIvClose = view.findViewById(R.id.iv_video_preview_close);
            mTvVideoDownload = view.findViewById(R.id.tv_video_preview_download);
            // Default state is an enabled add button; the isAleadyAdd branch below may override
            // it.
            mTvVideoDownload.setEnabled(true);
            mTvVideoDownload.setText(getResources().getString(R.string.ve_video_preview_add));
            // When the video was already added, a file on disk means nothing is left to do.
            // Otherwise the retry label is shown and this fragment reattaches to any loader still
            // running for the same key, so its progress appears on the button.
            if (isAleadyAdd) {
                if (VideoAssetUtil.hasVideoDowned(mVideoModel)) {
                    mTvVideoDownload.setEnabled(false);
                    mTvVideoDownload.setText(getResources().getString(R.string.ve_aleady_add));
                } else {
                    mTvVideoDownload.setEnabled(true);
                    mTvVideoDownload.setText(getResources().getString(R.string.ve_download_fail_try));
                    AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(mVideoModel.getVideoDownloaderKey());
                    if (loader != null) {
                        (loader).setLoaderListener(this);
                    }
                }
            }
            mIvPlayPauseBtn.setOnClickListener(this);
            mPlayerBtnLayout.setOnClickListener(this);
            mIvClose.setOnClickListener(this);
            mTvVideoDownload.setOnClickListener(this);

            mSbProgress = view.findViewById(R.id.sb_progress);
            // The bar runs from 0 to MAX_PROGRESS, and CropTimeUtil converts between that range
            // and milliseconds.
            mSbProgress.setMax(MAX_PROGRESS);
            mSbProgress.setOnSeekBarChangeListener(this);

            // The view is stored in the inherited player view field, which initSimpleVideoPlayer
            // passes to bindViews.
            mSimpleExoPlayerView = view.findViewById(R.id.player_view);
        }
        if (mVideoModel != null) {
            if (TextUtils.isEmpty(mVideoModel.videoName)) {
                mTvDesc.setVisibility(View.GONE);
            } else {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(mVideoModel.videoName);
            }
            // The placeholder image appears only when both videoPath and filePath are empty.
            if (TextUtils.isEmpty(mVideoModel.videoPath) && TextUtils.isEmpty(mVideoModel.filePath)) {
                mIvDefault.setVisibility(View.VISIBLE);
            } else {
                mIvDefault.setVisibility(View.GONE);
            }
        }
        L.info(TAG, "onCreateView finish...");
        return view;
    }

    @Override
    public void onClick(View v) {
        // The play button and the layout around it share one toggle, so a tap anywhere on that
        // area plays or pauses.
        switch (v.getId()) {
            case R.id.iv_play_pause_btn:
            case R.id.iv_play_pause_btn_layout:
                onPauseClick();
                break;
            case R.id.iv_video_preview_close:
                dismiss();
                break;
            case R.id.tv_video_preview_download:
                // Direct add: the model is reported, and isClickAddDismiss is set before dismiss()
                // so that onDismiss does not also fire the close callback.
                if (justAdd) { //直接添加
                    if (iVideoPreviewDownload != null) {
                        L.info(TAG, "onclick:videoDownloadFinish...");
                        iVideoPreviewDownload.onDownload(mVideoModel);
                    }
                    isClickAddDismiss = true;
                    dismiss();
                } else { //下载后添加
                    isClickAddDismiss = false;
                    // If the file is already downloaded it is reported right away. Otherwise an
                    // existing loader for the model's key is reused, so repeated taps don't
                    // register a second loader, or a new VideoAssetDownloader2 is added to the
                    // manager.
                    if (VideoAssetUtil.hasVideoDowned(mVideoModel)) {
                        if (iVideoPreviewDownload != null) {
                            L.info(TAG, "onclick:videoDownloadFinish...");
                            iVideoPreviewDownload.onDownload(mVideoModel);
                        }
                        dismiss();
                    } else {
                        AbstractLoader loader;
                        loader = DownloadLoaderManager.getInstance().getLoader(mVideoModel.getVideoDownloaderKey());
                        if (loader == null) {
                            loader = new VideoAssetDownloader2(mVideoModel);
                            DownloadLoaderManager.getInstance().addLoader(loader);
                        }
                        loader.setLoaderListener(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal except a direct add reports a close, including the dismiss that follows
        // a completed download.
        if (iVideoPreviewClose != null && !isClickAddDismiss) {
            iVideoPreviewClose.onClose(mVideoModel);
        }
    }

    /**
     * Toggles playback from the player's progress. With position 5000 and duration 10000 while
     * playing, playWhenReady becomes false and the icon switches to play. At position equal to
     * duration, only the play icon is set. A position outside 0..duration restarts from 0 and
     * plays.
     */
    private void onPauseClick() {
        if (mSimpleVideoPlayer == null) {
            return;
        }
        SimpleVideoPlayer.ProgressInfo progressInfo = mSimpleVideoPlayer.getProgress();
        if (progressInfo == null) {
            return;
        }
        if (0 <= progressInfo.position && progressInfo.position <= progressInfo.duration) {
            boolean isPlaying = mSimpleVideoPlayer.isPlaying();
            if (progressInfo.position < progressInfo.duration) {
                mSimpleVideoPlayer.setPlayWhenReady(!isPlaying);
                mIvPlayPauseBtn.setImageResource(isPlaying ? R.drawable.ve_video_point_full_play : R.drawable.ve_video_point_full_pause);
            } else {
                mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_play);
            }
        } else {
            mSimpleVideoPlayer.seekTo(0);
            mSimpleVideoPlayer.setPlayWhenReady(true);
            mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_pause);
        }
    }

    @Override
    public void initSimpleVideoPlayer() {
        mSimpleVideoPlayer.bindViews(mSimpleExoPlayerView, mTvLoading);
        // The local file is used only when it is downloaded and media permission is granted;
        // otherwise the remote videoUrl is streamed. Both paths read mVideoModel without a null
        // check.
        if (VideoAssetUtil.hasVideoDowned(mVideoModel) && PermissionRequester.INSTANCE.hasMediaPermission(getActivity())) {
            mSimpleVideoPlayer.setVideoUri(Uri.parse(mVideoModel.videoPath));
        } else {
            mSimpleVideoPlayer.setVideoUri(Uri.parse(mVideoModel.videoUrl));
        }
        mSimpleVideoPlayer.setAutoPlay(true);
    }

    /**
     * The loading view's background must be an AnimationDrawable, or the cast below throws; the
     * animation runs only while the view is visible.
     */
    public void setLoadingVisible(boolean visible) {
        if (mTvLoading == null) {
            return;
        }
        mTvLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        AnimationDrawable animationDrawable = ((AnimationDrawable) mTvLoading.getBackground());
        if (visible) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_play);
    }

    @Override
    public void onVideoReady(boolean firstReady, int width, int height) {
        // Playback starts on its own because of setAutoPlay(true), so the first ready event shows
        // the pause icon and later ones show play.
        if (firstReady) {
            mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_pause);
        } else {
            mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_play);
        }
    }

    @Override
    public void updateProgress(long position, long duration) {
        // Nothing is updated until the player reports a positive duration.
        if (duration <= 0) {
            return;
        }
        // Clamps the position so a report past the end, such as 10200 against 10000, is treated as
        // 10000 for both the bar and the label.
        position = position > duration ? duration : position;
        mSbProgress.setProgress((int) (CropTimeUtil.timeToProgress(position, duration, MAX_PROGRESS)));
        if (mTvVideoDuration != null) {
            mTvVideoDuration.setText(TimeFormatUtil.formatTime(duration));
        }
        // The duration label is refreshed on every tick, while the playing-time label is refreshed
        // only when the user is not dragging.
        if (mTvPlayingTime != null && !mIsDragging) {
            mTvPlayingTime.setText(TimeFormatUtil.formatTime(position));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags seek here; programmatic setProgress calls from updateProgress are
        // ignored. The label is set to the duration first, then updatePlayTime overwrites it with
        // the seek target.
        if (b) {
            long duration = mSimpleVideoPlayer.getDuration();
            if (mTvPlayingTime != null) {
                mTvPlayingTime.setText(TimeFormatUtil.formatTime(duration));
            }
            updatePlayTime(CropTimeUtil.progressToTime(i, duration, MAX_PROGRESS), duration);
        }
    }

    /**
     * Clamps the target to 0..duration before seeking, so the player never gets a negative or
     * past-end position.
     */
    private void updatePlayTime(long playTime, long duration) {
        playTime = playTime > duration ? duration : playTime;
        playTime = playTime < 0 ? 0 : playTime;
        mSimpleVideoPlayer.seekTo(playTime);
        if (mTvPlayingTime != null) {
            mTvPlayingTime.setText(TimeFormatUtil.formatTime(playTime));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
    }

    /**
     * On release the final bar value is converted to a time. A target at or past the end seeks to
     * the duration and shows play, while any other target keeps the icon in step with the current
     * playing state.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        if (mSimpleVideoPlayer != null) {
            long duration = mSimpleVideoPlayer.getDuration();
            long destPosition = CropTimeUtil.progressToTime(seekBar.getProgress(), duration, MAX_PROGRESS);
            if (destPosition >= duration) {
                mIvPlayPauseBtn.setImageResource(R.drawable.ve_video_point_full_play);
                mSimpleVideoPlayer.seekTo(duration);
            } else {
                mIvPlayPauseBtn.setImageResource(mSimpleVideoPlayer.isPlaying() ? R.drawable.ve_video_point_full_pause : R.drawable.ve_video_point_full_play);
                mSimpleVideoPlayer.seekTo(destPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unless the video was already added or added directly, closing stops the download. The
        // listener is cleared only if it is still this fragment, the download callback is dropped
        // so a late finish reports nothing, and a loader still processing is cancelled.
        if (!isAleadyAdd && !isClickAddDismiss) {
            AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(mVideoModel.getVideoDownloaderKey());
            if (loader != null && loader.getLoaderListener() == this) {
                loader.setLoaderListener(null);
            }
            iVideoPreviewDownload = null;
            if (loader != null && loader.isProcessing()) {
                L.info("loaderByKey.isProcessing()");
                loader.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Shows the dialog at most once until dismiss or hide clears mShown.
     */
    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets a dismiss coming from a download callback succeed even
        // after the activity has saved its state.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Does nothing unless the dialog is both added and marked shown.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * Resolution of the seek bar: position and duration map onto 0..1000 steps.
     */
    public static final int MAX_PROGRESS = 1000;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart(AbstractLoader loader) {

    }

    @Override
    public void onCancel(AbstractLoader loader) {
        // A cancelled loader is reported to the user as a network problem.
        ArkToast.show(R.string.ve_download_error_check_net);
    }

    @Override
    public void onQueue(AbstractLoader loader) {

    }


    /**
     * For an already-added video, the button is switched to its disabled state through the main
     * handler, and only if the file now exists. Otherwise the model is reported, unless onDestroy
     * has already cleared the callback, and the dialog closes.
     */
    @Override
    public void onFinish(AbstractLoader loader) {
        if (isAleadyAdd) {
            if (VideoAssetUtil.hasVideoDowned(mVideoModel)) {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvVideoDownload.setEnabled(false);
                        mTvVideoDownload.setText(getResources().getString(R.string.ve_aleady_add));
                    }
                });
            }
        } else {
            if (iVideoPreviewDownload != null) {
                iVideoPreviewDownload.onDownload(mVideoModel);
            }
            dismiss();
        }
    }

    @Override
    public void onProgressUpdate(final float progress) {
        downloadVideo((int) progress);
    }

    @Override
    public void onLoadingVisible(boolean visible) {
    }


    /**
     * Disables the button and shows the formatted progress followed by a percent sign. The update
     * is skipped when the activity has been destroyed, and any exception thrown while reading
     * resources is caught and logged rather than crashing the callback.
     */
    public void downloadVideo(int progress) {
        try {
            if (getActivity() == null || !getActivity().isDestroyed()) {
                if (mTvVideoDownload != null) {
                    mTvVideoDownload.setEnabled(false);
                    String text = getResources().getString(R.string.ve_video_preview_download_progress, progress) + "%";
                    mTvVideoDownload.setText(text);
                }
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

}
