/*
 * Holds a single UserId under JCE tag 0 and moves it across Parcel boundaries as one byte array
 * holding its JCE encoding. readFrom decodes tag 0 against a static UserId template, and CREATOR
 * rebuilds an instance by running readFrom over the parceled bytes.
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

public class MGGUCloseAllRep extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    /**
     * Shallow copy: the clone points to the same UserId object as the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public MGGUCloseAllRep() {
    }

    public MGGUCloseAllRep(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.MGGUCloseAllRep";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUCloseAllRep";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null tId produces an empty encoding, so a reader sees tag 0 as absent.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

    }

    /**
     * Only tells the stream which type to decode for tag 0; it is built lazily and shared by every
     * instance.
     */
    static UserId cache_tId;

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.tId, "tId");
    }

    /**
     * Equality requires exactly the same runtime class and a tId that JceUtil reports as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            MGGUCloseAllRep other = (MGGUCloseAllRep)o;
            return JceUtil.equals(this.tId, other.tId);
        }
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.tId)};
        return Arrays.hashCode(hashes);
    }

    /**
     * The read is not required, so a missing tag 0 does not make decoding fail.
     */
    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = (UserId)stream.read(cache_tId, 0, false);
    }

    /**
     * Pairs with writeToParcel: the byte array is wrapped in a JceInputStream and decoded into a
     * new instance.
     */
    public static final Creator<MGGUCloseAllRep> CREATOR = new Creator<MGGUCloseAllRep>() {
        public MGGUCloseAllRep createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MGGUCloseAllRep rep = new MGGUCloseAllRep();
            rep.readFrom(inputStream);
            return rep;
        }

        public MGGUCloseAllRep[] newArray(int size) {
            return new MGGUCloseAllRep[size];
        }
    };
}
