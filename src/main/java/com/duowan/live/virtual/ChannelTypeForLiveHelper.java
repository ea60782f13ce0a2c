/*
 * Static checks that sort a saved channel label or a channel type into live categories; every null
 * input gives false. isVirtualModelEnabled builds on isAudioOrComicLive, which builds on
 * isVirtualAudioLive, so a change to the audio check reaches all three.
 */
package com.duowan.live.virtual;

import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.entities.ChannelType;

import channel.ChannelTypeHelper;

public class ChannelTypeForLiveHelper {
    public static boolean isVirtualAudioLive(ChannelInfoConfig.LastChannelLabel label) {
        if (label == null) {
            return false;
        }
        // Both conditions are required. The label id must pass the audio check and the label type
        // must be exactly 8, so an audio label of any other type gives false.
        return com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(label.getLabelId()) && 8 == label.getLabelType();
    }

    public static boolean isAudioOrComicLive(ChannelInfoConfig.LastChannelLabel label) {
        if (label == null) {
            return false;
        }

        long cId = label.getLabelId();
        return isVirtualAudioLive(label) || ChannelTypeHelper.isComicChannel(cId);
    }


    public static boolean isNotVirtualAudioLive(ChannelType channelType) {
        if (channelType == null) {
            return false;
        }
        // This is the ChannelType counterpart of isVirtualAudioLive, with the type test reversed:
        // an audio game id with an action type other than 8.
        return com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(channelType.getiGameId()) && 8 != channelType.getIActionType();
    }

    public static boolean isVirtualModelEnabled(ChannelInfoConfig.LastChannelLabel label) {
        if (label == null) {
            return false;
        }

        if (isAudioOrComicLive(label) ||
                ChannelTypeHelper.isStartShowChannel(label.getLabelId()) ||
                ChannelTypeHelper.isColorChannel(label.getLabelId())) {
            return true;
        }
        return false;
    }
}
