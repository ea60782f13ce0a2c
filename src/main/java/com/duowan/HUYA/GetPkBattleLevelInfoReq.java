/*
 * Carries one long, lPid, written and read under tag 0 and moved across Parcels as one JCE-encoded
 * byte array.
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
 * 获取pk段位信息的接口
 */
public class GetPkBattleLevelInfoReq extends JceStruct implements Cloneable, Parcelable {
    public long lPid;

    /**
     * lPid defaults to 0, and because writeTo writes it unconditionally, a default request still
     * sends tag 0 with the value 0.
     */
    public GetPkBattleLevelInfoReq() {
        this.lPid = 0;
    }

    public GetPkBattleLevelInfoReq(long lPid) {
        this.lPid = lPid;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetPkBattleLevelInfoReq";
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.lPid, "lPid");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality rests on lPid alone, the same single field hashCode uses.
        return JceUtil.equals(this.lPid, ((GetPkBattleLevelInfoReq) obj).lPid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPkBattleLevelInfoReq";
    }

    @Override
    public int hashCode() {
        // With one field, Arrays.hashCode gives 31 + h, where h is JceUtil's hash of lPid.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current lPid is passed in as the default, so if tag 0 is missing from the stream the
        // field keeps its value, which is 0 for a fresh instance.
        this.lPid = jceInputStream.read(this.lPid, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPid, 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored; only the JCE bytes from writeTo go into the parcel.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPkBattleLevelInfoReq> CREATOR = new Parcelable.Creator<GetPkBattleLevelInfoReq>() {
        @Override
        public GetPkBattleLevelInfoReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // warp loads the byte array into the stream, which must happen before readFrom decodes
            // it.
            jceInputStream.warp(byteArray);
            GetPkBattleLevelInfoReq getPkBattleLevelInfoReq = new GetPkBattleLevelInfoReq();
            getPkBattleLevelInfoReq.readFrom(jceInputStream);
            return getPkBattleLevelInfoReq;
        }

        @Override
        public GetPkBattleLevelInfoReq[] newArray(int i) {
            return new GetPkBattleLevelInfoReq[i];
        }
    };
}
