/*
 * Dialog that explains the rules of one hit-call play type and lets the streamer start it. Callers
 * obtain it through getInstance, then call show(manager, playType). The type is stored before the
 * fragment is added, and onViewCreated reads it to pick the rule text, board background and icon.
 * The start button posts StartHitCall with that type over ArkUtils and closes the dialog. The
 * close button, or the host pausing, only closes it, and mShown stops a second show until dismiss
 * clears the flag.
 */
package com.duowan.live.live.living.hitcall;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;

public class HitCallRuleDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The same tag is used by getInstance to find an existing instance and by show to register it,
     * so both must stay equal.
     */
    public final static String TAG = "HitCallRuleDialogFragment";
    private LinearLayout mLlMainBoard;
    private ImageView mIvPlayType;
    private TextView mTvRuleDesc;
    private Button mBtnStartHitCall;
    private Button mBtnClose;
    /**
     * Set in show and cleared in dismiss. It blocks a repeat show while the first show's
     * transaction has not yet made isAdded() true.
     */
    private boolean mShown = false;
    /**
     * Play type 1, 2 or 3; any other value leaves the layout's default text and images.
     */
    private int mPlayType = 0;

    public static HitCallRuleDialogFragment getInstance(FragmentManager fragmentManager) {
        // Reuses a fragment already registered under TAG, otherwise creates a fresh one; it does
        // not show it.
        HitCallRuleDialogFragment shareDialog = (HitCallRuleDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (null == shareDialog) {
            shareDialog = new HitCallRuleDialogFragment();
        }

        return shareDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the content is inflated, so this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_hit_call_rule_desc, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlMainBoard = (LinearLayout) view.findViewById(R.id.ll_main_board);
        mBtnStartHitCall = (Button) view.findViewById(R.id.btn_start_hit_call);
        mBtnStartHitCall.setOnClickListener(this);
        mBtnClose = (Button) view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
        mTvRuleDesc = (TextView) findViewById(R.id.tv_rule_desc);
        mIvPlayType = (ImageView) findViewById(R.id.iv_play_type);

        // Each known type swaps three things together (rule text, board background, icon); add a
        // new type by extending all three.
        if (mPlayType == 1) {
            mTvRuleDesc.setText(R.string.hot_dance_rule_desc);
            mLlMainBoard.setBackgroundDrawable(getResources().getDrawable(R.drawable.hit_call_hot_dance_dialog));
            mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_hot_dance));
        } else if (mPlayType == 2) {
            mTvRuleDesc.setText(R.string.high_sing_rule_desc);
            mLlMainBoard.setBackgroundDrawable(getResources().getDrawable(R.drawable.hit_call_high_sing_dialog));
            mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_high_sing));
        } else if (mPlayType == 3) {
            mTvRuleDesc.setText(R.string.hot_chat_rule_desc);
            mLlMainBoard.setBackgroundDrawable(getResources().getDrawable(R.drawable.hit_call_hot_chat_dialog));
            mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_hot_chat));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_hit_call:
                // Passes on the type chosen at show time, so the receiver starts the same play the
                // rules described.
                ArkUtils.send(new LiveInterface.StartHitCall(mPlayType));
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // A transparent window lets the board drawable alone give the dialog its shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    public void show(FragmentManager manager, int playType) {
        // The play type is only recorded when the dialog is actually shown, so a call ignored here
        // does not change the type of an already-open dialog.
        if (!isAdded() && !mShown) {
            mShown = true;
            mPlayType = playType;
            super.show(manager, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, so it never survives going to the
        // background.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so dismissing from onPause or a click after state is saved
        // does not throw, then clears mShown so show works again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back can cancel the dialog; the style gives it the shared dialog look.
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Share_Dialog);
    }

}
