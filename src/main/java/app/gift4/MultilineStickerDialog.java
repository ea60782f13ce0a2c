/*
 * Hosts a MultilineStickerView inside a full-screen input dialog. The sticker info given at
 * construction is handed to the view when content is created, and the dialog registers itself as
 * the view's callback. Releasing content drops the view and then releases it.
 */
package app.gift4;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.live.R;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import inputdialog.BaseInputDialog;

import app.window.LayoutParamsFactory;

public class MultilineStickerDialog extends BaseInputDialog {

    public MultilineStickerView multilineView;
    public PluginStickerInfo info;

    public MultilineStickerDialog(Context context, PluginStickerInfo info) {
        super(context, null);
        setInfo(info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_plugin_sticker_multiline_fragment;
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = LayoutParamsFactory.createParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Zeroing flags clears whatever window flags the factory set, so only the full-screen size
        // is kept.
        lp.flags = 0;
        return lp;
    }

    @Override
    public void initContent() {
        multilineView = new MultilineStickerView();
        multilineView.setInfo(info);
        multilineView.setCallback(this);
        // Text checking is switched off here, so saving in the view publishes the sticker at once
        // without waiting for a check.
        multilineView.createView(hostDialogFragment.getContext(), hostDialogFragment, false);
    }

    @Override
    public void releaseContent() {
        final MultilineStickerView c = multilineView;
        multilineView = null;
        if (c != null) {
            c.release();
        }
    }

    public void setInfo(PluginStickerInfo mInfo) {
        info = mInfo;
    }

}
