/*
 * Response carrying a list of strings as JCE tag 0. writeTo and readFrom mirror each other on that
 * tag. The Parcelable methods wrap the encoded bytes in one byte array and decode them back
 * through readFrom. equals and hashCode depend only on the list, through JceUtil.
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

public class GetAuthorStatementListRsp extends JceStruct implements Cloneable, Parcelable {

    public GetAuthorStatementListRsp() {
        // A null list means a default instance encodes to nothing, and decoding that empty body
        // leaves the list null.
        this.vStatement = null;
    }

    public static final Parcelable.Creator<GetAuthorStatementListRsp> CREATOR = new Parcelable.Creator<GetAuthorStatementListRsp>() {

        @Override
        public GetAuthorStatementListRsp createFromParcel(Parcel in) {
            // Reads the byte array that writeToParcel wrote and decodes it through readFrom.
            byte[] bytes = in.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(bytes);
            GetAuthorStatementListRsp jceStruct = new GetAuthorStatementListRsp();
            jceStruct.readFrom(bis);
            return jceStruct;
        }

        @Override
        public GetAuthorStatementListRsp[] newArray(int size) {
            return new GetAuthorStatementListRsp[size];
        }
    };

    public ArrayList<String> vStatement;

    public GetAuthorStatementListRsp(ArrayList<String> vStatement) {
        this.vStatement = vStatement;
    }

    public String className() {
        return "HUYA.GetAuthorStatementListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAuthorStatementListRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        out.writeByteArray(bos.toByteArray());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list is omitted instead of being written as empty, so a null list and an empty
        // list encode differently.
        if (this.vStatement != null) {
            _os.write(this.vStatement, 0);
        }
    }

    /**
     * Static single-element list shared by all instances; its one string tells the stream that tag
     * 0 holds a list of strings.
     */
    static ArrayList<String> cache_vStatement;

    @Override
    public void readFrom(JceInputStream _is) {
        // Filled once, on the first decode, and reused by every later call.
        if (null == cache_vStatement) {
            cache_vStatement = new ArrayList<String>();
            String emptyStatement = "";
            cache_vStatement.add(emptyStatement);
        }
        // The false flag makes tag 0 optional; the cached list supplies only the element type for
        // the read.
        vStatement = (ArrayList<String>) _is.read(cache_vStatement, 0, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vStatement, "vStatement");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        if (getClass() != _o.getClass()) {
            return false;
        }
        GetAuthorStatementListRsp other = (GetAuthorStatementListRsp)_o;
        // Compares the lists through JceUtil after requiring the exact same class.
        return JceUtil.equals(this.vStatement,other.vStatement);
    }

    @Override
    public int hashCode() {
        int[] __array = new int[] {
                JceUtil.hashCode(this.vStatement)};
        return Arrays.hashCode(__array);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Returns null if the superclass throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}
