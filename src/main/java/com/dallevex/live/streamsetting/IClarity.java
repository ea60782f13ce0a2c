/*
 * Receives resolution changes and network loss-rate samples; StreamSettingManager implements it.
 */
package com.dallevex.live.streamsetting;

public interface IClarity {
    void changeResolution(int resolution, boolean notify);

    void onNetworkLossRate(int lossRate);
}
