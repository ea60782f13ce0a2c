/*
 * Hosts a NoticeStickerInputView, the title-and-content sticker editor, inside an input dialog.
 * initContent builds the view with the stored sticker info and this dialog as its callback, and
 * releaseContent drops the view and then releases it.
 */
package app.gift4;

import android.content.Context;

import com.duowan.live.R;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import inputdialog.BaseInputDialog;

public class NoticeStickerDialog extends BaseInputDialog {

    public PluginStickerInfo info;
    public NoticeStickerInputView contentView;

    public NoticeStickerDialog(Context context, PluginStickerInfo info, IInputDialogListener listener) {
        super(context, listener);
        this.info = info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_tool_notice_sticker_input;
    }

    @Override
    public void initContent() {
        contentView = new NoticeStickerInputView();
        contentView.setInfo(info);
        contentView.setCallback(this);
        // Text checking is off, so saving publishes the sticker directly.
        contentView.createView(hostDialogFragment.getContext(), hostDialogFragment, false);
    }

    @Override
    public void releaseContent() {
        final NoticeStickerInputView c = contentView;
        // The field is cleared before release, so a repeated call finds null and does nothing.
        contentView = null;
        if (c != null) {
            c.release();
        }
    }
}
