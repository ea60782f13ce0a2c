package item.model;

import com.duowan.sdk.yyprotocol.game.GamePacket;

/**
 * A gift sent in the channel, as PropServiceModule builds it from the sub-channel broadcast and
 * hands it on in a ProfileInfoHolder; the animation views show it as item 0 of their queue.
 */
public class BigGiftNotify extends BaseItem2 {

    public int status;
    public int itemType;
    public int itemCount;
    public int itemCountByGroup;
    public int itemGroup;
    public String payId = "";
    public long presenterUid;
    public String presenterNick = "";
    public long senderUid;
    public String senderNick = "";
    public String senderIcon = "";
    public String sendContent = "";
    public int superPupleLevel;
    public int comboScore;
    public long comboSeqId;
    public int displayInfo;
    public String expand = "";
    public int pidColorType;
    /** The streamer's gift level is the top one (3). */
    public boolean streamerTop;
    public int nobleLevel;
    public int nobleAttrType;
    public long roomId;
    public int badgeLevel;
    public GamePacket.DisplayType displayType;
    /** Price of one group of the gift; 0 for a free gift. */
    public long unitValue;
    public long totalValue;
    public int upgradeLevel;
    public String diyResourceUrl;
    public int effectShowType;
    public int effectStreamId;
    public String customText;
    public long payTotal;
}
