/*
 * A JCE response struct that pairs an optional ResponseHeader at tag 0 with an int operator at tag
 * 1, and can also cross process boundaries as a Parcelable. writeTo and readFrom define the wire
 * layout, and the Parcelable methods reuse them by placing the whole JCE encoding in the Parcel as
 * one byte array. Any change to the tags must therefore be made in writeTo and readFrom together,
 * or parcels and network payloads will no longer decode. The static cache_header serves only as
 * the type template passed to the stream reader for tag 0.
 */
package com.dallevex.udb.mobilequicklogin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SelectOperatorResp extends JceStruct implements Cloneable , Parcelable {
    public ResponseHeader header = null;
    public int operator = 0;

    /**
     * Leaves header null and operator at its initial 0, so a fresh instance encodes only the
     * operator field.
     */
    public SelectOperatorResp() {
        setHeader((ResponseHeader) null);
        setOperator(this.operator);
    }

    public SelectOperatorResp(ResponseHeader header2, int operator2) {
        setHeader(header2);
        setOperator(operator2);
    }

    /**
     * Gives the struct's name on the JCE side, which differs from the Java name returned by
     * fullClassName.
     */
    public String className() {
        return "HYUDBSDK.SelectOperatorResp";
    }

    public void setHeader(ResponseHeader header2) {
        this.header = header2;
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public void setOperator(int i) {
        this.operator = i;
    }

    public int getOperator() {
        return this.operator;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The header is optional and is left out of the stream when null, but operator is always
        // written, even when it is 0.
        ResponseHeader responseHeader = this.header;
        if (responseHeader != null) {
            jceOutputStream.write((JceStruct) responseHeader, 0);
        }
        jceOutputStream.write(this.operator, 1);
    }

    /**
     * A single template shared by every instance and created on the first readFrom; it tells the
     * reader which struct type to decode at tag 0.
     */
    static ResponseHeader cache_header;

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }
        // The false argument marks tag 0 as optional, so input without a header does not fail on
        // that field.
        setHeader((ResponseHeader) jceInputStream.read((JceStruct) cache_header, 0, false));
        // The current operator, 0 on a fresh instance, is passed as the value to use when tag 1 is
        // absent.
        setOperator(jceInputStream.read(this.operator, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.header, "header");
        jceDisplayer.display(this.operator, "operator");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SelectOperatorResp selectOperatorResp = (SelectOperatorResp) obj;
        // Compares the same two fields that are serialized, so two instances that decode from the
        // same bytes compare equal.
        if (!JceUtil.equals(this.header, selectOperatorResp.header) || !JceUtil.equals(this.operator, selectOperatorResp.operator)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal objects at equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.operator)});
    }

    public String fullClassName() {
        return "com.dallevex.udb.mobilequicklogin.model.SelectOperatorResp";
    }

    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same ResponseHeader
            // object as the original.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel payload is the complete JCE encoding produced by writeTo, written as a single
        // length-prefixed byte array.
        JceOutputStream baos = new JceOutputStream();
        writeTo(baos);
        dest.writeByteArray(baos.toByteArray());
    }

    public static final Creator<SelectOperatorResp> CREATOR = new Creator<SelectOperatorResp>() {

        @Override
        public SelectOperatorResp createFromParcel(Parcel source) {
            // Reverses writeToParcel by reading the byte array back, wrapping it in a stream and
            // decoding it into a new instance through readFrom.
            byte[] byteArrary = source.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(byteArrary);
            SelectOperatorResp struct = new SelectOperatorResp();
            struct.readFrom(bais);
            return  struct;
        }

        @Override
        public SelectOperatorResp[] newArray(int size) {
            return new SelectOperatorResp[size];
        }
    };

}
