/*
 * Holds the answer to a start-live request as a Jce struct of 14 fields under tags 0 to 13. These
 * are a result code and message, the live id, stream name and address, heartbeat and stream
 * settings, a long-to-long map, an extra parameter string, a title, popup buttons and a list of
 * URL strings. writeTo emits the tags in ascending order, always writing the six numeric fields
 * and skipping null references. readFrom reads the same tags back as optional, using three shared
 * prototypes built on first use. equals, hashCode and display cover the same 14 fields in tag
 * order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a start-live request.
 */
public class PridaTorRsp extends JceStruct implements Cloneable {

    /**
     * Shared prototype whose one entry tells the stream that both the key and the value of tag 9
     * are longs.
     */
    static Map<Long, Long> cache_mpMultiStream;
    /**
     * Separate from the static of the same name in PresenterPopData; each class keeps its own
     * prototype for its own tag.
     */
    static ArrayList<PopupButtonInfo> cache_vButtonInfo;
    /**
     * Shared prototype marking tag 13 as a list of strings.
     */
    static ArrayList<String> cache_vSwitchStreamUrl;

    public int iRespCode = 0;
    public String sMesssage = "";
    public long lLiveId = 0;
    public String sStreamName = "";
    public String sUpStreamAddress = "";
    public int iHeartbeatInterval = 0;
    public int iStreamType = 0;
    public int iIsMultiStream = 0;
    public long lMultiStreamFlag = 0;
    /**
     * Null by default, together with vButtonInfo and vSwitchStreamUrl, so these three tags are
     * absent until set.
     */
    public Map<Long, Long> mpMultiStream = null;
    public String sAdditionParam = "";
    public String sTitle = "";
    public ArrayList<PopupButtonInfo> vButtonInfo = null;
    public ArrayList<String> vSwitchStreamUrl = null;

    public PridaTorRsp() {
    }

    /**
     * Argument order matches tag order, so each parameter's zero-based position is its wire tag;
     * for example, mpMultiStream is the tenth argument and tag 9.
     */
    public PridaTorRsp(int iRespCode, String sMesssage, long lLiveId, String sStreamName, String sUpStreamAddress, int iHeartbeatInterval, int iStreamType, int iIsMultiStream, long lMultiStreamFlag, Map<Long, Long> mpMultiStream, String sAdditionParam, String sTitle, ArrayList<PopupButtonInfo> vButtonInfo, ArrayList<String> vSwitchStreamUrl) {
        this.iRespCode = iRespCode;
        this.sMesssage = sMesssage;
        this.lLiveId = lLiveId;
        this.sStreamName = sStreamName;
        this.sUpStreamAddress = sUpStreamAddress;
        this.iHeartbeatInterval = iHeartbeatInterval;
        this.iStreamType = iStreamType;
        this.iIsMultiStream = iIsMultiStream;
        this.lMultiStreamFlag = lMultiStreamFlag;
        this.mpMultiStream = mpMultiStream;
        this.sAdditionParam = sAdditionParam;
        this.sTitle = sTitle;
        this.vButtonInfo = vButtonInfo;
        this.vSwitchStreamUrl = vSwitchStreamUrl;
    }

    public String className() {
        return "HUYA.PridaTorRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PridaTorRsp";
    }

    public int getIRespCode() {
        return iRespCode;
    }

    public void setIRespCode(int iRespCode) {
        this.iRespCode = iRespCode;
    }

    public String getSMesssage() {
        return sMesssage;
    }

    public void setSMesssage(String sMesssage) {
        this.sMesssage = sMesssage;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public String getSStreamName() {
        return sStreamName;
    }

    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public String getSUpStreamAddress() {
        return sUpStreamAddress;
    }

    public void setSUpStreamAddress(String sUpStreamAddress) {
        this.sUpStreamAddress = sUpStreamAddress;
    }

    public int getIHeartbeatInterval() {
        return iHeartbeatInterval;
    }

    public void setIHeartbeatInterval(int iHeartbeatInterval) {
        this.iHeartbeatInterval = iHeartbeatInterval;
    }

    public int getIStreamType() {
        return iStreamType;
    }

    public void setIStreamType(int iStreamType) {
        this.iStreamType = iStreamType;
    }

    public int getIIsMultiStream() {
        return iIsMultiStream;
    }

    public void setIIsMultiStream(int iIsMultiStream) {
        this.iIsMultiStream = iIsMultiStream;
    }

    public long getLMultiStreamFlag() {
        return lMultiStreamFlag;
    }

    public void setLMultiStreamFlag(long lMultiStreamFlag) {
        this.lMultiStreamFlag = lMultiStreamFlag;
    }

    public Map<Long, Long> getMpMultiStream() {
        return mpMultiStream;
    }

    public void setMpMultiStream(Map<Long, Long> mpMultiStream) {
        this.mpMultiStream = mpMultiStream;
    }

    public String getSAdditionParam() {
        return sAdditionParam;
    }

    public void setSAdditionParam(String sAdditionParam) {
        this.sAdditionParam = sAdditionParam;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public ArrayList<PopupButtonInfo> getVButtonInfo() {
        return vButtonInfo;
    }

    public void setVButtonInfo(ArrayList<PopupButtonInfo> vButtonInfo) {
        this.vButtonInfo = vButtonInfo;
    }

    public ArrayList<String> getVSwitchStreamUrl() {
        return vSwitchStreamUrl;
    }

    public void setVSwitchStreamUrl(ArrayList<String> vSwitchStreamUrl) {
        this.vSwitchStreamUrl = vSwitchStreamUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PridaTorRsp t = (PridaTorRsp) o;
        // Compares all 14 fields; the lists and the map go through JceUtil.equals just like the
        // scalars.
        return JceUtil.equals(iRespCode, t.iRespCode)
                && JceUtil.equals(sMesssage, t.sMesssage)
                && JceUtil.equals(lLiveId, t.lLiveId)
                && JceUtil.equals(sStreamName, t.sStreamName)
                && JceUtil.equals(sUpStreamAddress, t.sUpStreamAddress)
                && JceUtil.equals(iHeartbeatInterval, t.iHeartbeatInterval)
                && JceUtil.equals(iStreamType, t.iStreamType)
                && JceUtil.equals(iIsMultiStream, t.iIsMultiStream)
                && JceUtil.equals(lMultiStreamFlag, t.lMultiStreamFlag)
                && JceUtil.equals(mpMultiStream, t.mpMultiStream)
                && JceUtil.equals(sAdditionParam, t.sAdditionParam)
                && JceUtil.equals(sTitle, t.sTitle)
                && JceUtil.equals(vButtonInfo, t.vButtonInfo)
                && JceUtil.equals(vSwitchStreamUrl, t.vSwitchStreamUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same 14 fields as equals in the same order, combined by Arrays.hashCode as 31
        // times the running value plus each field hash, starting from 1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iRespCode), JceUtil.hashCode(sMesssage), JceUtil.hashCode(lLiveId), JceUtil.hashCode(sStreamName), JceUtil.hashCode(sUpStreamAddress), JceUtil.hashCode(iHeartbeatInterval), JceUtil.hashCode(iStreamType), JceUtil.hashCode(iIsMultiStream), JceUtil.hashCode(lMultiStreamFlag), JceUtil.hashCode(mpMultiStream), JceUtil.hashCode(sAdditionParam), JceUtil.hashCode(sTitle), JceUtil.hashCode(vButtonInfo), JceUtil.hashCode(vSwitchStreamUrl)});
    }

    @Override
    public Object clone() {
        // Returns null instead of an exception if super.clone refuses.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The result code is tag 0 and is always written, so even a zero code reaches the peer.
        os.write(iRespCode, 0);
        if (sMesssage != null) {
            os.write(sMesssage, 1);
        }
        os.write(lLiveId, 2);
        if (sStreamName != null) {
            os.write(sStreamName, 3);
        }
        if (sUpStreamAddress != null) {
            os.write(sUpStreamAddress, 4);
        }
        os.write(iHeartbeatInterval, 5);
        os.write(iStreamType, 6);
        os.write(iIsMultiStream, 7);
        os.write(lMultiStreamFlag, 8);
        // Only a null map is skipped; an empty map is still passed to the stream under tag 9.
        if (mpMultiStream != null) {
            os.write(mpMultiStream, 9);
        }
        if (sAdditionParam != null) {
            os.write(sAdditionParam, 10);
        }
        if (sTitle != null) {
            os.write(sTitle, 11);
        }
        if (vButtonInfo != null) {
            os.write(vButtonInfo, 12);
        }
        // Tag 13 is the highest; a new field needs tag 14 or above so that the existing tags keep
        // their meaning.
        if (vSwitchStreamUrl != null) {
            os.write(vSwitchStreamUrl, 13);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tags are read in the order writeTo writes them, each as optional; primitives pass their
        // current value as the default for an absent tag.
        iRespCode = is.read(iRespCode, 0, false);
        sMesssage = is.readString(1, false);
        lLiveId = is.read(lLiveId, 2, false);
        sStreamName = is.readString(3, false);
        sUpStreamAddress = is.readString(4, false);
        iHeartbeatInterval = is.read(iHeartbeatInterval, 5, false);
        iStreamType = is.read(iStreamType, 6, false);
        iIsMultiStream = is.read(iIsMultiStream, 7, false);
        lMultiStreamFlag = is.read(lMultiStreamFlag, 8, false);
        // The map prototype is built once, on the first decode, and reused by every instance after
        // that.
        if (cache_mpMultiStream == null) {
            cache_mpMultiStream = new HashMap<>();
            cache_mpMultiStream.put(0L, 0L);
        }
        mpMultiStream = is.read(cache_mpMultiStream, 9, false);
        sAdditionParam = is.readString(10, false);
        sTitle = is.readString(11, false);
        if (cache_vButtonInfo == null) {
            cache_vButtonInfo = new ArrayList<>();
            cache_vButtonInfo.add(new PopupButtonInfo());
        }
        vButtonInfo = is.read(cache_vButtonInfo, 12, false);
        // The string list prototype for tag 13 is set up the same lazy way.
        if (cache_vSwitchStreamUrl == null) {
            cache_vSwitchStreamUrl = new ArrayList<>();
            cache_vSwitchStreamUrl.add("");
        }
        vSwitchStreamUrl = is.read(cache_vSwitchStreamUrl, 13, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints the 14 fields in tag order, each labelled with its field name.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iRespCode, "iRespCode");
        ds.display(sMesssage, "sMesssage");
        ds.display(lLiveId, "lLiveId");
        ds.display(sStreamName, "sStreamName");
        ds.display(sUpStreamAddress, "sUpStreamAddress");
        ds.display(iHeartbeatInterval, "iHeartbeatInterval");
        ds.display(iStreamType, "iStreamType");
        ds.display(iIsMultiStream, "iIsMultiStream");
        ds.display(lMultiStreamFlag, "lMultiStreamFlag");
        ds.display(mpMultiStream, "mpMultiStream");
        ds.display(sAdditionParam, "sAdditionParam");
        ds.display(sTitle, "sTitle");
        ds.display(vButtonInfo, "vButtonInfo");
        ds.display(vSwitchStreamUrl, "vSwitchStreamUrl");
    }
}
