/*
 * Plain event payloads for the plugin screens: PluginInput carries the text and colors from the
 * input dialog, and PluginUpdate carries the saved overlay image path, which is empty when the
 * overlay list was cleared.
 */
package com.duowan.live.plugin;

import com.dallevex.live.bean.PluginInfo;

public class PluginEvent {

    public static class PluginUpdate {
        public String path;

        public PluginUpdate(String path) {
            this.path = path;
        }
    }

    public static class PluginInput {
        public PluginInfo info;
        public boolean isInput;

        public PluginInput(PluginInfo info, boolean isInput) {
            this.info = info;
            this.isInput = isInput;
        }
    }

    public static class StartTextWidget {
        public boolean isLand;//是否是横屏

        public StartTextWidget(boolean isLand) {
            this.isLand = isLand;
        }
    }

    public static class StopTextWidget {
        public boolean isLand;//是否是横屏

        public StopTextWidget(boolean isLand) {
            this.isLand = isLand;
        }
    }
}
