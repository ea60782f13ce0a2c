/*
 * Shows a bottom-sliding, full-width text input dialog that wraps an LBTextStrokeInputLayout to
 * edit the text of one PluginInfo. getInstance fetches or creates the fragment and gives it the
 * plugin and a text-check flag. initViews then builds the layout from that state and registers the
 * fragment as the layout's view and text callback. Entering text broadcasts a PluginSelection for
 * the held plugin. Cancel and dismiss run onHideDialog, which informs the listener set through
 * setIDialogListener, and a close request from the layout dismisses the dialog.
 */
package com.dallevex.live.textwidget.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IInputTextCallback;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.live.textwidget.view.LBTextStrokeInputLayout;
import com.dallevex.live.ui.CommInputDialogFragment;

import app.sticker.stats.PluginSelection;

public class LBInputDialogFragment extends CommInputDialogFragment implements
        IInputViewCallback,
        IInputTextCallback {

    private boolean isLand = false;
    private PluginInfo mPlugin;
    private LBTextStrokeInputLayout mInputLayout;
    private IInputDialogListener mIDialogListener;
    private boolean mIsNeedCheckText;
    public static String TAG = LBInputDialogFragment.class.getSimpleName();

    /**
     * Reuses a fragment already registered under TAG in the given manager, so repeated calls
     * update one instance instead of stacking dialogs. A null plugin is replaced by the layout's
     * default info. These values must be set before the view is built, since initViews reads them
     * when it binds the layout.
     */
    public static LBInputDialogFragment getInstance(FragmentManager fragmentManager, PluginInfo pluginInfo, boolean isNeedCheckText) {
        LBInputDialogFragment inputDialogFragment = (LBInputDialogFragment) fragmentManager.findFragmentByTag(LBInputDialogFragment.TAG);
        if (inputDialogFragment == null) {
            inputDialogFragment = new LBInputDialogFragment();
        }
        if (pluginInfo == null) {
            pluginInfo = LBTextStrokeInputLayout.createDefaultInfo();
        }
        inputDialogFragment.setPluginInfo(pluginInfo);
        inputDialogFragment.setNeedCheckText(isNeedCheckText);
        return inputDialogFragment;
    }

    @Override
    public int animation() {
        return R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        View rootView = this.getView();
        // Without a root view there is nothing to bind, so mInputLayout stays null, and the later
        // callers check for that.
        if (rootView == null)
            return;
        mInputLayout = new LBTextStrokeInputLayout();
        if (mPlugin != null) {
            mInputLayout.setPluginInfo(mPlugin);
        }
        mInputLayout.setViewCallback(this);
        mInputLayout.setTextCallback(this);
        mInputLayout.bindView(rootView.getContext(), rootView, mIsNeedCheckText);
        // The orientation seen at bind time is kept so that onConfigurationChanged can tell when a
        // rotation really flips it.
        isLand = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public boolean landInput() {
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onHideDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newLand = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Only a switch between landscape and portrait closes the dialog; other configuration
        // changes leave it open.
        if (newLand != isLand) {
            dismissAllowingStateLoss();
            L.info(TAG, "onConfigurationChanged old isLand:" + isLand + ",new land:" + newLand);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mInputLayout) {
            mInputLayout.release();
        }
        // Dropping the listener after release means any later onHideDialog call no longer reaches
        // the host.
        mIDialogListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onHideDialog();
    }

    private void onHideDialog() {
        if (null != mInputLayout) {
            mInputLayout.onShow();
        }
        if (null != mIDialogListener) {
            mIDialogListener.hideDialog();
        }
    }

    @Override
    public void onInputEnter(String inputText, PluginInfo pluginInfo) {
        // Both parameters are ignored; the event carries the plugin held in mPlugin and a true
        // flag.
        ArkUtils.send(new PluginSelection(mPlugin, true));
    }

    @Override
    public void onViewClose() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_plugin_input_bar_view;
    }

    public void setIDialogListener(IInputDialogListener iDialogListener) {
        mIDialogListener = iDialogListener;
    }

    public void setNeedCheckText(boolean isNeedCheckText) {
        mIsNeedCheckText = isNeedCheckText;
    }

    public void setPluginInfo(PluginInfo pluginInfo) {
        mPlugin = pluginInfo;
    }
}
