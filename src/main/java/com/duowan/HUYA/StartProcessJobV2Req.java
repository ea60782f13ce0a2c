/*
 * Carries a version 2 start-process-job request and converts it between JCE bytes, Android parcels
 * and text. writeTo emits buziCode, appId, uid, needHeartbeat and params under tags 0 to 4, and
 * readFrom reads them back in that order. When decoding the map, readFrom uses the class-wide
 * cache_params template. The CREATOR and writeToParcel wrap the same JCE encoding in a parcel as a
 * single byte array.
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

public class StartProcessJobV2Req extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared across all instances and created lazily on the first readFrom; its one entry only
     * shows the decoder the key and value types for tag 4.
     */
    static Map<String, String> cache_params;
    public static final Parcelable.Creator<StartProcessJobV2Req> CREATOR = new Parcelable.Creator<StartProcessJobV2Req>() {
        @Override // android.os.Parcelable.Creator
        public StartProcessJobV2Req createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            StartProcessJobV2Req startProcessJobV2Req = new StartProcessJobV2Req();
            startProcessJobV2Req.readFrom(jceInputStream);
            return startProcessJobV2Req;
        }

        @Override // android.os.Parcelable.Creator
        public StartProcessJobV2Req[] newArray(int i) {
            return new StartProcessJobV2Req[i];
        }
    };
    public String buziCode = "";
    public int appId = 0;
    public long uid = 0;
    /**
     * Defaults to 1, unlike the other numeric fields, and keeps that value after decoding bytes
     * that lack tag 3.
     */
    public int needHeartbeat = 1;
    /**
     * Null by default; writeTo then leaves tag 4 out, and equals, hashCode and display are handed
     * the null as it is.
     */
    public Map<String, String> params = null;

    public StartProcessJobV2Req() {
    }

    public StartProcessJobV2Req(String buziCode, int appId, long uid, int needHeartbeat, Map<String, String> params) {
        this.buziCode = buziCode;
        this.appId = appId;
        this.uid = uid;
        this.needHeartbeat = needHeartbeat;
        this.params = params;
    }

    public String className() {
        return "HUYA.StartProcessJobV2Req";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartProcessJobV2Req";
    }

    /**
     * Returns null rather than throwing if super.clone refuses.
     */
    public Object clone() {
        try {
            return (StartProcessJobV2Req) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass() comparison keeps subclass instances unequal to this class; the params
        // maps are compared through JceUtil.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartProcessJobV2Req startProcessJobV2Req = (StartProcessJobV2Req) obj;
        return JceUtil.equals(this.buziCode, startProcessJobV2Req.buziCode) && JceUtil.equals(this.appId, startProcessJobV2Req.appId) && JceUtil.equals(this.uid, startProcessJobV2Req.uid) && JceUtil.equals(this.needHeartbeat, startProcessJobV2Req.needHeartbeat) && JceUtil.equals(this.params, startProcessJobV2Req.params);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Hashes the five per-field hashes in tag order, including the map's, so altering params
        // after using the object as a hash key changes its hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.buziCode), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.uid), JceUtil.hashCode(this.needHeartbeat), JceUtil.hashCode(this.params)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.buziCode = jceInputStream.readString(0, false);
        // Each numeric read passes the field's current value as the fallback, so missing tags
        // leave appId 0, uid 0 and needHeartbeat 1 on a fresh instance.
        this.appId = jceInputStream.read(this.appId, 1, false);
        this.uid = jceInputStream.read(this.uid, 2, false);
        this.needHeartbeat = jceInputStream.read(this.needHeartbeat, 3, false);
        // The template map is built only once; the null check makes later reads reuse it rather
        // than allocate a new one.
        if (cache_params == null) {
            cache_params = new HashMap();
            cache_params.put("", "");
        }
        this.params = (Map) jceInputStream.read(cache_params, 4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null buziCode or a null params is skipped, so tag 0 or tag 4 is absent from the bytes;
        // the three numbers are always written.
        String buziCode = this.buziCode;
        if (buziCode != null) {
            jceOutputStream.write(buziCode, 0);
        }
        jceOutputStream.write(this.appId, 1);
        jceOutputStream.write(this.uid, 2);
        jceOutputStream.write(this.needHeartbeat, 3);
        Map<String, String> map = this.params;
        if (map != null) {
            jceOutputStream.write((Map) map, 4);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.buziCode, "buziCode");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.needHeartbeat, "needHeartbeat");
        jceDisplayer.display((Map) this.params, "params");
    }
}
