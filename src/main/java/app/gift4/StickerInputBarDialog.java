/*
 * Hosts a StickerTextInput bar in an input dialog. It substitutes a default sticker when none is
 * given and wires the dialog in as the bar's input callback.
 */
package app.gift4;

import android.content.Context;

import com.duowan.live.R;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.view.StickerTextInput;

import inputdialog.BaseInputDialog;

public class StickerInputBarDialog extends BaseInputDialog {

    public StickerTextInput inputBarView;
    public PluginStickerInfo info;

    public StickerInputBarDialog(Context context, PluginStickerInfo info, IInputDialogListener listener) {
        super(context, listener);
        // A null info is replaced here so that initContent never hands null to the input bar.
        this.info = info == null ? StickerTextInput.createDefaultSticker() : info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_plugin_sticker_input_bar_view;
    }

    @Override
    public void initContent() {
        inputBarView = new StickerTextInput();
        inputBarView.setStickerInfo(info);
        inputBarView.setInputViewCallback(this);
        inputBarView.createView(hostDialogFragment.getContext(), hostDialogFragment, false);
    }

    @Override
    public void releaseContent() {
        final StickerTextInput c = inputBarView;
        // The field is cleared before release, so a repeated releaseContent call finds null and
        // skips the release.
        inputBarView = null;
        if (c != null) {
            c.release();
        }
    }
}
