/*
 * Carries a batch request for live share info as a JCE struct with seven tagged fields, sendable
 * in JCE encoding or through an Android Parcel as a JCE-encoded byte array. writeTo emits tags 0
 * to 6 in order, and readFrom reads the same tags back, each as optional. Both methods must keep
 * identical tag numbers and value types, or decoding will put values into the wrong fields. Two
 * static prototypes, created on the first decode, tell the stream which struct and which list
 * element type to build.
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

public class GetLiveShareInfoBatchReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array written by writeToParcel through readFrom, so parcel contents follow
     * the same tag layout as writeTo.
     */
    public static final Creator<GetLiveShareInfoBatchReq> CREATOR = new Creator<GetLiveShareInfoBatchReq>() {
        public GetLiveShareInfoBatchReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetLiveShareInfoBatchReq getLiveShareInfoBatchReq = new GetLiveShareInfoBatchReq();
            getLiveShareInfoBatchReq.readFrom(jceInputStream);
            return getLiveShareInfoBatchReq;
        }

        public GetLiveShareInfoBatchReq[] newArray(int i) {
            return new GetLiveShareInfoBatchReq[i];
        }
    };
    /**
     * Shared by all instances; only its type matters to the stream when decoding tag 0.
     */
    static UserId cache_tId;
    static ArrayList<Integer> cache_vPlatform;
    /**
     * Defaults to the empty string, so a freshly built request still writes tag 1; only an
     * explicit null drops it from the output.
     */
    public String sAction = "";
    public UserId tId = null;
    public int iFromType = 0;
    public int iScreenShot = 0;
    public int iType = 0;
    public long lPresenterUid = 0;
    public ArrayList<Integer> vPlatform = null;

    public int describeContents() {
        return 0;
    }

    public GetLiveShareInfoBatchReq() {
    }

    /**
     * Parameters follow tag order 0 to 6 rather than the field declaration order, so positional
     * callers must pass them in tag order.
     */
    public GetLiveShareInfoBatchReq(UserId tId, String sAction, long lPresenterUid, ArrayList<Integer> vPlatform, int iScreenShot, int iFromType, int iType) {
        this.tId = tId;
        this.sAction = sAction;
        this.lPresenterUid = lPresenterUid;
        this.vPlatform = vPlatform;
        this.iScreenShot = iScreenShot;
        this.iFromType = iFromType;
        this.iType = iType;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Object fields are written only when non-null, while the primitive fields at tags 2, 4, 5
        // and 6 are always written, zero included.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sAction != null) {
            jceOutputStream.write(this.sAction, 1);
        }
        jceOutputStream.write(this.lPresenterUid, 2);
        if (this.vPlatform != null) {
            jceOutputStream.write(this.vPlatform, 3);
        }
        jceOutputStream.write(this.iScreenShot, 4);
        jceOutputStream.write(this.iFromType, 5);
        jceOutputStream.write(this.iType, 6);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sAction = jceInputStream.readString(1, false);
        // Each primitive read passes the current field value, which the stream returns when the
        // tag is absent, so a missing tag keeps the default of 0.
        this.lPresenterUid = jceInputStream.read(this.lPresenterUid, 2, false);
        // The single Integer 0 in the prototype list only tells the stream the element type to
        // decode; its value is not read as data.
        if (cache_vPlatform == null) {
            cache_vPlatform = new ArrayList();
            cache_vPlatform.add(Integer.valueOf(0));
        }
        this.vPlatform = (ArrayList) jceInputStream.read(cache_vPlatform, 3, false);
        this.iScreenShot = jceInputStream.read(this.iScreenShot, 4, false);
        this.iFromType = jceInputStream.read(this.iFromType, 5, false);
        this.iType = jceInputStream.read(this.iType, 6, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sAction, "sAction");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.vPlatform, "vPlatform");
        jceDisplayer.display(this.iScreenShot, "iScreenShot");
        jceDisplayer.display(this.iFromType, "iFromType");
        jceDisplayer.display(this.iType, "iType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetLiveShareInfoBatchReq getLiveShareInfoBatchReq = (GetLiveShareInfoBatchReq) obj;
        // Compares all seven fields through JceUtil, the same seven values that hashCode combines,
        // so equal requests hash alike.
        return JceUtil.equals(this.tId, getLiveShareInfoBatchReq.tId) && JceUtil.equals(this.sAction, getLiveShareInfoBatchReq.sAction) && JceUtil.equals(this.lPresenterUid, getLiveShareInfoBatchReq.lPresenterUid) && JceUtil.equals(this.vPlatform, getLiveShareInfoBatchReq.vPlatform) && JceUtil.equals(this.iScreenShot, getLiveShareInfoBatchReq.iScreenShot) && JceUtil.equals(this.iFromType, getLiveShareInfoBatchReq.iFromType) && JceUtil.equals(this.iType, getLiveShareInfoBatchReq.iType);
    }

    public int hashCode() {
        // Arrays.hashCode starts from 1 and, for each field hash in turn, multiplies the running
        // result by 31 and adds it, so the order of the fields changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.vPlatform), JceUtil.hashCode(this.iScreenShot), JceUtil.hashCode(this.iFromType), JceUtil.hashCode(this.iType)});
    }

    public Object clone() {
        try {
            // The copy is shallow: the clone shares tId and the vPlatform list with the original.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetLiveShareInfoBatchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveShareInfoBatchReq";
    }
}
