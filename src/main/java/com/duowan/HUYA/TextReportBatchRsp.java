/*
 * Holds a batch of text report results as one list and converts it to and from the JCE tagged
 * binary format and Android parcels. readFrom and writeTo both use tag 0 for the list. The parcel
 * path reuses them: writeToParcel encodes the struct with writeTo into a byte array, and CREATOR
 * wraps that array in a stream and decodes it with readFrom into a new instance. A static cached
 * list, built on the first decode, is shared by all instances.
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

public class TextReportBatchRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by every instance; it is filled on the first readFrom and reused by every later call.
     */
    static ArrayList<TextReportResult> cache_vRsp;
    public static final Parcelable.Creator<TextReportBatchRsp> CREATOR = new Parcelable.Creator<TextReportBatchRsp>() {
        @Override
        public TextReportBatchRsp createFromParcel(Parcel in) {
            // Reads back the single byte array that writeToParcel wrote, so both sides must keep
            // this one-array layout.
            byte[] v = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(v);
            TextReportBatchRsp wup = new TextReportBatchRsp();
            wup.readFrom(is);
            return wup;
        }

        @Override
        public TextReportBatchRsp[] newArray(int size) {
            return new TextReportBatchRsp[size];
        }
    };
    public ArrayList<TextReportResult> vRsp;

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same vRsp list; because
            // the class is Cloneable, the null branch is not reached.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TextReportBatchRsp() {
        this.vRsp = null;
    }

    public TextReportBatchRsp(ArrayList<TextReportResult> vRsp) {
        this.vRsp = vRsp;
    }

    public String className() {
        return "HUYA.TextReportBatchRsp";
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.vRsp, "vRsp");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TextReportBatchRsp t = (TextReportBatchRsp) o;
        return JceUtil.equals(this.vRsp, t.vRsp);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TextReportBatchRsp";
    }

    @Override
    public int hashCode() {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.vRsp);
        // For one value h, Arrays.hashCode gives 31 + h.
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_vRsp == null) {
            cache_vRsp = new ArrayList<>();
            TextReportResult result = new TextReportResult();
            cache_vRsp.add(result);
        }
        // Tag 0 must match writeTo; the cached one-element list tells the stream what element type
        // to decode.
        this.vRsp = (ArrayList) _is.read(cache_vRsp, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list writes nothing, which leaves tag 0 absent from the output.
        if (this.vRsp != null) {
            _os.write(this.vRsp, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] v = jceOutputStream.toByteArray();
        dest.writeByteArray(v);
    }
}
