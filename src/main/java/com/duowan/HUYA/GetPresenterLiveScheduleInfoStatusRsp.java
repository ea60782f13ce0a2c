/*
 * Holds a reply with a message, an enabled flag and two further text fields, encoded as a JCE
 * struct under tags 0 to 3 in the order sMessage, iEnabled, sSchedule, sDescription. writeTo and
 * readFrom must use the same tag for each field. writeToParcel and CREATOR wrap those same bytes
 * in a Parcel. display, equals and hashCode each walk the four fields in tag order, so a new field
 * has to be added to all of them and to both serialization methods to stay consistent.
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

public class GetPresenterLiveScheduleInfoStatusRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The three strings default to empty rather than null, so a default instance writes all four
     * tags.
     */
    public String sDescription = "";
    public String sMessage = "";
    public String sSchedule = "";
    /**
     * A primitive int can never be null, so unlike the strings it is always written.
     */
    public int iEnabled = 0;

    public GetPresenterLiveScheduleInfoStatusRsp() {
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoStatusRsp";
    }

    /**
     * Gives back the result of super.clone, or null if cloning is refused.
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
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Prints the fields in tag order 0 to 3, at indent level i.
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.iEnabled, "iEnabled");
        jceDisplayer.display(this.sSchedule, "sSchedule");
        jceDisplayer.display(this.sDescription, "sDescription");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPresenterLiveScheduleInfoStatusRsp getPresenterLiveScheduleInfoStatusRsp = (GetPresenterLiveScheduleInfoStatusRsp) obj;
        // All four fields must match. hashCode uses the same four, keeping the two methods
        // consistent.
        return JceUtil.equals(this.sMessage, getPresenterLiveScheduleInfoStatusRsp.sMessage) && JceUtil.equals(this.iEnabled, getPresenterLiveScheduleInfoStatusRsp.iEnabled) && JceUtil.equals(this.sSchedule, getPresenterLiveScheduleInfoStatusRsp.sSchedule) && JceUtil.equals(this.sDescription, getPresenterLiveScheduleInfoStatusRsp.sDescription);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusRsp";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the four per-field JceUtil hashes in tag order with Arrays.hashCode, so
        // reordering the array changes every hash value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iEnabled), JceUtil.hashCode(this.sSchedule), JceUtil.hashCode(this.sDescription)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each field is read from the same tag number that writeTo uses for it.
        this.sMessage = jceInputStream.readString(0, false);
        // The current iEnabled is handed in as the default for tag 1. On a new object that default
        // is 0.
        this.iEnabled = jceInputStream.read(this.iEnabled, 1, false);
        this.sSchedule = jceInputStream.readString(2, false);
        this.sDescription = jceInputStream.readString(3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String message = this.sMessage;
        // Null strings are skipped rather than written. For example, new
        // GetPresenterLiveScheduleInfoStatusRsp(null, 1, "a", null) encodes only tags 1 and 2.
        if (message != null) {
            jceOutputStream.write(message, 0);
        }
        jceOutputStream.write(this.iEnabled, 1);
        String schedule = this.sSchedule;
        if (schedule != null) {
            jceOutputStream.write(schedule, 2);
        }
        String description = this.sDescription;
        if (description != null) {
            jceOutputStream.write(description, 3);
        }
    }

    /**
     * Stores the values as given. Null strings are accepted, and writeTo then omits their tags.
     */
    public GetPresenterLiveScheduleInfoStatusRsp(String sMessage, int iEnabled, String sSchedule, String sDescription) {
        this.sMessage = sMessage;
        this.iEnabled = iEnabled;
        this.sSchedule = sSchedule;
        this.sDescription = sDescription;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is ignored. The parcel carries one byte array holding the full JCE
        // encoding.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Decodes the byte array from writeToParcel through readFrom into a fresh default instance.
     */
    public static final Parcelable.Creator<GetPresenterLiveScheduleInfoStatusRsp> CREATOR = new Parcelable.Creator<GetPresenterLiveScheduleInfoStatusRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleInfoStatusRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPresenterLiveScheduleInfoStatusRsp getPresenterLiveScheduleInfoStatusRsp = new GetPresenterLiveScheduleInfoStatusRsp();
            getPresenterLiveScheduleInfoStatusRsp.readFrom(jceInputStream);
            return getPresenterLiveScheduleInfoStatusRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleInfoStatusRsp[] newArray(int i) {
            return new GetPresenterLiveScheduleInfoStatusRsp[i];
        }
    };
}
