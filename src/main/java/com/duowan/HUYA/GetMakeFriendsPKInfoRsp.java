/*
 * Response record holding a message string at JCE tag 0 and a nested MakeFriendsPKInfo struct at
 * tag 1. writeTo skips either field when it is null, and readFrom reads both as optional tags. The
 * Parcel methods carry the record as the JCE byte array those two methods produce. equals and
 * hashCode compare exactly these two fields.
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

public class GetMakeFriendsPKInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype struct used only to tell the stream which type to decode at tag 1. It is created
     * once on the first read and shared by all instances.
     */
    static MakeFriendsPKInfo cache_tPKInfo;
    public String sMessage;
    public MakeFriendsPKInfo tPKInfo;

    /**
     * sMessage starts empty and tPKInfo starts null, so a default instance encodes only tag 0.
     */
    public GetMakeFriendsPKInfoRsp() {
        this.sMessage = "";
        this.tPKInfo = null;
    }

    public GetMakeFriendsPKInfoRsp(String sMessage, MakeFriendsPKInfo makeFriendsPKInfo) {
        this.sMessage = "";
        this.tPKInfo = null;
        this.sMessage = sMessage;
        this.tPKInfo = makeFriendsPKInfo;
    }

    public String className() {
        return "HUYA.GetMakeFriendsPKInfoRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sMessage)), Integer.valueOf(JceUtil.hashCode(this.tPKInfo))});
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        // The nested struct is written whole under tag 1, and only when it is present.
        if (this.tPKInfo != null) {
            jceOutputStream.write(this.tPKInfo, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // The prototype must exist before tag 1 is read, because the stream builds the nested
        // value from it.
        if (cache_tPKInfo == null) {
            cache_tPKInfo = new MakeFriendsPKInfo();
        }
        this.tPKInfo = (MakeFriendsPKInfo) jceInputStream.read(cache_tPKInfo, 1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.tPKInfo, "tPKInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison keeps subclass instances from ever being equal to this type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMakeFriendsPKInfoRsp getMakeFriendsPKInfoRsp = (GetMakeFriendsPKInfoRsp) obj;
        return JceUtil.equals(this.sMessage, getMakeFriendsPKInfoRsp.sMessage) && JceUtil.equals(this.tPKInfo, getMakeFriendsPKInfoRsp.tPKInfo);
    }

    public Object clone() {
        // Returns null rather than throwing if cloning is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMakeFriendsPKInfoRsp";
    }

    /**
     * Flattens through writeTo into one byte array for the parcel; the flags argument is unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMakeFriendsPKInfoRsp> CREATOR = new Creator<GetMakeFriendsPKInfoRsp>() {
        // Decodes the array from writeToParcel into a new default instance through readFrom.
        public GetMakeFriendsPKInfoRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMakeFriendsPKInfoRsp getMakeFriendsPKInfoRsp = new GetMakeFriendsPKInfoRsp();
            getMakeFriendsPKInfoRsp.readFrom(jceInputStream);
            return getMakeFriendsPKInfoRsp;
        }

        public GetMakeFriendsPKInfoRsp[] newArray(int i) {
            return new GetMakeFriendsPKInfoRsp[i];
        }
    };
}
