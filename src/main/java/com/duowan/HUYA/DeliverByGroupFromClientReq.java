/*
 * Carries a request that sends a byte-array payload to a group, and converts it to and from the
 * Jce tagged binary format. writeTo emits tId, sGroupId, iUri, vMsg and tFilter under tags 0 to 4,
 * and readFrom reads the same tags back, so the two must change together. writeToParcel stores the
 * writeTo bytes as one parcel byte array, and CREATOR rebuilds an instance from them through
 * readFrom.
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

public class DeliverByGroupFromClientReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decode templates handed to the stream in readFrom. They are static, so every instance shares
     * them, and each is created the first time readFrom needs it.
     */
    static MsgDeliverExtAttr cache_tFilter;
    static UserId cache_tId;
    static byte[] cache_vMsg;
    public MsgDeliverExtAttr tFilter = null;
    public UserId tId = null;
    public String sGroupId = "";
    public int iUri = 0;
    public byte[] vMsg = null;

    /**
     * Passes each field's initializer value back through its setter, so nothing changes: sGroupId
     * stays empty, iUri stays 0 and the rest stay null.
     */
    public DeliverByGroupFromClientReq() {
        setTId(this.tId);
        setSGroupId(this.sGroupId);
        setIUri(this.iUri);
        setVMsg(this.vMsg);
        setTFilter(this.tFilter);
    }

    public String className() {
        return "HUYA.DeliverByGroupFromClientReq";
    }

    public int getIUri() {
        return this.iUri;
    }

    public String getSGroupId() {
        return this.sGroupId;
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

    public void setIUri(int i) {
        this.iUri = i;
    }

    public void setSGroupId(String str) {
        this.sGroupId = str;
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

    /**
     * Stores the arguments as given, with no copy or null check; a null argument means writeTo
     * later leaves that tag out.
     */
    public DeliverByGroupFromClientReq(UserId userId, String str, int i, byte[] bytes, MsgDeliverExtAttr msgDeliverExtAttr) {
        setTId(userId);
        setSGroupId(str);
        setIUri(i);
        setVMsg(bytes);
        setTFilter(msgDeliverExtAttr);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String str = this.sGroupId;
        if (str != null) {
            jceOutputStream.write(str, 1);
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
        jceDisplayer.display(this.sGroupId, "sGroupId");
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
        DeliverByGroupFromClientReq deliverByGroupFromClientReq = (DeliverByGroupFromClientReq) obj;
        return JceUtil.equals(this.tId, deliverByGroupFromClientReq.tId) && JceUtil.equals(this.sGroupId, deliverByGroupFromClientReq.sGroupId) && JceUtil.equals(this.iUri, deliverByGroupFromClientReq.iUri) && JceUtil.equals(this.vMsg, deliverByGroupFromClientReq.vMsg) && JceUtil.equals(this.tFilter, deliverByGroupFromClientReq.tFilter);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGroupId), JceUtil.hashCode(this.iUri), JceUtil.hashCode(this.vMsg), JceUtil.hashCode(this.tFilter)});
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
        setSGroupId(jceInputStream.readString(1, false));
        // The current iUri, which is 0 on a fresh instance, is passed as the value argument for
        // tag 2.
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
        return "com.duowan.HUYA.DeliverByGroupFromClientReq";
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

    public static final Parcelable.Creator<DeliverByGroupFromClientReq> CREATOR = new Parcelable.Creator<DeliverByGroupFromClientReq>() {

        @Override // android.os.Parcelable.Creator
        public DeliverByGroupFromClientReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            DeliverByGroupFromClientReq deliverByGroupFromClientReq = new DeliverByGroupFromClientReq();
            deliverByGroupFromClientReq.readFrom(jceInputStream);
            return deliverByGroupFromClientReq;
        }

        @Override // android.os.Parcelable.Creator
        public DeliverByGroupFromClientReq[] newArray(int i) {
            return new DeliverByGroupFromClientReq[i];
        }
    };
}
