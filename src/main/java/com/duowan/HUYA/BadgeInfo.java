/*
 * Models a badge as nine tagged JCE fields, using tags 0 to 8 in declaration order. writeTo and
 * readFrom walk the same tag order, and display prints every field. The getters and setters cover
 * only the first four fields. Primitives are always written, while the name and the two nested
 * structs are written only when non-null, so those tags may be absent on the wire.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A user's fan badge: the user, the badge id and name, and its level.
 */
public class BadgeInfo extends JceStruct implements Cloneable {

    public long lUid = 0;
    public long lBadgeId = 0;
    public String sBadgeName = "";
    public int iBadgeLevel = 0;
    public int iCustomBadgeFlag = 0;
    public int iExtinguished = 0;
    /**
     * Nested struct at tag 6; it stays null until it is decoded or set, and while null it is not
     * serialised.
     */
    public SuperFansInfo tSuperFansInfo = null;
    /**
     * Nested struct at tag 7, handled the same way as tSuperFansInfo.
     */
    public CustomBadgeDynamicExternal tExternal = null;
    public int iVFlag = 0;

    public BadgeInfo() {
    }

    public String className() {
        return "HUYA.BadgeInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BadgeInfo";
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLBadgeId() {
        return this.lBadgeId;
    }

    public void setLBadgeId(long lBadgeId) {
        this.lBadgeId = lBadgeId;
    }

    public String getSBadgeName() {
        return this.sBadgeName;
    }

    public void setSBadgeName(String sBadgeName) {
        this.sBadgeName = sBadgeName;
    }

    public int getIBadgeLevel() {
        return this.iBadgeLevel;
    }

    public void setIBadgeLevel(int iBadgeLevel) {
        this.iBadgeLevel = iBadgeLevel;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.lUid, 0);
        os.write(this.lBadgeId, 1);
        if (this.sBadgeName != null) {
            os.write(this.sBadgeName, 2);
        }
        // Level, custom flag and extinguished state at tags 3 to 5 are written even when they are
        // zero.
        os.write(this.iBadgeLevel, 3);
        os.write(this.iCustomBadgeFlag, 4);
        os.write(this.iExtinguished, 5);
        if (this.tSuperFansInfo != null) {
            os.write(this.tSuperFansInfo, 6);
        }
        if (this.tExternal != null) {
            os.write(this.tExternal, 7);
        }
        os.write(this.iVFlag, 8);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.lUid = is.read(this.lUid, 0, false);
        this.lBadgeId = is.read(this.lBadgeId, 1, false);
        this.sBadgeName = is.readString(2, false);
        this.iBadgeLevel = is.read(this.iBadgeLevel, 3, false);
        this.iCustomBadgeFlag = is.read(this.iCustomBadgeFlag, 4, false);
        this.iExtinguished = is.read(this.iExtinguished, 5, false);
        // A fresh SuperFansInfo is built on every call and handed to read as the template for tag
        // 6, instead of a shared static cache like the one BadgeReq uses.
        this.tSuperFansInfo = (SuperFansInfo) is.read(new SuperFansInfo(), 6, false);
        // Uses the same per-call template pattern for tag 7.
        this.tExternal = (CustomBadgeDynamicExternal) is.read(new CustomBadgeDynamicExternal(), 7, false);
        // iVFlag keeps its current value when tag 8 is missing, as do the other primitives read
        // above.
        this.iVFlag = is.read(this.iVFlag, 8, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.lBadgeId, "lBadgeId");
        displayer.display(this.sBadgeName, "sBadgeName");
        displayer.display(this.iBadgeLevel, "iBadgeLevel");
        displayer.display(this.iCustomBadgeFlag, "iCustomBadgeFlag");
        displayer.display(this.iExtinguished, "iExtinguished");
        displayer.display(this.tSuperFansInfo, "tSuperFansInfo");
        displayer.display(this.tExternal, "tExternal");
        displayer.display(this.iVFlag, "iVFlag");
    }
}
