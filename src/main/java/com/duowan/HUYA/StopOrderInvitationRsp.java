/*
 * Wraps a single message string for a response and serializes it as JCE tag 0. It writes either
 * straight to a JCE stream or, for Parcelable, as a byte array of those JCE bytes.
 * createFromParcel rebuilds it by wrapping the byte array in a JceInputStream and calling readFrom
 * on a new instance, so the parcel format follows whatever writeTo emits.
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

public class StopOrderInvitationRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Starts as the empty string rather than null, so a default instance writes tag 0; only an
     * explicit null skips it in writeTo.
     */
    public String sMessage = "";//返回消息

    public StopOrderInvitationRsp() {
    }

    public StopOrderInvitationRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.StopOrderInvitationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopOrderInvitationRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            StopOrderInvitationRsp other = (StopOrderInvitationRsp)o;
            return !JceUtil.equals(this.sMessage, other.sMessage)?false:true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // With one field hash h, Arrays.hashCode yields 31 + h.
        int[] hashes = new int[]{JceUtil.hashCode(this.sMessage)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // Replaces sMessage with whatever readString returns for tag 0; no current value is passed
        // in as it is for the numeric reads in the other structs.
        this.sMessage = stream.readString(0, false);
    }

    public void writeTo(JceOutputStream stream) {
        if (this.sMessage != null) {
            stream.write(this.sMessage, 0);
        }

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        parcel.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<StopOrderInvitationRsp> CREATOR = new Parcelable.Creator<StopOrderInvitationRsp>() {
        @Override
        public StopOrderInvitationRsp createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(buffer);
            StopOrderInvitationRsp result = new StopOrderInvitationRsp();
            result.readFrom(ois);
            return result;
        }

        @Override
        public StopOrderInvitationRsp[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new StopOrderInvitationRsp[size];
        }
    };
}
