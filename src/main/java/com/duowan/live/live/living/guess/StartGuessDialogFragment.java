/*
 * Dialog that offers to start a draw-and-guess game. The start button calls
 * GuessWupHelper.startGuess, reports the click and dismisses; the close button only dismisses.
 * Low-latency mode in LiveConfigManager is switched on in onCreateView and off in onDestroyView,
 * so it is on only while the dialog's view exists. The show guard, dismiss on pause and
 * transparent window work as in NextGuessDialogFragment.
 */
package com.duowan.live.live.living.guess;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import app.core.LiveConfigManager;

import app.report4.ReportUtils2;

public class StartGuessDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    public static final String TAG       = "StartGuessDialogFragment";
    /**
     * Set in show and cleared in dismiss, so a second show before the fragment is added does
     * nothing.
     */
    private             boolean mShown   = false;
    private             Button mBtnStartGuess;
    private             Button mBtnClose;

    public static StartGuessDialogFragment getInstance(FragmentManager manager) {
        // Reuses the instance registered under TAG, if there is one.
        StartGuessDialogFragment fragment = (StartGuessDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StartGuessDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_guess) {
            GuessWupHelper.startGuess();
            ReportUtils2.reportEventWithValue("Click/Live2/Interaction/DrawAndGuess/Start","点击/直播间/互动/你画我猜/开始游戏");
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets onPause dismiss even after state has been saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so only the buttons or a pause close it.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Guess_Pub_Widget_Share_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Paired with the reset in onDestroyView; each view creation turns the mode on once.
        LiveConfigManager.getInstance().setLowLatency(true);
        return inflater.inflate(R.layout.hyzs_fragment_start_guess, container, false);
    }

    @Override
    public void onDestroyView() {
        // Runs however the dialog was closed, so low latency does not stay on after the view is
        // gone.
        LiveConfigManager.getInstance().setLowLatency(false);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnStartGuess = view.findViewById(R.id.btn_start_guess);
        mBtnStartGuess.setOnClickListener(this);
        mBtnClose = view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Color 0 is fully transparent, leaving only the layout's own background.
            Drawable did = new ColorDrawable(0);
            window.setBackgroundDrawable(did);
        }
    }

    public void show(FragmentManager fm) {
        // Ignored while the dialog is added or a show is pending.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }
}
