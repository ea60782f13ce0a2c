package com.duowan.live.voicechat.bridge;

/**
 * The voice chat live room's bridge between its APIs and the screen that hosts them.
 * BaseVoiceChatLivingFragment registers its bridge in the live option under this type and reads
 * it back from there.
 */
public interface LiveBridgeApi {
}
