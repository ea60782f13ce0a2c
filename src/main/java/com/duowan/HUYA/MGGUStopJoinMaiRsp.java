/*
 * Holds one MGGURetInfo result at JCE tag 0 and converts it to and from JCE bytes and Android
 * parcels. The parcel path serializes through writeTo into a byte array and decodes through
 * readFrom, so the tag used in those two methods is the single wire contract.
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

public class MGGUStopJoinMaiRsp extends JceStruct implements Cloneable, Parcelable {
    public MGGURetInfo tRet;

    public MGGUStopJoinMaiRsp() {
        this.tRet = null;
    }

    public MGGUStopJoinMaiRsp(MGGURetInfo tRet) {
        this.tRet = tRet;
    }

    public String className() {
        return "HUYA.MGGUStopJoinMaiRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUStopJoinMaiRsp";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping a null tRet leaves tag 0 absent; readFrom treats the tag as optional, so such
        // bytes still decode.
        if (this.tRet != null) {
            jceOutputStream.write(this.tRet, 0);
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tRet, "tRet");
    }

    public boolean equals(Object o) {
        // Same-instance shortcut. Otherwise, equality requires exactly the same class and tRet
        // values that JceUtil judges equal.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tRet, ((MGGUStopJoinMaiRsp) o).tRet);
    }

    public int hashCode() {
        int[] hashes = new int[1];
        // With one slot the result is 31 + the tRet hash; for example, a hash of 4 gives 35.
        hashes[0] = JceUtil.hashCode(this.tRet);
        return Arrays.hashCode(hashes);
    }

    /**
     * Lazily built template shared by all instances; readFrom hands it to the reader as the type
     * for tag 0.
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
            return (MGGUStopJoinMaiRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<MGGUStopJoinMaiRsp> CREATOR = new Creator<MGGUStopJoinMaiRsp>() {
        public MGGUStopJoinMaiRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MGGUStopJoinMaiRsp rsp = new MGGUStopJoinMaiRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        public MGGUStopJoinMaiRsp[] newArray(int i) {
            return new MGGUStopJoinMaiRsp[i];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
