/*
 * Holds the event classes sent when the user picks a bitrate.
 */
package com.dallevex.live.channel.resolution;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

/**
 * 码率相关事件
 */
public interface ResolutionEvent {

    class ResolutionChangeEvent {
        public int resolution;
        public String resolutionName;

        public ResolutionChangeEvent(int resolution ,String resolutionName) {
            this.resolution = resolution;
            this.resolutionName = resolutionName;
            // If the name contains the localized string hyberry_rate_blue, it is replaced by
            // exactly that string, so any extra text around it is dropped.
            if (resolutionName != null && resolutionName.contains(ArkValue.gContext.getString(R.string.hyberry_rate_blue))) {
                this.resolutionName = ArkValue.gContext.getString(R.string.hyberry_rate_blue);
            }
        }
    }

}
