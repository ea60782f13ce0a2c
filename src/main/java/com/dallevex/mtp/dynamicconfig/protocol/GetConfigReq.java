/*
 * A JCE-encoded request for configuration, carrying user identity, token, a string variable map,
 * app id and a config MD5 string. writeTo and readFrom map the eight fields onto tags 1 to 8 in
 * the same order. The Parcelable methods reuse that encoding, so a parcel holds one JCE byte array
 * rather than separate fields. equals, hashCode and display all cover the same eight fields.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetConfigReq extends JceStruct implements Cloneable, Parcelable {
    public long lUid;
    public String sUA;
    public String sGuid;
    public String sToken;
    public int iTokenType;
    public Map<String, String> mpVariable;
    public String sAppId;
    public String sConfMd5;

    /**
     * Fields are first set to defaults and then passed through the setters, which here receive
     * those same defaults. The result is zeros, empty strings and a null variable map.
     */
    public GetConfigReq() {
        this.lUid = 0L;
        this.sUA = "";
        this.sGuid = "";
        this.sToken = "";
        this.iTokenType = 0;
        this.mpVariable = null;
        this.sAppId = "";
        this.sConfMd5 = "";

        setLUid(lUid);
        setSUA(sUA);
        setSGuid(sGuid);
        setSToken(sToken);
        setITokenType(iTokenType);
        setMpVariable(mpVariable);
        setSAppId(sAppId);
        setSConfMd5(sConfMd5);
    }

    /**
     * The setters store each argument as given, nulls included. The caller's map object is kept,
     * not copied, so later changes to it show up in this request.
     */
    public GetConfigReq(long lUid, String sUA, String sGuid, String sToken, int iTokenType, Map<String, String> mpVariable, String sAppId, String sConfMd5) {
        this.lUid = 0L;
        this.sUA = "";
        this.sGuid = "";
        this.sToken = "";
        this.iTokenType = 0;
        this.mpVariable = null;
        this.sAppId = "";
        this.sConfMd5 = "";

        setLUid(lUid);
        setSUA(sUA);
        setSGuid(sGuid);
        setSToken(sToken);
        setITokenType(iTokenType);
        setMpVariable(mpVariable);
        setSAppId(sAppId);
        setSConfMd5(sConfMd5);
    }

    public String className() {
        return "HYCOMM.GetConfigReq";
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares mpVariable with the original; null is
     * returned only if super.clone throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lUid, "lUid");
        jd.display(this.sUA, "sUA");
        jd.display(this.sGuid, "sGuid");
        jd.display(this.sToken, "sToken");
        jd.display(this.iTokenType, "iTokenType");
        jd.display(this.mpVariable, "mpVariable");
        jd.display(this.sAppId, "sAppId");
        jd.display(this.sConfMd5, "sConfMd5");
    }

    /**
     * Equal only to an object of exactly this class whose eight fields all match by
     * JceUtil.equals, checked in field order and stopping at the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            GetConfigReq that = (GetConfigReq) obj;
            return !JceUtil.equals(this.lUid, that.lUid) ? false : (!JceUtil.equals(this.sUA, that.sUA) ? false : (!JceUtil.equals(this.sGuid, that.sGuid) ? false : (!JceUtil.equals(this.sToken, that.sToken) ? false : (!JceUtil.equals(this.iTokenType, that.iTokenType) ? false : (!JceUtil.equals(this.mpVariable, that.mpVariable) ? false : (!JceUtil.equals(this.sAppId, that.sAppId) ? false : JceUtil.equals(this.sConfMd5, that.sConfMd5)))))));
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HYCOMM.GetConfigReq";
    }

    public int getITokenType() {
        return this.iTokenType;
    }

    public long getLUid() {
        return this.lUid;
    }

    public Map<String, String> getMpVariable() {
        return this.mpVariable;
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public String getSConfMd5() {
        return this.sConfMd5;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public String getSToken() {
        return this.sToken;
    }

    public String getSUA() {
        return this.sUA;
    }

    /**
     * Combines the same eight per-field hashes that equals compares, so equal requests hash alike.
     */
    @Override
    public int hashCode() {
        int[] array = new int[]{
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.sUA),
                JceUtil.hashCode(this.sGuid),
                JceUtil.hashCode(this.sToken),
                JceUtil.hashCode(this.iTokenType),
                JceUtil.hashCode(this.mpVariable),
                JceUtil.hashCode(this.sAppId),
                JceUtil.hashCode(this.sConfMd5)
        };
        return Arrays.hashCode(array);
    }

    /**
     * Every tag is read as optional. For the two numeric fields the current value is passed as the
     * default, so a missing tag 1 or 5 keeps what the object already held.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setLUid(_is.read(this.lUid, 1, false));
        setSUA(_is.readString(2, false));
        setSGuid(_is.readString(3, false));
        setSToken(_is.readString(4, false));
        setITokenType(_is.read(this.iTokenType, 5, false));
        // cache_mpVariable is a static prototype map built once and shared by all instances. Its
        // single empty-string entry gives the reader a String key and String value to decode tag 6
        // against.
        if (cache_mpVariable == null) {
            cache_mpVariable = new HashMap();
            cache_mpVariable.put("", "");
        }

        setMpVariable(_is.read(cache_mpVariable, 6, false));
        setSAppId(_is.readString(7, false));
        setSConfMd5(_is.readString(8, false));
    }

    public void setITokenType(int iTokenType) {
        this.iTokenType = iTokenType;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setMpVariable(Map<String, String> mpVariable) {
        this.mpVariable = mpVariable;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setSConfMd5(String sConfMd5) {
        this.sConfMd5 = sConfMd5;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public void setSUA(String sUA) {
        this.sUA = sUA;
    }

    /**
     * Numeric fields are always written. Strings and the map are written only when non-null, so a
     * null field leaves its tag absent from the bytes.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 1);
        if (this.sUA != null) {
            _os.write(this.sUA, 2);
        }

        if (this.sGuid != null) {
            _os.write(this.sGuid, 3);
        }

        if (this.sToken != null) {
            _os.write(this.sToken, 4);
        }

        _os.write(this.iTokenType, 5);
        if (this.mpVariable != null) {
            _os.write(this.mpVariable, 6);
        }

        if (this.sAppId != null) {
            _os.write(this.sAppId, 7);
        }

        if (this.sConfMd5 != null) {
            _os.write(this.sConfMd5, 8);
        }

    }

    /**
     * flags is ignored; the whole struct goes into the parcel as one JCE byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream mos = new JceOutputStream();
        writeTo(mos);
        dest.writeByteArray(mos.toByteArray());
    }

    static Map<String, String> cache_mpVariable;
    /**
     * Reverses writeToParcel by wrapping the parcel's byte array in a JceInputStream and decoding
     * it with readFrom into a fresh default instance.
     */
    public static final Creator<GetConfigReq> CREATOR = new Creator<GetConfigReq>() {
        public GetConfigReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream mis = new JceInputStream();
            mis.warp(data);
            GetConfigReq req = new GetConfigReq();
            req.readFrom(mis);
            return req;
        }

        public GetConfigReq[] newArray(int size) {
            return new GetConfigReq[size];
        }
    };
}
