/*
 * Describes a JCE request that carries a user identity and a string-to-string map of device
 * details, and converts it to and from the tagged binary stream. writeTo puts the identity at tag
 * 0 and the map at tag 1, and readFrom reads the same tags back, so the two must change together.
 * readFrom decodes through two static sample objects that are created once and shared by every
 * instance of the class.
 */
package com.dallevex.mtp.hyhotfix.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dallevex.mtp.hyhotfix.jce.UserId;

import java.util.HashMap;
import java.util.Map;

public final class GetDynamicConfigHotFixUpdateInfoReq extends JceStruct implements Cloneable {
    /**
     * Shared sample values that readFrom hands to the stream so it knows which types to decode.
     * They are created lazily on first read and reused after that.
     */
    static Map<String, String> cache_mSystemMobileInfo;
    static UserId cache_tId;
    public UserId tId = null;
    public Map<String, String> mSystemMobileInfo = null;

    /**
     * Assigns the fields their null defaults through the setters, so the no-argument form starts
     * with both fields null.
     */
    public GetDynamicConfigHotFixUpdateInfoReq() {
        setTId(this.tId);
        setMSystemMobileInfo(this.mSystemMobileInfo);
    }

    public GetDynamicConfigHotFixUpdateInfoReq(UserId userId, Map<String, String> map) {
        setTId(userId);
        setMSystemMobileInfo(map);
    }

    public String className() {
        return "HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }

    /**
     * Calls Object.clone, which copies field references, so a clone shares the same UserId and map
     * as the original.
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
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.mSystemMobileInfo, "mSystemMobileInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetDynamicConfigHotFixUpdateInfoReq.class != obj.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoReq getDynamicConfigHotFixUpdateInfoReq = (GetDynamicConfigHotFixUpdateInfoReq) obj;
        return JceUtil.equals(this.tId, getDynamicConfigHotFixUpdateInfoReq.tId) && JceUtil.equals(this.mSystemMobileInfo, getDynamicConfigHotFixUpdateInfoReq.mSystemMobileInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }

    public Map<String, String> getMSystemMobileInfo() {
        return this.mSystemMobileInfo;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The sample UserId is created only once and then reused for every later decode.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional (false), so a stream that lacks it does not raise an error here.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        if (cache_mSystemMobileInfo == null) {
            // The single entry gives the stream a String-to-String sample, so it decodes tag 1 as
            // a map with those key and value types.
            cache_mSystemMobileInfo = new HashMap();
            cache_mSystemMobileInfo.put("", "");
        }
        setMSystemMobileInfo((Map) jceInputStream.read((Object) cache_mSystemMobileInfo, 1, false));
    }

    public void setMSystemMobileInfo(Map<String, String> map) {
        this.mSystemMobileInfo = map;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        Map<String, String> map = this.mSystemMobileInfo;
        if (map != null) {
            jceOutputStream.write((Map) map, 1);
        }
    }
}
