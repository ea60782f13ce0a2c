/*
 * Shows a VIP rank list as a bottom sheet: onStart sizes the window to full width and 455 dp tall
 * on a transparent background, onActivityCreated sets a slide in/out animation, and the layout's
 * VipRankContainer reports a VIP count back through onVipCount to label the rank button. Callers
 * get the fragment from getInstance, then use show, hide and isShow. The mShown flag is set by
 * show and cleared by dismiss, hide and onDismiss, so repeated show calls add the fragment only
 * once. When the host pauses, the dialog is closed.
 */
package com.dallevex.giftlist.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.giftlist.container.VipRankContainer;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

public class VoiceChatVipListDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener, VipRankContainer.OnVipListener {

    public static final String TAG = "VoiceChatVipListDialogFragment";

    private Button mBtnVipIdentityRank;

    private VipRankContainer mVipRankContainer;

    /**
     * Set before the add transaction commits, so it blocks a second show while isAdded() is still
     * false.
     */
    private boolean mShown = false;

    public static VoiceChatVipListDialogFragment getInstance(FragmentManager fragmentManager) {
        // Reuses an instance already registered under TAG, so a second call returns the one that
        // may be on screen instead of a new copy.
        VoiceChatVipListDialogFragment fragment = (VoiceChatVipListDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (null == fragment) {
            fragment = new VoiceChatVipListDialogFragment();
        }

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hyzs_fragment_voice_chat_vip_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    private void initViews() {
        mVipRankContainer = (VipRankContainer) findViewById(R.id.vip_identity_rank_container);
        // Registering this fragment as the container's listener is what routes the count into
        // onVipCount.
        mVipRankContainer.setVipListener(this);

        mBtnVipIdentityRank = (Button) findViewById(R.id.btn_vip_identity_rank);
        mBtnVipIdentityRank.setOnClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        if(!isHidden()){
            dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 455.0F));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows
            // around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsCommDialog);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onVipCount(long count) {
        // The count can arrive after the fragment has left its activity, and getString needs an
        // attached fragment, so the update is dropped then; otherwise the string resource formats
        // the count, for example 12, into the button text.
        if (null != getActivity() && !getActivity().isFinishing()) {
            if (null != mBtnVipIdentityRank) {
                mBtnVipIdentityRank.setText(getString(R.string.hyzs_vip_identity_rank, count));
            }
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets this run from onPause or from a late callback after the
        // activity has saved its state without throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager manager) {
        // Both checks are needed because isAdded() stays false until the transaction commits, and
        // mShown covers that gap.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide(){
        if(isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow(){
        return mShown;
    }
}
