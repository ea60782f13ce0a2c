/*
 * Response struct carrying an int result code, a list of ActivitySpecialResource entries and a
 * string named sMd5, encoded in the tagged JCE form at tags 0, 1 and 2. readFrom decodes the list
 * through a shared sample list, so each element becomes an ActivitySpecialResource, and writeTo
 * emits the same tags in the same order. Parcel transport wraps the encoded bytes, and equals,
 * hashCode and display cover all three fields.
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

/**
 * 查询活动资源返回
 */
public class ActivitySpecialResourceRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Sample list made on the first readFrom and shared by all instances; its one element tells
     * the decoder the element type for tag 1.
     */
    static ArrayList<ActivitySpecialResource> cache_vResource;

    public int iReturnCode = 0;
    /**
     * Null until set or decoded; writeTo leaves tag 1 out while it is null, whereas an empty list
     * is still written.
     */
    public ArrayList<ActivitySpecialResource> vResource = null;
    public String sMd5 = "";

    public ActivitySpecialResourceRsp() {
    }

    /**
     * Stores the caller's list reference, so the caller and this response share it.
     */
    public ActivitySpecialResourceRsp(int iReturnCode, ArrayList<ActivitySpecialResource> vResource, String sMd5) {
        this.iReturnCode = iReturnCode;
        this.vResource = vResource;
        this.sMd5 = sMd5;
    }

    public String className() {
        return "HUYA.ActivitySpecialResourceRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActivitySpecialResourceRsp";
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<ActivitySpecialResourceRsp> CREATOR = new Parcelable.Creator<ActivitySpecialResourceRsp>() {
        public ActivitySpecialResourceRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            ActivitySpecialResourceRsp rsp = new ActivitySpecialResourceRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        public ActivitySpecialResourceRsp[] newArray(int i) {
            return new ActivitySpecialResourceRsp[i];
        }
    };

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iReturnCode, "iReturnCode");
        jceDisplayer.display(this.vResource, "vResource");
        jceDisplayer.display(this.sMd5, "sMd5");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivitySpecialResourceRsp rsp = (ActivitySpecialResourceRsp) obj;
        return JceUtil.equals(this.iReturnCode, rsp.iReturnCode) && JceUtil.equals(this.vResource, rsp.vResource) && JceUtil.equals(this.sMd5, rsp.sMd5);
    }

    public int hashCode() {
        return (Arrays.hashCode(new int[]{JceUtil.hashCode(this.iReturnCode), JceUtil.hashCode(this.vResource), JceUtil.hashCode(this.sMd5)}));
    }

    /**
     * Object.clone copies shallowly, so the clone shares vResource with this response; null is
     * returned only if the clone call throws.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each tag is read as optional, so a response lacking the list or the string still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iReturnCode = jceInputStream.read(this.iReturnCode, 0, false);
        if (cache_vResource == null) {
            cache_vResource = new ArrayList();
            cache_vResource.add(new ActivitySpecialResource());
        }
        // The cast is unchecked; the element type comes from the sample list rather than from the
        // generic declaration.
        this.vResource = (ArrayList) jceInputStream.read(cache_vResource, 1, false);
        this.sMd5 = jceInputStream.readString(2, false);
    }

    /**
     * A response with iReturnCode 0, a null vResource and an empty sMd5 writes tags 0 and 2; the
     * zero code still goes out because the int has no null check.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iReturnCode, 0);
        if (this.vResource != null) {
            jceOutputStream.write(this.vResource, 1);
        }
        if (this.sMd5 != null) {
            jceOutputStream.write(this.sMd5, 2);
        }
    }
}
