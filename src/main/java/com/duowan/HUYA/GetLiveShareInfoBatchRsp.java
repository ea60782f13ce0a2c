/*
 * Wraps a list of LiveShareInfo entries as a JCE struct that can be sent in JCE encoding or passed
 * through an Android Parcel. The list sits at tag 0 in both writeTo and readFrom. The Parcel path
 * stores that same JCE encoding as one byte array, and CREATOR decodes it back through readFrom.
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

public class GetLiveShareInfoBatchRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetLiveShareInfoBatchRsp> CREATOR = new Creator<GetLiveShareInfoBatchRsp>() {
        // Reverses writeToParcel by wrapping the parcel's byte array in a JceInputStream and
        // running readFrom on a new instance.
        public GetLiveShareInfoBatchRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetLiveShareInfoBatchRsp getLiveShareInfoBatchRsp = new GetLiveShareInfoBatchRsp();
            getLiveShareInfoBatchRsp.readFrom(jceInputStream);
            return getLiveShareInfoBatchRsp;
        }

        public GetLiveShareInfoBatchRsp[] newArray(int i) {
            return new GetLiveShareInfoBatchRsp[i];
        }
    };
    /**
     * Built on the first decode with one empty LiveShareInfo so the stream knows the element
     * struct type; the list is static and shared by all instances.
     */
    static ArrayList<LiveShareInfo> cache_vInfos;
    public ArrayList<LiveShareInfo> vInfos;

    public int describeContents() {
        return 0;
    }

    public GetLiveShareInfoBatchRsp() {
        this.vInfos = null;
    }

    public GetLiveShareInfoBatchRsp(ArrayList<LiveShareInfo> vInfos) {
        this.vInfos = vInfos;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list is skipped, while an empty but non-null list is still written at tag 0.
        if (this.vInfos != null) {
            jceOutputStream.write(this.vInfos, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vInfos == null) {
            cache_vInfos = new ArrayList();
            cache_vInfos.add(new LiveShareInfo());
        }
        // Tag 0 is read as not required, so input that lacks it does not fail here.
        this.vInfos = (ArrayList) jceInputStream.read(cache_vInfos, 0, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.vInfos, "vInfos");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.vInfos, ((GetLiveShareInfoBatchRsp) obj).vInfos);
    }

    public int hashCode() {
        // One element hashed through Arrays.hashCode gives 31 + h, so a list hash of 10 yields 41.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vInfos)});
    }

    public Object clone() {
        // Object.clone copies only the reference, so the clone and the original share the same
        // vInfos list.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetLiveShareInfoBatchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveShareInfoBatchRsp";
    }
}
