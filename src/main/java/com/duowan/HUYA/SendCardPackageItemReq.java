/*
 * A request that callers fill through setters and encode with writeTo, as tags 0 to 18 in
 * declaration order. readFrom decodes the same tags, using two static prototypes for the struct
 * field and the byte-array field. display prints every field in tag order. The class declares no
 * getters, equals or hashCode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Sends iItemCount of item type iItemType (in groups of iItemGroup) from user tId to presenter lPresenterUid in channel lSid / lSubSid, with the sender's and presenter's nicks, the content, the pay id, token and passport, and how it is paid.
 */
public class SendCardPackageItemReq extends JceStruct implements Cloneable {

    /**
     * A prototype UserId shared by every instance. It is made on the first readFrom and passed to
     * the tag-0 read in place of tId.
     */
    static UserId cache_tId;
    /**
     * A shared one-byte array, made on first need in readFrom and passed to the tag-13 read; this
     * class never sets its contents.
     */
    static byte[] cache_sPassport;

    /**
     * Tag 0. It stays null until set or read, and writeTo leaves out a null value.
     */
    public UserId tId = null;
    public int iItemType = 0;
    public int iItemCount = 0;
    public int iItemGroup = 0;
    public int iItemCountByGroup = 0;
    public long lPresenterUid = 0;
    public long lSid = 0;
    public long lSubSid = 0;
    public String sSenderNick = "";
    public String sPresenterNick = "";
    public String sSendContent = "";
    public String sPayId = "";
    public String sToken = "";
    /**
     * Tag 13, the only binary field. It is null by default, so the passport tag is not written
     * unless it has been set.
     */
    public byte[] sPassport = null;
    public int iTemplateType = 0;
    public int iFromType = 0;
    public int iPayPloy = 0;
    public int iPayByFreeItem = 0;
    public int iShowFreeitemInfo = 0;

    public SendCardPackageItemReq() {
    }

    public String className() {
        return "HUYA.SendCardPackageItemReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendCardPackageItemReq";
    }

    /**
     * Each setter just stores its argument and checks no ranges or nulls; a null reference passed
     * here makes writeTo skip that tag.
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setIItemType(int iItemType) {
        this.iItemType = iItemType;
    }

    public void setIItemCount(int iItemCount) {
        this.iItemCount = iItemCount;
    }

    public void setIItemGroup(int iItemGroup) {
        this.iItemGroup = iItemGroup;
    }

    public void setIItemCountByGroup(int iItemCountByGroup) {
        this.iItemCountByGroup = iItemCountByGroup;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLSubSid(long lSubSid) {
        this.lSubSid = lSubSid;
    }

    public void setSSenderNick(String sSenderNick) {
        this.sSenderNick = sSenderNick;
    }

    public void setSPresenterNick(String sPresenterNick) {
        this.sPresenterNick = sPresenterNick;
    }

    public void setSSendContent(String sSendContent) {
        this.sSendContent = sSendContent;
    }

    public void setSPayId(String sPayId) {
        this.sPayId = sPayId;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public void setSPassport(byte[] sPassport) {
        this.sPassport = sPassport;
    }

    public void setITemplateType(int iTemplateType) {
        this.iTemplateType = iTemplateType;
    }

    public void setIFromType(int iFromType) {
        this.iFromType = iFromType;
    }

    public void setIPayPloy(int iPayPloy) {
        this.iPayPloy = iPayPloy;
    }

    public void setIPayByFreeItem(int iPayByFreeItem) {
        this.iPayByFreeItem = iPayByFreeItem;
    }

    public void setIShowFreeitemInfo(int iShowFreeitemInfo) {
        this.iShowFreeitemInfo = iShowFreeitemInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null references are skipped, so tags 0 and 8 to 13 may be absent. The int and long tags
        // 1 to 7 and 14 to 18 are always written, zero included.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.iItemType, 1);
        os.write(this.iItemCount, 2);
        os.write(this.iItemGroup, 3);
        os.write(this.iItemCountByGroup, 4);
        os.write(this.lPresenterUid, 5);
        os.write(this.lSid, 6);
        os.write(this.lSubSid, 7);
        if (this.sSenderNick != null) {
            os.write(this.sSenderNick, 8);
        }
        if (this.sPresenterNick != null) {
            os.write(this.sPresenterNick, 9);
        }
        if (this.sSendContent != null) {
            os.write(this.sSendContent, 10);
        }
        if (this.sPayId != null) {
            os.write(this.sPayId, 11);
        }
        if (this.sToken != null) {
            os.write(this.sToken, 12);
        }
        if (this.sPassport != null) {
            os.write(this.sPassport, 13);
        }
        // Tags 14 to 18 follow even when the passport was skipped, so each tag number stays fixed.
        os.write(this.iTemplateType, 14);
        os.write(this.iFromType, 15);
        os.write(this.iPayPloy, 16);
        os.write(this.iPayByFreeItem, 17);
        os.write(this.iShowFreeitemInfo, 18);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype is created lazily here, so the first decode by any instance sets it up for
        // all later ones.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The read result is cast back to UserId and stored in tId; the prototype stays in the
        // static field.
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.iItemType = is.read(this.iItemType, 1, false);
        this.iItemCount = is.read(this.iItemCount, 2, false);
        this.iItemGroup = is.read(this.iItemGroup, 3, false);
        this.iItemCountByGroup = is.read(this.iItemCountByGroup, 4, false);
        this.lPresenterUid = is.read(this.lPresenterUid, 5, false);
        this.lSid = is.read(this.lSid, 6, false);
        this.lSubSid = is.read(this.lSubSid, 7, false);
        // String tags pass their current value as the default rather than using readString, so a
        // missing tag keeps the previous or empty string.
        this.sSenderNick = is.read(this.sSenderNick, 8, false);
        this.sPresenterNick = is.read(this.sPresenterNick, 9, false);
        this.sSendContent = is.read(this.sSendContent, 10, false);
        this.sPayId = is.read(this.sPayId, 11, false);
        this.sToken = is.read(this.sToken, 12, false);
        // The byte-array prototype is created here on first use, just before the tag it serves.
        if (cache_sPassport == null) {
            cache_sPassport = new byte[1];
        }
        this.sPassport = (byte[]) is.read(cache_sPassport, 13, false);
        this.iTemplateType = is.read(this.iTemplateType, 14, false);
        this.iFromType = is.read(this.iFromType, 15, false);
        this.iPayPloy = is.read(this.iPayPloy, 16, false);
        this.iPayByFreeItem = is.read(this.iPayByFreeItem, 17, false);
        this.iShowFreeitemInfo = is.read(this.iShowFreeitemInfo, 18, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints all nineteen fields in tag order, the passport included as a byte array.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iItemType, "iItemType");
        displayer.display(this.iItemCount, "iItemCount");
        displayer.display(this.iItemGroup, "iItemGroup");
        displayer.display(this.iItemCountByGroup, "iItemCountByGroup");
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lSid, "lSid");
        displayer.display(this.lSubSid, "lSubSid");
        displayer.display(this.sSenderNick, "sSenderNick");
        displayer.display(this.sPresenterNick, "sPresenterNick");
        displayer.display(this.sSendContent, "sSendContent");
        displayer.display(this.sPayId, "sPayId");
        displayer.display(this.sToken, "sToken");
        displayer.display(this.sPassport, "sPassport");
        displayer.display(this.iTemplateType, "iTemplateType");
        displayer.display(this.iFromType, "iFromType");
        displayer.display(this.iPayPloy, "iPayPloy");
        displayer.display(this.iPayByFreeItem, "iPayByFreeItem");
        displayer.display(this.iShowFreeitemInfo, "iShowFreeitemInfo");
    }
}
