/*
 * Holds a string identifier and a byte payload, and converts them to and from the JCE tagged
 * binary form, with the identifier under tag 0 and the payload under tag 1. writeTo and readFrom
 * are the encoding pair. writeToParcel and the nested creator reuse that pair, so an Android
 * Parcel carries the whole struct as one JCE-encoded byte array. equals and hashCode cover the
 * same two fields, which keeps them consistent in hash-based collections.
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

public class PelsaRiaInfo extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<PelsaRiaInfo> CREATOR = new PelsaRiaInfoCreator();
    /**
     * Shared template for decoding tag 1. It is created on the first readFrom call and reused by
     * every later decode in the process.
     */
    static byte[] cache_sData = null;
    public byte[] sData = null;
    public String sId = "";

    static class PelsaRiaInfoCreator implements Creator<PelsaRiaInfo> {
        PelsaRiaInfoCreator() {
        }

        public PelsaRiaInfo createFromParcel(Parcel parcel) {
            return readPelsaRiaInfoFromParcel(parcel);
        }

        public PelsaRiaInfo[] newArray(int i) {
            return newPelsaRiaInfoArray(i);
        }

        /**
         * Reverses writeToParcel by wrapping the single byte array from the parcel in a stream and
         * decoding it into a fresh instance whose fields start at their declared defaults.
         */
        PelsaRiaInfo readPelsaRiaInfoFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            PelsaRiaInfo pelsaRiaInfo = new PelsaRiaInfo();
            pelsaRiaInfo.readFrom(jceInputStream);
            return pelsaRiaInfo;
        }

        PelsaRiaInfo[] newPelsaRiaInfoArray(int i) {
            return new PelsaRiaInfo[i];
        }
    }

    public String className() {
        return "HUYA.PelsaRiaInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaInfo";
    }

    /**
     * Routes the declared defaults (empty id, null payload) through the setters, so an instance
     * built this way writes only tag 0.
     */
    public PelsaRiaInfo() {
        setSId(this.sId);
        setSData(this.sData);
    }

    public PelsaRiaInfo(String str, byte[] bArr) {
        setSId(str);
        setSData(bArr);
    }

    public String getSId() {
        return this.sId;
    }

    public void setSId(String str) {
        this.sId = str;
    }

    public byte[] getSData() {
        return this.sData;
    }

    /**
     * Stores the array reference as given, so later changes the caller makes to that array show
     * through in this object.
     */
    public void setSData(byte[] bArr) {
        this.sData = bArr;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PelsaRiaInfo pelsaRiaInfo = (PelsaRiaInfo) obj;
        if (JceUtil.equals(this.sId, pelsaRiaInfo.sId)) {
            return JceUtil.equals(this.sData, pelsaRiaInfo.sData);
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.sData)});
    }

    /**
     * Object.clone is shallow, so the copy shares the same payload array with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the output entirely. readFrom reads both tags as optional,
        // so a stream without them still decodes.
        if (this.sId != null) {
            jceOutputStream.write(this.sId, 0);
        }
        if (this.sData != null) {
            jceOutputStream.write(this.sData, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSId(jceInputStream.readString(0, false));
        // The one-byte array only tells the stream to read tag 1 as a byte array. The decoded
        // value then replaces sData through the setter.
        if (cache_sData == null) {
            cache_sData = new byte[1];
            cache_sData[0] = (byte) 0;
        }
        setSData((byte[]) jceInputStream.read(cache_sData, 1, false));
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sId, "sId");
        jceDisplayer.display(this.sData, "sData");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; the struct is written as the single byte array that
     * createFromParcel reads back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
