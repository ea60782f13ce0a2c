/*
 * Holds an app id number and a tag string as a JCE struct and carries it across Android parcels as
 * its encoded bytes. writeTo and readFrom define the wire layout with iAppId at tag 0 and sTag at
 * tag 1, and the Parcelable path reuses them. writeToParcel stores the JCE bytes as one byte
 * array, and CREATOR reads that array back through readFrom. Both sides must keep the same tag
 * numbers, or parcelled and network data will no longer decode.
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

public class MessageTagInfo extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<MessageTagInfo> CREATOR = new Parcelable.Creator<MessageTagInfo>() {

        // Expects the parcel to hold exactly one byte array written by writeToParcel, then decodes
        // it into a fresh default instance.
        public MessageTagInfo createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(data);
            MessageTagInfo obj = new MessageTagInfo();
            obj.readFrom(inputStream);
            return obj;
        }

        public MessageTagInfo[] newArray(int i) {
            return new MessageTagInfo[i];
        }
    };
    public int iAppId = 0;
    public String sTag = "";

    public MessageTagInfo() {
    }

    public MessageTagInfo(int iAppId, String sTag) {
        this.iAppId = iAppId;
        this.sTag = sTag;
    }

    public String className() {
        return "HUYA.MessageTagInfo";
    }

    /**
     * Shallow copy, so the clone shares the same sTag reference; null is returned only if the
     * superclass raises CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iAppId, "iAppId");
        jceDisplayer.display(this.sTag, "sTag");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageTagInfo obj = (MessageTagInfo) o;
        // Compares the same two fields that hashCode mixes, which keeps equal objects hashing
        // alike.
        if (!JceUtil.equals(this.iAppId, obj.iAppId) || !JceUtil.equals(this.sTag, obj.sTag)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MessageTagInfo";
    }

    public int hashCode() {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.iAppId);
        hashes[1] = JceUtil.hashCode(this.sTag);
        // Arrays.hashCode folds as 31 * (31 + h0) + h1, so fields with hashes 2 and 5 give 31 * 33
        // + 5 = 1028; reordering entries changes the result.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current value is passed in alongside tag 0, and false marks the field as optional in
        // the stream.
        this.iAppId = jceInputStream.read(this.iAppId, 0, false);
        this.sTag = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iAppId, 0);
        String tag = this.sTag;
        // A null tag is left out of the stream entirely instead of being written, so a decoder
        // sees tag 1 as absent.
        if (tag != null) {
            jceOutputStream.write(tag, 1);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
