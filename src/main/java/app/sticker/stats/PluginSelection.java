/*
 * Pairs a plugin descriptor with a selected flag; both are public, mutable and set together by the
 * constructor.
 */
package app.sticker.stats;

import com.dallevex.live.bean.PluginInfo;

public class PluginSelection {
    public PluginInfo pluginInfo;
    public boolean selected;

    public PluginSelection(PluginInfo mPluginInfo, boolean mSelected) {
        this.pluginInfo = mPluginInfo;
        this.selected = mSelected;
    }
}
