/*
 * Holds one reply message, a common response block and a list of string keys, and converts it to
 * and from JCE bytes under tags 0 and 1. writeTo skips either field when it is null. readFrom
 * decodes both using static templates that all instances share and that are built on first use.
 * writeToParcel and CREATOR carry the same encoding through an Android parcel as a single byte
 * array.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetStorageAllKeysResp extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonResponse response;
    public ArrayList<String> dataKeys;
    static ExtCommonResponse cache_response;
    /**
     * This one-element list, holding "", is built once in readFrom and reused for every later read
     * of tag 1.
     */
    static ArrayList<String> cache_dataKeys;

    public String className() {
        return "MidExtCapability.GetStorageAllKeysResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.GetStorageAllKeysResp";
    }

    /**
     * A CloneNotSupportedException is swallowed, so null is returned in that case.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument n is unused. CREATOR must read the same byte array back with
     * createByteArray.
     */
    public void writeToParcel(Parcel parcel, int n) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * Both fields start as null, so writeTo on a fresh instance writes no tags at all.
     */
    public GetStorageAllKeysResp() {
        this.response = null;
        this.dataKeys = null;
    }

    public GetStorageAllKeysResp(final ExtCommonResponse response, final ArrayList<String> dataKeys) {
        this.response = response;
        this.dataKeys = dataKeys;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.response != null) {
            jceOutputStream.write(this.response, 0);
        }
        if (this.dataKeys != null) {
            jceOutputStream.write(this.dataKeys, 1);
        }
    }

    /**
     * The response template is created before tag 0 is read, and the list template before tag 1.
     * Both reads pass false as their last argument.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        if (GetStorageAllKeysResp.cache_response == null) {
            GetStorageAllKeysResp.cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) jceInputStream.read((JceStruct) GetStorageAllKeysResp.cache_response, 0, false);
        if (GetStorageAllKeysResp.cache_dataKeys == null) {
            // template element tells the stream to read a list of strings
            GetStorageAllKeysResp.cache_dataKeys = new ArrayList<String>();
            GetStorageAllKeysResp.cache_dataKeys.add("");
        }
        this.dataKeys = (ArrayList<String>) jceInputStream.read((ArrayList) GetStorageAllKeysResp.cache_dataKeys, 1, false);
    }

    /**
     * The getClass check rejects subclasses. The response and the key list are each compared with
     * JceUtil.equals.
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetStorageAllKeysResp getStorageAllKeysResp = (GetStorageAllKeysResp) o;
        return JceUtil.equals(this.response, getStorageAllKeysResp.response) && JceUtil.equals(this.dataKeys, getStorageAllKeysResp.dataKeys);
    }

    /**
     * Hashes the same two fields that equals compares, so equal replies produce equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.dataKeys)});
    }

    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.dataKeys, "dataKeys");
    }

    /**
     * Rebuilds a reply by wrapping the parcel's byte array in a JceInputStream and decoding it
     * with readFrom.
     */
    public static final Creator<GetStorageAllKeysResp> CREATOR = new Creator<GetStorageAllKeysResp>() {
        public GetStorageAllKeysResp createFromParcel(Parcel src) {
            byte[] tmpMapData = src.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(tmpMapData);
            GetStorageAllKeysResp ret = new GetStorageAllKeysResp();
            ret.readFrom(inputStream);
            return ret;
        }

        public GetStorageAllKeysResp[] newArray(int size) {
            return new GetStorageAllKeysResp[size];
        }
    };

}
