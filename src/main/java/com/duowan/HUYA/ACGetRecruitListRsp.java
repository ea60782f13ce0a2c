/*
 * Holds a list of ActiveEventInfo records and moves it between Java objects, JCE tagged binary and
 * Android Parcels. readFrom and writeTo are the JCE pair, and both use tag 0 for the list.
 * writeToParcel and CREATOR wrap that same JCE encoding in a byte array, so a Parcel round trip is
 * an encode followed by a decode.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ACGetRecruitListRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype list that readFrom hands to the reader to fix the element type. It is built once,
     * on the first decode, with a single empty ActiveEventInfo, and is then shared by every
     * instance.
     */
    static ArrayList<ActiveEventInfo> cache_vActiveEventInfo;

    public ArrayList<ActiveEventInfo> vActiveEventInfo;

    public ACGetRecruitListRsp() {
        this.vActiveEventInfo = null;
    }

    public ACGetRecruitListRsp(ArrayList<ActiveEventInfo> arrayList) {
        this.vActiveEventInfo = null;
        this.vActiveEventInfo = arrayList;
    }

    @Override
    public Object clone() {
        try {
            // If the inherited clone throws CloneNotSupportedException, the caller gets null
            // instead of an exception.
            return (ACGetRecruitListRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.ACGetRecruitListRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.vActiveEventInfo, "vActiveEventInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.vActiveEventInfo, ((ACGetRecruitListRsp) obj).vActiveEventInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ACGetRecruitListRsp";
    }

    public int hashCode() {
        // The hash is built from the same single field that equals compares, so equal objects hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vActiveEventInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vActiveEventInfo == null) {
            cache_vActiveEventInfo = new ArrayList<>();
            cache_vActiveEventInfo.add(new ActiveEventInfo());
        }
        // Tag 0 must match the one used in writeTo. The list is not required, so a stream without
        // tag 0 decodes without throwing.
        this.vActiveEventInfo = (ArrayList) jceInputStream.read(cache_vActiveEventInfo, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<ActiveEventInfo> arrayList = this.vActiveEventInfo;
        // A null list is left out of the stream entirely rather than written as an empty list.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<ACGetRecruitListRsp> CREATOR = new Parcelable.Creator<ACGetRecruitListRsp>() {
        public ACGetRecruitListRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The bytes must be wrapped before readFrom, which reads from this buffer.
            jceInputStream.warp(createByteArray);
            ACGetRecruitListRsp rsp = new ACGetRecruitListRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        public ACGetRecruitListRsp[] newArray(int i) {
            return new ACGetRecruitListRsp[i];
        }
    };
}
