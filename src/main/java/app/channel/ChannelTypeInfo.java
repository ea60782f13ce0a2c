/*
 * A plain data holder pairing a channel id and name with its list of ChannelType entries. It is
 * filled through setters and read through getters.
 */
package app.channel;

import com.duowan.live.channelsetting.entities.ChannelType;

import java.util.List;

public class ChannelTypeInfo {

    public int channelId;

    public String channelName;

    public List<ChannelType> channelTypes;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<ChannelType> getChannelTypes() {
        return channelTypes;
    }

    /**
     * This returns false both when the list was never set and when it is empty, so callers don't
     * need their own null check.
     */
    public boolean hasChannelTypes() {
        return channelTypes != null && channelTypes.size() > 0;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelTypes(List<ChannelType> channelTypes) {
        this.channelTypes = channelTypes;
    }

}
