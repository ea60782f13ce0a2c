/*
 * Describes one live broadcast: ids, the presenter's nick and avatar, the game name and
 * description, type codes, a channel, start and end times and two counts, packed as a Jce struct.
 * writeTo emits all fifteen fields under tags 0 to 14 in declaration order and readFrom reads them
 * back under the same tags, so adding or moving a field means renumbering both methods in step.
 * equals, hashCode and display walk the same fifteen fields. The four strings start empty and are
 * written only when non-null, while every numeric field is written even when it is 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A live of a presenter.
 */
public class GameLiveInfo extends JceStruct implements Cloneable {

    public long lLiveId = 0;
    public long lUid = 0;
    public long lYYId = 0;
    public String sNick = "";
    public String sAvatarUrl = "";
    public String sGameName = "";
    public String sLiveDesc = "";
    public int iScreenType = 0;
    public int iSourceType = 0;
    public int iGameType = 0;
    public long lSignChannel = 0;
    /**
     * iStartTime and iEndTime are 32-bit ints passed through as received, and no unit conversion
     * is done in this class.
     */
    public int iStartTime = 0;
    public int iEndTime = 0;
    public int iAttendeeCount = 0;
    /**
     * This field is not a constructor parameter and has no getter or setter, so it is filled only
     * by direct assignment or by readFrom through tag 14.
     */
    public int iActivityCount = 0;

    public GameLiveInfo() {
    }

    /**
     * Takes every field except iActivityCount, which stays 0 after this constructor runs.
     */
    public GameLiveInfo(long lLiveId, long lUid, long lYYId, String sNick, String sAvatarUrl, String sGameName, String sLiveDesc, int iScreenType, int iSourceType, int iGameType, long lSignChannel, int iStartTime, int iEndTime, int iAttendeeCount) {
        this.lLiveId = lLiveId;
        this.lUid = lUid;
        this.lYYId = lYYId;
        // Strings are stored as given, and passing null makes writeTo skip that string's tag.
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.sGameName = sGameName;
        this.sLiveDesc = sLiveDesc;
        this.iScreenType = iScreenType;
        this.iSourceType = iSourceType;
        this.iGameType = iGameType;
        this.lSignChannel = lSignChannel;
        this.iStartTime = iStartTime;
        this.iEndTime = iEndTime;
        this.iAttendeeCount = iAttendeeCount;
    }

    public String className() {
        return "HUYA.GameLiveInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameLiveInfo";
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLYYId() {
        return lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public String getSLiveDesc() {
        return sLiveDesc;
    }

    public void setSLiveDesc(String sLiveDesc) {
        this.sLiveDesc = sLiveDesc;
    }

    public int getIScreenType() {
        return iScreenType;
    }

    public void setIScreenType(int iScreenType) {
        this.iScreenType = iScreenType;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    public int getIGameType() {
        return iGameType;
    }

    public void setIGameType(int iGameType) {
        this.iGameType = iGameType;
    }

    public long getLSignChannel() {
        return lSignChannel;
    }

    public void setLSignChannel(long lSignChannel) {
        this.lSignChannel = lSignChannel;
    }

    public int getIStartTime() {
        return iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime() {
        return iEndTime;
    }

    public void setIEndTime(int iEndTime) {
        this.iEndTime = iEndTime;
    }

    public int getIAttendeeCount() {
        return iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameLiveInfo t = (GameLiveInfo) o;
        // Compares all fifteen fields, including iActivityCount. Two objects built by the
        // constructor with the same arguments are therefore equal until one of them gets a
        // different iActivityCount.
        return JceUtil.equals(lLiveId, t.lLiveId)
                && JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(lYYId, t.lYYId)
                && JceUtil.equals(sNick, t.sNick)
                && JceUtil.equals(sAvatarUrl, t.sAvatarUrl)
                && JceUtil.equals(sGameName, t.sGameName)
                && JceUtil.equals(sLiveDesc, t.sLiveDesc)
                && JceUtil.equals(iScreenType, t.iScreenType)
                && JceUtil.equals(iSourceType, t.iSourceType)
                && JceUtil.equals(iGameType, t.iGameType)
                && JceUtil.equals(lSignChannel, t.lSignChannel)
                && JceUtil.equals(iStartTime, t.iStartTime)
                && JceUtil.equals(iEndTime, t.iEndTime)
                && JceUtil.equals(iAttendeeCount, t.iAttendeeCount)
                && JceUtil.equals(iActivityCount, t.iActivityCount);
    }

    @Override
    public int hashCode() {
        // Combines the per-field hashes in the same order that equals compares them, so equal
        // objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lLiveId), JceUtil.hashCode(lUid), JceUtil.hashCode(lYYId), JceUtil.hashCode(sNick), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(sGameName), JceUtil.hashCode(sLiveDesc), JceUtil.hashCode(iScreenType), JceUtil.hashCode(iSourceType), JceUtil.hashCode(iGameType), JceUtil.hashCode(lSignChannel), JceUtil.hashCode(iStartTime), JceUtil.hashCode(iEndTime), JceUtil.hashCode(iAttendeeCount), JceUtil.hashCode(iActivityCount)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null instead of throwing if the superclass refuses the copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lLiveId, 0);
        os.write(lUid, 1);
        os.write(lYYId, 2);
        // A null string is left out rather than written as empty text, so the reader finds that
        // tag absent.
        if (sNick != null) {
            os.write(sNick, 3);
        }
        if (sAvatarUrl != null) {
            os.write(sAvatarUrl, 4);
        }
        if (sGameName != null) {
            os.write(sGameName, 5);
        }
        if (sLiveDesc != null) {
            os.write(sLiveDesc, 6);
        }
        os.write(iScreenType, 7);
        os.write(iSourceType, 8);
        os.write(iGameType, 9);
        // lSignChannel is a long written between int fields, and its tag 10 must match the read in
        // readFrom.
        os.write(lSignChannel, 10);
        os.write(iStartTime, 11);
        os.write(iEndTime, 12);
        os.write(iAttendeeCount, 13);
        os.write(iActivityCount, 14);
    }

    @Override
    public void readFrom(JceInputStream is) {
        lLiveId = is.read(lLiveId, 0, false);
        lUid = is.read(lUid, 1, false);
        lYYId = is.read(lYYId, 2, false);
        // Strings are read with readString, which takes no default, unlike the numeric reads that
        // pass the current value as the default.
        sNick = is.readString(3, false);
        sAvatarUrl = is.readString(4, false);
        sGameName = is.readString(5, false);
        sLiveDesc = is.readString(6, false);
        iScreenType = is.read(iScreenType, 7, false);
        iSourceType = is.read(iSourceType, 8, false);
        iGameType = is.read(iGameType, 9, false);
        lSignChannel = is.read(lSignChannel, 10, false);
        iStartTime = is.read(iStartTime, 11, false);
        iEndTime = is.read(iEndTime, 12, false);
        iAttendeeCount = is.read(iAttendeeCount, 13, false);
        iActivityCount = is.read(iActivityCount, 14, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // The debug output lists the fields in tag order.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lLiveId, "lLiveId");
        ds.display(lUid, "lUid");
        ds.display(lYYId, "lYYId");
        ds.display(sNick, "sNick");
        ds.display(sAvatarUrl, "sAvatarUrl");
        ds.display(sGameName, "sGameName");
        ds.display(sLiveDesc, "sLiveDesc");
        ds.display(iScreenType, "iScreenType");
        ds.display(iSourceType, "iSourceType");
        ds.display(iGameType, "iGameType");
        ds.display(lSignChannel, "lSignChannel");
        ds.display(iStartTime, "iStartTime");
        ds.display(iEndTime, "iEndTime");
        ds.display(iAttendeeCount, "iAttendeeCount");
        ds.display(iActivityCount, "iActivityCount");
    }
}
