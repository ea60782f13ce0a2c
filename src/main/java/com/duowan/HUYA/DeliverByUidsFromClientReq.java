/*
 * Carries a request that sends a byte-array payload to a list of Long values, and converts it to
 * and from the Jce tagged binary format. writeTo puts tId, vUids, iUri, vMsg and tFilter under
 * tags 0 to 4, and readFrom reads the same tags back through the setters, so both must change
 * together. The Parcelable methods wrap that encoding in a single parcel byte array. Static cache_
 * templates, shared across instances, supply the types that readFrom decodes.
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

public class DeliverByUidsFromClientReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decode templates passed to the stream in readFrom. They are static and shared by every
     * instance, and each is built on first use.
     */
    static MsgDeliverExtAttr cache_tFilter;
    static UserId cache_tId;
    static byte[] cache_vMsg;
    static ArrayList<Long> cache_vUids;
    public MsgDeliverExtAttr tFilter = null;
    public UserId tId = null;
    public ArrayList<Long> vUids = null;
    public int iUri = 0;
    public byte[] vMsg = null;

    /**
     * Feeds each field's initializer back through its setter, so nothing changes: iUri stays 0 and
     * the other fields stay null.
     */
    public DeliverByUidsFromClientReq() {
        setTId(this.tId);
        setVUids(this.vUids);
        setIUri(this.iUri);
        setVMsg(this.vMsg);
        setTFilter(this.tFilter);
    }

    public String className() {
        return "HUYA.DeliverByUidsFromClientReq";
    }

    public int getIUri() {
        return this.iUri;
    }

    public MsgDeliverExtAttr getTFilter() {
        return this.tFilter;
    }

    public UserId getTId() {
        return this.tId;
    }

    public byte[] getVMsg() {
        return this.vMsg;
    }

    public ArrayList<Long> getVUids() {
        return this.vUids;
    }

    public void setIUri(int i) {
        this.iUri = i;
    }

    public void setTFilter(MsgDeliverExtAttr msgDeliverExtAttr) {
        this.tFilter = msgDeliverExtAttr;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public void setVMsg(byte[] bytes) {
        this.vMsg = bytes;
    }

    public void setVUids(ArrayList<Long> arrayList) {
        this.vUids = arrayList;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        ArrayList<Long> arrayList = this.vUids;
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
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.vUids, "vUids");
        jceDisplayer.display(this.iUri, "iUri");
        jceDisplayer.display(this.vMsg, "vMsg");
        jceDisplayer.display(this.tFilter, "tFilter");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeliverByUidsFromClientReq deliverByUidsFromClientReq = (DeliverByUidsFromClientReq) obj;
        return JceUtil.equals(this.tId, deliverByUidsFromClientReq.tId) && JceUtil.equals(this.vUids, deliverByUidsFromClientReq.vUids) && JceUtil.equals(this.iUri, deliverByUidsFromClientReq.iUri) && JceUtil.equals(this.vMsg, deliverByUidsFromClientReq.vMsg) && JceUtil.equals(this.tFilter, deliverByUidsFromClientReq.tFilter);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vUids), JceUtil.hashCode(this.iUri), JceUtil.hashCode(this.vMsg), JceUtil.hashCode(this.tFilter)});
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
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // A template list with one Long sample, 0L, which carries the element type that erasure
        // hides from a bare ArrayList.
        if (cache_vUids == null) {
            cache_vUids = new ArrayList<>();
            cache_vUids.add(0L);
        }
        setVUids((ArrayList) jceInputStream.read(cache_vUids, 1, false));
        // Passes the current iUri, which is 0 on a fresh instance, as the value argument for tag
        // 2.
        setIUri(jceInputStream.read(this.iUri, 2, false));
        if (cache_vMsg == null) {
            byte[] bytes = new byte[1];
            cache_vMsg = bytes;
            bytes[0] = 0;
        }
        setVMsg(jceInputStream.read(cache_vMsg, 3, false));
        if (cache_tFilter == null) {
            cache_tFilter = new MsgDeliverExtAttr();
        }
        setTFilter((MsgDeliverExtAttr) jceInputStream.read(cache_tFilter, 4, false));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeliverByUidsFromClientReq";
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

    public static final Parcelable.Creator<DeliverByUidsFromClientReq> CREATOR = new Parcelable.Creator<DeliverByUidsFromClientReq>() {

        @Override // android.os.Parcelable.Creator
        public DeliverByUidsFromClientReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            DeliverByUidsFromClientReq deliverByUidsFromClientReq = new DeliverByUidsFromClientReq();
            deliverByUidsFromClientReq.readFrom(jceInputStream);
            return deliverByUidsFromClientReq;
        }

        @Override // android.os.Parcelable.Creator
        public DeliverByUidsFromClientReq[] newArray(int i) {
            return new DeliverByUidsFromClientReq[i];
        }
    };

    /**
     * Stores the arguments through the setters without copying, so the caller's list and array
     * stay shared with this request.
     */
    public DeliverByUidsFromClientReq(UserId userId, ArrayList<Long> arrayList, int i, byte[] bytes, MsgDeliverExtAttr msgDeliverExtAttr) {
        setTId(userId);
        setVUids(arrayList);
        setIUri(i);
        setVMsg(bytes);
        setTFilter(msgDeliverExtAttr);
    }
}
