package item.model;

/**
 * One gift-word broadcast of the top channel, copied from SendItemNoticeWordBroadcastPacket by
 * PropServiceModule. Bit 4 of displayInfo marks a gift word shown as a banner.
 */
public class GiftWordInfo {
    public int itemType;
    public int itemCount;
    public long senderUid;
    public String senderNick = "";
    public long presenterUid;
    public String presenterNick = "";
    public long noticeChannelCount;
    public long senderSid;
    public int itemCountByGroup;
    public int itemGroup;
    public int displayInfo;
    public String expand = "";
    public int superPupleLevel;
    public int upgradeLevel;
    public int nobleLevel;
}
