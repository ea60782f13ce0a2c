/*
 * Shows the notice sticker input as a dialog fragment. getInstance finds or creates the fragment
 * and stores the sticker and the text-check flag. initViews then passes both to a new
 * NoticeStickerInputView and registers this fragment as its callback, so the view's close request
 * dismisses the dialog. Dismissal notifies the listener set through setIDialogListener, and
 * onDestroy releases the input view and drops that listener.
 */
package com.dallevex.live.conventional.view;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.ui.CommInputDialogFragment;

import app.gift4.NoticeStickerInputView;

/**
 * The dialog-fragment form of the notice sticker's input (title and content, NoticeStickerInputView),
 * the twin of the floating NoticeStickerDialog. Closing it tells the input dialog listener.
 */
public class NoticeStickerInputDialogFragment extends CommInputDialogFragment implements IInputViewCallback {
    /**
     * getInstance looks the fragment up under this key and getFragmentTag reports it, so both must
     * keep using the same value.
     */
    public static final String TAG = NoticeStickerInputDialogFragment.class.getSimpleName();

    private PluginStickerInfo mInfo;
    private boolean mIsNeedCheckText;
    private NoticeStickerInputView mInputView;
    private IInputDialogListener mIDialogListener;

    /**
     * Reuses the fragment already registered under TAG; its sticker and check flag are replaced.
     */
    public static NoticeStickerInputDialogFragment getInstance(FragmentManager fragmentManager, PluginStickerInfo info,
                                                               boolean isHybridReact, boolean isNeedCheckText) {
        NoticeStickerInputDialogFragment fragment = (NoticeStickerInputDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new NoticeStickerInputDialogFragment();
        }
        // initViews is the only reader of these fields here, so the new values take effect the
        // next time the view is built.
        fragment.mInfo = info;
        fragment.mIsNeedCheckText = isNeedCheckText;
        return fragment;
    }

    public void setIDialogListener(IInputDialogListener iDialogListener) {
        mIDialogListener = iDialogListener;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_tool_notice_sticker_input;
    }

    @Override
    public void initViews() {
        View rootView = getView();
        // Without a root view there is nothing to build on, so mInputView stays null and onDestroy
        // skips its release.
        if (rootView == null) {
            return;
        }
        mInputView = new NoticeStickerInputView();
        mInputView.setInfo(mInfo);
        // Registering this as the callback routes the input view's close request to onViewClose.
        mInputView.setCallback(this);
        mInputView.createView(rootView.getContext(), rootView, mIsNeedCheckText);
    }

    @Override
    public void onViewClose() {
        // Unlike dismiss, this does not throw when the fragment's state has already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener may never have been set, or may already be cleared by onDestroy.
        if (mIDialogListener != null) {
            mIDialogListener.hideDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInputView != null) {
            mInputView.release();
            // Clearing the field makes a repeated onDestroy skip a second release.
            mInputView = null;
        }
        mIDialogListener = null;
    }
}
