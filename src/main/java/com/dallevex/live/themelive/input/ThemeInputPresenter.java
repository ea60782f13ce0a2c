/*
 * Theme-text editing hosted in a BaseInputDialog instead of a fragment. The constructor turns a
 * TextOverlay into PluginInfo and StyleConfig, and initContent binds a new LBTextStrokeInputLayout
 * to hostDialogFragment. onInputEnter writes the result back into the overlay and posts a
 * ThemeInputEvent. releaseContent and onHide touch the layout only while it exists.
 */
package com.dallevex.live.themelive.input;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IInputTextCallback;
import com.dallevex.live.textwidget.view.LBTextStrokeInputLayout;

import inputdialog.BaseInputDialog;

import app.template.TextOverlay;

import app.sticker.stats.PluginSelection;

import themeinput.ThemeInputEvent;

public class ThemeInputPresenter extends BaseInputDialog implements IInputTextCallback {
    public LBTextStrokeInputLayout inputLayout;
    public TextOverlay themeTextBean;
    public LBTextStrokeInputLayout.StyleConfig textConfig;
    public PluginInfo pluginInfo;


    /**
     * themeTextBean must be non-null because its fields are read at once. Unlike
     * InputDialogFragment.setThemeTextBean, this constructor leaves textMode and textHintMode at
     * the StyleConfig defaults.
     */
    public ThemeInputPresenter(Context context, TextOverlay themeTextBean, int maxLength, IInputDialogListener dialogListener) {
        super(context, dialogListener);
        this.themeTextBean = themeTextBean;
        this.pluginInfo = new PluginInfo();
        pluginInfo.typefacePath = themeTextBean.typefacePath;
        pluginInfo.text = themeTextBean.content;
        pluginInfo.color = themeTextBean.color;
        pluginInfo.strokeColor = pluginInfo.color;
        this.textConfig = new LBTextStrokeInputLayout.StyleConfig();
        textConfig.colorMode = themeTextBean.canChangeColor ?
                LBTextStrokeInputLayout.StyleConfig.MODE_ENABLED : LBTextStrokeInputLayout.StyleConfig.MODE_DISABLED;
        textConfig.typefaceMode = themeTextBean.canChangeTypeface ?
                LBTextStrokeInputLayout.StyleConfig.MODE_ENABLED : LBTextStrokeInputLayout.StyleConfig.MODE_DISABLED;
        textConfig.maxLength = maxLength;
        textConfig.hintMode =
                themeTextBean.canMarquee ?
                        LBTextStrokeInputLayout.StyleConfig.MODE_ENABLED : LBTextStrokeInputLayout.StyleConfig.MODE_DISABLED;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_plugin_input_bar_view;
    }

    @Override
    public void initContent() {
        inputLayout = new LBTextStrokeInputLayout();
        if (pluginInfo != null) {
            inputLayout.setPluginInfo(pluginInfo);
        }
        if (textConfig != null) {
            inputLayout.setStyleConfig(textConfig);
        }
        inputLayout.setTextCallback(this);
        inputLayout.setViewCallback(this);
        // The text-check flag is always true here, whereas the fragment takes it from getInstance.
        inputLayout.bindView(hostDialogFragment.getContext(), hostDialogFragment, true);
    }

    @Override
    public void releaseContent() {
        // The field is cleared before release, so a later onHide or releaseContent finds null and
        // skips the released layout.
        LBTextStrokeInputLayout layout = inputLayout;
        inputLayout = null;
        if (layout != null) {
            layout.release();
        }
    }

    public void onHide() {
        LBTextStrokeInputLayout layout = inputLayout;
        if (layout != null) {
            layout.onShow();
        }
    }

    @Override
    public void onInputEnter(String inputText, PluginInfo plugin) {
        // The constructor always sets themeTextBean, so the PluginSelection branch runs only if
        // the public field is set to null afterwards. Hex example: a color of 0xFF00FF00 gives
        // colorStr "#ff00ff00".
        if (themeTextBean == null) {
            ArkUtils.send(new PluginSelection(plugin, true));
        } else {
            themeTextBean.content = inputText;
            themeTextBean.color = plugin.color;
            themeTextBean.colorStr = "#" + Integer.toHexString(plugin.color);
            themeTextBean.typefacePath = plugin.typefacePath;
            ArkUtils.send(new ThemeInputEvent(themeTextBean));
        }
    }
}
