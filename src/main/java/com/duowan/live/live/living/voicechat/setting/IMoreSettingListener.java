/*
 * Single-method callback that receives the voice chat mic on/off flag.
 */
package com.duowan.live.live.living.voicechat.setting;

public interface IMoreSettingListener {
    void setVoiceChatMicState(boolean b);
}
