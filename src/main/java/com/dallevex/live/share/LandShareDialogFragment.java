/*
 * Shows the share panel as a dialog fragment docked to the right edge, 375 dp wide and full
 * height, with a slide animation. mShown tracks visibility: show sets it before adding the
 * fragment, and dismiss, hide and onDismiss clear it, so repeated show calls add the fragment only
 * once. A picked item closes the panel and goes to the ShareListener. Share outcomes go to the
 * listener, to ShareResult reporting and, on success, to a delayed toast. Any close of the dialog
 * broadcasts LandShareDismissedEvent.
 */
package com.dallevex.live.share;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.share.event.ShareEvent;
import com.dallevex.live.share.widget.LivingShareView;
import com.dallevex.live.share.widget.ShareItemAdapter;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.service.ServiceManager;
import common.util.StatusBarUtils;
import share.ShareResult;

/**
 * 分享面板
 */
public class LandShareDialogFragment extends BaseSupportDialogFragment {
    private static final String TAG = "LandShareDialogFragment";

    private LivingShareView mShareView;
    private TextView mTvBack;
    private boolean mShown = false;
    private String mLiveIcon;
    private String mLiveName;
    private ShareListener mShareListener;

    public static LandShareDialogFragment getInstance(FragmentManager manager) {
        // Returns the instance already attached under TAG when there is one, so a second caller
        // reuses it, with its listener and flags, instead of stacking another panel.
        Fragment fragment = manager.findFragmentByTag(LandShareDialogFragment.TAG);
        return fragment == null ? new LandShareDialogFragment() : (LandShareDialogFragment) fragment;
    }

    @Override
    public void dismiss() {
        // The state-loss variant avoids the exception a plain dismiss throws after the host has
        // saved its state, which lets onPause close the panel safely.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        // Does nothing unless the fragment is attached and marked as shown.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the dialog the fragment has already created by this point to give its window the
        // slide-in and slide-out animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_layout_share_default_view, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag here also covers closing by the back key or an outside touch, which do
        // not go through dismiss().
        mShown = false;
        ArkUtils.send(new ShareEvent.LandShareDismissedEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // isHidden reflects a FragmentTransaction hide, not dialog visibility; for a panel shown
        // through show() it is false, so every pause closes the panel.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 375 dp converted to pixels becomes the panel width, and the height fills the screen;
            // this is applied again on each resume.
            int shareWidth = DisplayUtil.dpToPx(375.0F);
            getDialog().getWindow().setLayout(shareWidth, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Gravity RIGHT together with the fixed width docks the panel to the right edge; the
            // transparent background leaves the layout's own drawing visible.
            getDialog().getWindow().setGravity(Gravity.RIGHT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            StatusBarUtils.setWindowStatusBarMode(getDialog().getWindow(), false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShareView = view.findViewById(R.id.portrait_share);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new ShareItemAdapter(true));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(final XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                if (null == shareItem) {
                    L.error(TAG, "shareItem is null");
                    return;
                }

                // The panel is closed first and the listener then gets the item; for a null item
                // neither happens, the item is only logged.
                dismiss();
                if (mShareListener != null) {
                    mShareListener.onShareItemSelected(shareItem);
                }
            }
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareSuccess(@NonNull XBaseShareItem baseShareItem) {
                if (mShareListener != null) {
                    mShareListener.onShareResult(baseShareItem, true);
                }

                // Marks a local share on IReactService when that service is registered; otherwise
                // this has no effect.
                IReactService hotGameService = ServiceManager.getInstance().getService(IReactService.class);
                if (hotGameService != null) {
                    hotGameService.setLocalShare(true);
                }
                ShareResult.ShareReporter.reportSuccess(baseShareItem.getShareType().toString(), baseShareItem.getContentType().toString());
                // Copy items get no success toast. Other items get one posted to the global main
                // handler 1000 ms later; nothing here cancels it on dismiss, so it still appears
                // after the panel has closed.
                if (!(baseShareItem instanceof CopyBaseShareItem)) {
                    ArkValue.gMainHandler.postDelayed(() -> com.duowan.live.one.util.ToastHelper.getToastApi().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success)), 1000);
                }
            }

            @Override
            public void onShareFailed(@NonNull XBaseShareItem baseShareItem, String reason) {
                if (mShareListener != null) {
                    // A failure reaches the listener with false and is reported with its reason;
                    // no toast is shown.
                    mShareListener.onShareResult(baseShareItem, false);
                }
                ShareResult.ShareReporter.reportFailure(baseShareItem.getShareType().toString(), baseShareItem.getContentType().toString(), reason);
            }
        });

        mTvBack = view.findViewById(R.id.cancel);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setLiveIcon(String liveIcon) {
        mLiveIcon = liveIcon;
    }

    public void setLiveName(String liveName) {
        mLiveName = liveName;
    }

    public void setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }

    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            // Set before super.show because the fragment transaction commits later, so isAdded
            // stays false for a moment; without the flag, two quick calls would add two panels.
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public interface ShareListener {
        /**
         * 点击分享选项
         *
         * @param shareItem
         */
        void onShareItemSelected(XBaseShareItem shareItem);

        /**
         * 分享结果
         *
         * @param shareItem
         * @param isShareSuccess
         */
        void onShareResult(XBaseShareItem shareItem, boolean isShareSuccess);
    }
}
