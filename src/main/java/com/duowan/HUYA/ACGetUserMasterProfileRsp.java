/*
 * Wraps one AccompanyMasterProfile as a response and converts it to and from JCE tagged binary
 * under tag 0, with Android Parcel support built on the same bytes. writeToParcel encodes through
 * writeTo and stores the result as a byte array. CREATOR reverses this by wrapping the bytes and
 * calling readFrom on a new instance.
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

public class ACGetUserMasterProfileRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decode template for tag 0. It is created on the first readFrom and shared across all
     * instances afterwards.
     */
    static AccompanyMasterProfile cache_data;

    public AccompanyMasterProfile data;

    public ACGetUserMasterProfileRsp() {
        this.data = null;
    }

    public ACGetUserMasterProfileRsp(AccompanyMasterProfile accompanyMasterProfile) {
        this.data = null;
        this.data = accompanyMasterProfile;
    }

    @Override
    public Object clone() {
        try {
            // If the inherited clone throws CloneNotSupportedException, the caller gets null.
            return (ACGetUserMasterProfileRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.ACGetUserMasterProfileRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.data, "data");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Both equality and hashCode depend only on data.
        return JceUtil.equals(this.data, ((ACGetUserMasterProfileRsp) obj).data);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ACGetUserMasterProfileRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.data)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_data == null) {
            cache_data = new AccompanyMasterProfile();
        }
        // The tag is not required, so a stream without tag 0 decodes without an exception.
        this.data = (AccompanyMasterProfile) jceInputStream.read(cache_data, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        AccompanyMasterProfile accompanyMasterProfile = this.data;
        // When data is null, nothing is written for this object, so its encoding contributes no
        // bytes.
        if (accompanyMasterProfile != null) {
            jceOutputStream.write(accompanyMasterProfile, 0);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The encoding is stored as a single byte array, which createByteArray in CREATOR reads
        // back whole.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<ACGetUserMasterProfileRsp> CREATOR = new Parcelable.Creator<ACGetUserMasterProfileRsp>() {
        public ACGetUserMasterProfileRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ACGetUserMasterProfileRsp rsp = new ACGetUserMasterProfileRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        // Parcelable requires this for array creation. The array entries start as null.
        public ACGetUserMasterProfileRsp[] newArray(int i) {
            return new ACGetUserMasterProfileRsp[i];
        }
    };
}
