/*
 * Shows the text widget editor as a full-screen, transparent, bottom-sliding dialog and wires its
 * container: fragment manager, exit callback and orientation from the live config. The back key
 * goes through the container's exit check instead of closing the dialog directly. mShown guards
 * against showing twice and is cleared on every dismiss. Pause always closes the dialog, and
 * resume and pause are passed on to the container.
 */
package com.duowan.live.textwidget;

import android.app.Dialog;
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

import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.liveconfig.LiveConfig;

/**
 * 文字挂件
 */
public class TextWidgetDialogFragment extends BaseDialogFragment {

    private static final String TAG = "TextWidgetDialogFragment";
    private TextWidgetContainer mTextWidgetContainer;
    private boolean mShown;

    /**
     * Reuses a fragment already registered under the tag, so repeated calls do not stack dialogs.
     */
    public static TextWidgetDialogFragment getInstance(FragmentManager fm) {
        TextWidgetDialogFragment fragment = (TextWidgetDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new TextWidgetDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_widget_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so its window attributes can take the slide animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Keeps the window from resizing when the keyboard opens, so plugin positions do not
            // move while text is typed.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextWidgetContainer = (TextWidgetContainer) findViewById(R.id.text_widget_container);
        // Set here, before onResume runs the first-entry helper check, which needs the manager to
        // show its dialog.
        mTextWidgetContainer.setFragmentManager(getFragmentManager());
        mTextWidgetContainer.setCallback(new TextWidgetContainer.OnTextWidgetCallback() {
            @Override
            public void onExit() {
                dismiss();
            }
        });
        mTextWidgetContainer.setLandscape(LiveConfig.getInstance().isLandscape());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up so the dialog never cancels itself; exit
                // runs only on ACTION_UP, once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            mTextWidgetContainer.exit();
                            break;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void show(FragmentManager fm) {
        // isAdded stays false until the show transaction runs, so mShown blocks a second show made
        // in the meantime.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allows closing after state has been saved, as from onPause, and always clears mShown so
        // the next show is accepted.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the editor even with unsaved changes, without the exit prompt.
        if (!isHidden()) {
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
