/*
 * Holds a request made of a UserId, a long package id and a version string, and converts it to and
 * from the JCE tagged encoding under tags 0 to 2. readFrom and writeTo must use the same tags.
 * writeToParcel and CREATOR carry the encoded bytes across Android parcels, decoding them through
 * readFrom.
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

public class GetVideoSDKMaterialPlayModeReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;
    public long lPkgId;
    public String sVideoSdkVersion;

    /**
     * tId starts null, lPkgId starts at 0 and sVideoSdkVersion starts empty. Encoding a default
     * instance therefore writes tags 1 and 2 only.
     */
    public GetVideoSDKMaterialPlayModeReq() {
        this.tId = null;
        this.lPkgId = 0;
        this.sVideoSdkVersion = "";
    }

    public String className() {
        return "HUYA.GetVideoSDKMaterialPlayModeReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (GetVideoSDKMaterialPlayModeReq) super.clone();
        } catch (CloneNotSupportedException exception) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tId, "tId");
        _os.display(this.lPkgId, "lPkgId");
        _os.display(this.sVideoSdkVersion, "sVideoSdkVersion");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetVideoSDKMaterialPlayModeReq t = (GetVideoSDKMaterialPlayModeReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lPkgId, t.lPkgId) && JceUtil.equals(this.sVideoSdkVersion, t.sVideoSdkVersion)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoSDKMaterialPlayModeReq";
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPkgId), JceUtil.hashCode(this.sVideoSdkVersion)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // cache_tId is a shared UserId template, created the first time it is found null and
        // passed to _is.read so that tag 0 decodes as a UserId.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The current lPkgId is passed as the default, so if tag 1 is absent the field keeps its
        // value, which is 0 on a fresh instance.
        this.lPkgId = _is.read(this.lPkgId, 1, false);
        this.sVideoSdkVersion = _is.readString(2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // A long cannot be null, so tag 1 is always written, even when it is 0.
        _os.write(this.lPkgId, 1);
        if (this.sVideoSdkVersion != null) {
            _os.write(this.sVideoSdkVersion, 2);
        }
    }

    /**
     * Stores tId by reference without copying it.
     */
    public GetVideoSDKMaterialPlayModeReq(UserId tId, long lPkgId, String sVideoSdkVersion) {
        this.tId = tId;
        this.lPkgId = lPkgId;
        this.sVideoSdkVersion = sVideoSdkVersion;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Stores the JCE bytes produced by writeTo as one byte array, which createFromParcel
        // reverses.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetVideoSDKMaterialPlayModeReq> CREATOR = new Parcelable.Creator<GetVideoSDKMaterialPlayModeReq>() {

        @Override // android.os.Parcelable.Creator
        public GetVideoSDKMaterialPlayModeReq createFromParcel(Parcel _p) {
            // Wraps the parcel bytes and decodes them into a new default instance, so absent tags
            // keep their constructor defaults.
            JceInputStream _is = new JceInputStream();
            _is.warp(_p.createByteArray());
            GetVideoSDKMaterialPlayModeReq result = new GetVideoSDKMaterialPlayModeReq();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public GetVideoSDKMaterialPlayModeReq[] newArray(int size) {
            return new GetVideoSDKMaterialPlayModeReq[size];
        }
    };
    /**
     * This template is static and is shared by every instance's readFrom.
     */
    static UserId cache_tId;
}
