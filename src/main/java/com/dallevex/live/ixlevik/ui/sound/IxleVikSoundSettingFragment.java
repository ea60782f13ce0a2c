/*
 * Hosts the link-mic sound-volume list in a bottom dialog and connects the list's callbacks to the
 * dialog. initView runs from onViewCreated and hands the IxleVikManager from setPkManager to
 * IxleVikMicSoundSettingContainer, which reads its link members at once. For that reason
 * setPkManager has to be called before the view is created. The container's onLinkEmpty closes the
 * dialog, and onLinkReady in portrait resizes the container to fit its rows. The mShown flag is
 * set in show and cleared on every dismissal path, and it keeps the dialog from being shown twice.
 */
package com.dallevex.live.ixlevik.ui.sound;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.common.framework.BaseDialogFragment;
import com.dallevex.live.ixlevik.IxleVikManager;
import com.dallevex.live.ixlevik.R;
import com.dallevex.live.utils.DisplayUtils;

public class IxleVikSoundSettingFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "IxleVikSoundSettingFragment";

    private boolean mShown;

    private IxleVikManager ixleVikManager;

    /**
     * Package-visible reference to the list container, looked up in initView.
     */
    IxleVikMicSoundSettingContainer mIxleVikMicSoundSettingContainer;

    public static IxleVikSoundSettingFragment getInstance(FragmentManager fragmentManager) {
        IxleVikSoundSettingFragment fragment = (IxleVikSoundSettingFragment) fragmentManager.findFragmentByTag(TAG);
        // Reuses the instance registered under TAG, otherwise creates a new one.
        return fragment == null ? new IxleVikSoundSettingFragment() : fragment;
    }

    public void setPkManager(IxleVikManager pkManager) {
        // Must be called before the view is created, since initView passes this manager straight
        // to the container.
        this.ixleVikManager = pkManager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            if (isLandscape()) {
                // Landscape gives a 375dp-wide panel at the bottom-right and portrait a full-width
                // panel along the bottom; both wrap their content in height.
                dialog.getWindow().setLayout(DisplayUtils.dpToPx(getActivity(), 375.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            // A transparent window background lets the layout draw the panel itself.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ixlevik_sound_setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void show(FragmentManager manager) {
        // Shows only when the fragment is neither attached nor already flagged as shown.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide() {
        // Does nothing unless the fragment is attached and flagged as shown.
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host closes the dialog unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reused instance needs setPkManager again before its view is rebuilt, because the
        // reference is dropped here.
        ixleVikManager = null;
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets dismissal proceed after the host's state has been saved,
        // instead of throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Keeps the flag in step when the dialog closes by back press or an outside touch, which
        // do not pass through dismiss.
        mShown = false;
    }


    protected void initView() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        mIxleVikMicSoundSettingContainer = (IxleVikMicSoundSettingContainer) findViewById(R.id.link_mic_sound_volume_setting_container);

        // The listener is set before setPkManager so that it covers every later link-status event;
        // the first fill done by setPkManager raises neither callback.
        mIxleVikMicSoundSettingContainer.setListener(new IxleVikMicSoundSettingContainer.Listener() {
            @Override
            public void onLinkEmpty() {
                dismiss();
            }

            @Override
            public void onLinkReady() {
                // In landscape the container keeps its layout height; in portrait it is set to
                // getViewHeight, so two members plus the invite row give two dp72 rows and one
                // dp40 row.
                if (!isLandscape()) {
                    int viewHeight = mIxleVikMicSoundSettingContainer.getViewHeight();
                    ViewGroup.LayoutParams layoutParams = mIxleVikMicSoundSettingContainer.getLayoutParams();
                    layoutParams.height = viewHeight;
                    mIxleVikMicSoundSettingContainer.setLayoutParams(layoutParams);
                }
            }
        });

        mIxleVikMicSoundSettingContainer.setPkManager(ixleVikManager);
    }

    @Override
    public void onClick(View v) {
        // Only the back entry is wired to this click listener.
        if (v.getId() == R.id.tv_back) {
            dismiss();
        }
    }


    /**
     * @return 是否横屏
     */
    private boolean isLandscape() {
        // Returns false when the fragment has no activity.
        return getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
