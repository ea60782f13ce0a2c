/*
 * Holds one optional list of PelsaRiaInfo entries under Jce tag 0 and moves it two ways. writeTo
 * and readFrom encode it to and from a Jce stream. writeToParcel and CREATOR wrap that same
 * encoding in a single byte array, so the object can cross Android Parcel boundaries. readFrom
 * hands the stream a static sample list, built once and shared by all instances. equals and
 * hashCode both go through JceUtil on the one list field.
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

public class GetPelsaRiaInfoRsp extends JceStruct implements Parcelable, Cloneable {

    /**
     * Built lazily on the first readFrom call, then reused by every later decode in any instance.
     */
    static ArrayList<PelsaRiaInfo> cache_vPelsaRiaInfo;
    public ArrayList<PelsaRiaInfo> vPelsaRiaInfo = null;

    public String className() {
        return "HUYA.GetPelsaRiaInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPelsaRiaInfoRsp";
    }

    /**
     * Reassigns the null default through the setter, so a fresh instance starts with no list.
     */
    public GetPelsaRiaInfoRsp() { setVPelsaRiaInfo(this.vPelsaRiaInfo); }

    public GetPelsaRiaInfoRsp(ArrayList<PelsaRiaInfo> vPelsaRiaInfo) { setVPelsaRiaInfo(vPelsaRiaInfo); }

    public ArrayList<PelsaRiaInfo> getVPelsaRiaInfo() {
        return this.vPelsaRiaInfo;
    }

    public void setVPelsaRiaInfo(ArrayList<PelsaRiaInfo> vPelsaRiaInfo) {
        this.vPelsaRiaInfo = vPelsaRiaInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GetPelsaRiaInfoRsp rhs = (GetPelsaRiaInfoRsp) obj;
        return (JceUtil.equals(this.vPelsaRiaInfo, rhs.vPelsaRiaInfo));
    }

    @Override
    public int hashCode() {
        int[] fields = new int[]{JceUtil.hashCode(this.vPelsaRiaInfo)};

        return Arrays.hashCode(fields);
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same list with this
            // instance; because the class implements Cloneable, the catch is not expected to run.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // A null list writes nothing, so tag 0 is simply absent from the output.
        if (this.vPelsaRiaInfo != null)
            os.write(this.vPelsaRiaInfo, 0);
    }

    public void readFrom(JceInputStream is) {
        if (cache_vPelsaRiaInfo == null) {
            cache_vPelsaRiaInfo = new ArrayList<PelsaRiaInfo>();
            // One default element gives the stream an example of the element type to decode into.
            PelsaRiaInfo vTmp0 = new PelsaRiaInfo();
            cache_vPelsaRiaInfo.add(vTmp0);
        }
        // The false argument marks tag 0 as optional.
        setVPelsaRiaInfo((ArrayList<PelsaRiaInfo>) is.read(cache_vPelsaRiaInfo, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.vPelsaRiaInfo, "vPelsaRiaInfo");
    }

    public static final Parcelable.Creator<GetPelsaRiaInfoRsp> CREATOR = new Parcelable.Creator<GetPelsaRiaInfoRsp>() {

        public GetPelsaRiaInfoRsp createFromParcel(Parcel parcel) {
            return this.parseFromParcel(parcel);
        }

        public GetPelsaRiaInfoRsp[] newArray(int size) {
            return this.createRspArray(size);
        }

        public GetPelsaRiaInfoRsp parseFromParcel(Parcel parcel) {
            // Reads back the single byte array laid down by writeToParcel, so the two methods must
            // stay in step.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetPelsaRiaInfoRsp rsp = new GetPelsaRiaInfoRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetPelsaRiaInfoRsp[] createRspArray(int size) {
            return new GetPelsaRiaInfoRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

}
