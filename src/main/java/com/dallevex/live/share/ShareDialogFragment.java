/*
 * Presents a bottom sheet of share targets inflated from a layout, with an optional share-rank
 * row, an outside area and a cancel button. getInstance returns the fragment registered under TAG
 * or a new one. The rank setters must run before the view is created, because onViewCreated reads
 * them only once. The mShown flag is set in show and cleared in dismiss and onDismiss, which stops
 * repeated show calls from adding the fragment twice. Share results are reported through
 * ShareResult, and a success toast follows after a delay for every item that is not a copy item.
 */
package com.dallevex.live.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.share.R;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.share.widget.LivingShareView;
import com.dallevex.live.share.widget.ShareItemAdapter;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import share.ShareResult;

public class ShareDialogFragment extends BaseSupportDialogFragment {
    private static final String TAG = "ShareFragmentDialog";
    private LinearLayout mLlShareRank;
    private String mLiveIcon;
    private String mLiveName;
    private LinearLayout mOutsideView;
    private LivingShareView mShareView;
    /**
     * True from a show call until the dialog is dismissed; checked together with isAdded, so a
     * second show before the first one attaches is ignored.
     */
    private boolean mShown = false;
    private TextView mTvCancel;
    private TextView mTvShareRank;
    private boolean mHasShareRank = false;
    /**
     * The rank is shown only when mHasShareRank is true; both fields are read in onViewCreated, so
     * changes made after that do not reach the screen.
     */
    private int mShareRank = 0;

    public static ShareDialogFragment getInstance(FragmentManager fm) {
        ShareDialogFragment tmp = (ShareDialogFragment) fm.findFragmentByTag(TAG);
        if (null == tmp) {
            return new ShareDialogFragment();
        }
        return tmp;
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so a dismiss from onPause, or a click after state is saved,
        // does not throw; it then clears mShown so the dialog can be shown again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window's enter and exit animation on the dialog that exists by this point in
        // the lifecycle.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsPub_Widget_Share_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_pub_share_fragment, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the sheet whenever the fragment pauses while not hidden, so it does not stay open
        // after the user leaves the screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height sized to
            // content; ColorDrawable(0) makes the window background transparent, so only the
            // layout's own drawing shows.
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOutsideView = view.findViewById(R.id.share_outside_ll);
        mLlShareRank = view.findViewById(R.id.ll_share_rank);
        mLlShareRank.setVisibility(mHasShareRank ? View.VISIBLE : View.GONE);
        mTvShareRank = view.findViewById(R.id.tv_share_rank);
        // Formats the rank with a fixed prefix: a rank of 3 becomes NO.3, and the default rank of
        // 0 reads NO.0.
        mTvShareRank.setText(String.format("NO.%d", mShareRank));
        mShareView = view.findViewById(R.id.portrait_video_share);
        mTvCancel = view.findViewById(R.id.cancel);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new ShareItemAdapter(true));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onShareItemClick(XBaseShareItem shareItem, AdapterView<?> adapterView, View view, int i, long l) {
                // A null item is logged and the sheet stays open; any non-null item closes the
                // sheet after the click.
                if (shareItem == null) {
                    L.error(ShareDialogFragment.TAG, "shareItem is null");
                    return;
                }
                ShareDialogFragment.this.dismiss();
            }
        });
        mOutsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialogFragment.this.dismiss();
            }
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            private static void showShareSuccessToast() {
                ToastUtil.getInstance().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success));
            }

            @Override
            public void onShareFailed(@NonNull XBaseShareItem shareItem, @Nullable String message) {
                // Failure and success both report the share type and content type as strings; a
                // failure also passes the optional message, which may be null.
                ShareResult.ShareReporter.reportFailure(shareItem.getShareType().toString(), shareItem.getContentType().toString(), message);
            }

            @Override
            public void onShareSuccess(@NonNull XBaseShareItem shareItem) {
                ShareResult.ShareReporter.reportSuccess(shareItem.getShareType().toString(), shareItem.getContentType().toString());
                // Copy items get no success toast here; for all other items the toast is posted on
                // the main handler to appear 1000 ms later.
                if (!(shareItem instanceof CopyBaseShareItem)) {
                    ArkValue.gMainHandler.postDelayed(() -> showShareSuccessToast(), 1000);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialogFragment.this.dismiss();
            }
        });
    }

    public void setHasShareRank(boolean hasShareRank) {
        mHasShareRank = hasShareRank;
    }

    public void setLiveIcon(String liveIcon) {
        mLiveIcon = liveIcon;
    }

    public void setLiveName(String liveName) {
        mLiveName = liveName;
    }

    public void setShareRank(int shareRank) {
        mShareRank = shareRank;
    }

    public void show(FragmentManager manager) {
        // Skips the call when the fragment is already added or a show is still pending, so rapid
        // repeated taps add it at most once.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }
}
