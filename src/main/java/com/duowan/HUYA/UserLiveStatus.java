/*
 * Holds one user's live-stream status record as a JCE struct and converts it to and from the
 * tagged binary format. writeTo emits the fields under tags 0 to 13, and readFrom reads the same
 * tags back in the same order, so a field's tag must stay identical in both methods. Every field
 * is optional on read: primitive reads fall back to the value the field already holds, while the
 * filter tag list is decoded against a shared static one-element template. equals, hashCode and
 * display all cover the same fourteen fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Extends JceStruct so generic JCE streams can encode and decode it, and implements Cloneable so
 * clone below can rely on Object.clone.
 */
public class UserLiveStatus extends JceStruct implements Cloneable {
    /**
     * Type template for decoding tag 10. readFrom builds it once with a single FilterTag so the
     * stream knows the element type, and every instance of this class shares it; the decoded list
     * is what the read call returns, stored through setVFilterTags.
     */
    static ArrayList<FilterTag> cache_vFilterTags;
    /**
     * Defaults to true, so a record decoded into a fresh instance whose tag 0 is absent stays
     * marked as living.
     */
    public boolean bLiving = true;
    public long lLiveId = 0;
    public int iGameId = 0;
    public String sGameName = "";
    public String sNick = "";
    public String sAvatar = "";
    public String sCoverUrl = "";
    public int iStartTime = 0;
    public int iEndTime = 0;
    public String sLiveDesc = "";
    /**
     * Null by default, and writeTo then leaves tag 10 out entirely instead of writing an empty
     * list.
     */
    public ArrayList<FilterTag> vFilterTags = null;
    public long lUid = 0;
    public int iAttendeeCount = 0;
    public int iSourceType = 0;

    public String className() {
        return "HUYA.UserLiveStatus";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserLiveStatus";
    }

    /**
     * Passes each field's initializer value back through its setter, so after construction every
     * field holds the defaults declared above.
     */
    public UserLiveStatus() {
        setBLiving(this.bLiving);
        setLLiveId(this.lLiveId);
        setIGameId(this.iGameId);
        setSGameName(this.sGameName);
        setSNick(this.sNick);
        setSAvatar(this.sAvatar);
        setSCoverUrl(this.sCoverUrl);
        setIStartTime(this.iStartTime);
        setIEndTime(this.iEndTime);
        setSLiveDesc(this.sLiveDesc);
        setVFilterTags(this.vFilterTags);
        setLUid(this.lUid);
        setIAttendeeCount(this.iAttendeeCount);
        setISourceType(this.iSourceType);
    }

    /**
     * Arguments follow the tag order 0 to 13 used by writeTo and readFrom. References such as
     * vFilterTags are stored as given by the setters, without being copied.
     */
    public UserLiveStatus(boolean bLiving, long lLiveId, int iGameId, String sGameName, String sNick, String sAvatar, String sCoverUrl, int iStartTime, int iEndTime, String sLiveDesc, ArrayList<FilterTag> vFilterTags, long lUid, int iAttendeeCount, int iSourceType) {
        setBLiving(bLiving);
        setLLiveId(lLiveId);
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setSCoverUrl(sCoverUrl);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setSLiveDesc(sLiveDesc);
        setVFilterTags(vFilterTags);
        setLUid(lUid);
        setIAttendeeCount(iAttendeeCount);
        setISourceType(iSourceType);
    }

    public boolean getBLiving() {
        return this.bLiving;
    }

    public void setBLiving(boolean bLiving) {
        this.bLiving = bLiving;
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSGameName() {
        return this.sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public String getSNick() {
        return this.sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatar() {
        return this.sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSCoverUrl() {
        return this.sCoverUrl;
    }

    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public int getIStartTime() {
        return this.iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime() {
        return this.iEndTime;
    }

    public void setIEndTime(int iEndTime) {
        this.iEndTime = iEndTime;
    }

    public String getSLiveDesc() {
        return this.sLiveDesc;
    }

    public void setSLiveDesc(String sLiveDesc) {
        this.sLiveDesc = sLiveDesc;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object and in
     * its next serialized form.
     */
    public ArrayList<FilterTag> getVFilterTags() {
        return this.vFilterTags;
    }

    public void setVFilterTags(ArrayList<FilterTag> vFilterTags) {
        this.vFilterTags = vFilterTags;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIAttendeeCount() {
        return this.iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    public int getISourceType() {
        return this.iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a UserLiveStatus.
     * All fourteen fields must match through JceUtil.equals, including the vFilterTags list.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserLiveStatus userLiveStatus = (UserLiveStatus) obj;
        return JceUtil.equals(this.bLiving, userLiveStatus.bLiving) && JceUtil.equals(this.lLiveId, userLiveStatus.lLiveId) && JceUtil.equals(this.iGameId, userLiveStatus.iGameId) && JceUtil.equals(this.sGameName, userLiveStatus.sGameName) && JceUtil.equals(this.sNick, userLiveStatus.sNick) && JceUtil.equals(this.sAvatar, userLiveStatus.sAvatar) && JceUtil.equals(this.sCoverUrl, userLiveStatus.sCoverUrl) && JceUtil.equals(this.iStartTime, userLiveStatus.iStartTime) && JceUtil.equals(this.iEndTime, userLiveStatus.iEndTime) && JceUtil.equals(this.sLiveDesc, userLiveStatus.sLiveDesc) && JceUtil.equals(this.vFilterTags, userLiveStatus.vFilterTags) && JceUtil.equals(this.lUid, userLiveStatus.lUid) && JceUtil.equals(this.iAttendeeCount, userLiveStatus.iAttendeeCount) && JceUtil.equals(this.iSourceType, userLiveStatus.iSourceType);
    }

    /**
     * Hashes the same fourteen fields in the same order as equals, so equal objects produce equal
     * hashes. Arrays.hashCode folds the per-field hashes into one value.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.bLiving), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatar), JceUtil.hashCode(this.sCoverUrl), JceUtil.hashCode(this.iStartTime), JceUtil.hashCode(this.iEndTime), JceUtil.hashCode(this.sLiveDesc), JceUtil.hashCode(this.vFilterTags), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iAttendeeCount), JceUtil.hashCode(this.iSourceType)});
    }

    /**
     * Object.clone copies field values only, so the copy shares the same vFilterTags list and
     * FilterTag elements with the original.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return (UserLiveStatus) super.clone();
        } catch (CloneNotSupportedException unused) {
            // The class implements Cloneable, so this branch is not expected. With assertions
            // disabled, the method returns null here.
            assert false;
            return null;
        }
    }

    /**
     * Primitives are written under their tags unconditionally and object fields only when
     * non-null. A null string or list is therefore absent from the output rather than encoded as
     * empty.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.bLiving, 0);
        jceOutputStream.write(this.lLiveId, 1);
        jceOutputStream.write(this.iGameId, 2);
        String gameName = this.sGameName;
        if (gameName != null) {
            jceOutputStream.write(gameName, 3);
        }
        String nick = this.sNick;
        if (nick != null) {
            jceOutputStream.write(nick, 4);
        }
        String avatar = this.sAvatar;
        if (avatar != null) {
            jceOutputStream.write(avatar, 5);
        }
        String coverUrl = this.sCoverUrl;
        if (coverUrl != null) {
            jceOutputStream.write(coverUrl, 6);
        }
        jceOutputStream.write(this.iStartTime, 7);
        jceOutputStream.write(this.iEndTime, 8);
        String liveDesc = this.sLiveDesc;
        if (liveDesc != null) {
            jceOutputStream.write(liveDesc, 9);
        }
        ArrayList<FilterTag> arrayList = this.vFilterTags;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 10);
        }
        jceOutputStream.write(this.lUid, 11);
        jceOutputStream.write(this.iAttendeeCount, 12);
        jceOutputStream.write(this.iSourceType, 13);
    }

    /**
     * Every read passes false for required, so absent tags raise no error. Numeric and boolean
     * reads receive the field's current value as their fallback.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setBLiving(jceInputStream.read(this.bLiving, 0, false));
        setLLiveId(jceInputStream.read(this.lLiveId, 1, false));
        setIGameId(jceInputStream.read(this.iGameId, 2, false));
        // readString is given no fallback value, unlike the numeric reads, so a missing tag 3 does
        // not preserve the previous game name.
        setSGameName(jceInputStream.readString(3, false));
        setSNick(jceInputStream.readString(4, false));
        setSAvatar(jceInputStream.readString(5, false));
        setSCoverUrl(jceInputStream.readString(6, false));
        setIStartTime(jceInputStream.read(this.iStartTime, 7, false));
        setIEndTime(jceInputStream.read(this.iEndTime, 8, false));
        setSLiveDesc(jceInputStream.readString(9, false));
        // Builds the shared template lazily on the first decode. Its single FilterTag only tells
        // the stream what element type the list at tag 10 holds.
        if (cache_vFilterTags == null) {
            cache_vFilterTags = new ArrayList<>();
            cache_vFilterTags.add(new FilterTag());
        }
        // The returned list is cast unchecked to ArrayList of FilterTag; the element type comes
        // from the template passed in.
        setVFilterTags((ArrayList) jceInputStream.read(cache_vFilterTags, 10, false));
        setLUid(jceInputStream.read(this.lUid, 11, false));
        setIAttendeeCount(jceInputStream.read(this.iAttendeeCount, 12, false));
        setISourceType(jceInputStream.read(this.iSourceType, 13, false));
    }

    /**
     * Appends each field with its label to sb through a JceDisplayer built from sb and i, in the
     * same order as the tags.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.bLiving, "bLiving");
        jceDisplayer.display(this.lLiveId, "lLiveId");
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.sGameName, "sGameName");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sAvatar, "sAvatar");
        jceDisplayer.display(this.sCoverUrl, "sCoverUrl");
        jceDisplayer.display(this.iStartTime, "iStartTime");
        jceDisplayer.display(this.iEndTime, "iEndTime");
        jceDisplayer.display(this.sLiveDesc, "sLiveDesc");
        jceDisplayer.display(this.vFilterTags, "vFilterTags");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.iAttendeeCount, "iAttendeeCount");
        jceDisplayer.display(this.iSourceType, "iSourceType");
    }
}
