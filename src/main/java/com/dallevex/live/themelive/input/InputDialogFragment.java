/*
 * A bottom-sliding dialog that hosts an LBTextStrokeInputLayout for editing either a plugin's text
 * or a theme text overlay. getInstance reuses the fragment registered under TAG and configures it
 * through setPluginInfo or setThemeTextBean, and each of these setters replaces the state the
 * other one set. initViews builds the layout from that state and registers this fragment as its
 * text and view callback. onInputEnter then posts a PluginSelection or a ThemeInputEvent through
 * ArkUtils. Cancel and dismiss notify the layout and the IInputDialogListener, and onDestroy
 * releases the layout.
 */
package com.dallevex.live.themelive.input;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IInputTextCallback;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.live.textwidget.view.LBTextStrokeInputLayout;
import com.dallevex.live.ui.CommInputDialogFragment;

import app.template.TextOverlay;

import app.sticker.stats.PluginSelection;

import themeinput.ThemeInputEvent;

public class InputDialogFragment extends CommInputDialogFragment implements IInputViewCallback, IInputTextCallback {
    public static String TAG = "InputDialogFragment";
    private LBTextStrokeInputLayout mInputLayout;
    private PluginInfo mPlugin;
    private LBTextStrokeInputLayout.StyleConfig mConfig;
    private boolean mIsNeedCheckText;
    private IInputDialogListener mIDialogListener;
    private TextOverlay mThemeTextBean;

    /**
     * Repeated calls configure the same instance while one is attached under TAG. A null plugin is
     * replaced by LBTextStrokeInputLayout.createDefaultInfo(). Entering plugin mode drops any
     * earlier theme overlay and style config, so onInputEnter takes the PluginSelection branch.
     */
    public static InputDialogFragment getInstance(FragmentManager fragmentManager, PluginInfo plugin, boolean needCheckText) {
        InputDialogFragment inputDialogFragment = (InputDialogFragment) fragmentManager.findFragmentByTag(TAG);

        if (inputDialogFragment == null) {
            inputDialogFragment = new InputDialogFragment();

        }
        if (plugin == null) {
            plugin = LBTextStrokeInputLayout.createDefaultInfo();
        }
        inputDialogFragment.setPluginInfo(plugin);
        inputDialogFragment.setNeedCheckText(needCheckText);

        return inputDialogFragment;
    }

    /**
     * Theme-text variant: setThemeTextBean reads the overlay's fields directly, so plugin must not
     * be null here, and maxLength ends up in the StyleConfig.
     */
    public static InputDialogFragment getInstance(FragmentManager fragmentManager, TextOverlay plugin, boolean needCheckText, int maxLength) {
        InputDialogFragment inputDialogFragment = (InputDialogFragment) fragmentManager.findFragmentByTag(TAG);

        if (inputDialogFragment == null) {
            inputDialogFragment = new InputDialogFragment();

        }
        inputDialogFragment.setThemeTextBean(plugin, maxLength);
        inputDialogFragment.setNeedCheckText(needCheckText);

        return inputDialogFragment;
    }

    public void setNeedCheckText(boolean needCheckText) {
        this.mIsNeedCheckText = needCheckText;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initData();
    }

    private void initData() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_plugin_input_bar_view;
    }

    @Override
    public int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int animation() {
        return R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public boolean landInput() {
        return true;
    }

    /**
     * Returns early while there is no root view. mPlugin and mConfig are applied only when set, so
     * the layout keeps its own defaults otherwise. Both callbacks are attached before bindView.
     */
    @Override
    public void initViews() {
        View root = getView();
        if (root == null) {
            return;
        }
        mInputLayout = new LBTextStrokeInputLayout();
        if (mPlugin != null) {
            mInputLayout.setPluginInfo(mPlugin);
        }
        if (mConfig != null) {
            mInputLayout.setStyleConfig(mConfig);
        }
        mInputLayout.setTextCallback(this);
        mInputLayout.setViewCallback(this);
        mInputLayout.bindView(root.getContext(), root, mIsNeedCheckText);
    }

    @Override
    public void onViewClose() {
        dismissAllowingStateLoss();
    }

    /**
     * A dialog that is still showing is dismissed as soon as the fragment pauses, so it is not
     * left open after the host pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * In plugin mode (no overlay) the result is posted as a PluginSelection. In theme mode the
     * shared overlay object is updated in place before it is posted. Integer.toHexString keeps
     * alpha and drops leading zeros: 0xFFFF0000 becomes "#ffff0000", and 0x0000FF00 becomes
     * "#ff00".
     */
    @Override
    public void onInputEnter(String inputText, PluginInfo plugin) {
        if (mThemeTextBean == null) {
            ArkUtils.send(new PluginSelection(plugin, true));
        } else {
            mThemeTextBean.content = inputText;
            mThemeTextBean.color = plugin.color;
            mThemeTextBean.colorStr = "#" + Integer.toHexString(plugin.color);
            mThemeTextBean.typefacePath = plugin.typefacePath;
            ArkUtils.send(new ThemeInputEvent(mThemeTextBean));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onHideDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onHideDialog();
    }

    /**
     * Shared by onCancel and onDismiss. It calls onShow on the layout and then tells the listener
     * that the dialog is hidden, and it skips whichever of the two is still null.
     */
    private void onHideDialog() {
        if (mInputLayout != null) {
            mInputLayout.onShow();
        }
        if (mIDialogListener != null) {
            mIDialogListener.hideDialog();
        }
    }

    public void setPluginInfo(PluginInfo plugin) {
        this.mPlugin = plugin;
        this.mThemeTextBean = null;
        this.mConfig = null;
    }

    /**
     * Converts the overlay into the layout's inputs. The stroke color copies the fill color.
     * Color, typeface and hint editing follow canChangeColor, canChangeTypeface and canMarquee,
     * while text and text-hint modes are always disabled.
     */
    public void setThemeTextBean(TextOverlay themeTextBean, int maxLength) {
        this.mThemeTextBean = themeTextBean;
        this.mPlugin = new PluginInfo();
        mPlugin.typefacePath = themeTextBean.typefacePath;
        mPlugin.text = themeTextBean.content;
        mPlugin.color = themeTextBean.color;
        mPlugin.strokeColor = mPlugin.color;
        mConfig = new LBTextStrokeInputLayout.StyleConfig();
        mConfig.colorMode = themeTextBean.canChangeColor ?
                LBTextStrokeInputLayout.StyleConfig.MODE_ENABLED : LBTextStrokeInputLayout.StyleConfig.MODE_DISABLED;
        mConfig.typefaceMode = themeTextBean.canChangeTypeface ?
                LBTextStrokeInputLayout.StyleConfig.MODE_ENABLED : LBTextStrokeInputLayout.StyleConfig.MODE_DISABLED;
        mConfig.hintMode =
                themeTextBean.canMarquee ?
                        LBTextStrokeInputLayout.StyleConfig.MODE_ENABLED : LBTextStrokeInputLayout.StyleConfig.MODE_DISABLED;
        mConfig.textHintMode = mConfig.textMode = LBTextStrokeInputLayout.StyleConfig.MODE_DISABLED;
        mConfig.maxLength = maxLength;
    }

    public void setIDialogListener(IInputDialogListener dialogListener) {
        this.mIDialogListener = dialogListener;
    }

    /**
     * Releases the layout and drops the listener, so no hide notification reaches it after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInputLayout != null) {
            mInputLayout.release();
        }
        mIDialogListener = null;
    }

}
