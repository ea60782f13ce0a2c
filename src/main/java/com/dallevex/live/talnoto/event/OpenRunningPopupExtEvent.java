/*
 * Event carrying an entrance site code and an extension uuid, for opening an extension's running
 * popup.
 */
package com.dallevex.live.talnoto.event;

public class OpenRunningPopupExtEvent {
    public int entranceSite;
    public String exUuid;

    public OpenRunningPopupExtEvent(int entranceSite, String exUuid) {
        this.entranceSite = entranceSite;
        this.exUuid = exUuid;
    }
}
