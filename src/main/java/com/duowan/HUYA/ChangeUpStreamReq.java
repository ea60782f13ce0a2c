/*
 * Carries a request to switch an upstream push stream and converts it to and from the tagged JCE
 * binary form. The fields are the user id, CDN and next-hop addresses, change reason, timing,
 * stream type, app id, stream name, block and misc maps, and push parameters. readFrom and writeTo
 * use tag numbers 0 to 10, one per field in declaration order, and must stay in step for a round
 * trip to work. writeToParcel and CREATOR reuse that encoding, so an Android Parcel holds one JCE
 * byte array. The three static cache fields are shared by every instance and serve only as type
 * templates for readFrom.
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

public class ChangeUpStreamReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId;//用户id

    public String sCdnIp;

    public String sNextIp;//下一跳ip

    public int iChangeReason;//切推流原因

    public Map<String, String> mBlockInfo;

    public int iCalcTime;

    public int iStreamType;//上行流类型

    public int iAppid;

    public String sStreamName;

    public Map<String, String> mMiscInfo;//扩展字段

    public String sFullPushParams;

    /**
     * Defaults are empty strings, zero ints, and null for the user id and both maps. Because
     * readFrom keeps an int's current value when its tag is absent, a fresh instance decodes a
     * missing int as 0.
     */
    public ChangeUpStreamReq() {
        this.tId = null;
        this.sCdnIp = "";
        this.sNextIp = "";
        this.iChangeReason = 0;
        this.mBlockInfo = null;
        this.iCalcTime = 0;
        this.iStreamType = 0;
        this.iAppid = 0;
        this.sStreamName = "";
        this.mMiscInfo = null;
        this.sFullPushParams = "";
    }

    /**
     * Stores every argument by reference, with no copy and no null check. Object fields left null
     * here are later omitted by writeTo.
     */
    public ChangeUpStreamReq(UserId tId, String sCdnIp, String sNextIp, int iChangeReason,
                             Map<String, String> mBlockInfo, int iCalcTime, int iStreamType, int iAppid, String sStreamName,
                             Map<String, String> mMiscInfo, String sFullPushParams) {
        this.tId = tId;
        this.sCdnIp = sCdnIp;
        this.sNextIp = sNextIp;
        this.iChangeReason = iChangeReason;
        this.mBlockInfo = mBlockInfo;
        this.iCalcTime = iCalcTime;
        this.iStreamType = iStreamType;
        this.iAppid = iAppid;
        this.sStreamName = sStreamName;
        this.mMiscInfo = mMiscInfo;
        this.sFullPushParams = sFullPushParams;
    }

    /**
     * Equal only when the other object has exactly this runtime class and all eleven fields match
     * under JceUtil.equals, so a subclass instance never equals a ChangeUpStreamReq.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (null == other || (getClass() != other.getClass()))
            return false;

        ChangeUpStreamReq t = (ChangeUpStreamReq) other;
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.sCdnIp, t.sCdnIp))
                && (JceUtil.equals(this.sNextIp, t.sNextIp))
                && (JceUtil.equals(this.iChangeReason, t.iChangeReason))
                && (JceUtil.equals(this.mBlockInfo, t.mBlockInfo))
                && (JceUtil.equals(this.iCalcTime, t.iCalcTime))
                && (JceUtil.equals(this.iStreamType, t.iStreamType))
                && (JceUtil.equals(this.iAppid, t.iAppid))
                && (JceUtil.equals(this.sStreamName, t.sStreamName))
                && (JceUtil.equals(this.mMiscInfo, t.mMiscInfo))
                && (JceUtil.equals(this.sFullPushParams, t.sFullPushParams));
    }

    /**
     * Hashes the same eleven fields in the same order as equals, so equal requests give equal hash
     * codes. Changing a field of an instance used as a hash key breaks its lookup.
     */
    @Override
    public int hashCode() {
        int[] is = new int[]{ JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sCdnIp), JceUtil.hashCode(this.sNextIp), JceUtil.hashCode(this.iChangeReason), JceUtil.hashCode(this.mBlockInfo), JceUtil.hashCode(this.iCalcTime), JceUtil.hashCode(this.iStreamType), JceUtil.hashCode(this.iAppid), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.mMiscInfo), JceUtil.hashCode(this.sFullPushParams) };
        return Arrays.hashCode(is);
    }

    /**
     * Short name with the HUYA prefix, unlike the Java package name returned by fullClassName.
     */
    public String className() {
        return "HUYA.ChangeUpStreamReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ChangeUpStreamReq";
    }

    /**
     * Object.clone makes a shallow copy. The copy shares the same UserId and map instances, so
     * changing a map through either object is visible in both.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Appends each field with its name to sb through JceDisplayer at the given indent level, in
     * tag order.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sCdnIp, "sCdnIp");
        _ds.display(this.sNextIp, "sNextIp");
        _ds.display(this.iChangeReason, "iChangeReason");
        _ds.display(this.mBlockInfo, "mBlockInfo");
        _ds.display(this.iCalcTime, "iCalcTime");
        _ds.display(this.iStreamType, "iStreamType");
        _ds.display(this.iAppid, "iAppid");
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.mMiscInfo, "mMiscInfo");
        _ds.display(this.sFullPushParams, "sFullPushParams");
    }

    /**
     * Every field is read with the required flag false, so a missing tag does not stop decoding.
     */
    public void readFrom(JceInputStream _is) {
        // Builds the shared template lazily on first decode; read is given it as the type to
        // decode at tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sCdnIp = _is.readString(1, false);
        this.sNextIp = _is.readString(2, false);
        // Passing the current value makes it the fallback when tag 3 is absent; the same holds for
        // tags 5, 6 and 7.
        this.iChangeReason = _is.read(this.iChangeReason, 3, false);
        // The placeholder "" to "" entry gives the template map String keys and values. The field
        // receives the map returned by read, not the template itself.
        if (null == cache_mBlockInfo) {
            cache_mBlockInfo = new HashMap<String, String>();
            cache_mBlockInfo.put("", "");
        }
        this.mBlockInfo = (Map<String, String>) _is.read(cache_mBlockInfo, 4, false);
        this.iCalcTime = _is.read(this.iCalcTime, 5, false);
        this.iStreamType = _is.read(this.iStreamType, 6, false);
        this.iAppid = _is.read(this.iAppid, 7, false);
        this.sStreamName = _is.readString(8, false);
        if (null == cache_mMiscInfo) {
            cache_mMiscInfo = new HashMap<String, String>();
            cache_mMiscInfo.put("", "");
        }
        this.mMiscInfo = (Map<String, String>) _is.read(cache_mMiscInfo, 9, false);
        this.sFullPushParams = _is.readString(10, false);
    }

    /**
     * Object fields are written only when non-null, so a null field produces no tag at all. Ints
     * are always written, even when zero, under the same tags that readFrom expects.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sCdnIp) {
            _os.write(this.sCdnIp, 1);
        }
        if (null != this.sNextIp) {
            _os.write(this.sNextIp, 2);
        }
        _os.write(this.iChangeReason, 3);
        if (null != this.mBlockInfo) {
            _os.write(this.mBlockInfo, 4);
        }
        _os.write(this.iCalcTime, 5);
        _os.write(this.iStreamType, 6);
        _os.write(this.iAppid, 7);
        if (null != this.sStreamName) {
            _os.write(this.sStreamName, 8);
        }
        if (null != this.mMiscInfo) {
            _os.write(this.mMiscInfo, 9);
        }
        if (null != this.sFullPushParams) {
            _os.write(this.sFullPushParams, 10);
        }
    }

    /**
     * Static, so each template is shared by all instances; only readFrom creates and uses them.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mBlockInfo;
    static Map<String, String> cache_mMiscInfo;

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and writes it as a single byte array. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte []bytes = _os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Reverses writeToParcel: it reads the byte array, wraps it in a JceInputStream and fills a
     * fresh default instance through readFrom, so absent tags keep the no-arg constructor's
     * defaults.
     */
    public static final Parcelable.Creator<ChangeUpStreamReq> CREATOR = new Parcelable.Creator<ChangeUpStreamReq>() {
        @Override
        public ChangeUpStreamReq createFromParcel(Parcel parcel) {
            byte bytes[] = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            ChangeUpStreamReq _jce = new ChangeUpStreamReq();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public ChangeUpStreamReq[] newArray(int i) {
            return new ChangeUpStreamReq[i];
        }
    };
}
