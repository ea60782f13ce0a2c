/*
 * Carries one optional UserId under tag 0 and can travel both as a Jce struct and as an Android
 * Parcelable. writeToParcel serializes through writeTo into a byte array and stores it as one
 * parcel entry. CREATOR reads that array back, wraps it in a JceInputStream and runs readFrom on a
 * new instance. The parcel form is therefore exactly the Jce bytes, and both paths depend on the
 * same tag numbering.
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

/**
 * Request struct for the noble resource list: the asking user's UserId, optional on the wire.
 */
public class GetAppNobleResourceListReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * This prototype UserId for decoding tag 0 is filled lazily in readFrom and shared by all
     * instances.
     */
    static UserId cache_tId;

    public UserId tId = null;

    public GetAppNobleResourceListReq() {
    }

    public GetAppNobleResourceListReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.GetAppNobleResourceListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAppNobleResourceListReq";
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The whole struct becomes one byte array, so createFromParcel must read it back with
        // createByteArray at the same parcel position.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetAppNobleResourceListReq> CREATOR = new Parcelable.Creator<GetAppNobleResourceListReq>() {
        public GetAppNobleResourceListReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Points the stream at the parcel's bytes before readFrom decodes them.
            jceInputStream.warp(bytes);
            GetAppNobleResourceListReq req = new GetAppNobleResourceListReq();
            req.readFrom(jceInputStream);
            return req;
        }

        // Required by Parcelable for array creation, and it returns an array of nulls of length i.
        public GetAppNobleResourceListReq[] newArray(int i) {
            return new GetAppNobleResourceListReq[i];
        }
    };

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetAppNobleResourceListReq req = (GetAppNobleResourceListReq) obj;
        return JceUtil.equals(this.tId, req.tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    public Object clone() {
        // Starts as null so that a refused clone returns null instead of throwing.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public int describeContents() {
        // Returning 0 declares no special parcel contents such as file descriptors.
        return 0;
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId writes nothing, so a default request serializes to an empty body.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
    }
}
