/*
 * Request struct holding a UserId, a session id, a message type, a list of uid longs and a raw
 * byte payload under JCE tags 0 to 4, in that order. writeTo emits the fields in tag order and
 * readFrom reads them back by the same tags. writeToParcel and CREATOR carry the encoded bytes
 * through an Android Parcel, so both transports use one wire format. The three static cache_
 * fields are shared by every instance and only serve readFrom as type samples.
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

public class DeliverSytaToDataReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * These are built lazily in readFrom and reused across all instances. They are prototypes that
     * tell the reader which type to decode, not the data of any one request.
     */
    static UserId cache_tId;
    static byte[] cache_vData;
    static ArrayList<Long> cache_vUid;

    public int iMsgType;

    public long lSessionId;

    public UserId tId;

    public byte[] vData;

    public ArrayList<Long> vUid;

    public DeliverSytaToDataReq() {
        this.tId = null;
        this.lSessionId = 0;
        this.iMsgType = 0;
        this.vUid = null;
        this.vData = null;
    }

    /**
     * The list and the array are stored by reference, so later changes the caller makes to them
     * show through in this request.
     */
    public DeliverSytaToDataReq(UserId userId, long j, int i, ArrayList<Long> arrayList, byte[] bArr) {
        this.tId = null;
        this.lSessionId = 0;
        this.iMsgType = 0;
        this.vUid = null;
        this.vData = null;
        this.tId = userId;
        this.lSessionId = j;
        this.iMsgType = i;
        this.vUid = arrayList;
        this.vData = bArr;
    }

    public String className() {
        return "HUYA.DeliverSytaToDataReq";
    }

    /**
     * Object.clone is shallow, so the clone shares tId, vUid and vData with this object, and
     * mutating the list or the array through either one affects both.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lSessionId, "lSessionId");
        jceDisplayer.display(this.iMsgType, "iMsgType");
        jceDisplayer.display(this.vUid, "vUid");
        jceDisplayer.display(this.vData, "vData");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeliverSytaToDataReq deliverSytaToDataReq = (DeliverSytaToDataReq) obj;
        if (!JceUtil.equals(this.tId, deliverSytaToDataReq.tId) || !JceUtil.equals(this.lSessionId, deliverSytaToDataReq.lSessionId) || !JceUtil.equals(this.iMsgType, deliverSytaToDataReq.iMsgType) || !JceUtil.equals(this.vUid, deliverSytaToDataReq.vUid) || !JceUtil.equals(this.vData, deliverSytaToDataReq.vData)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeliverSytaToDataReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.iMsgType), JceUtil.hashCode(this.vUid), JceUtil.hashCode(this.vData)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The static sample is passed here instead of this.tId and serves only as the type sample
        // for the nested UserId struct.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // Each primitive field passes its current value as the default the reader falls back to
        // when the optional tag is absent, so a freshly constructed request keeps 0.
        this.lSessionId = jceInputStream.read(this.lSessionId, 1, false);
        this.iMsgType = jceInputStream.read(this.iMsgType, 2, false);
        if (cache_vUid == null) {
            cache_vUid = new ArrayList<>();
            // The single Long 0 only marks the element type the reader uses to decode the list at
            // tag 3.
            cache_vUid.add(Long.valueOf(0));
        }
        this.vUid = (ArrayList) jceInputStream.read(cache_vUid, 3, false);
        if (cache_vData == null) {
            // This one-byte sample tells the reader that tag 4 holds a byte array, and the decoded
            // array can be any length.
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        this.vData = jceInputStream.read(cache_vData, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        // lSessionId and iMsgType are primitives and are always written, even when 0, while the
        // three reference fields are skipped when null.
        jceOutputStream.write(this.lSessionId, 1);
        jceOutputStream.write(this.iMsgType, 2);
        ArrayList<Long> arrayList = this.vUid;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 3);
        }
        byte[] bArr = this.vData;
        if (bArr != null) {
            jceOutputStream.write(bArr, 4);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<DeliverSytaToDataReq> CREATOR = new Parcelable.Creator<DeliverSytaToDataReq>() {
        public DeliverSytaToDataReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            DeliverSytaToDataReq deliverSytaToDataReq = new DeliverSytaToDataReq();
            deliverSytaToDataReq.readFrom(jceInputStream);
            return deliverSytaToDataReq;
        }

        public DeliverSytaToDataReq[] newArray(int i) {
            return new DeliverSytaToDataReq[i];
        }
    };
}
