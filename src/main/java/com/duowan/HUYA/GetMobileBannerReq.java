/*
 * Holds the fields of a mobile banner request and converts them to and from the Jce tagged binary
 * format, with tags 0 to 6 given in field order. The Parcelable side wraps that same encoding:
 * writeToParcel runs writeTo into one byte array, and CREATOR turns that array back into a fresh
 * instance through readFrom. Static cache objects act as type templates for the reader and are
 * shared by every instance. equals, hashCode and display all cover the same seven fields.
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

public class GetMobileBannerReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sApp = "";
    public long lSubid = 0L;
    public String sSourceType = "";
    public int iType = 0;
    public byte[] vContext = null;
    public AdvertMonitorInfo tDeviceInfo = null;
    static UserId cache_tId;
    /**
     * Templates are created lazily on the first readFrom and then reused by all instances and
     * calls; each is passed only to tell the stream what type to decode, and the value the stream
     * returns is what gets stored in the field.
     */
    static byte[] cache_vContext = null;
    static AdvertMonitorInfo cache_tDeviceInfo;
    public static final Creator<GetMobileBannerReq> CREATOR = new Creator<GetMobileBannerReq>() {
        public GetMobileBannerReq createFromParcel(Parcel source) {
            // Reads back the single byte array that writeToParcel wrote, so the parcel must be
            // positioned at that array.
            byte[] bytes = source.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetMobileBannerReq req = new GetMobileBannerReq();
            req.readFrom(stream);
            return req;
        }

        public GetMobileBannerReq[] newArray(int size) {
            return new GetMobileBannerReq[size];
        }
    };

    /**
     * The flags argument is ignored; the whole struct travels as one opaque byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public GetMobileBannerReq() {
    }

    /**
     * Arguments are stored as given with no null checks; any null object field is later left out
     * by writeTo.
     */
    public GetMobileBannerReq(UserId tId, String sApp, long lSubid, String sSourceType, int iType, byte[] vContext, AdvertMonitorInfo tDeviceInfo) {
        this.tId = tId;
        this.sApp = sApp;
        this.lSubid = lSubid;
        this.sSourceType = sSourceType;
        this.iType = iType;
        this.vContext = vContext;
        this.tDeviceInfo = tDeviceInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            GetMobileBannerReq req = (GetMobileBannerReq)o;
            // Compares all seven fields through JceUtil, which also handles the byte array
            // vContext.
            return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.sApp, req.sApp) && JceUtil.equals(this.lSubid, req.lSubid) && JceUtil.equals(this.sSourceType, req.sSourceType) && JceUtil.equals(this.iType, req.iType) && JceUtil.equals(this.vContext, req.vContext) && JceUtil.equals(this.tDeviceInfo, req.tDeviceInfo);
        }
    }

    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects produce equal
        // hashes.
        int[] hashes = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sApp), JceUtil.hashCode(this.lSubid), JceUtil.hashCode(this.sSourceType), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.vContext), JceUtil.hashCode(this.tDeviceInfo)};
        return Arrays.hashCode(hashes);
    }

    public java.lang.String className() {
        return "HUYA.GetMobileBannerReq";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.GetMobileBannerReq";
    }

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.tId, "tId");
        displayer.display(this.sApp, "sApp");
        displayer.display(this.lSubid, "lSubid");
        displayer.display(this.sSourceType, "sSourceType");
        displayer.display(this.iType, "iType");
        displayer.display(this.vContext, "vContext");
        displayer.display(this.tDeviceInfo, "tDeviceInfo");
    }

    /**
     * Delegates to super.clone; if CloneNotSupportedException is raised it is swallowed and null
     * is returned.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    /**
     * Every field is read with false as the last argument, so any tag may be missing from the
     * input; each tag here must match the one used in writeTo.
     */
    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = (UserId)stream.read(cache_tId, 0, false);
        this.sApp = stream.readString(1, false);
        this.lSubid = stream.read(this.lSubid, 2, false);
        this.sSourceType = stream.readString(3, false);
        this.iType = stream.read(this.iType, 4, false);
        if (cache_vContext == null) {
            // A one-element byte array is enough to mark the expected type as a byte array.
            cache_vContext = new byte[1];
            cache_vContext[0] = 0;
        }

        this.vContext = stream.read(cache_vContext, 5, false);
        if (cache_tDeviceInfo == null) {
            cache_tDeviceInfo = new AdvertMonitorInfo();
        }

        this.tDeviceInfo = (AdvertMonitorInfo)stream.read(cache_tDeviceInfo, 6, false);
    }

    /**
     * Object fields are written only when non-null, while lSubid and iType are always written, so
     * tags 0, 1, 3, 5 and 6 appear in the output only when set.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.tId != null) {
            stream.write(this.tId, 0);
        }

        if (this.sApp != null) {
            stream.write(this.sApp, 1);
        }

        stream.write(this.lSubid, 2);
        if (this.sSourceType != null) {
            stream.write(this.sSourceType, 3);
        }

        stream.write(this.iType, 4);
        if (this.vContext != null) {
            stream.write(this.vContext, 5);
        }

        if (this.tDeviceInfo != null) {
            stream.write(this.tDeviceInfo, 6);
        }

    }
}
