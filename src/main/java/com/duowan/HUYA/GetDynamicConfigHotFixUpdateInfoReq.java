/*
 * Carries a UserId struct and a string-to-string map under tags 0 and 1 of a tagged binary stream.
 * writeTo leaves out either field when it is null, and readFrom reads both tags back, passing
 * class-wide sample objects that are built on first use to each read call. equals compares both
 * fields, and the class is final and not Parcelable.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetDynamicConfigHotFixUpdateInfoReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }

    /**
     * Both fields default to null, so a new instance has no user id and no map, and writeTo on it
     * emits nothing.
     */
    public GetDynamicConfigHotFixUpdateInfoReq() {
        this.setTId(this.tId);
        this.setMSystemMobileInfo(this.mSystemMobileInfo);
    }

    public GetDynamicConfigHotFixUpdateInfoReq(com.duowan.ark.hotfix.jce.UserId tId,
                                               Map<String, String> mSystemMobileInfo) {
        this.setTId(tId);
        this.setMSystemMobileInfo(mSystemMobileInfo);
    }

    public com.duowan.ark.hotfix.jce.UserId getTId() {
        return this.tId;
    }

    public void setTId(com.duowan.ark.hotfix.jce.UserId tId) {
        this.tId = tId;
    }

    public Map<String, String> getMSystemMobileInfo() {
        return this.mSystemMobileInfo;
    }

    public void setMSystemMobileInfo(Map<String, String> mSystemMobileInfo) {
        this.mSystemMobileInfo = mSystemMobileInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoReq oGetDynamicConfigHotFixUpdateInfoReq = (GetDynamicConfigHotFixUpdateInfoReq) o;

        // The map is compared through JceUtil.equals together with tId, so both must match for two
        // requests to be equal.
        return (JceUtil.equals(this.tId, oGetDynamicConfigHotFixUpdateInfoReq.tId))
                && (JceUtil.equals(this.mSystemMobileInfo,
                oGetDynamicConfigHotFixUpdateInfoReq.mSystemMobileInfo));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        // Object.clone is shallow, so a clone shares the same UserId and map objects as the
        // original.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.mSystemMobileInfo) {
            _os.write(this.mSystemMobileInfo, 1);
        }
    }

    /**
     * These samples are static and shared by every instance; each is built once, when readFrom
     * first finds it null, and after that is only passed as the first argument to read.
     */
    static com.duowan.ark.hotfix.jce.UserId cache_tId;
    static Map<String, String> cache_mSystemMobileInfo;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new com.duowan.ark.hotfix.jce.UserId();
        }
        this.setTId((com.duowan.ark.hotfix.jce.UserId) _is.read(cache_tId, 0, false));
        if (cache_mSystemMobileInfo == null) {
            cache_mSystemMobileInfo = new HashMap<String, String>();
            cache_mSystemMobileInfo.put("", "");
        }
        // The cast to Map<String, String> is unchecked, because type erasure lets the runtime
        // verify only that the result is a Map.
        this.setMSystemMobileInfo((Map<String, String>) _is.read(cache_mSystemMobileInfo, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.mSystemMobileInfo, "mSystemMobileInfo");
    }

    public com.duowan.ark.hotfix.jce.UserId tId = null;
    public Map<String, String> mSystemMobileInfo = null;

}
