/*
 * Holds the reply to a live-schedule update as three strings on Jce tags 0 to 2: sMessage,
 * sSchedule and sDescription. writeTo and readFrom define that tag order. The field declaration
 * order plays no part in it. The Parcelable pair reuses the same Jce bytes, so both paths break
 * together if a tag is renumbered.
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

public class SetPresenterLiveScheduleRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<SetPresenterLiveScheduleRsp> CREATOR = new Creator<SetPresenterLiveScheduleRsp>() {
        // Decodes a Parcel by unwrapping the byte array written by writeToParcel and feeding it to
        // readFrom.
        public SetPresenterLiveScheduleRsp createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream jce = new JceInputStream();
            jce.warp(bb);
            SetPresenterLiveScheduleRsp result = new SetPresenterLiveScheduleRsp();
            result.readFrom(jce);
            return result;
        }

        public SetPresenterLiveScheduleRsp[] newArray(int size) {
            return new SetPresenterLiveScheduleRsp[size];
        }
    };
    /**
     * All three strings start as "" rather than null, so a default-built reply writes all three
     * tags.
     */
    public String sDescription = "";
    public String sMessage = "";
    public String sSchedule = "";

    public SetPresenterLiveScheduleRsp() {
    }

    /**
     * The parameters come in tag order (message, schedule, description), not in field declaration
     * order.
     */
    public SetPresenterLiveScheduleRsp(String sMessage, String sSchedule, String sDescription) {
        this.sMessage = sMessage;
        this.sSchedule = sSchedule;
        this.sDescription = sDescription;
    }

    public String className() {
        return "HUYA.SetPresenterLiveScheduleRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetPresenterLiveScheduleRsp";
    }

    /**
     * Object.clone gives a shallow copy. The result is null only if super.clone throws.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * A string set to null is left out of the output, so the receiver sees that tag as absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.sSchedule != null) {
            jceOutputStream.write(this.sSchedule, 1);
        }
        if (this.sDescription != null) {
            jceOutputStream.write(this.sDescription, 2);
        }
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sSchedule, "sSchedule");
        jceDisplayer.display(this.sDescription, "sDescription");
    }

    /**
     * Two replies are equal when all three strings match through JceUtil. The hash below combines
     * the same three values in the same order.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetPresenterLiveScheduleRsp setPresenterLiveScheduleRsp = (SetPresenterLiveScheduleRsp) o;
        if (JceUtil.equals(this.sMessage, setPresenterLiveScheduleRsp.sMessage) && JceUtil.equals(this.sSchedule, setPresenterLiveScheduleRsp.sSchedule) && JceUtil.equals(this.sDescription, setPresenterLiveScheduleRsp.sDescription)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sSchedule), JceUtil.hashCode(this.sDescription)});
    }

    /**
     * Each string is read as an optional tag, in the same 0, 1, 2 order that writeTo uses.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        this.sSchedule = jceInputStream.readString(1, false);
        this.sDescription = jceInputStream.readString(2, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the Jce encoding in a Parcel byte array so the reply can cross process boundaries.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
