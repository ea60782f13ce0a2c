/*
 * Mutable holder for a picker choice: a main channel id, a sub channel id and a display name, all
 * set by the constructor and replaceable through setters.
 */
package com.duowan.live.live.channelsetting.entities;

public class PickerSelected {
    private long mainChannel;
    private long subChannel;
    /**
     * The capitalised field name differs from the parameter, so the constructor and setter assign
     * it without this.
     */
    private String ChannelName;

    public PickerSelected(long mainChannel, long subChannel, String channelName) {
        this.mainChannel = mainChannel;
        this.subChannel = subChannel;
        ChannelName = channelName;
    }

    public long getMainChannel() {
        return mainChannel;
    }

    public void setMainChannel(long mainChannel) {
        this.mainChannel = mainChannel;
    }

    public long getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(long subChannel) {
        this.subChannel = subChannel;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }
}
