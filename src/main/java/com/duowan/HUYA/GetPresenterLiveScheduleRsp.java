/*
 * Holds a reply with a message at tag 0 and a list of LiveScheduleSetting entries at tag 1,
 * encoded as a JCE struct. readFrom decodes the list using a static one-element list whose single
 * LiveScheduleSetting shows the stream the element type. That template is built on first use and
 * shared by all instances. writeTo emits each field only when it is non-null, and writeToParcel
 * and CREATOR carry those same bytes through a Parcel.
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

public class GetPresenterLiveScheduleRsp extends JceStruct implements Cloneable, Parcelable {
    static ArrayList<LiveScheduleSetting> cache_vSchedule;
    public String sMessage = "";
    /**
     * Null by default, so a default instance encodes only tag 0.
     */
    public ArrayList<LiveScheduleSetting> vSchedule = null;

    public GetPresenterLiveScheduleRsp() {
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleRsp";
    }

    /**
     * Yields null rather than an exception if cloning is refused.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Prints in tag order: message first, then the list, at indent level i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vSchedule, "vSchedule");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPresenterLiveScheduleRsp getPresenterLiveScheduleRsp = (GetPresenterLiveScheduleRsp) obj;
        // Both the message and the list must match. List comparison is delegated to JceUtil.
        return JceUtil.equals(this.sMessage, getPresenterLiveScheduleRsp.sMessage) && JceUtil.equals(this.vSchedule, getPresenterLiveScheduleRsp.vSchedule);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleRsp";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Mixes the message hash and the list hash, in tag order, through Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vSchedule)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Built only once. Its one prototype element gives the stream the element type for the
        // list.
        if (cache_vSchedule == null) {
            cache_vSchedule = new ArrayList<>();
            cache_vSchedule.add(new LiveScheduleSetting());
        }
        // The cast is unchecked because of generic erasure, so the element type is not verified at
        // runtime.
        this.vSchedule = (ArrayList) jceInputStream.read(cache_vSchedule, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String message = this.sMessage;
        if (message != null) {
            jceOutputStream.write(message, 0);
        }
        ArrayList<LiveScheduleSetting> arrayList = this.vSchedule;
        // A null list is skipped, but an empty list is still written. For example, new
        // GetPresenterLiveScheduleRsp("", new ArrayList<>()) writes tag 0 and then tag 1 with zero
        // elements.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 1);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * in this object.
     */
    public GetPresenterLiveScheduleRsp(String sMessage, ArrayList<LiveScheduleSetting> vSchedule) {
        this.sMessage = sMessage;
        this.vSchedule = vSchedule;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used. The parcel receives the JCE encoding as one byte
        // array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Decodes a reply from the byte array that writeToParcel stored.
     */
    public static final Parcelable.Creator<GetPresenterLiveScheduleRsp> CREATOR = new Parcelable.Creator<GetPresenterLiveScheduleRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPresenterLiveScheduleRsp getPresenterLiveScheduleRsp = new GetPresenterLiveScheduleRsp();
            getPresenterLiveScheduleRsp.readFrom(jceInputStream);
            return getPresenterLiveScheduleRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleRsp[] newArray(int i) {
            return new GetPresenterLiveScheduleRsp[i];
        }
    };
}
