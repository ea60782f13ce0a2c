/*
 * Declares a marker interface with no methods, so it places no requirements on implementers.
 */
package com.duowan.liveroom.live.living.voicechat.setting;

public interface IMoreSettingListener {
}
