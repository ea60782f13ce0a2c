/*
 * Full-screen dialog that lists local music files and lets the user start uploads from them. Each
 * time it starts, it shows a spinning progress view and posts a ScanMusic event. The
 * LocalMusicPresenter it creates scans the folders and answers with GetLocalMusicsRsp, and this
 * fragment turns that answer into either the list or a no-data message. Upload progress, success
 * and failure events refresh only rows that are on screen; a success is also written to
 * MusicInfoDB on another thread. Leaving by the back key or the title-bar back asks for
 * confirmation while uploads are queued.
 */
package com.duowan.live.live.living.music.localmusic;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.ThreadUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.music.MusicEvent;
import com.duowan.live.live.living.music.localmusic.db.MusicInfoDB;
import com.lzy.okgo.OkGo;
import com.yy.hymedia.utils.FP;

import java.util.List;

public class LocalMusicDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Used as the fragment tag both when showing the dialog and when looking up an existing
     * instance.
     */
    public static final String TAG = "LocalMusicDialogFragment";
    private View mProgressView;
    private TextView mRescanTv;
    private CustomTitleBar titleBar;
    private TextView mNoDataTv;
    private RecyclerView mRv;
    private LocalMusicPresenter musicPresenter;
    /**
     * Set only by a rescan tap and cleared by the scan response, so repeated taps before the
     * answer arrives start no extra scans; the scan sent from onStart does not set it.
     */
    private boolean isScanning;
    private LocalMusicAdapter localMusicAdapter;
    /**
     * Tracks visibility apart from isAdded, so a second show call made before the fragment
     * transaction commits is ignored.
     */
    private boolean mShown = false;

    /**
     * Returns the instance already registered under TAG in this manager when there is one, so only
     * one copy is added; otherwise it returns a new instance that has not been added yet.
     */
    public static LocalMusicDialogFragment getInstance(FragmentManager fragmentManager) {
        LocalMusicDialogFragment dialog = (LocalMusicDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (null == dialog) {
            dialog = new LocalMusicDialogFragment();
        }
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_music, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to fill the screen, gives it a transparent
                // background so the layout supplies its own, and keeps the soft keyboard hidden.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
        // The host activity's window is also set to keep the keyboard hidden and to pan rather
        // than resize while this dialog is up.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // The spinner starts before the scan request and stays until onGetLocalMusicsRsp calls
        // stopProcess. Because this runs in every onStart, coming back to the screen rescans.
        showProcess();
        ArkUtils.send(new MusicEvent.ScanMusic());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Routes the back key to onKey, so it goes through the same confirmation as the title-bar
        // back.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The slide-in/out animation style is set on the window attributes once the dialog
            // exists.
            window.getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }

    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mNoDataTv = (TextView) findViewById(R.id.nodata_tv);
        mRv = (RecyclerView) findViewById(R.id.rv_music);
        mProgressView = findViewById(R.id.iv_progress);
        mRescanTv = (TextView) findViewById(R.id.tv_rescan);

        // The list must keep a LinearLayoutManager, because isCurrentListViewItemVisible casts to
        // that type.
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        titleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp() {
            @Override
            public void onClickBack() {
                showAlert();
            }
        });

        mRescanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScanning) {
                    isScanning = true;
                    showProcess();
                    ArkUtils.send(new MusicEvent.ScanMusic());
                }
            }
        });

        localMusicAdapter = new LocalMusicAdapter();
        localMusicAdapter.setListener(new MusicListener() {
            @Override
            public void onClickUpload(LocalMusicInfo info, int position) {
                // Opens the title dialog with the row's info and position; upload events later
                // carry that position back to find the row.
                MusicTitleDialogFragment dialogFragment = MusicTitleDialogFragment.getInstance(getFragmentManager(), info, position);
                dialogFragment.show(getFragmentManager());
            }
        });

        mRv.setAdapter(localMusicAdapter);
    }

    @IASlot(executorID = 1)
    public void onGetLocalMusicsRsp(MusicEvent.GetLocalMusicsRsp getLocalMusicsRsp) {
        // The flag is cleared before the data is handled, so rescanning is allowed again even when
        // the response has no list. A null event is passed on as a null list.
        isScanning = false;
        updateData(getLocalMusicsRsp != null ? getLocalMusicsRsp.musicDatas : null);
    }

    @IASlot(executorID = 1)
    public void onUploadSuccess(MusicEvent.UploadSuccess uploadSuccess) {
        if (uploadSuccess != null && localMusicAdapter != null) {
            int position = uploadSuccess.position;
            // Only rows inside the visible range are refreshed. Rows off screen show whatever the
            // adapter's data holds when they are bound again.
            if (isCurrentListViewItemVisible(position)) {
                localMusicAdapter.uploadSuccess(uploadSuccess.musicData, position);
            }
            // The database insert runs whether or not the row is visible, and it runs off the
            // calling thread.
            ThreadUtils.runOnOtherThread(new Runnable() {
                @Override
                public void run() {
                    MusicInfoDB.getInstance().insertUpload(uploadSuccess.musicData);
                }
            });
        }
    }

    @IASlot(executorID = 1)
    public void onUploadFailed(MusicEvent.UploadFailed uploadFailed) {
        if (uploadFailed != null && localMusicAdapter != null) {
            int position = uploadFailed.position;
            if (isCurrentListViewItemVisible(position)) {
                localMusicAdapter.uploadFailed(uploadFailed.musicData, position);
            }
        }
    }

    /**
     * Example: with rows 3 to 8 on screen, position 5 gives true and 9 gives false. When nothing
     * is laid out, both bounds are RecyclerView.NO_POSITION (-1), so no real position matches.
     */
    private boolean isCurrentListViewItemVisible(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRv.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        return firstVisibleItem <= position && position <= lastVisibleItem;
    }

    @IASlot(executorID = 1)
    public void onUploadProgress(MusicEvent.UploadProgress uploadProgress) {
        if (uploadProgress != null && localMusicAdapter != null) {
            int position = uploadProgress.position;
            if (isCurrentListViewItemVisible(position)) {
                localMusicAdapter.uploadProgress(uploadProgress.musicData, position, uploadProgress.currValue, uploadProgress.maxValue);
            }
        }
    }

    private void updateData(List<LocalMusicInfo> musicDatas) {
        stopProcess();
        // On an empty result the list is hidden and the no-data text is shown. The adapter is not
        // given new data in that case, so it keeps its previous rows.
        if (FP.empty(musicDatas)) {
            mRv.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        } else {
            mRv.setVisibility(View.VISIBLE);
            mNoDataTv.setVisibility(View.GONE);
            localMusicAdapter.setDatas(musicDatas);
        }
    }

    @Override
    protected void onCreatePresenter() {
        // The presenter must exist before onStart posts ScanMusic, so it can answer the scan;
        // onDestroyPresenter ends it.
        musicPresenter = new LocalMusicPresenter();
        musicPresenter.onCreate();
    }

    @Override
    protected void onDestroyPresenter() {
        musicPresenter.onDestroy();
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this work after the instance state has been saved, for
        // example when it is called from onPause. The flag is reset afterwards, so show can add
        // the dialog again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        // Does nothing unless the dialog is both added and marked shown, so repeated hide calls
        // are harmless.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the fragment pauses while not hidden, for example when the
        // app goes to the background.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    private void showProcess() {
        // Spins the view about its own centre, one full turn per 1000 ms at constant speed,
        // restarting without end until stopProcess clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);//无限循环
        rotateAnimation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    private void stopProcess() {
        // mProgressView is null until initViews runs, so this check guards a response that arrives
        // before the views exist.
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }

    private void showAlert() {
        // With uploads still queued the user must confirm before leaving; otherwise the dialog
        // closes at once.
        if (MusicUploadManager.getInstance().hasUploadTask()) {
            LiveAlert alert = new LiveAlert.Builder(getActivity())
                    .title(R.string.tips)
                    .message(BaseApp.gContext.getString(R.string.music_alert))
                    .cancelable(true)
                    .positive(R.string.confirm)
                    .negative(getString(R.string.cancel))
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                // Confirming cancels every pending OkGo request, not only this
                                // screen's uploads, and then empties the upload queue before
                                // closing.
                                OkGo.getInstance().cancelAll();
                                MusicUploadManager.getInstance().clearTask();
                                hide();
                            }
                        }
                    }).create();
            alert.show();
        } else {
            hide();
        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back is acted on and consumed, so one press opens one alert; the
        // key-down falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            showAlert();
            return true;
        } else {
            return false;
        }
    }
}
