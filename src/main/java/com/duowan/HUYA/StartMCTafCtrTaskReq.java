/*
 * Holds twelve request fields and encodes them in the JCE tagged binary format. writeTo emits each
 * field under a fixed numeric tag from 0 to 11 and skips null strings and maps. readFrom reads the
 * same tags back in the same ascending order, so the two methods must change together. The
 * Parcelable side reuses this encoding: writeToParcel stores the writeTo bytes as a single byte
 * array, and CREATOR wraps that array in a JceInputStream and hands it to readFrom. display,
 * equals and hashCode each walk all twelve fields in tag order.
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

public class StartMCTafCtrTaskReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A template for decoding tag 8 that all instances share. Its single 0 -> 0L entry tells the
     * stream to decode Integer keys with Long values. readFrom builds it on first use and uses it
     * only as a type template.
     */
    static Map<Integer, Long> cache_extraParams;
    /**
     * The same kind of template for tag 4. Its single "" -> "" entry tells the stream that keys
     * and values are both Strings.
     */
    static Map<String, String> cache_mStgJson;
    public int iAppId = 0;
    public int iType = 0;
    public long expireTime = 0;
    public long lUid = 0;
    public long uSrcIp = 0;
    public long uStmpc = 0;
    public long uVersion = 0;
    public Map<Integer, Long> extraParams = null;
    public Map<String, String> mStgJson = null;
    public String extraUrl = "";
    public String sOutStreamName = "";
    public String sStreamName = "";
    /**
     * Rebuilds an instance from a parcel that writeToParcel filled. The stored byte array is
     * wrapped in a stream and decoded by readFrom into a fresh default-valued object.
     */
    public static final Parcelable.Creator<StartMCTafCtrTaskReq> CREATOR = new Parcelable.Creator<StartMCTafCtrTaskReq>() {

        @Override
        public StartMCTafCtrTaskReq createFromParcel(Parcel _source) {
            byte[] _bytes = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            StartMCTafCtrTaskReq _msg = new StartMCTafCtrTaskReq();
            _msg.readFrom(_is);
            return _msg;
        }

        @Override
        public StartMCTafCtrTaskReq[] newArray(int size) {
            return new StartMCTafCtrTaskReq[size];
        }
    };

    public StartMCTafCtrTaskReq() {
    }

    /**
     * Parameters follow tag order, not field declaration order: iAppId is tag 0 and extraUrl is
     * tag 11. Maps and strings are kept by reference, so later changes to the caller's maps show
     * up in this request.
     */
    public StartMCTafCtrTaskReq(int iAppId, String sStreamName, long uVersion, long uStmpc, Map<String, String> mStgJson, long lUid, long expireTime, long uSrcIp, Map<Integer, Long> extraParams, String sOutStreamName, int iType, String extraUrl) {
        this.iAppId = iAppId;
        this.sStreamName = sStreamName;
        this.uVersion = uVersion;
        this.uStmpc = uStmpc;
        this.mStgJson = mStgJson;
        this.lUid = lUid;
        this.expireTime = expireTime;
        this.uSrcIp = uSrcIp;
        this.extraParams = extraParams;
        this.sOutStreamName = sOutStreamName;
        this.iType = iType;
        this.extraUrl = extraUrl;
    }

    public String className() {
        return "HUYA.StartMCTafCtrTaskReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartMCTafCtrTaskReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.uVersion, "uVersion");
        _ds.display(this.uStmpc, "uStmpc");
        // The raw Map cast selects the map overload of display for the typed field.
        _ds.display((Map) this.mStgJson, "mStgJson");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.expireTime, "expireTime");
        _ds.display(this.uSrcIp, "uSrcIp");
        _ds.display((Map) this.extraParams, "extraParams");
        _ds.display(this.sOutStreamName, "sOutStreamName");
        _ds.display(this.iType, "iType");
        _ds.display(this.extraUrl, "extraUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StartMCTafCtrTaskReq t = (StartMCTafCtrTaskReq) o;
        // The exact class must match, so a subclass instance is never equal. Every field is
        // compared pairwise through JceUtil.equals, and the check stops at the first difference.
        return JceUtil.equals(this.iAppId, t.iAppId) && JceUtil.equals(this.sStreamName, t.sStreamName) && JceUtil.equals(this.uVersion, t.uVersion) && JceUtil.equals(this.uStmpc, t.uStmpc) && JceUtil.equals(this.mStgJson, t.mStgJson) && JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.expireTime, t.expireTime) && JceUtil.equals(this.uSrcIp, t.uSrcIp) && JceUtil.equals(this.extraParams, t.extraParams) && JceUtil.equals(this.sOutStreamName, t.sOutStreamName) && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.extraUrl, t.extraUrl);
    }

    @Override
    public int hashCode() {
        // Builds one hash per field in the same order and over the same fields that equals
        // compares, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.uVersion), JceUtil.hashCode(this.uStmpc), JceUtil.hashCode(this.mStgJson), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.expireTime), JceUtil.hashCode(this.uSrcIp), JceUtil.hashCode(this.extraParams), JceUtil.hashCode(this.sOutStreamName), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.extraUrl)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the default, and the stream returns it when this
        // optional tag is absent. On a fresh instance, a missing tag 0 leaves iAppId at 0.
        this.iAppId = _is.read(this.iAppId, 0, false);
        this.sStreamName = _is.readString(1, false);
        this.uVersion = _is.read(this.uVersion, 2, false);
        this.uStmpc = _is.read(this.uStmpc, 3, false);
        // The template map is created on the first decode and then reused by every later decode of
        // this class.
        if (cache_mStgJson == null) {
            cache_mStgJson = new HashMap();
            cache_mStgJson.put("", "");
        }
        // Tag 4 is decoded with cache_mStgJson as the type template; the template's contents are
        // not copied into the result.
        this.mStgJson = (Map) _is.read((Object) cache_mStgJson, 4, false);
        this.lUid = _is.read(this.lUid, 5, false);
        this.expireTime = _is.read(this.expireTime, 6, false);
        this.uSrcIp = _is.read(this.uSrcIp, 7, false);
        if (cache_extraParams == null) {
            cache_extraParams = new HashMap();
            cache_extraParams.put(0, 0L);
        }
        this.extraParams = (Map) _is.read((Object) cache_extraParams, 8, false);
        this.sOutStreamName = _is.readString(9, false);
        this.iType = _is.read(this.iType, 10, false);
        this.extraUrl = _is.readString(11, false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // Only the JCE bytes go into the parcel, so any change to writeTo also changes the parcel
        // format.
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iAppId, 0);
        // A null string or map is simply left out of the stream, and on decode its tag is then
        // absent.
        if (this.sStreamName != null) {
            _os.write(this.sStreamName, 1);
        }
        _os.write(this.uVersion, 2);
        _os.write(this.uStmpc, 3);
        if (this.mStgJson != null) {
            _os.write((Map) this.mStgJson, 4);
        }
        _os.write(this.lUid, 5);
        _os.write(this.expireTime, 6);
        _os.write(this.uSrcIp, 7);
        if (this.extraParams != null) {
            _os.write((Map) this.extraParams, 8);
        }
        if (this.sOutStreamName != null) {
            _os.write(this.sOutStreamName, 9);
        }
        _os.write(this.iType, 10);
        if (this.extraUrl != null) {
            _os.write(this.extraUrl, 11);
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares both maps with this
            // request.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
