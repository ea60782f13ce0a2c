/*
 * Carries a single MGGURetInfo result, tRet, and converts it to and from JCE bytes and Android
 * parcels. writeTo and readFrom form a matched pair keyed on tag 0. writeToParcel and CREATOR
 * reuse those two methods by wrapping the JCE bytes in one parcel byte array, so any change to the
 * tag must be made on both sides.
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

public class MGGUSetPresenterExtRsp extends JceStruct implements Cloneable, Parcelable {
    public MGGURetInfo tRet;

    public MGGUSetPresenterExtRsp() {
        this.tRet = null;
    }

    public MGGUSetPresenterExtRsp(MGGURetInfo tRet) {
        this.tRet = tRet;
    }

    public String className() {
        return "HUYA.MGGUSetPresenterExtRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUSetPresenterExtRsp";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tRet writes nothing, so the encoded bytes simply lack tag 0. readFrom reads tag 0
        // as optional, so it can still decode them.
        if (this.tRet != null) {
            jceOutputStream.write(this.tRet, 0);
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tRet, "tRet");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tRet, ((MGGUSetPresenterExtRsp) o).tRet);
    }

    public int hashCode() {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.tRet);
        // Arrays.hashCode over one element gives 31 + h, where h is the tRet hash; for example h =
        // 5 yields 36.
        return Arrays.hashCode(hashes);
    }

    /**
     * Created once, on the first decode, and shared by every instance; it is only handed to the
     * reader as the type to decode for tag 0.
     */
    static MGGURetInfo cache_tRet;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tRet == null) {
            cache_tRet = new MGGURetInfo();
        }
        this.tRet = (MGGURetInfo) jceInputStream.read(cache_tRet, 0, false);
    }

    public Object clone() {
        try {
            return (MGGUSetPresenterExtRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<MGGUSetPresenterExtRsp> CREATOR = new Creator<MGGUSetPresenterExtRsp>() {
        public MGGUSetPresenterExtRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the parcel holds one byte array of JCE data, which is
            // decoded into a fresh instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MGGUSetPresenterExtRsp rsp = new MGGUSetPresenterExtRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        public MGGUSetPresenterExtRsp[] newArray(int i) {
            return new MGGUSetPresenterExtRsp[i];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
