/*
 * Carries the parameters of a start-live request as a Jce struct of 22 fields under tags 0 to 21,
 * in declaration order. writeTo emits every tag in ascending order and skips the six reference
 * fields when they are null. readFrom reads the same tags back as optional in the same order,
 * using prototypes built on first use for the UserId and the string map. equals, hashCode and
 * display visit the same 22 fields in that order, so a new field has to be added to the
 * constructor, equals, hashCode, display, writeTo and readFrom under one new tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The request to start a live.
 */
public class PridaTorReq extends JceStruct implements Cloneable {

    /**
     * Prototype UserId shared by all instances and created on the first readFrom; it tells the
     * stream which struct type tag 0 holds.
     */
    static UserId cache_tId;
    /**
     * Prototype map shared by all instances; its one entry marks both the key and the value of tag
     * 20 as strings.
     */
    static Map<String, String> cache_mMiscInfo;

    /**
     * Null by default, so tag 0 is absent from the encoded request unless this is set.
     */
    public UserId tId = null;
    public long lTopSid = 0;
    public long lSubSid = 0;
    public int iNewGameId = 0;
    public String sLiveDesc = "";
    public int iScreenType = 0;
    public int iSourceType = 0;
    public int iResolution = 0;
    public int iBitRate = 0;
    public int iFrameRate = 0;
    public int iCodecType = 0;
    public int iBandWidth = 0;
    public int iIsCdnSupport = 0;
    public String sGPSInfo = "";
    public int iShortChannel = 0;
    public int iPopupFlags = 0;
    public int iPresentType = 0;
    public int iReason = 0;
    public String sNickName = "";
    public String sPassword = "";
    /**
     * Null by default, like tId; the String fields instead start empty and so are written unless
     * set to null.
     */
    public Map<String, String> mMiscInfo = null;
    public long lLiveId = 0;

    public PridaTorReq() {
    }

    /**
     * Parameters follow tag order, so each argument's zero-based position equals its wire tag; for
     * example, iReason is the eighteenth argument and tag 17.
     */
    public PridaTorReq(UserId tId, long lTopSid, long lSubSid, int iNewGameId, String sLiveDesc, int iScreenType, int iSourceType, int iResolution, int iBitRate, int iFrameRate, int iCodecType, int iBandWidth, int iIsCdnSupport, String sGPSInfo, int iShortChannel, int iPopupFlags, int iPresentType, int iReason, String sNickName, String sPassword, Map<String, String> mMiscInfo, long lLiveId) {
        this.tId = tId;
        this.lTopSid = lTopSid;
        this.lSubSid = lSubSid;
        this.iNewGameId = iNewGameId;
        this.sLiveDesc = sLiveDesc;
        this.iScreenType = iScreenType;
        this.iSourceType = iSourceType;
        this.iResolution = iResolution;
        this.iBitRate = iBitRate;
        this.iFrameRate = iFrameRate;
        this.iCodecType = iCodecType;
        this.iBandWidth = iBandWidth;
        this.iIsCdnSupport = iIsCdnSupport;
        this.sGPSInfo = sGPSInfo;
        this.iShortChannel = iShortChannel;
        this.iPopupFlags = iPopupFlags;
        this.iPresentType = iPresentType;
        this.iReason = iReason;
        this.sNickName = sNickName;
        this.sPassword = sPassword;
        this.mMiscInfo = mMiscInfo;
        this.lLiveId = lLiveId;
    }

    public String className() {
        return "HUYA.PridaTorReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PridaTorReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLTopSid() {
        return lTopSid;
    }

    public void setLTopSid(long lTopSid) {
        this.lTopSid = lTopSid;
    }

    public long getLSubSid() {
        return lSubSid;
    }

    public void setLSubSid(long lSubSid) {
        this.lSubSid = lSubSid;
    }

    public int getINewGameId() {
        return iNewGameId;
    }

    public void setINewGameId(int iNewGameId) {
        this.iNewGameId = iNewGameId;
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

    public int getIResolution() {
        return iResolution;
    }

    public void setIResolution(int iResolution) {
        this.iResolution = iResolution;
    }

    public int getIBitRate() {
        return iBitRate;
    }

    public void setIBitRate(int iBitRate) {
        this.iBitRate = iBitRate;
    }

    public int getIFrameRate() {
        return iFrameRate;
    }

    public void setIFrameRate(int iFrameRate) {
        this.iFrameRate = iFrameRate;
    }

    public int getICodecType() {
        return iCodecType;
    }

    public void setICodecType(int iCodecType) {
        this.iCodecType = iCodecType;
    }

    public int getIBandWidth() {
        return iBandWidth;
    }

    public void setIBandWidth(int iBandWidth) {
        this.iBandWidth = iBandWidth;
    }

    public int getIIsCdnSupport() {
        return iIsCdnSupport;
    }

    public void setIIsCdnSupport(int iIsCdnSupport) {
        this.iIsCdnSupport = iIsCdnSupport;
    }

    public String getSGPSInfo() {
        return sGPSInfo;
    }

    public void setSGPSInfo(String sGPSInfo) {
        this.sGPSInfo = sGPSInfo;
    }

    public int getIShortChannel() {
        return iShortChannel;
    }

    public void setIShortChannel(int iShortChannel) {
        this.iShortChannel = iShortChannel;
    }

    public int getIPopupFlags() {
        return iPopupFlags;
    }

    public void setIPopupFlags(int iPopupFlags) {
        this.iPopupFlags = iPopupFlags;
    }

    public int getIPresentType() {
        return iPresentType;
    }

    public void setIPresentType(int iPresentType) {
        this.iPresentType = iPresentType;
    }

    public int getIReason() {
        return iReason;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSPassword() {
        return sPassword;
    }

    public void setSPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    public Map<String, String> getMMiscInfo() {
        return mMiscInfo;
    }

    public void setMMiscInfo(Map<String, String> mMiscInfo) {
        this.mMiscInfo = mMiscInfo;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // PridaTorReq.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PridaTorReq t = (PridaTorReq) o;
        // All 22 fields take part, so two requests that differ only in their mMiscInfo entries are
        // unequal.
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(lTopSid, t.lTopSid)
                && JceUtil.equals(lSubSid, t.lSubSid)
                && JceUtil.equals(iNewGameId, t.iNewGameId)
                && JceUtil.equals(sLiveDesc, t.sLiveDesc)
                && JceUtil.equals(iScreenType, t.iScreenType)
                && JceUtil.equals(iSourceType, t.iSourceType)
                && JceUtil.equals(iResolution, t.iResolution)
                && JceUtil.equals(iBitRate, t.iBitRate)
                && JceUtil.equals(iFrameRate, t.iFrameRate)
                && JceUtil.equals(iCodecType, t.iCodecType)
                && JceUtil.equals(iBandWidth, t.iBandWidth)
                && JceUtil.equals(iIsCdnSupport, t.iIsCdnSupport)
                && JceUtil.equals(sGPSInfo, t.sGPSInfo)
                && JceUtil.equals(iShortChannel, t.iShortChannel)
                && JceUtil.equals(iPopupFlags, t.iPopupFlags)
                && JceUtil.equals(iPresentType, t.iPresentType)
                && JceUtil.equals(iReason, t.iReason)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(sPassword, t.sPassword)
                && JceUtil.equals(mMiscInfo, t.mMiscInfo)
                && JceUtil.equals(lLiveId, t.lLiveId);
    }

    @Override
    public int hashCode() {
        // Hashes the same 22 fields in the same order as equals, which keeps equal requests on
        // equal hashes; Arrays.hashCode folds them as 31 times the running value plus each field
        // hash, starting from 1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lTopSid), JceUtil.hashCode(lSubSid), JceUtil.hashCode(iNewGameId), JceUtil.hashCode(sLiveDesc), JceUtil.hashCode(iScreenType), JceUtil.hashCode(iSourceType), JceUtil.hashCode(iResolution), JceUtil.hashCode(iBitRate), JceUtil.hashCode(iFrameRate), JceUtil.hashCode(iCodecType), JceUtil.hashCode(iBandWidth), JceUtil.hashCode(iIsCdnSupport), JceUtil.hashCode(sGPSInfo), JceUtil.hashCode(iShortChannel), JceUtil.hashCode(iPopupFlags), JceUtil.hashCode(iPresentType), JceUtil.hashCode(iReason), JceUtil.hashCode(sNickName), JceUtil.hashCode(sPassword), JceUtil.hashCode(mMiscInfo), JceUtil.hashCode(lLiveId)});
    }

    @Override
    public Object clone() {
        // Yields null instead of an exception if super.clone refuses.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // tId is null by default, so a request built with the no-argument constructor leaves out
        // tag 0 entirely.
        if (tId != null) {
            os.write(tId, 0);
        }
        // Numeric fields are always written, so a zero session or game id still appears on the
        // wire.
        os.write(lTopSid, 1);
        os.write(lSubSid, 2);
        os.write(iNewGameId, 3);
        if (sLiveDesc != null) {
            os.write(sLiveDesc, 4);
        }
        os.write(iScreenType, 5);
        os.write(iSourceType, 6);
        os.write(iResolution, 7);
        os.write(iBitRate, 8);
        os.write(iFrameRate, 9);
        os.write(iCodecType, 10);
        os.write(iBandWidth, 11);
        os.write(iIsCdnSupport, 12);
        if (sGPSInfo != null) {
            os.write(sGPSInfo, 13);
        }
        os.write(iShortChannel, 14);
        os.write(iPopupFlags, 15);
        os.write(iPresentType, 16);
        os.write(iReason, 17);
        if (sNickName != null) {
            os.write(sNickName, 18);
        }
        // Tag 19 is written whenever the field is non-null, in the same way as the other strings.
        if (sPassword != null) {
            os.write(sPassword, 19);
        }
        // Only a null map is skipped; an empty map is still passed to the stream under tag 20.
        if (mMiscInfo != null) {
            os.write(mMiscInfo, 20);
        }
        // lLiveId closes the tag range; a new field needs tag 22 or higher so that the existing
        // tags keep their meaning.
        os.write(lLiveId, 21);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cast to JceStruct picks the stream's struct-reading overload, and the result is cast
        // back to UserId; tag 0 is optional, matching writeTo, which skips a null tId.
        tId = (UserId) is.read((JceStruct) cache_tId, 0, false);
        // Each primitive passes its current value as the default that is returned when its tag is
        // absent.
        lTopSid = is.read(lTopSid, 1, false);
        lSubSid = is.read(lSubSid, 2, false);
        iNewGameId = is.read(iNewGameId, 3, false);
        sLiveDesc = is.readString(4, false);
        iScreenType = is.read(iScreenType, 5, false);
        iSourceType = is.read(iSourceType, 6, false);
        iResolution = is.read(iResolution, 7, false);
        iBitRate = is.read(iBitRate, 8, false);
        iFrameRate = is.read(iFrameRate, 9, false);
        iCodecType = is.read(iCodecType, 10, false);
        iBandWidth = is.read(iBandWidth, 11, false);
        iIsCdnSupport = is.read(iIsCdnSupport, 12, false);
        sGPSInfo = is.readString(13, false);
        iShortChannel = is.read(iShortChannel, 14, false);
        iPopupFlags = is.read(iPopupFlags, 15, false);
        iPresentType = is.read(iPresentType, 16, false);
        iReason = is.read(iReason, 17, false);
        sNickName = is.readString(18, false);
        sPassword = is.readString(19, false);
        // Built once, on the first decode, and then reused by every later readFrom of any
        // instance.
        if (cache_mMiscInfo == null) {
            cache_mMiscInfo = new HashMap<>();
            cache_mMiscInfo.put("", "");
        }
        // Read after tag 19 and before tag 21, mirroring the order in writeTo.
        mMiscInfo = is.read(cache_mMiscInfo, 20, false);
        lLiveId = is.read(lLiveId, 21, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints all 22 fields in tag order, each labelled with its field name.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tId, "tId");
        ds.display(lTopSid, "lTopSid");
        ds.display(lSubSid, "lSubSid");
        ds.display(iNewGameId, "iNewGameId");
        ds.display(sLiveDesc, "sLiveDesc");
        ds.display(iScreenType, "iScreenType");
        ds.display(iSourceType, "iSourceType");
        ds.display(iResolution, "iResolution");
        ds.display(iBitRate, "iBitRate");
        ds.display(iFrameRate, "iFrameRate");
        ds.display(iCodecType, "iCodecType");
        ds.display(iBandWidth, "iBandWidth");
        ds.display(iIsCdnSupport, "iIsCdnSupport");
        ds.display(sGPSInfo, "sGPSInfo");
        ds.display(iShortChannel, "iShortChannel");
        ds.display(iPopupFlags, "iPopupFlags");
        ds.display(iPresentType, "iPresentType");
        ds.display(iReason, "iReason");
        ds.display(sNickName, "sNickName");
        ds.display(sPassword, "sPassword");
        ds.display(mMiscInfo, "mMiscInfo");
        ds.display(lLiveId, "lLiveId");
    }
}
