/*
 * Bottom-sheet dialog that inflates a layout holding a LivingShareView, an optional share-rank row
 * and a cancel button. onViewCreated reads the rank fields once, so their setters must be called
 * before the view is created. Tapping a share item, the outside area or cancel dismisses the
 * dialog. Each dismissal ends in onDismiss, which posts a ShareDismissEvent through ArkUtils.
 * mShown blocks duplicate show calls until dismiss or onDismiss resets it.
 */
package com.duowan.live.share;

import android.app.Dialog;
import android.app.DialogFragment;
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
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.share.LivingShareAdapter;
import com.duowan.live.share.event.ShareDismissEvent;

public class ShareDialogFragment extends BaseDialogFragment {

    private static final String TAG = "ShareFragmentDialog";

    private LivingShareView mShareView;
    private LinearLayout mOutsideView;
    private String mLiveName;
    private String mLiveIcon;
    private LinearLayout mLlShareRank;
    private TextView mTvShareRank;
    private TextView mTvCancel;

    private boolean mHasShareRank = false;
    private int mShareRank = 0;

    public void setLiveName(String liveName) {
        this.mLiveName = liveName;
    }

    public void setLiveIcon(String liveIcon) {
        this.mLiveIcon = liveIcon;
    }


    public void setHasShareRank(boolean has) {
        this.mHasShareRank = has;
    }

    public void setShareRank(int rank) {
        this.mShareRank = rank;
    }

    /**
     * Returns the fragment already registered under TAG, or a new one. No arguments are set, so
     * all configuration lives in the instance fields.
     */
    public static ShareDialogFragment getInstance(FragmentManager fm) {
        ShareDialogFragment frag = (ShareDialogFragment) fm.findFragmentByTag(ShareDialogFragment.TAG);
        if (frag == null) {
            frag = new ShareDialogFragment();
        }
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pub_share_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            dlg.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Color 0 is fully transparent ARGB, so only the layout's own background is visible.
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOutsideView = (LinearLayout) view.findViewById(R.id.share_outside_ll);

        mLlShareRank = (LinearLayout) view.findViewById(R.id.ll_share_rank);
        // The rank row is visible only after setHasShareRank(true). Otherwise it is GONE and takes
        // no space.
        mLlShareRank.setVisibility(mHasShareRank ? View.VISIBLE : View.GONE);

        mTvShareRank = (TextView) view.findViewById(R.id.tv_share_rank);
        // Rank 3, for example, is shown as "NO.3". If the row is visible and no rank was set, the
        // default 0 shows as "NO.0".
        mTvShareRank.setText(String.format("NO.%d", mShareRank));

        mShareView = (LivingShareView) view.findViewById(R.id.portrait_video_share);
        mTvCancel = (TextView) view.findViewById(R.id.cancel);

        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new LivingShareAdapter(true));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onItemClick(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item is logged and ignored, and the dialog stays open. Any other item
                // closes the dialog right after the click; this listener does no sharing itself.
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }


                dismiss();
            }
        });

        mOutsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Share results are received here but ignored.
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem shareItem, boolean b) {
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean mShown = false;

    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not stay open once the host is paused.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant keeps this call from throwing when it comes from onPause, after
        // state may be saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss runs for every way the dialog closes, including back presses. That is why
        // mShown is reset and the dismiss event is posted here as well as in dismiss().
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new ShareDismissEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the share dialog theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Share_Dialog);
    }
}
