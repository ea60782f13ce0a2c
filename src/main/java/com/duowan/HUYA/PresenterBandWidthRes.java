/*
 * Holds a list of BandWidthMsg entries as a JCE struct and carries it across Android Parcels.
 * writeToParcel runs writeTo into a fresh JceOutputStream and stores the bytes as one byte array.
 * CREATOR.createFromParcel reads that array back, wraps it in a JceInputStream and calls readFrom
 * on a new instance. Both directions use tag 0 for msg_list, so readFrom and writeTo must stay in
 * step.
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
 * 响应
 */
public class PresenterBandWidthRes extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list shared by every instance and built once, on the first readFrom, holding a
     * single default BandWidthMsg so the reader knows which element type to decode.
     */
    static ArrayList<BandWidthMsg> cache_msg_list;
    public static final Parcelable.Creator<PresenterBandWidthRes> CREATOR = new Parcelable.Creator<PresenterBandWidthRes>() {
        @Override // android.os.Parcelable.Creator
        public PresenterBandWidthRes createFromParcel(Parcel parcel) {
            // Expects exactly the byte array written by writeToParcel, since the whole struct
            // travels as one JCE blob.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            PresenterBandWidthRes presenterBandWidthRes = new PresenterBandWidthRes();
            presenterBandWidthRes.readFrom(jceInputStream);
            return presenterBandWidthRes;
        }

        @Override // android.os.Parcelable.Creator
        public PresenterBandWidthRes[] newArray(int i) {
            return new PresenterBandWidthRes[i];
        }
    };
    public ArrayList<BandWidthMsg> msg_list;

    public PresenterBandWidthRes() {
        this.msg_list = null;
    }

    public PresenterBandWidthRes(ArrayList<BandWidthMsg> msg_list) {
        this.msg_list = msg_list;
    }

    public String className() {
        return "HUYA.PresenterBandWidthRes";
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone and the original share the same msg_list object.
            return (PresenterBandWidthRes) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.msg_list, "msg_list");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.msg_list, ((PresenterBandWidthRes) obj).msg_list);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterBandWidthRes";
    }

    @Override
    public int hashCode() {
        // Wrapping the single field hash h in an array gives 31 + h; for a field hash of 5 the
        // result is 36.
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.msg_list)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_msg_list == null) {
            cache_msg_list = new ArrayList<>();
            cache_msg_list.add(new BandWidthMsg());
        }
        // Tag 0, optional; elements are decoded on the model of the prototype in cache_msg_list.
        this.msg_list = (ArrayList) jceInputStream.read(cache_msg_list, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<BandWidthMsg> msgList = this.msg_list;
        // A null list is left out of the stream, so a reader sees tag 0 as absent.
        if (msgList != null) {
            jceOutputStream.write(msgList, 0);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] jceBytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(jceBytes);
    }
}
