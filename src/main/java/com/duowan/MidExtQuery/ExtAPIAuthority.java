/*
 * Holds one API permission entry (name, usability, terminal handling, request limit, frequency and
 * maximum package size) and encodes it as a JCE struct under tags 0 to 5. writeTo and readFrom
 * must agree on this tag order. The Parcel path wraps the same encoding: writeToParcel writes the
 * JCE bytes as one array, and CREATOR decodes them back through readFrom. display, equals and
 * hashCode each walk all six fields in tag order.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtAPIAuthority extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decodes only the byte array produced by writeToParcel, so changing that method's format
     * means changing this one too.
     */
    public static final Creator<ExtAPIAuthority> CREATOR = new Creator<ExtAPIAuthority>() {
        @Override
        public ExtAPIAuthority createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);

            ExtAPIAuthority result = new ExtAPIAuthority();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public ExtAPIAuthority[] newArray(int size) {
            return new ExtAPIAuthority[size];
        }
    };

    /**
     * api名称
     */
    public String apiName = "";

    /**
     * 是否可用
     */
    public int usable = 0;

    /**
     * 是否需要终端处理
     */
    public int handleTerminal = 0;

    /**
     * 最大请求
     */
    public int maxRequest = 0;

    /**
     * 频率
     */
    public int frequencySecond = 0;

    /**
     * 最大包大小
     */
    public int maxPackageSize = 0;

    public ExtAPIAuthority() {
    }

    public ExtAPIAuthority(String apiName, int usable, int handleTerminal, int maxRequest, int frequencySecond, int maxPackageSize) {
        this.apiName = apiName;
        this.usable = usable;
        this.handleTerminal = handleTerminal;
        this.maxRequest = maxRequest;
        this.frequencySecond = frequencySecond;
        this.maxPackageSize = maxPackageSize;
    }

    public String className() {
        return "MidExtQuery.ExtAPIAuthority";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.ExtAPIAuthority";
    }

    /**
     * Delegates to writeTo so the parcel carries the same tagged bytes as the network form; flags
     * is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);

        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Gives a shallow copy; the fields are ints plus one String, so the copy shares only that
     * immutable string.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes the six fields into the given builder at the given indent level, each labelled
        // with its field name, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.apiName, "apiName");

        _ds.display(this.usable, "usable");

        _ds.display(this.handleTerminal, "handleTerminal");

        _ds.display(this.maxRequest, "maxRequest");

        _ds.display(this.frequencySecond, "frequencySecond");

        _ds.display(this.maxPackageSize, "maxPackageSize");

    }

    /**
     * Null is rejected before the identity check, and the exact-class test means a subclass
     * instance never equals a plain ExtAPIAuthority.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ExtAPIAuthority t = (ExtAPIAuthority) o;

        return (JceUtil.equals(this.apiName, t.apiName))
                && (JceUtil.equals(this.usable, t.usable))
                && (JceUtil.equals(this.handleTerminal, t.handleTerminal))
                && (JceUtil.equals(this.maxRequest, t.maxRequest))
                && (JceUtil.equals(this.frequencySecond, t.frequencySecond))
                && (JceUtil.equals(this.maxPackageSize, t.maxPackageSize));
    }

    public int hashCode() {
        // The six field hashes are combined with Arrays.hashCode; if every field hash were 0, the
        // result would be 31^6 = 887503681.
        int[] hcArr = new int[]{JceUtil.hashCode(this.apiName),
                JceUtil.hashCode(this.usable),
                JceUtil.hashCode(this.handleTerminal),
                JceUtil.hashCode(this.maxRequest),
                JceUtil.hashCode(this.frequencySecond),
                JceUtil.hashCode(this.maxPackageSize),
        };
        return Arrays.hashCode(hcArr);
    }

    public void readFrom(JceInputStream _is) {

        // Here the string comes first at tag 0 and the ints follow at tags 1 to 5, and writeTo
        // uses the same order.
        this.apiName = _is.readString(0, false);

        this.usable = _is.read(this.usable, 1, false);

        this.handleTerminal = _is.read(this.handleTerminal, 2, false);

        this.maxRequest = _is.read(this.maxRequest, 3, false);

        this.frequencySecond = _is.read(this.frequencySecond, 4, false);

        this.maxPackageSize = _is.read(this.maxPackageSize, 5, false);

    }

    public void writeTo(JceOutputStream _os) {
        // apiName is the only field that can be absent from the output; the five ints are written
        // every time, so an instance with a null apiName produces tags 1 through 5 only.
        if (null != this.apiName) {
            _os.write(this.apiName, 0);
        }
        _os.write(this.usable, 1);
        _os.write(this.handleTerminal, 2);
        _os.write(this.maxRequest, 3);
        _os.write(this.frequencySecond, 4);
        _os.write(this.maxPackageSize, 5);

    }

}
