package com.duowan.live.voicechat;

/**
 * Told when the voice-chat room's mic seats change.
 */
public interface IVoiceSeatChange {
    void onSeatChange();
}
