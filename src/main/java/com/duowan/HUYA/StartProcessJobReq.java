/*
 * Holds a request of a numeric uid and appId, two strings, a heartbeat flag and an optional
 * string-to-string map, and moves it through JCE tags 0 to 5 and, as one byte array, through
 * Android Parcels. readFrom and writeTo must use the same tag for each field. writeTo always emits
 * the numbers and the flag, but skips null strings and a null map. The Parcel path only wraps
 * those bytes, so it stays in step with the JCE path. equals, hashCode and display all cover all
 * six fields.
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

public class StartProcessJobReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A map prototype that all instances share, created on the first readFrom. Its single entry
     * exists to tell the reader that tag 5 holds string keys and string values, and that entry is
     * not copied into decoded requests.
     */
    static Map<String, String> cache_extData;
    public static final Parcelable.Creator<StartProcessJobReq> CREATOR = new Parcelable.Creator<StartProcessJobReq>() {
        @Override
        public StartProcessJobReq createFromParcel(Parcel parcel) {
            // The Parcel must hold exactly the one byte array written by writeToParcel. The
            // request is rebuilt solely from it.
            byte[] bs = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bs);
            StartProcessJobReq jceStruct = new StartProcessJobReq();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public StartProcessJobReq[] newArray(int size) {
            return new StartProcessJobReq[size];
        }
    };
    
    public int appId;
    public String buziCode;
    public Map<String, String> extData;
    public String jobInfo;
    public boolean needHeartbeat;
    public long uid;

    public StartProcessJobReq() {
        this.uid = 0;
        this.appId = 0;
        this.jobInfo = "";
        // needHeartbeat defaults to true. Because readFrom uses the current value as the fallback,
        // a fresh instance decoded from bytes lacking tag 3 keeps true, not false.
        this.needHeartbeat = true;
        this.buziCode = "";
        // A null map means no tag 5 is written. Decoding bytes without tag 5 then leaves the read
        // result to decide the field.
        this.extData = null;
    }

    public StartProcessJobReq(long uid, int appId, String jobInfo, boolean needHeartbeat, String buziCode, Map<String, String> extData) {
        this.uid = uid;
        this.appId = appId;
        this.jobInfo = jobInfo;
        this.needHeartbeat = needHeartbeat;
        this.buziCode = buziCode;
        this.extData = extData;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Fields are read in tag order 0 to 5. Each primitive read passes the current field value
        // as the fallback for a missing optional tag.
        this.uid = jceInputStream.read(this.uid, 0, false);
        this.appId = jceInputStream.read(this.appId, 1, false);
        this.jobInfo = jceInputStream.readString(2, false);
        this.needHeartbeat = jceInputStream.read(this.needHeartbeat, 3, false);
        this.buziCode = jceInputStream.readString(4, false);
        if (cache_extData == null) {
            cache_extData = new HashMap<>();
            // The prototype entry only needs to exist so the reader knows the element types.
            // Decoded maps come from the stream, not from this entry.
            cache_extData.put("", "");
        }
        // The raw Map cast is unchecked. The prototype's types are what make the entries strings.
        this.extData = (Map) jceInputStream.read(cache_extData, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The uid, appId and needHeartbeat are written unconditionally, so a round trip always
        // restores them exactly, including a false flag.
        jceOutputStream.write(this.uid, 0);
        jceOutputStream.write(this.appId, 1);
        String jobInfo = this.jobInfo;
        if (jobInfo != null) {
            jceOutputStream.write(jobInfo, 2);
        }
        jceOutputStream.write(this.needHeartbeat, 3);
        String buziCode = this.buziCode;
        if (buziCode != null) {
            jceOutputStream.write(buziCode, 4);
        }
        // Only a non-null map is written. An empty map is still sent under tag 5.
        Map<String, String> extData = this.extData;
        if (extData != null) {
            jceOutputStream.write(extData, 5);
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.jobInfo, "jobInfo");
        jceDisplayer.display(this.needHeartbeat, "needHeartbeat");
        jceDisplayer.display(this.buziCode, "buziCode");
        jceDisplayer.display(this.extData, "extData");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartProcessJobReq startProcessJobReq = (StartProcessJobReq) obj;
        // All six fields must match. The map is compared through JceUtil.equals, so entry contents
        // decide.
        return JceUtil.equals(this.uid, startProcessJobReq.uid) && JceUtil.equals(this.appId, startProcessJobReq.appId) && JceUtil.equals(this.jobInfo, startProcessJobReq.jobInfo) && JceUtil.equals(this.needHeartbeat, startProcessJobReq.needHeartbeat) && JceUtil.equals(this.buziCode, startProcessJobReq.buziCode) && JceUtil.equals(this.extData, startProcessJobReq.extData);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals uses, in the same order, so equal requests share
        // a hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.uid), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.jobInfo), JceUtil.hashCode(this.needHeartbeat), JceUtil.hashCode(this.buziCode), JceUtil.hashCode(this.extData)});
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing if cloning is refused. Callers must check the result.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ignores flags and stores the writeTo encoding as a single byte array for CREATOR to
        // decode.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _jce = _os.toByteArray();
        parcel.writeByteArray(_jce);
    }

    public String className() {
        return "HUYA.StartProcessJobReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartProcessJobReq";
    }
}
