/*
 * Groups three empty nested interfaces for response codes, actions and context keys.
 */
package com.dallevex.live.pridator.voicechat;

public class VoiceChatLiveConstants {
    public interface ResponseCode{
    }

    public interface ActionConstants{

    }

    public interface ContextKey{
    }
}
