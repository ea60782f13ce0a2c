package app.bean;

/**
 * Common data of a message board item: the sender and, for gifts, the item sent.
 * Numbers default to 0 and strings to null until assigned.
 */
public class BaseItem {
    public long senderUid;
    public String senderNick;
    public String senderIcon;
    public int nobleLevel;
    public int itemCount;
    public String presenterNick;
    public int itemType;
    public String propsName;
    public String payId;
    public int itemGroup;
    public long totalPrice;
    /** Sender's avatar url; the gift broadcasts carry none, so it stays null for them. */
    public String avatar;
}
