/*
 * Report-constant holder for channel settings; it declares no members.
 */
package com.duowan.liveroom.channelsetting;

public interface ChannelSettingReportConst {
}
