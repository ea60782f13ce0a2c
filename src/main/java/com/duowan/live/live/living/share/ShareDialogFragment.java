/*
 * Shows a bottom share dialog for the live room. onCreateView inflates the layout, and
 * onViewCreated wires it. An optional rank row shows "NO.n", and a share grid, the background area
 * and a cancel button each close the dialog. setHasShareRank and setShareRank must be called
 * before the view is created, because onViewCreated reads them once. show and mShown keep the
 * dialog from being added twice. onDismiss resets the flag and posts a GiftListDialogDismiss event
 * every time the dialog closes, including by back press, whose path never reaches the overridden
 * dismiss.
 */
package com.duowan.live.live.living.share;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.module.live.LiveInterface;

public class ShareDialogFragment extends BaseDialogFragment {
    private static final String TAG = "ShareFragmentDialog";

    private LivingShareView mShareView;

    private LinearLayout mOutsideView;

    private TextView mTvCancel;

    private LinearLayout mLlShareRank;

    private TextView mTvShareRank;

    private boolean mShown = false;

    private String mLiveName;

    /**
     * Chooses whether the rank row is shown; read only in onViewCreated.
     */
    private boolean mHasShareRank = false;

    /**
     * Rank number shown in the rank row text.
     */
    private int mShareRank = 0;

    private String mLiveIcon;

    public void setLiveName(String liveName) {
        this.mLiveName = liveName;
    }

    public void setLiveIcon(String liveIcon) {
        this.mLiveIcon = liveIcon;
    }
    public void setHasShareRank(boolean hasShareRank) {
        this.mHasShareRank = hasShareRank;
    }
    public void setShareRank(int shareRank) {
        this.mShareRank = shareRank;
    }

    public static ShareDialogFragment getInstance(FragmentManager fragmentManager) {
        // Returns the fragment already added under TAG if there is one, so any rank values set
        // earlier stay on it.
        ShareDialogFragment shareFragment = (ShareDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (shareFragment == null) {
            shareFragment = new ShareDialogFragment();
        }
        return shareFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pub_share_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -2);
            // Color 0 is fully transparent, so only the inflated layout draws a background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOutsideView = (LinearLayout) view.findViewById(R.id.share_outside_ll);

        mLlShareRank = (LinearLayout) view.findViewById(R.id.ll_share_rank);
        mLlShareRank.setVisibility(mHasShareRank ? View.VISIBLE:View.GONE);
        mTvShareRank = (TextView) view.findViewById(R.id.tv_share_rank);
        // A rank of 5 gives "NO.5"; the text is set even when the row is hidden.
        mTvShareRank.setText(String.format("NO.%d", mShareRank));

        mShareView = (LivingShareView) view.findViewById(R.id.portrait_video_share);
        mTvCancel = (TextView) view.findViewById(R.id.cancel);

        mShareView.setActivity(getActivity());
        // The same adapter type as the alert view, with the default text color.
        mShareView.setShareAdapter(new PortraitShareAdapter(true));

        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {

            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // Nothing is shared for a null item, so it is logged and the dialog stays open.
                if(null == shareItem){
                    L.error(TAG, "shareItem is null");
                }else{
                    ShareDialogFragment.this.dismiss();
                }
            }
        });
        mOutsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Results are received but not acted on here.
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem view, boolean bResult) {
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(FragmentManager fragmentManager) {
        // mShown covers the gap before the transaction runs, while isAdded is still false.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, so it is not there when the user returns.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Permits dismissing after state has been saved, which a plain dismiss would reject.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Tells other listeners on the event bus that this dialog has closed.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog theme must be set before the dialog is created, so it is set in onCreate.
        setStyle(0, R.style.Pub_Widget_Share_Dialog);
    }
}
