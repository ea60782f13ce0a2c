/*
 * Carries a reply that pairs a common response header with a list of ExtMain records, and converts
 * it to and from the JCE tagged binary format. readFrom and writeTo use tag 0 for the header and
 * tag 1 for the list. writeToParcel runs writeTo and stores the resulting bytes, and CREATOR
 * reverses that by wrapping the bytes in a JceInputStream and calling readFrom on a fresh
 * instance. A null field is left out of the encoding.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPositionExtListResp extends JceStruct implements Cloneable, Parcelable {
    public com.duowan.MidExtComm.ExtCommonResponse response = null;
    /**
     * Prototype handed to the input stream so it knows which struct type to decode at tag 0;
     * created once on the first read and reused by every later read.
     */
    static com.duowan.MidExtComm.ExtCommonResponse cache_response;
    public ArrayList<ExtMain> extMainList = null;
    /**
     * Holds one empty ExtMain so the stream can tell the element type of the list at tag 1; like
     * cache_response it is static and built lazily.
     */
    static ArrayList<ExtMain> cache_extMainList;

    public GetPositionExtListResp() {
    }

    public GetPositionExtListResp(com.duowan.MidExtComm.ExtCommonResponse response, ArrayList<ExtMain> extMainList) {
        this.response = response;
        this.extMainList = extMainList;
    }

    public String className() {
        return "MidExtQuery.GetPositionExtListResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.GetPositionExtListResp";
    }

    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        GetPositionExtListResp that = (GetPositionExtListResp) other;
        // Compares the same two fields that hashCode mixes, so equal objects give equal hashes.
        return JceUtil.equals(this.response, that.response)
                && JceUtil.equals(this.extMainList, that.extMainList);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.response),
                JceUtil.hashCode(this.extMainList)});
    }

    public void display(final StringBuilder builder, final int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.response, "response");
        displayer.display(this.extMainList, "extMainList");
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return result;
    }

    /**
     * Both tags are read as optional (the false argument), so a stream that lacks one of them does
     * not make the read fail.
     */
    public void readFrom(final JceInputStream readStream) {
        if (cache_response == null) {
            cache_response = new com.duowan.MidExtComm.ExtCommonResponse();
        }
        this.response = (com.duowan.MidExtComm.ExtCommonResponse) readStream.read(cache_response, 0, false);
        if (cache_extMainList == null) {
            cache_extMainList = new ArrayList<ExtMain>();
            ExtMain temp = new ExtMain();
            cache_extMainList.add(temp);
        }
        this.extMainList = (ArrayList<ExtMain>) readStream.read(cache_extMainList, 1, false);
    }

    /**
     * Null fields are skipped entirely, so a copy decoded from these bytes sees that tag as
     * absent.
     */
    public void writeTo(final JceOutputStream writeStream) {
        if (this.response != null) {
            writeStream.write(this.response, 0);
        }
        if (this.extMainList != null) {
            writeStream.write(this.extMainList, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The whole struct travels in the parcel as a single JCE byte array; flags are not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        com.duowan.taf.jce.JceOutputStream outStream = new com.duowan.taf.jce.JceOutputStream();
        writeTo(outStream);
        dest.writeByteArray(outStream.toByteArray());
    }

    public static final android.os.Parcelable.Creator<GetPositionExtListResp> CREATOR = new android.os.Parcelable.Creator<GetPositionExtListResp>() {
        @Override
        public GetPositionExtListResp createFromParcel(Parcel source) {
            // Reads back the byte array written by writeToParcel, which must be the next item in
            // the parcel, and decodes it into a new instance through readFrom.
            final byte[] mData = source.createByteArray();
            final com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(mData);
            final GetPositionExtListResp _jceStruct = new GetPositionExtListResp();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public GetPositionExtListResp[] newArray(int size) {
            return new GetPositionExtListResp[size];
        }
    };
}
