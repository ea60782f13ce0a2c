/*
 * Holds one address source (size, path, MD5, incremental-update flag and id) and converts it to
 * and from the JCE tagged binary form. writeTo and readFrom use the same tag numbers, 0 to 4, for
 * the same fields. The Parcelable pair is built on top of them: writeToParcel stores the JCE bytes
 * as one byte array, and CREATOR rebuilds an instance by wrapping that array and calling readFrom.
 * equals and hashCode cover the same five fields, so equal instances hash alike.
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

/**
 * Endpoint Source Define
 */
public class EndpointSource extends JceStruct implements Cloneable, Parcelable {

    /**
     * Reverses writeToParcel by reading back exactly the single byte array that method wrote, so
     * the two must stay in step.
     */
    public static final Parcelable.Creator<EndpointSource> CREATOR = new Parcelable.Creator<EndpointSource>() {
        public EndpointSource createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);

            EndpointSource result = new EndpointSource();
            result.readFrom(jceInputStream);
            return result;
        }

        public EndpointSource[] newArray(int size) {
            return new EndpointSource[size];
        }
    };

    /**
     * 地址源大小
     */
    public long sourceSize = 0L;
    /**
     * 地址源 url
     */
    public String sourcePath = "";
    /**
     * 地址源md5唯一标示
     */
    public String sourceMd5 = "";
    /**
     * 是否需要增量升级
     */
    public boolean incrementalUpdate = true;
    /**
     * 地址源id标示
     */
    public String sourceId = "";

    public EndpointSource() {
    }

    public EndpointSource(long sourceSize, String sourcePath, String sourceMd5, boolean incrementalUpdate, String sourceId) {
        this.sourceSize = sourceSize;
        this.sourcePath = sourcePath;
        this.sourceMd5 = sourceMd5;
        this.incrementalUpdate = incrementalUpdate;
        this.sourceId = sourceId;
    }

    public String className() {
        return "MidExtQuery.EndpointSource";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.EndpointSource";
    }

    /**
     * Parcelling goes through writeTo rather than through separate Parcel writes per field, so the
     * parcel and the wire form share one tag layout; flags is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);

        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The class implements Cloneable, so Object.clone succeeds and gives a shallow field-by-field
     * copy; the empty catch would only be reached without that interface, and null would then be
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sourceSize, "sourceSize");

        _ds.display(this.sourcePath, "sourcePath");

        _ds.display(this.sourceMd5, "sourceMd5");

        _ds.display(this.incrementalUpdate, "incrementalUpdate");

        _ds.display(this.sourceId, "sourceId");

    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        EndpointSource t = (EndpointSource) o;

        // All five serialized fields must match; a field added to the struct belongs here, in
        // hashCode, in readFrom and in writeTo.
        return (JceUtil.equals(this.sourceSize, t.sourceSize))
                && (JceUtil.equals(this.sourcePath, t.sourcePath))
                && (JceUtil.equals(this.sourceMd5, t.sourceMd5))
                && (JceUtil.equals(this.incrementalUpdate, t.incrementalUpdate))
                && (JceUtil.equals(this.sourceId, t.sourceId));
    }

    public int hashCode() {
        // Arrays.hashCode starts from 1 and folds each entry as 31*acc+h, so for field hashes a to
        // e the result is 31^5 + 31^4·a + 31^3·b + 31^2·c + 31·d + e.
        int[] hcArr = new int[]{JceUtil.hashCode(this.sourceSize),
                JceUtil.hashCode(this.sourcePath),
                JceUtil.hashCode(this.sourceMd5),
                JceUtil.hashCode(this.incrementalUpdate),
                JceUtil.hashCode(this.sourceId),
        };
        return Arrays.hashCode(hcArr);
    }

    public void readFrom(JceInputStream _is) {

        // The tags must match writeTo: 0 size, 1 path, 2 MD5, 3 incremental flag, 4 id. Every read
        // passes false for required, and the primitive reads also take the current value, which
        // tells the stream the type to decode.
        this.sourceSize = _is.read(this.sourceSize, 0, false);
        this.sourcePath = _is.readString(1, false);
        this.sourceMd5 = _is.readString(2, false);
        this.incrementalUpdate = _is.read(this.incrementalUpdate, 3, false);
        this.sourceId = _is.readString(4, false);

    }

    public void writeTo(JceOutputStream _os) {
        // Primitive fields are always written, but string fields are skipped when null; with
        // sourcePath null, for example, the output holds only tags 0, 2, 3 and 4.
        _os.write(this.sourceSize, 0);
        if (null != this.sourcePath) {
            _os.write(this.sourcePath, 1);
        }
        if (null != this.sourceMd5) {
            _os.write(this.sourceMd5, 2);
        }
        _os.write(this.incrementalUpdate, 3);
        if (null != this.sourceId) {
            _os.write(this.sourceId, 4);
        }

    }

}
