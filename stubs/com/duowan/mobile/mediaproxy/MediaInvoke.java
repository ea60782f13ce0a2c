package com.duowan.mobile.mediaproxy;

import java.util.Map;

/*
 * Stand-in for the media proxy SDK's invoke types (com.duowan.mobile.mediaproxy, not served by any
 * registry): the metadata of one transcoded channel (key -> value, keys from
 * MediaVideoMsg.ChannelMetaDataKey) that the app hands to the media side.
 */
public class MediaInvoke {

    public static class ChannelMetaData {
        public Map<Byte, Integer> channelMetaData;
    }
}
