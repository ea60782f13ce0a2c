/*
 * Describes a noble record with two user ids and nicknames, a level, a name, a month count, start
 * and end times, a nested level record, a logo and two place ids, and moves it through the JCE
 * tagged format at tags 0 to 13. writeTo and readFrom walk the fields in the same tag order, and
 * display prints them for logs. equals and hashCode cover the same fourteen fields, so equal
 * records hash alike.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A noble's open/renew record.
 */
public class NobleBase extends JceStruct implements Cloneable {

    /**
     * Sample NobleLevelInfo shared by all instances and made on the first readFrom. The stream
     * uses it to know how to decode tag 10.
     */
    static NobleLevelInfo cache_tLevel;

    public long lUid = 0;
    public String sNickName = "";
    public long lPid = 0;
    public String sPNickName = "";
    public int iLevel = 0;
    public String sName = "";
    public int iMonths = 0;
    public int iOpenFlag = 0;
    public long lStartTime = 0;
    public long lEndTime = 0;
    public NobleLevelInfo tLevel = null;
    public String sLogoUrl = "";
    /** The sub channel the noble was opened in. */
    public long lSid = 0;
    /** The presenter's room the noble was opened in. */
    public long lRoomId = 0;

    public NobleBase() {
    }

    /**
     * Sets twelve of the fourteen fields. lSid and lRoomId stay 0 unless assigned afterwards, and
     * since both are always written, they go out as 0.
     */
    public NobleBase(long lUid, String sNickName, long lPid, String sPNickName, int iLevel, String sName, int iMonths, int iOpenFlag, long lStartTime, long lEndTime, NobleLevelInfo tLevel, String sLogoUrl) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.lPid = lPid;
        this.sPNickName = sPNickName;
        this.iLevel = iLevel;
        this.sName = sName;
        this.iMonths = iMonths;
        this.iOpenFlag = iOpenFlag;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.tLevel = tLevel;
        this.sLogoUrl = sLogoUrl;
    }

    public String className() {
        return "HUYA.NobleBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NobleBase";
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

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public String getSPNickName() {
        return sPNickName;
    }

    public void setSPNickName(String sPNickName) {
        this.sPNickName = sPNickName;
    }

    public int getILevel() {
        return iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public int getIMonths() {
        return iMonths;
    }

    public void setIMonths(int iMonths) {
        this.iMonths = iMonths;
    }

    public int getIOpenFlag() {
        return iOpenFlag;
    }

    public void setIOpenFlag(int iOpenFlag) {
        this.iOpenFlag = iOpenFlag;
    }

    public long getLStartTime() {
        return lStartTime;
    }

    public void setLStartTime(long lStartTime) {
        this.lStartTime = lStartTime;
    }

    public long getLEndTime() {
        return lEndTime;
    }

    public void setLEndTime(long lEndTime) {
        this.lEndTime = lEndTime;
    }

    public NobleLevelInfo getTLevel() {
        return tLevel;
    }

    public void setTLevel(NobleLevelInfo tLevel) {
        this.tLevel = tLevel;
    }

    public String getSLogoUrl() {
        return sLogoUrl;
    }

    public void setSLogoUrl(String sLogoUrl) {
        this.sLogoUrl = sLogoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // NobleBase even when its field values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NobleBase t = (NobleBase) o;
        // Every one of the fourteen fields takes part, the same set hashCode uses. Dropping a
        // field from one method but not the other would let equal records hash differently.
        return JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(lPid, t.lPid)
                && JceUtil.equals(sPNickName, t.sPNickName)
                && JceUtil.equals(iLevel, t.iLevel)
                && JceUtil.equals(sName, t.sName)
                && JceUtil.equals(iMonths, t.iMonths)
                && JceUtil.equals(iOpenFlag, t.iOpenFlag)
                && JceUtil.equals(lStartTime, t.lStartTime)
                && JceUtil.equals(lEndTime, t.lEndTime)
                && JceUtil.equals(tLevel, t.tLevel)
                && JceUtil.equals(sLogoUrl, t.sLogoUrl)
                && JceUtil.equals(lSid, t.lSid)
                && JceUtil.equals(lRoomId, t.lRoomId);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts from 1 and folds in each per-field hash as 31 times the running
        // result plus the next value. Field order therefore matters: swapping two entries changes
        // the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sNickName), JceUtil.hashCode(lPid), JceUtil.hashCode(sPNickName), JceUtil.hashCode(iLevel), JceUtil.hashCode(sName), JceUtil.hashCode(iMonths), JceUtil.hashCode(iOpenFlag), JceUtil.hashCode(lStartTime), JceUtil.hashCode(lEndTime), JceUtil.hashCode(tLevel), JceUtil.hashCode(sLogoUrl), JceUtil.hashCode(lSid), JceUtil.hashCode(lRoomId)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A refused clone yields null rather than an exception, so callers must be ready for a
            // null result.
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Primitive fields are always written, even at 0. Strings and tLevel are written only when
        // non-null, so a null field shows up as an absent tag to the reader.
        os.write(lUid, 0);
        if (sNickName != null) {
            os.write(sNickName, 1);
        }
        os.write(lPid, 2);
        if (sPNickName != null) {
            os.write(sPNickName, 3);
        }
        os.write(iLevel, 4);
        if (sName != null) {
            os.write(sName, 5);
        }
        os.write(iMonths, 6);
        os.write(iOpenFlag, 7);
        os.write(lStartTime, 8);
        os.write(lEndTime, 9);
        if (tLevel != null) {
            os.write(tLevel, 10);
        }
        if (sLogoUrl != null) {
            os.write(sLogoUrl, 11);
        }
        os.write(lSid, 12);
        os.write(lRoomId, 13);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tags are read in ascending order matching writeTo. Numeric reads pass the current field
        // as the default, so a missing tag keeps the value the object already had.
        lUid = is.read(lUid, 0, false);
        sNickName = is.readString(1, false);
        lPid = is.read(lPid, 2, false);
        sPNickName = is.readString(3, false);
        iLevel = is.read(iLevel, 4, false);
        sName = is.readString(5, false);
        iMonths = is.read(iMonths, 6, false);
        iOpenFlag = is.read(iOpenFlag, 7, false);
        lStartTime = is.read(lStartTime, 8, false);
        lEndTime = is.read(lEndTime, 9, false);
        if (cache_tLevel == null) {
            cache_tLevel = new NobleLevelInfo();
        }
        // The cast to JceStruct picks the stream's struct overload of read, and the result is cast
        // back to NobleLevelInfo.
        tLevel = (NobleLevelInfo) is.read((JceStruct) cache_tLevel, 10, false);
        sLogoUrl = is.readString(11, false);
        lSid = is.read(lSid, 12, false);
        lRoomId = is.read(lRoomId, 13, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints the fields in tag order into sb at the given indent level, the nested tLevel
        // included.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lUid, "lUid");
        ds.display(sNickName, "sNickName");
        ds.display(lPid, "lPid");
        ds.display(sPNickName, "sPNickName");
        ds.display(iLevel, "iLevel");
        ds.display(sName, "sName");
        ds.display(iMonths, "iMonths");
        ds.display(iOpenFlag, "iOpenFlag");
        ds.display(lStartTime, "lStartTime");
        ds.display(lEndTime, "lEndTime");
        ds.display(tLevel, "tLevel");
        ds.display(sLogoUrl, "sLogoUrl");
        ds.display(lSid, "lSid");
        ds.display(lRoomId, "lRoomId");
    }
}
