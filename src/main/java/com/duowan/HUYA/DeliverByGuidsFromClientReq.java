/*
 * Carries a request that sends a byte-array payload to a list of strings, and converts it to and
 * from the Jce tagged binary format. writeTo writes tId, vGuids, iUri, vMsg, tFilter and sBizId
 * under tags 0 to 5 in that order, and readFrom reads the same tags back, so the two must stay in
 * step. The Parcelable methods wrap that encoding in one parcel byte array. Static cache_
 * templates, shared by all instances, tell readFrom which types to decode.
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

public class DeliverByGuidsFromClientReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decode templates for readFrom. They are static and shared across instances, and each is
     * created the first time readFrom needs it.
     */
    static MsgDeliverExtAttr cache_tFilter;
    static UserId cache_tId;
    static ArrayList<String> cache_vGuids;
    static byte[] cache_vMsg;
    public String sBizId = "";
    public MsgDeliverExtAttr tFilter = null;
    public UserId tId = null;
    public int iUri = 0;
    public ArrayList<String> vGuids = null;
    public byte[] vMsg = null;

    /**
     * Leaves every field at its initializer: sBizId is empty, iUri is 0 and the rest are null.
     */
    public DeliverByGuidsFromClientReq() {
    }

    public String className() {
        return "HUYA.DeliverByGuidsFromClientReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        ArrayList<String> arrayList = this.vGuids;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 1);
        }
        jceOutputStream.write(this.iUri, 2);
        byte[] bytes = this.vMsg;
        if (bytes != null) {
            jceOutputStream.write(bytes, 3);
        }
        MsgDeliverExtAttr msgDeliverExtAttr = this.tFilter;
        if (msgDeliverExtAttr != null) {
            jceOutputStream.write(msgDeliverExtAttr, 4);
        }
        String str = this.sBizId;
        if (str != null) {
            jceOutputStream.write(str, 5);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.vGuids, "vGuids");
        jceDisplayer.display(this.iUri, "iUri");
        jceDisplayer.display(this.vMsg, "vMsg");
        jceDisplayer.display(this.tFilter, "tFilter");
        jceDisplayer.display(this.sBizId, "sBizId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeliverByGuidsFromClientReq deliverByGuidsFromClientReq = (DeliverByGuidsFromClientReq) obj;
        return JceUtil.equals(this.tId, deliverByGuidsFromClientReq.tId) && JceUtil.equals(this.vGuids, deliverByGuidsFromClientReq.vGuids) && JceUtil.equals(this.iUri, deliverByGuidsFromClientReq.iUri) && JceUtil.equals(this.vMsg, deliverByGuidsFromClientReq.vMsg) && JceUtil.equals(this.tFilter, deliverByGuidsFromClientReq.tFilter) && JceUtil.equals(this.sBizId, deliverByGuidsFromClientReq.sBizId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vGuids), JceUtil.hashCode(this.iUri), JceUtil.hashCode(this.vMsg), JceUtil.hashCode(this.tFilter), JceUtil.hashCode(this.sBizId)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The template list carries one String sample element. An empty list would show no element
        // type, since generics are erased at run time.
        if (cache_vGuids == null) {
            ArrayList<String> arrayList = new ArrayList<>();
            cache_vGuids = arrayList;
            arrayList.add("");
        }
        this.vGuids = (ArrayList) jceInputStream.read(cache_vGuids, 1, false);
        // The current iUri, which is 0 on a fresh instance, is passed as the value argument for
        // tag 2.
        this.iUri = jceInputStream.read(this.iUri, 2, false);
        if (cache_vMsg == null) {
            byte[] bytes = new byte[1];
            cache_vMsg = bytes;
            bytes[0] = 0;
        }
        this.vMsg = jceInputStream.read(cache_vMsg, 3, false);
        if (cache_tFilter == null) {
            cache_tFilter = new MsgDeliverExtAttr();
        }
        this.tFilter = (MsgDeliverExtAttr) jceInputStream.read(cache_tFilter, 4, false);
        this.sBizId = jceInputStream.readString(5, false);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeliverByGuidsFromClientReq";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<DeliverByGuidsFromClientReq> CREATOR = new Parcelable.Creator<DeliverByGuidsFromClientReq>() {

        @Override // android.os.Parcelable.Creator
        public DeliverByGuidsFromClientReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            DeliverByGuidsFromClientReq deliverByGuidsFromClientReq = new DeliverByGuidsFromClientReq();
            deliverByGuidsFromClientReq.readFrom(jceInputStream);
            return deliverByGuidsFromClientReq;
        }

        @Override // android.os.Parcelable.Creator
        public DeliverByGuidsFromClientReq[] newArray(int i) {
            return new DeliverByGuidsFromClientReq[i];
        }
    };

    /**
     * Assigns the six values as given, in tag order. The list and array are not copied, so later
     * changes to them show in this request.
     */
    public DeliverByGuidsFromClientReq(UserId userId, ArrayList<String> arrayList, int i, byte[] bytes, MsgDeliverExtAttr msgDeliverExtAttr, String str) {
        this.tId = userId;
        this.vGuids = arrayList;
        this.iUri = i;
        this.vMsg = bytes;
        this.tFilter = msgDeliverExtAttr;
        this.sBizId = str;
    }
}
