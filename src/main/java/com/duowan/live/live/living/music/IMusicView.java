/*
 * Contract for a view that reacts to volume-up or volume-down button presses.
 */
package com.duowan.live.live.living.music;

public interface IMusicView {
    public void onBtnVolume(boolean isAdd);
}
