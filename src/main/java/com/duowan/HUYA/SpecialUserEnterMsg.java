/*
 * Carries the data for a special user's entry into a room: identity, noble and guard levels,
 * location data, share and extra text, three nested structs and a week rank. writeTo and readFrom
 * map the fourteen fields to tags 0 through 13 in declaration order. equals and hashCode cover all
 * fourteen fields, and clone is shallow. Getters and setters exist only for the first ten fields;
 * the three nested structs and iWeekRank are reached through the public fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A notice that a special (noble, guard or vip) user entered the room, shown as an enter banner or message.
 */
public class SpecialUserEnterMsg extends JceStruct implements Cloneable {
    public long lUid = 0;
    public String sNickName = "";
    public int iNobleLevel = 0;
    public NobleLevelInfo tNobleLevelInfo = null;
    public int iGuardLevel = 0;
    public String sLocation = "";
    /**
     * A double, so it is written with the double overload under tag 6 and compared through the
     * double overload of JceUtil.equals.
     */
    public double dDistance = 0;
    public int iTraceSource = 0;
    public String sSharePlatform = "";
    public String sExtraMsg = "";
    /**
     * This field and the two structs after it may stay null, in which case writeTo omits tags 10,
     * 11 and 12.
     */
    public DecorationInfoRsp tDecorationInfo = null;
    public UserRidePetInfo tRidePetInfo = null;
    public GuardInfo tGuardInfo = null;
    public int iWeekRank = 0;

    public SpecialUserEnterMsg() {
    }

    public String className() {
        return "HUYA.SpecialUserEnterMsg";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SpecialUserEnterMsg";
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public void setINobleLevel(int iNobleLevel) {
        this.iNobleLevel = iNobleLevel;
    }

    public NobleLevelInfo getTNobleLevelInfo() {
        return tNobleLevelInfo;
    }

    public void setTNobleLevelInfo(NobleLevelInfo tNobleLevelInfo) {
        this.tNobleLevelInfo = tNobleLevelInfo;
    }

    public int getIGuardLevel() {
        return iGuardLevel;
    }

    public void setIGuardLevel(int iGuardLevel) {
        this.iGuardLevel = iGuardLevel;
    }

    public String getSLocation() {
        return sLocation;
    }

    public void setSLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    public double getDDistance() {
        return dDistance;
    }

    public void setDDistance(double dDistance) {
        this.dDistance = dDistance;
    }

    public int getITraceSource() {
        return iTraceSource;
    }

    public void setITraceSource(int iTraceSource) {
        this.iTraceSource = iTraceSource;
    }

    public String getSSharePlatform() {
        return sSharePlatform;
    }

    public void setSSharePlatform(String sSharePlatform) {
        this.sSharePlatform = sSharePlatform;
    }

    public String getSExtraMsg() {
        return sExtraMsg;
    }

    public void setSExtraMsg(String sExtraMsg) {
        this.sExtraMsg = sExtraMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality requires the exact class and all fourteen fields to match, so a difference in
        // any nested struct, the distance or the week rank makes two notices unequal.
        SpecialUserEnterMsg t = (SpecialUserEnterMsg) o;
        return JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(iNobleLevel, t.iNobleLevel)
                && JceUtil.equals(tNobleLevelInfo, t.tNobleLevelInfo)
                && JceUtil.equals(iGuardLevel, t.iGuardLevel)
                && JceUtil.equals(sLocation, t.sLocation)
                && JceUtil.equals(dDistance, t.dDistance)
                && JceUtil.equals(iTraceSource, t.iTraceSource)
                && JceUtil.equals(sSharePlatform, t.sSharePlatform)
                && JceUtil.equals(sExtraMsg, t.sExtraMsg)
                && JceUtil.equals(tDecorationInfo, t.tDecorationInfo)
                && JceUtil.equals(tRidePetInfo, t.tRidePetInfo)
                && JceUtil.equals(tGuardInfo, t.tGuardInfo)
                && JceUtil.equals(iWeekRank, t.iWeekRank);
    }

    /**
     * Hashes the fourteen fields in the order equals checks them, keeping equal notices on equal
     * hash codes. A field added to equals has to be added here as well.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sNickName), JceUtil.hashCode(iNobleLevel), JceUtil.hashCode(tNobleLevelInfo), JceUtil.hashCode(iGuardLevel), JceUtil.hashCode(sLocation), JceUtil.hashCode(dDistance), JceUtil.hashCode(iTraceSource), JceUtil.hashCode(sSharePlatform), JceUtil.hashCode(sExtraMsg), JceUtil.hashCode(tDecorationInfo), JceUtil.hashCode(tRidePetInfo), JceUtil.hashCode(tGuardInfo), JceUtil.hashCode(iWeekRank)});
    }

    /**
     * Shallow copy: the copy shares the nested structs, such as tGuardInfo, with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Primitives are always written and references only when non-null. For example, a notice
        // with every reference null still carries tags 0, 2, 4, 6, 7 and 13.
        os.write(lUid, 0);
        if (sNickName != null) {
            os.write(sNickName, 1);
        }
        os.write(iNobleLevel, 2);
        if (tNobleLevelInfo != null) {
            os.write(tNobleLevelInfo, 3);
        }
        os.write(iGuardLevel, 4);
        if (sLocation != null) {
            os.write(sLocation, 5);
        }
        os.write(dDistance, 6);
        os.write(iTraceSource, 7);
        if (sSharePlatform != null) {
            os.write(sSharePlatform, 8);
        }
        if (sExtraMsg != null) {
            os.write(sExtraMsg, 9);
        }
        if (tDecorationInfo != null) {
            os.write(tDecorationInfo, 10);
        }
        if (tRidePetInfo != null) {
            os.write(tRidePetInfo, 11);
        }
        if (tGuardInfo != null) {
            os.write(tGuardInfo, 12);
        }
        os.write(iWeekRank, 13);
    }

    @Override
    public void readFrom(JceInputStream is) {
        lUid = is.read(lUid, 0, false);
        sNickName = is.readString(1, false);
        iNobleLevel = is.read(iNobleLevel, 2, false);
        // Each nested type is decoded against a fresh template created on every call, rather than
        // a static cache, so no template is shared between instances or calls.
        tNobleLevelInfo = (NobleLevelInfo) is.read(new NobleLevelInfo(), 3, false);
        iGuardLevel = is.read(iGuardLevel, 4, false);
        sLocation = is.readString(5, false);
        // Primitive reads pass the current value as the fallback for a missing tag. Reading into a
        // reused object therefore keeps its earlier values for any primitive tags the stream
        // lacks.
        dDistance = is.read(dDistance, 6, false);
        iTraceSource = is.read(iTraceSource, 7, false);
        sSharePlatform = is.readString(8, false);
        sExtraMsg = is.readString(9, false);
        tDecorationInfo = (DecorationInfoRsp) is.read(new DecorationInfoRsp(), 10, false);
        tRidePetInfo = (UserRidePetInfo) is.read(new UserRidePetInfo(), 11, false);
        tGuardInfo = (GuardInfo) is.read(new GuardInfo(), 12, false);
        iWeekRank = is.read(iWeekRank, 13, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints every field in tag order, nested structs included.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lUid, "lUid");
        ds.display(sNickName, "sNickName");
        ds.display(iNobleLevel, "iNobleLevel");
        ds.display(tNobleLevelInfo, "tNobleLevelInfo");
        ds.display(iGuardLevel, "iGuardLevel");
        ds.display(sLocation, "sLocation");
        ds.display(dDistance, "dDistance");
        ds.display(iTraceSource, "iTraceSource");
        ds.display(sSharePlatform, "sSharePlatform");
        ds.display(sExtraMsg, "sExtraMsg");
        ds.display(tDecorationInfo, "tDecorationInfo");
        ds.display(tRidePetInfo, "tRidePetInfo");
        ds.display(tGuardInfo, "tGuardInfo");
        ds.display(iWeekRank, "iWeekRank");
    }
}
