/*
 * Carries a reply that combines a common response header, one ExtMain, a list of ProfileExtTrace
 * entries and an integer flag, and encodes them as JCE fields with tags 0 to 3. readFrom decodes
 * each tag as optional, using static prototype objects for the three struct-typed fields. writeTo
 * emits the same tags, skipping null objects but always writing fromBackUp. For Android IPC,
 * writeToParcel stores the writeTo bytes as one array, and CREATOR rebuilds an instance by
 * wrapping those bytes and calling readFrom.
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

public class GetProfileExtDetailResp extends JceStruct implements Cloneable, Parcelable {
    public com.duowan.MidExtComm.ExtCommonResponse response = null;
    /**
     * Prototype for decoding the header at tag 0, created on the first read and shared across
     * instances.
     */
    static com.duowan.MidExtComm.ExtCommonResponse cache_response;
    public ExtMain extMain = null;
    /**
     * Prototype telling the stream to decode tag 1 as an ExtMain; created lazily and shared across
     * instances.
     */
    static ExtMain cache_extMain;
    public ArrayList<ProfileExtTrace> extMainTraceList = null;
    /**
     * Filled lazily with a single ProfileExtTrace so the list at tag 2 decodes with that element
     * type.
     */
    static ArrayList<ProfileExtTrace> cache_extMainTraceList;
    public int fromBackUp = 0;

    public GetProfileExtDetailResp() {
    }

    public GetProfileExtDetailResp(com.duowan.MidExtComm.ExtCommonResponse response, ExtMain extMain, ArrayList<ProfileExtTrace> extMainTraceList, int fromBackUp) {
        this.response = response;
        this.extMain = extMain;
        this.extMainTraceList = extMainTraceList;
        this.fromBackUp = fromBackUp;
    }

    public String className() {
        return "MidExtQuery.GetProfileExtDetailResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.GetProfileExtDetailResp";
    }

    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        GetProfileExtDetailResp that = (GetProfileExtDetailResp) other;
        // Uses the same four fields as hashCode, so equal replies hash alike.
        return JceUtil.equals(this.response, that.response)
                && JceUtil.equals(this.extMain, that.extMain)
                && JceUtil.equals(this.extMainTraceList, that.extMainTraceList)
                && JceUtil.equals(this.fromBackUp, that.fromBackUp);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.response),
                JceUtil.hashCode(this.extMain),
                JceUtil.hashCode(this.extMainTraceList),
                JceUtil.hashCode(this.fromBackUp)});
    }

    public void display(final StringBuilder builder, final int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.response, "response");
        displayer.display(this.extMain, "extMain");
        displayer.display(this.extMainTraceList, "extMainTraceList");
        displayer.display(this.fromBackUp, "fromBackUp");
    }

    /**
     * Delegates to the superclass clone and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return result;
    }

    public void readFrom(final JceInputStream readStream) {
        if (cache_response == null) {
            cache_response = new com.duowan.MidExtComm.ExtCommonResponse();
        }
        this.response = (com.duowan.MidExtComm.ExtCommonResponse) readStream.read(cache_response, 0, false);
        if (cache_extMain == null) {
            cache_extMain = new ExtMain();
        }
        this.extMain = (ExtMain) readStream.read(cache_extMain, 1, false);
        if (cache_extMainTraceList == null) {
            cache_extMainTraceList = new ArrayList<ProfileExtTrace>();
            ProfileExtTrace temp = new ProfileExtTrace();
            cache_extMainTraceList.add(temp);
        }
        this.extMainTraceList = (ArrayList<ProfileExtTrace>) readStream.read(cache_extMainTraceList, 2, false);
        // Passes the current value as the fallback, so fromBackUp stays 0 on a new instance when
        // tag 3 is absent.
        this.fromBackUp = readStream.read(this.fromBackUp, 3, false);
    }

    public void writeTo(final JceOutputStream writeStream) {
        if (this.response != null) {
            writeStream.write(this.response, 0);
        }
        if (this.extMain != null) {
            writeStream.write(this.extMain, 1);
        }
        if (this.extMainTraceList != null) {
            writeStream.write(this.extMainTraceList, 2);
        }
        // Written unconditionally, so a value of 0 is encoded explicitly.
        writeStream.write(this.fromBackUp, 3);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the encoded struct as a single byte array, and CREATOR expects exactly
     * that array.
     */
    public void writeToParcel(Parcel dest, int flags) {
        com.duowan.taf.jce.JceOutputStream outStream = new com.duowan.taf.jce.JceOutputStream();
        writeTo(outStream);
        dest.writeByteArray(outStream.toByteArray());
    }

    public static final Creator<GetProfileExtDetailResp> CREATOR = new Creator<GetProfileExtDetailResp>() {
        @Override
        public GetProfileExtDetailResp createFromParcel(Parcel source) {
            final byte[] mData = source.createByteArray();
            final com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(mData);
            final GetProfileExtDetailResp _jceStruct = new GetProfileExtDetailResp();
            // readFrom fills the new instance; any field whose tag is missing keeps its
            // constructor default.
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public GetProfileExtDetailResp[] newArray(int size) {
            return new GetProfileExtDetailResp[size];
        }
    };
}
