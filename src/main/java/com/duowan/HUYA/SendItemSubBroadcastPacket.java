/*
 * A room broadcast decoded by readFrom from tags 0 to 27, one per field in declaration order, with
 * many fields exposed through getters and no setters. Three fields are nested structs, each
 * decoded with a static prototype that all instances share and that is made on first use. writeTo
 * leaves out null strings and structs but always writes numbers, and display prints every field in
 * tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Broadcast of one prop (gift) send in the room: who sent what to whom, how many, and the extras
 * that the message board, the big-gift notice and the combo views show.
 */
public class SendItemSubBroadcastPacket extends JceStruct implements Cloneable {
    /**
     * Tag 0. The fields below continue in one-step tag order up to iEffectType at tag 27.
     */
    public int iItemType = 0;
    public int iItemCount = 0;
    public long lPresenterUid = 0;
    public long lSenderUid = 0;
    public String sPresenterNick = "";
    public String sSenderNick = "";
    public String sSendContent = "";
    public int iItemCountByGroup = 0;
    public int iItemGroup = 0;
    public int iSuperPupleLevel = 0;
    public long lComboSeqId = 0;
    public int iComboScore = 0;
    public int iDisplayInfo = 0;
    /**
     * Tags 13 to 15 all hold strings, and each is left out of the output when null.
     */
    public String sExpand = "";
    public String strPayId = "";
    public String iSenderIcon = "";
    public int iNobleLevel = 0;
    /**
     * Tag 17, a nested struct. It is null until readFrom or direct assignment sets it, and writeTo
     * skips it while null.
     */
    public NobleLevelInfo tNobleLevel = null;
    /**
     * Tag 18, also a nested struct with its own prototype.
     */
    public UserIdentityInfo userInfo = null;
    public long lRoomId = 0;
    public int iPidColorType = 0;
    public String sPropsName = "";
    public int iUpgradeLevel = 0;
    /**
     * Tag 23, the third nested struct.
     */
    public DIYBigGiftEffect tDIYEffect = null;
    public long lPayTotal = 0;
    public String sCustomText = "";
    public int iColorEffectType = 0;
    public int iEffectType = 0;

    /**
     * Static prototypes for tags 17, 18 and 23, shared by every instance. readFrom creates each
     * one on first use and passes it to the read in place of the field.
     */
    static NobleLevelInfo cache_tNobleLevel;
    static UserIdentityInfo cache_userInfo;
    static DIYBigGiftEffect cache_tDIYEffect;

    public SendItemSubBroadcastPacket() {
    }

    public String className() {
        return "HUYA.SendItemSubBroadcastPacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendItemSubBroadcastPacket";
    }

    public int getIItemType() {
        return iItemType;
    }

    public int getIItemCount() {
        return iItemCount;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public long getLSenderUid() {
        return lSenderUid;
    }

    public String getSPresenterNick() {
        return sPresenterNick;
    }

    public String getSSenderNick() {
        return sSenderNick;
    }

    public String getSSendContent() {
        return sSendContent;
    }

    public int getIItemCountByGroup() {
        return iItemCountByGroup;
    }

    public int getIItemGroup() {
        return iItemGroup;
    }

    public String getStrPayId() {
        return strPayId;
    }

    public int getIColorEffectType() {
        return iColorEffectType;
    }

    public int getIEffectType() {
        return iEffectType;
    }

    public String getISenderIcon() {
        return iSenderIcon;
    }

    /**
     * Returns the decoded struct itself, not a copy, so changes made through it show in this
     * packet.
     */
    public UserIdentityInfo getUserInfo() {
        return userInfo;
    }

    public String getSPropsName() {
        return sPropsName;
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow: the clone shares the three nested struct objects with the
            // original, so a change to one of them through either packet shows in both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Ints and longs are always written, so tags 0 to 3 appear even when zero.
        os.write(iItemType, 0);
        os.write(iItemCount, 1);
        os.write(lPresenterUid, 2);
        os.write(lSenderUid, 3);
        // Each null check drops that tag from the output, while the remaining tags keep their
        // numbers.
        if (null != sPresenterNick) {
            os.write(sPresenterNick, 4);
        }
        if (null != sSenderNick) {
            os.write(sSenderNick, 5);
        }
        if (null != sSendContent) {
            os.write(sSendContent, 6);
        }
        os.write(iItemCountByGroup, 7);
        os.write(iItemGroup, 8);
        os.write(iSuperPupleLevel, 9);
        os.write(lComboSeqId, 10);
        os.write(iComboScore, 11);
        os.write(iDisplayInfo, 12);
        if (null != sExpand) {
            os.write(sExpand, 13);
        }
        if (null != strPayId) {
            os.write(strPayId, 14);
        }
        if (null != iSenderIcon) {
            os.write(iSenderIcon, 15);
        }
        // Tag 16 is an int written just before the struct at tag 17; the two are separate fields.
        os.write(iNobleLevel, 16);
        if (null != tNobleLevel) {
            os.write(tNobleLevel, 17);
        }
        if (null != userInfo) {
            os.write(userInfo, 18);
        }
        os.write(lRoomId, 19);
        os.write(iPidColorType, 20);
        if (null != sPropsName) {
            os.write(sPropsName, 21);
        }
        os.write(iUpgradeLevel, 22);
        if (null != tDIYEffect) {
            os.write(tDIYEffect, 23);
        }
        os.write(lPayTotal, 24);
        if (null != sCustomText) {
            os.write(sCustomText, 25);
        }
        os.write(iColorEffectType, 26);
        os.write(iEffectType, 27);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads go in ascending tag order, as in writeTo. The numbers pass their current value as
        // the default for a missing tag.
        iItemType = is.read(iItemType, 0, false);
        iItemCount = is.read(iItemCount, 1, false);
        lPresenterUid = is.read(lPresenterUid, 2, false);
        lSenderUid = is.read(lSenderUid, 3, false);
        // Strings use readString, which takes no current value, so each string field is replaced
        // by whatever the read returns.
        sPresenterNick = is.readString(4, false);
        sSenderNick = is.readString(5, false);
        sSendContent = is.readString(6, false);
        iItemCountByGroup = is.read(iItemCountByGroup, 7, false);
        iItemGroup = is.read(iItemGroup, 8, false);
        iSuperPupleLevel = is.read(iSuperPupleLevel, 9, false);
        lComboSeqId = is.read(lComboSeqId, 10, false);
        iComboScore = is.read(iComboScore, 11, false);
        iDisplayInfo = is.read(iDisplayInfo, 12, false);
        sExpand = is.readString(13, false);
        strPayId = is.readString(14, false);
        iSenderIcon = is.readString(15, false);
        iNobleLevel = is.read(iNobleLevel, 16, false);
        // The prototype is made once, here, before the first struct read; later reads reuse it
        // across all packets.
        if (null == cache_tNobleLevel) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        // The read result is cast and stored in the field, while the prototype stays in the static
        // field.
        tNobleLevel = (NobleLevelInfo) is.read(cache_tNobleLevel, 17, false);
        if (null == cache_userInfo) {
            cache_userInfo = new UserIdentityInfo();
        }
        userInfo = (UserIdentityInfo) is.read(cache_userInfo, 18, false);
        lRoomId = is.read(lRoomId, 19, false);
        iPidColorType = is.read(iPidColorType, 20, false);
        sPropsName = is.readString(21, false);
        iUpgradeLevel = is.read(iUpgradeLevel, 22, false);
        if (null == cache_tDIYEffect) {
            cache_tDIYEffect = new DIYBigGiftEffect();
        }
        // The tag-23 struct uses the same lazy prototype step.
        tDIYEffect = (DIYBigGiftEffect) is.read(cache_tDIYEffect, 23, false);
        lPayTotal = is.read(lPayTotal, 24, false);
        sCustomText = is.readString(25, false);
        iColorEffectType = is.read(iColorEffectType, 26, false);
        iEffectType = is.read(iEffectType, 27, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints all 28 fields in tag order, the nested structs included.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iItemType, "iItemType");
        ds.display(iItemCount, "iItemCount");
        ds.display(lPresenterUid, "lPresenterUid");
        ds.display(lSenderUid, "lSenderUid");
        ds.display(sPresenterNick, "sPresenterNick");
        ds.display(sSenderNick, "sSenderNick");
        ds.display(sSendContent, "sSendContent");
        ds.display(iItemCountByGroup, "iItemCountByGroup");
        ds.display(iItemGroup, "iItemGroup");
        ds.display(iSuperPupleLevel, "iSuperPupleLevel");
        ds.display(lComboSeqId, "lComboSeqId");
        ds.display(iComboScore, "iComboScore");
        ds.display(iDisplayInfo, "iDisplayInfo");
        ds.display(sExpand, "sExpand");
        ds.display(strPayId, "strPayId");
        ds.display(iSenderIcon, "iSenderIcon");
        ds.display(iNobleLevel, "iNobleLevel");
        ds.display(tNobleLevel, "tNobleLevel");
        ds.display(userInfo, "userInfo");
        ds.display(lRoomId, "lRoomId");
        ds.display(iPidColorType, "iPidColorType");
        ds.display(sPropsName, "sPropsName");
        ds.display(iUpgradeLevel, "iUpgradeLevel");
        ds.display(tDIYEffect, "tDIYEffect");
        ds.display(lPayTotal, "lPayTotal");
        ds.display(sCustomText, "sCustomText");
        ds.display(iColorEffectType, "iColorEffectType");
        ds.display(iEffectType, "iEffectType");
    }

    /**
     * Plain getters for tags 11, 12, 9 and 13. They sit after display but read the same fields as
     * the getters above.
     */
    public int getIComboScore() {
        return iComboScore;
    }

    public int getIDisplayInfo() {
        return iDisplayInfo;
    }

    public int getISuperPupleLevel() {
        return iSuperPupleLevel;
    }

    public String getSExpand() {
        return sExpand;
    }
}
