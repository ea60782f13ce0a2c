/*
 * Supplies the text stroke input layout to BaseInputDialog. After show inflates the layout into
 * hostDialogFragment, it calls initContent, which builds the layout around the plugin and
 * registers this dialog for view and text callbacks. dismiss calls releaseContent. Entering text
 * posts a PluginSelection event.
 */
package inputdialog;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IInputTextCallback;
import com.dallevex.live.textwidget.view.LBTextStrokeInputLayout;

import app.sticker.stats.PluginSelection;

/**
 * The floating-window form of the text widget's input: the text stroke input (text, colour,
 * typeface) bound to the plugin; confirming the text sends the plugin as selected.
 */
public class TextStyleInputDialog extends BaseInputDialog implements IInputTextCallback {

    public LBTextStrokeInputLayout inputLayout;
    public PluginInfo pluginInfo;

    public TextStyleInputDialog(Context context, PluginInfo pluginInfo, IInputDialogListener listener) {
        super(context, listener);
        // A null plugin falls back to the layout's default info, so pluginInfo is never null.
        this.pluginInfo = pluginInfo == null ? LBTextStrokeInputLayout.createDefaultInfo() : pluginInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_plugin_input_bar_view;
    }

    @Override
    public void initContent() {
        inputLayout = new LBTextStrokeInputLayout();
        inputLayout.setPluginInfo(pluginInfo);
        inputLayout.setViewCallback(this);
        inputLayout.setTextCallback(this);
        // Relies on show having inflated hostDialogFragment just before it calls initContent.
        inputLayout.bindView(hostDialogFragment.getContext(), hostDialogFragment, false);
    }

    @Override
    public void releaseContent() {
        // The field is cleared before release, so a second call finds null and releases nothing.
        final LBTextStrokeInputLayout layout = inputLayout;
        inputLayout = null;
        if (layout != null) {
            layout.release();
        }
    }

    @Override
    public void onInputEnter(String inputText, PluginInfo plugin) {
        ArkUtils.send(new PluginSelection(pluginInfo, true));
    }
}
