/*
 * Shows a share sheet pinned to the bottom of the screen as a dialog fragment and passes what
 * happens in it on to a ShareListener. The host gets the fragment through getInstance, sets the
 * presenter and the listener, then calls show. The inflated LivingShareView gets a
 * PortraitShareAdapter that shows titles, and its item clicks and share results go to the
 * listener. The mShown flag works with isAdded so that show does not add the fragment twice and
 * hide does not dismiss a sheet that is not on screen. Every dismissal posts a
 * LiveInterface.GiftListDialogDismiss event through ArkUtils.
 */
package com.duowan.live.live.living.share;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.one.module.live.LiveInterface;

import java.lang.ref.WeakReference;

public class PortShareDialogFragment extends BaseDialogFragment {
    private static final String TAG = "PortShareDialogFragment";
    private LivingShareView mShareView;
    /**
     * Set to true in show and cleared by hide, dismiss and onDismiss; isShow reports it.
     */
    private boolean mShown = false;
    private TextView mTvBack;
    /**
     * Held weakly so the fragment does not keep the presenter alive. It is read only in
     * onViewCreated, and the reference may already be cleared by then.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;
    private ShareListener mShareListener;
    private String mLiveName;
    private String mLiveIcon;

    public void setLivingPresenter(ILivingPresenter livingPresenter){
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    public void setLiveName(String name){
        mLiveName = name;
    }

    public void setLiveIcon(String name){
        mLiveIcon = name;
    }

    public void setShareListener(ShareListener shareListener){
        mShareListener = shareListener;
    }

    /**
     * Returns the fragment already registered under TAG, or a new one that is not yet added.
     * Repeated calls therefore hand back the same dialog while it is attached.
     */
    public static PortShareDialogFragment getInstance(FragmentManager manager) {
        PortShareDialogFragment fragment = (PortShareDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PortShareDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pub_port_share_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Assumes the dialog exists at this point. The window animation slides the sheet in from
        // the bottom and out again.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, height set by the content, pinned to the bottom, with a transparent
            // window so only the layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mShareView = (LivingShareView) view.findViewById(R.id.portrait_video_share);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new PortraitShareAdapter(true));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item is logged and the dialog stays open. Otherwise the dialog closes
                // before the listener is told.
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                dismiss();
                if (mShareListener != null){
                    mShareListener.onShareClick(shareItem);
                }
            }
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem item, boolean bResult) {
                if(mShareListener != null){
                    mShareListener.onShareResult(item, bResult);
                }
            }
        });
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The back text is hidden only when a presenter is still reachable and its live config
        // reports step 1. With no presenter, or a cleared reference, it stays visible.
        if (null != mLivingPresenter
                && mLivingPresenter.get() != null
                && mLivingPresenter.get().getLiveConfig().getLiveStep() == 1) {
            mTvBack.setVisibility(View.GONE);
        }
    }

    public void show(FragmentManager manager) {
        // Both checks are needed. isAdded stays false until the asynchronous show transaction
        // runs, and during that gap mShown blocks a second add.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the sheet whenever the fragment pauses while not hidden, so the sheet does not
        // stay up after the screen goes to the background.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run from onPause or from click handlers even after
        // state has been saved, where a plain dismiss would throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also covers closing by back press or by a touch outside, which reach the fragment here
        // without passing through hide or dismiss.
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * Callbacks passed on from the share view: a click on a non-null item, and the outcome of a
     * share, where bResult is true for success.
     */
    public interface ShareListener{
        public void onShareClick(XBaseShareItem shareItem);
        public void onShareResult(XBaseShareItem shareItem, boolean bResult);
    }
}
