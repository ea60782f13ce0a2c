/*
 * Shows a dialog that offers to start a hit-call for one play type. show() records the play type
 * and adds the fragment under TAG. onViewCreated then picks the tip text, board background and
 * icon for that type. Each handled click dismisses the dialog after it does one of three things:
 * nothing more (close), opening the rule dialog for the same type, or sending a StartHitCall
 * event. mShown blocks repeat shows until dismiss() clears it, and the dialog also closes itself
 * on pause.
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

public class StartHitCallDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "StartHitCallDialogFragment";

    private LinearLayout mLlMainBoard;

    private Button mBtnStartHitCall;
    private Button mBtnClose;

    private TextView mTvRuleDesc;
    private TextView mTvHitCallTips;
    private ImageView mIvPlayType;
    /**
     * Set by show() before the fragment is added, then read in onViewCreated and onClick, so it
     * must be assigned before the view exists.
     */
    private int mPlayType;
    /**
     * True from a show() call until the next dismiss(). It covers the gap before isAdded() turns
     * true, because the show transaction is committed asynchronously.
     */
    private boolean mShown = false;

    /**
     * Returns the instance already registered under TAG when there is one, so repeated calls while
     * it is attached share one fragment. A new instance keeps play type 0 until show() is called.
     */
    public static StartHitCallDialogFragment getInstance(FragmentManager fm) {
        StartHitCallDialogFragment f = (StartHitCallDialogFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new StartHitCallDialogFragment();
        }
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which happens
        // only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_start_hit_call, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlMainBoard = (LinearLayout) view.findViewById(R.id.ll_main_board);
        mBtnStartHitCall = (Button) view.findViewById(R.id.btn_start_hit_call);
        mBtnStartHitCall.setOnClickListener(this);
        mBtnClose = (Button) view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
        mTvRuleDesc = (TextView) view.findViewById(R.id.tv_rule_desc);
        mTvRuleDesc.setOnClickListener(this);

        // If the play type is 0 or anything outside 1 to 3, none of the branches below runs, and
        // the layout's own default text and images stay.
        mTvHitCallTips = (TextView) view.findViewById(R.id.tv_hit_call_tips);
        mIvPlayType = (ImageView) findViewById(R.id.iv_play_type);

        // play types: 1 = hot dance, 2 = high sing, 3 = hot chat
        if (mPlayType == 1) {
            mTvHitCallTips.setText(R.string.start_hot_dance_tips);
            mLlMainBoard.setBackgroundDrawable(getResources().getDrawable(R.drawable.hit_call_hot_dance_dialog));
            mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_hot_dance));
        } else if (mPlayType == 2) {
            mTvHitCallTips.setText(R.string.start_high_sing_tips);
            mLlMainBoard.setBackgroundDrawable(getResources().getDrawable(R.drawable.hit_call_high_sing_dialog));
            mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_high_sing));
        } else if (mPlayType == 3) {
            mTvHitCallTips.setText(R.string.start_hot_chat_tips);
            mLlMainBoard.setBackgroundDrawable(getResources().getDrawable(R.drawable.hit_call_hot_chat_dialog));
            mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_hot_chat));
        }
    }

    @Override
    public void onClick(final View v) {
        // Clicks on ids other than these three are ignored and leave the dialog open.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.tv_rule_desc:
                // The rule dialog opens on the activity's manager with the same play type, and
                // this dialog then closes so only one is on screen.
                HitCallRuleDialogFragment.getInstance(getActivity().getFragmentManager()).show(getActivity().getFragmentManager(), mPlayType);
                dismiss();
                break;
            case R.id.btn_start_hit_call:
                // Sends the chosen play type as a StartHitCall event to whatever subscribes
                // through ArkUtils.
                ArkUtils.send(new LiveInterface.StartHitCall(mPlayType));
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // A transparent window background lets only the layout's own board show, not the
            // dialog's default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(FragmentManager manager, int playType) {
        // If the fragment is already attached, the call is ignored and the earlier play type is
        // kept.
        if (isAdded())
            return;
        if (!mShown) {
            mShown = true;
            mPlayType = playType;
            super.show(manager, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on every pause while the fragment is not hidden, so the dialog does not
        // outlive leaving the screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps a dismissal after the activity has saved its state from
        // throwing, as can happen from onPause. Resetting mShown lets show() work again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style has to be set in onCreate, before the dialog is built. Style 0 is the normal
        // style, used with the custom theme.
        setCancelable(true);
        setStyle(0, R.style.Pub_Widget_Share_Dialog);
    }
}
