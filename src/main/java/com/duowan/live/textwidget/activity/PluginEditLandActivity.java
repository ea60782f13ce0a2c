/*
 * Landscape form of the editor: edit type 1 selects landscape storage keys and sticker dialog,
 * with the same background format.
 */
package com.duowan.live.textwidget.activity;

public class PluginEditLandActivity extends PluginEditActivity {

    private static final String TAG = "PluginEditLandActivity";

    @Override
    protected int getEditType() {
        return 1;
    }

    @Override
    protected String getBgImageFormat() {
        return "/plugin_bg%d_%d.png";
    }
}
