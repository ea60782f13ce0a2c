/*
 * Holds the response list of PelsaRiaInfo records and converts it to and from the JCE tagged
 * binary format, with tag 0 as the only tag. writeTo emits the list only when it is non-null.
 * readFrom decodes tag 0 as optional through a static template. Parcel support reuses the same
 * bytes: writeToParcel stores the writeTo output as one byte array, and CREATOR wraps that array
 * and runs readFrom on a fresh instance, so the two paths must change together.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.PelsaRiaInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 获取3d虚拟主播基础信息
 */
public class GetPelsaRiaInfoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Leaves the list null, so a fresh instance writes nothing under tag 0 until a list is set.
     */
    public GetPelsaRiaInfoRsp() {
        setVPelsaRiaInfo(null);
    }

    public String className() {
        return "HUYA.GetPelsaRiaInfoRsp";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.vPelsaRiaInfo, "vPelsaRiaInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPelsaRiaInfoRsp getPelsaRiaInfoRsp = (GetPelsaRiaInfoRsp) obj;
        return JceUtil.equals(this.vPelsaRiaInfo, getPelsaRiaInfoRsp.vPelsaRiaInfo);
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoRsp";
    }

    public ArrayList<PelsaRiaInfo> getVPelsaRiaInfo() {
        return this.vPelsaRiaInfo;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vPelsaRiaInfo)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The one-element list is a type template telling the stream to decode elements as
        // PelsaRiaInfo; it is built once and shared by every instance.
        if (cache_vPelsaRiaInfo == null) {
            cache_vPelsaRiaInfo = new ArrayList<>();
            cache_vPelsaRiaInfo.add(new PelsaRiaInfo());
        }
        setVPelsaRiaInfo((ArrayList) jceInputStream.read(cache_vPelsaRiaInfo, 0, false));
    }

    public void setVPelsaRiaInfo(ArrayList<PelsaRiaInfo> vPelsaRiaInfo) {
        this.vPelsaRiaInfo = vPelsaRiaInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list is skipped rather than written as empty, so tag 0 is simply absent from the
        // output.
        if (this.vPelsaRiaInfo != null) {
            jceOutputStream.write(this.vPelsaRiaInfo, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Element-type template for readFrom, created on the first decode and shared by every
     * instance.
     */
    static ArrayList<PelsaRiaInfo> cache_vPelsaRiaInfo;
    public ArrayList<PelsaRiaInfo> vPelsaRiaInfo = null;
    public static final Creator<GetPelsaRiaInfoRsp> CREATOR = new Creator<GetPelsaRiaInfoRsp>() {
        @Override
        public GetPelsaRiaInfoRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPelsaRiaInfoRsp getPelsaRiaInfoRsp = new GetPelsaRiaInfoRsp();
            getPelsaRiaInfoRsp.readFrom(jceInputStream);
            return getPelsaRiaInfoRsp;
        }

        @Override
        public GetPelsaRiaInfoRsp[] newArray(int i) {
            return new GetPelsaRiaInfoRsp[i];
        }
    };

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public GetPelsaRiaInfoRsp(ArrayList<PelsaRiaInfo> vPelsaRiaInfo) {
        setVPelsaRiaInfo(vPelsaRiaInfo);
    }
}
