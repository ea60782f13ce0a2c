/*
 * Holds a request of a UserId, a long, an emoticon id string and a string-to-string parameter map,
 * and converts it to and from JCE tagged bytes under tags 0 to 3. Static prototypes, built once on
 * the first readFrom, tell the stream which types to decode for the struct tag and the map tag.
 * writeToParcel and CREATOR carry the same encoding across an Android Parcel. equals and hashCode
 * cover all four fields.
 */
package com.duowan.HUYA;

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

public class SendExpressionEmoticonReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lPid = 0;
    public String sEmoticonId = "";
    /**
     * Starts null; writeTo omits it while it is null, and readFrom replaces it with whatever the
     * stream decodes for tag 3.
     */
    public Map<String, String> mParam = null;

    @Override
    public int describeContents() {
        return 0;
    }

    public SendExpressionEmoticonReq() {
    }

    public String className() {
        return "HUYA.SendExpressionEmoticonReq";
    }

    public static final Creator<SendExpressionEmoticonReq> CREATOR = new Creator<SendExpressionEmoticonReq>() {
        @Override
        public SendExpressionEmoticonReq createFromParcel(Parcel p) {
            byte[] pk = p.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(pk);
            SendExpressionEmoticonReq result = new SendExpressionEmoticonReq();
            result.readFrom(bis);
            return result;
        }

        @Override
        public SendExpressionEmoticonReq[] newArray(int size) {
            return new SendExpressionEmoticonReq[size];
        }
    };

    public SendExpressionEmoticonReq(UserId tId, long lPid, String sEmoticonId, Map<String, String> mParam) {
        this.tId = tId;
        this.lPid = lPid;
        this.sEmoticonId = sEmoticonId;
        this.mParam = mParam;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        p.writeByteArray(bos.toByteArray());
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
        _ds.display(sEmoticonId, "sEmoticonId");
        _ds.display(mParam, "mParam");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SendExpressionEmoticonReq other = (SendExpressionEmoticonReq) o;
        return
                JceUtil.equals(tId, other.tId) &&
                        JceUtil.equals(lPid, other.lPid) &&
                        JceUtil.equals(sEmoticonId, other.sEmoticonId) &&
                        JceUtil.equals(mParam, other.mParam);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendExpressionEmoticonReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(sEmoticonId),
                JceUtil.hashCode(mParam)
        });
    }

    /**
     * Both caches are static and shared by all instances, and they only describe the expected
     * types for readFrom; they carry no per-request data.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mParam;

    public void readFrom(JceInputStream _ds) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _ds.read(cache_tId, 0, false);
        lPid = _ds.read(lPid, 1, false);
        sEmoticonId = _ds.readString(2, false);
        if (cache_mParam == null) {
            cache_mParam = new HashMap<>();
            // The single entry lets the stream see the String key type and the String value type,
            // which an empty map would give it no element to show.
            cache_mParam.put("", "");
        }
        // Tag 3 is read as optional, which matches writeTo skipping a null map.
        mParam = (Map<String, String>) _ds.read(cache_mParam, 3, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Each reference field is written only when it is non-null. For example, a
        // default-constructed request has a null tId and a null mParam but a non-null sEmoticonId,
        // so it emits only tags 1 and 2.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lPid, 1);
        if (null != sEmoticonId) {
            _os.write(sEmoticonId, 2);
        }
        if (null != mParam) {
            _os.write(mParam, 3);
        }
    }

    public Object clone() {
        try {
            // Shallow copy: tId and mParam are shared with the original, so editing the map
            // through either object affects both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
