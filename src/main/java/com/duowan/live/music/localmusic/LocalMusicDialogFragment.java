/*
 * Shows the MP3 files found on external storage and lets the user upload them, with per-row upload
 * progress. onStart and the rescan button send a ScanMusicRequest on the ArkUtils bus.
 * LocalMusicPresenter answers with a LocalMusicsResponse, and onGetLocalMusicsRsp stops the
 * spinner and fills the list. Tapping a row opens MusicTitleDialogFragment as a child dialog.
 * Upload progress, error and success events update only rows that are on screen. mShown guards
 * show and hide against double calls. Leaving through the title-bar back button or the hardware
 * back key first asks for confirmation if uploads are still pending.
 */
package com.duowan.live.music.localmusic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.mtp.utils.DensityUtil;

import musicevent.LocalMusicsResponse;
import musicevent.UploadErrorEvent;
import musicevent.UploadProgressEvent;
import musicevent.UploadSuccessEvent;
import app.menu2.ScanMusicRequest;
import app.music.MusicInfoDb;
import http.HttpClientHolder;

import java.util.List;

public class LocalMusicDialogFragment extends BaseSupportDialogFragment implements DialogInterface.OnKeyListener {
    public static final String TAG = "LocalMusicDialogFragment";

    private CustomTitleBar titleBar;
    private TextView mNoDataTv;
    private RecyclerView mRv;
    private View mProgressView;
    private TextView mRescanTv;
    private LocalMusicPresenter musicPresenter;
    /**
     * Set when the rescan button starts a scan and cleared when a response arrives, so repeated
     * taps during a rescan send only one request.
     */
    private boolean isScanning = false;

    private LocalMusicAdapter localMusicAdapter;

    /**
     * Set by show and cleared by hide and dismiss. It is kept separately from isAdded so that a
     * second show call made before the fragment is attached is still rejected.
     */
    private boolean mShown = false;

    /**
     * Returns the fragment already registered under TAG, or a new, unattached one.
     */
    public static LocalMusicDialogFragment getInstance(FragmentManager fragmentManager) {
        LocalMusicDialogFragment localMusicDialogFragment = (LocalMusicDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (localMusicDialogFragment == null) {
            localMusicDialogFragment = new LocalMusicDialogFragment();
        }
        return localMusicDialogFragment;
    }

    private void initViews() {
        titleBar = findViewById(R.id.custom_title_bar);
        mNoDataTv = findViewById(R.id.nodata_tv);
        mRv = findViewById(R.id.rv_music);
        mProgressView = findViewById(R.id.iv_progress);
        mRescanTv = findViewById(R.id.tv_rescan);
        // isCurrentListViewItemVisible casts the layout manager to LinearLayoutManager, so it must
        // remain a LinearLayoutManager or a subclass.
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        titleBar.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {

            @Override
            public void onClickBack() {
                // The title-bar back button and the hardware back key both go through showAlert,
                // so pending uploads are confirmed either way.
                showAlert();
            }

        });

        titleBar.getTitle().setTextSize(18);

        mRescanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScanning) {
                    isScanning = true;
                    showProcess();
                    ArkUtils.send(new ScanMusicRequest());
                }
            }
        });

        localMusicAdapter = new LocalMusicAdapter();
        localMusicAdapter.setListener(new MusicListener() {
            @Override
            public void onMusicClick(LocalMusicInfo musicInfo, int position) {
                // A child manager keeps the title dialog tied to this dialog's lifecycle. The
                // row's info and position are passed along with it.
                FragmentManager fm = getChildSupportFragmentManager();
                if (fm == null) {
                    return;
                }
                MusicTitleDialogFragment.getInstance(fm, musicInfo, position).show(fm);
            }
        });
        mRv.setAdapter(localMusicAdapter);
    }

    /**
     * Returns true only for rows inside the visible range; for example, with rows 3 to 8 on
     * screen, position 5 gives true and 10 gives false. With no rows laid out, both bounds are
     * RecyclerView.NO_POSITION (-1), so every position gives false.
     */
    private boolean isCurrentListViewItemVisible(final int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRv.getLayoutManager();
        final int firstItem = layoutManager.findFirstVisibleItemPosition();
        final int lastItem = layoutManager.findLastVisibleItemPosition();

        return firstItem <= position && position <= lastItem;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void showAlert() {
        // With no pending uploads the dialog closes at once. Otherwise it closes only on the
        // positive button, and cancel leaves it open.
        if (MusicUploader.getInstance().hasPendingUploads()) {
            new LiveAlert.LiveAlertBuilder(getActivity())
                    .setTitle(R.string.hyzs_tips)
                    .setMessage(ArkValue.gContext.getString(R.string.hyzs_music_alert))
                    .setCancelable(true)
                    .setPositiveButton(R.string.hyzs_confirm)
                    .setNegativeButton(getString(R.string.hyzs_cancel))
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // 点击确认取消请求数据
                                HttpClientHolder.getInstance().cancelAll();
                                // Once every HTTP request through the shared client has been
                                // cancelled, the uploader's pending list is cleared too, so a
                                // reopened list no longer shows those files as in progress.
                                MusicUploader.getInstance().clearPendingUploads();
                                hide();
                            }
                        }
                    })
                    .create()
                    .show();
        } else {
            hide();
        }
    }

    private void showProcess() {
        // Spins the progress view about its centre, one full turn per 1000 ms, restarting forever
        // until stopProcess removes the animation.
        Animation anim = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(anim);
        mProgressView.setVisibility(View.VISIBLE);
        anim.start();
    }

    private void stopProcess() {
        // Null-checked because a scan response can arrive before the views are bound.
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }

    private void updateData(List<LocalMusicInfo> musicInfos) {
        stopProcess();

        // A null or empty result shows the no-data text instead of the list. The adapter keeps its
        // previous data in that case; it is only hidden.
        if (FP.isCollectionEmpty(musicInfos)) {
            mRv.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        } else {
            mRv.setVisibility(View.VISIBLE);
            mNoDataTv.setVisibility(View.GONE);
            localMusicAdapter.setDatas(musicInfos);
        }
    }

    @Override
    public void dismiss() {
        // Allows dismissal after state has been saved, as onPause may call it late in the
        // lifecycle.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        // Ignored unless the fragment is attached and marked shown, so repeated back presses or
        // confirm clicks dismiss at most once.
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 从右侧划入
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The slide-in/out style is set on the window attributes here, after the dialog exists
            // and before it is shown in onStart.
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.windowAnimations = R.style.hyzs_anim_right_slide_inout;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onCreatePresenter() {
        // The presenter registers itself on the ArkUtils bus in its onCreate, which is what lets
        // it receive the ScanMusicRequest sent from this dialog.
        musicPresenter = new LocalMusicPresenter();
        musicPresenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_fragment_local_music, container, false);
    }

    @Override
    public void onDestroyPresenter() {
        musicPresenter.onDestroy();
    }

    @IASlot(executorID = 1)
    public void onGetLocalMusicsRsp(LocalMusicsResponse localMusicsResponse) {
        // A null response is treated like an empty scan and shows the no-data text.
        isScanning = false;
        List<LocalMusicInfo> musicInfos = null;
        if (localMusicsResponse != null) {
            musicInfos = localMusicsResponse.musics;
        }
        updateData(musicInfos);

    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only ACTION_UP of the back key is consumed. Returning true stops the dialog's default
        // back handling, so closing goes through showAlert.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 处理返回键
            showAlert();
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause while the fragment is not hidden closes the dialog, so it never survives the
        // host leaving the foreground.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getActivity() != null) {
            if (isLandscape()) {
                // Landscape gives a 407dp-wide panel pinned to the right edge at full height;
                // portrait gives a full-width panel at the bottom, sized to its content.
                int width = DensityUtil.dp2px(getActivity(), 407);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog window keeps the soft keyboard visible and pans for it, while the host
            // activity's window is set to hide the keyboard and not resize.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (getActivity() != null) {
            if (getActivity().getWindow() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }

        // Each onStart runs a fresh scan with the spinner, so returning to the dialog always
        // reloads the file list.
        showProcess();
        ArkUtils.send(new ScanMusicRequest());
    }

    @IASlot(executorID = 1)
    public void onUploadFailed(UploadErrorEvent errorEvent) {
        if (errorEvent == null || localMusicAdapter == null) {
            return;
        }

        final int position = errorEvent.position;
        // Rows off screen are skipped here. Only the toast below reports the failure for them.
        if (isCurrentListViewItemVisible(position)) {
            localMusicAdapter.updateStatus(errorEvent.info, position);
        }
        // The toast names the file, shortened by StringUtils2.ellipsize with a limit of 6.
        ToastHelper.showToastShort(ArkValue.gContext.getString(
                R.string.hyzs_upload_music_failed, StringUtils2.ellipsize(errorEvent.info.musicName, 6)));
    }

    @IASlot(executorID = 1)
    public void onUploadProgress(UploadProgressEvent progressEvent) {
        if (progressEvent == null || localMusicAdapter == null) {
            return;
        }

        final int position = progressEvent.position;
        if (isCurrentListViewItemVisible(position)) {
            // Raw progress and total are passed to the adapter, which works out the displayed
            // share.
            localMusicAdapter.updateProgress(progressEvent.info, position, progressEvent.progress,
                    progressEvent.total);
        }
    }

    @IASlot(executorID = 1)
    public void onUploadSuccess(final UploadSuccessEvent successEvent) {
        if (successEvent == null || localMusicAdapter == null) {
            return;
        }

        final int position = successEvent.position;
        // As with failures, only a visible row is refreshed, but the success toast and the
        // database save happen for every row.
        if (isCurrentListViewItemVisible(position)) {
            localMusicAdapter.updateUploaded(successEvent.info, position);
        }
        ToastHelper.showToastShort(getString(
                R.string.hyzs_upload_music_success, StringUtils2.ellipsize(successEvent.info.musicName, 6)));

        // The uploaded info is saved to MusicInfoDb off the calling thread via
        // ThreadUtils.runAsync, so the UI callback does not wait on storage.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                MusicInfoDb.getInstance().saveUploadedInfo(successEvent.info);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        // getDialog is used without a null check, so this relies on the fragment being shown as a
        // dialog.
        getDialog().setOnKeyListener(this);
    }

    public void show(FragmentManager fragmentManager) {
        // Rejects a second show while attached or already marked shown. mShown is set before
        // super.show so that a call arriving in between is also rejected.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fragmentManager, TAG);
    }

}
