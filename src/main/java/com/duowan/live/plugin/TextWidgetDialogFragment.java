/*
 * Hosts a TextWidgetContainer in a full-screen dialog with a transparent window background. It
 * routes the container's close request and back-key releases through the dialog, and passes on the
 * landscape setting and pause/resume calls. Callers get the fragment from getInstance, which
 * reuses one already registered under TAG, then call show or hide. The mShown flag and isAdded
 * together stop a second show from adding the fragment twice. On pause the dialog closes itself
 * unless the fragment is hidden.
 */
package com.duowan.live.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;

public class TextWidgetDialogFragment extends BaseDialogFragment {
    private static final String TAG = "TextWidgetDialogFragment";
    private TextWidgetContainer mTextWidgetContainer;
    /**
     * Set by show, cleared by hide and dismiss, and reported by isShow.
     */
    private boolean mShown;

    public static TextWidgetDialogFragment getInstance(FragmentManager fm) {
        // show registers the fragment under TAG, so while it is attached, repeated calls return
        // that same instance.
        TextWidgetDialogFragment fragment = (TextWidgetDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new TextWidgetDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.text_widget_dialog_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized in onStart, once the dialog window exists: full screen both ways on a
            // transparent background. SOFT_INPUT_ADJUST_NOTHING keeps the keyboard from resizing
            // or panning the layout.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextWidgetContainer = (TextWidgetContainer) findViewById(R.id.text_widget_container);
        mTextWidgetContainer.setFragmentManager(getFragmentManager());
        // The container's onDismiss goes through this fragment's dismiss, so mShown is reset as
        // well.
        mTextWidgetContainer.setCallback(new TextWidgetContainer.OnTextWidgetCallback() {
            @Override
            public void onDismiss() {
                dismiss();
            }

            @Override
            public Activity getDialogActivity() {
                return getActivity();
            }
        });
        mTextWidgetContainer.setLandscape(LiveConfigManger.getInstance().getLandscape());

        /**
         * 监听back键，仅响应action_up事件
         */
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Every back event is consumed, so the dialog does not cancel itself. Only
                    // ACTION_UP is forwarded, so one press reaches the container once rather than
                    // twice.
                    ret = true;
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            mTextWidgetContainer.onBackPressed();
                            break;
                        default:
                    }
                }
                return ret;
            }
        });
    }


    public void show(FragmentManager fm) {
        // isAdded covers an attached fragment, and mShown covers the gap between this call and the
        // commit of the show transaction.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }

    }

    public void hide() {
        // Does nothing unless the fragment is attached and was opened through show.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets this run from onPause or a callback after the activity has
        // saved its state. Clearing mShown lets show work again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses unless the fragment is hidden. The container
        // still receives its onPause afterwards.
        if(!isHidden()){
            dismiss();
        }
        if (mTextWidgetContainer != null) {
            mTextWidgetContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTextWidgetContainer != null) {
            mTextWidgetContainer.onResume();
        }
    }

    public boolean isShow() {
        return mShown;
    }
}
