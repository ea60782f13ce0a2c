/*
 * Holds three fields, sourcePath, sourceMd5 and sourceSize, and encodes them as JCE tags 0, 1 and
 * 2. writeTo and readFrom must use the same tags for the same fields. writeToParcel and CREATOR
 * pass the encoded bytes through an Android Parcel. equals, hashCode and display each cover all
 * three fields.
 */
package com.duowan.MidExtQuery;

public class IncrementalUpdateSource extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable,android.os.Parcelable {
    public java.lang.String sourcePath = "";

    public java.lang.String sourceMd5 = "";

    public long sourceSize = 0L;

    /**
     * Starts both strings empty and the size at 0, which are the values writeTo emits when nothing
     * has been set.
     */
    public IncrementalUpdateSource() {
        this.sourcePath = "";
        this.sourceMd5 = "";
        this.sourceSize = 0L;
    }

    public IncrementalUpdateSource(java.lang.String sourcePath, java.lang.String sourceMd5, long sourceSize) {
        this.sourcePath = sourcePath;
        this.sourceMd5 = sourceMd5;
        this.sourceSize = sourceSize;
    }

    /**
     * Neither string tag is required. sourceSize passes its current value as the fallback, so when
     * tag 2 is absent a new instance keeps 0.
     */
    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _ios) {
        this.sourcePath = _ios.readString(0, false);
        this.sourceMd5 = _ios.readString(1, false);
        this.sourceSize = (long) _ios.read(this.sourceSize, 2, false);
    }

    /**
     * Skips null strings but always writes sourceSize, so a size of 0 still produces a tag 2
     * entry.
     */
    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (this.sourcePath != null) {
            _os.write(this.sourcePath, 0);
        }
        if (this.sourceMd5 != null) {
            _os.write(this.sourceMd5, 1);
        }
        _os.write(this.sourceSize, 2);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sourcePath, "sourcePath");
        _ds.display(this.sourceMd5, "sourceMd5");
        _ds.display(this.sourceSize, "sourceSize");
    }

    /**
     * Requires the exact same class, then compares the three fields with JceUtil.equals.
     */
    @Override
    public boolean equals(final java.lang.Object _that) {
        if (this == _that)
            return true;
        if (_that == null || getClass() != _that.getClass())
            return false;
        IncrementalUpdateSource _o = (IncrementalUpdateSource) _that;
        return ((com.duowan.taf.jce.JceUtil.equals(this.sourcePath, _o.sourcePath)) && (com.duowan.taf.jce.JceUtil.equals(this.sourceMd5, _o.sourceMd5)) && (com.duowan.taf.jce.JceUtil.equals(this.sourceSize, _o.sourceSize)));
    }

    /**
     * Combines the three field hashes in tag order with Arrays.hashCode; keep it in step with
     * equals.
     */
    @Override
    public int hashCode() {
        int[] arr = new int[3];
        arr[0] = com.duowan.taf.jce.JceUtil.hashCode(this.sourcePath);
        arr[1] = com.duowan.taf.jce.JceUtil.hashCode(this.sourceMd5);
        arr[2] = com.duowan.taf.jce.JceUtil.hashCode(this.sourceSize);
        return java.util.Arrays.hashCode(arr);
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and stores the result as one byte array; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(android.os.Parcel P, int F) {
        com.duowan.taf.jce.JceOutputStream os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(os);
        P.writeByteArray(os.toByteArray());
    }

    /**
     * Reads back the byte array from writeToParcel and decodes it into a default-built instance,
     * so absent tags leave empty strings or a size of 0 where the stream supplies the fallback.
     */
    public static final android.os.Parcelable.Creator<IncrementalUpdateSource> CREATOR = new android.os.Parcelable.Creator<IncrementalUpdateSource>(){
        @Override
        public IncrementalUpdateSource createFromParcel(android.os.Parcel P){
            byte[] bs = P.createByteArray();
            com.duowan.taf.jce.JceInputStream js = new com.duowan.taf.jce.JceInputStream();
            js.warp(bs);
            IncrementalUpdateSource st = new IncrementalUpdateSource();
            st.readFrom(js);
            return (IncrementalUpdateSource)st;
        }
        @Override
        public IncrementalUpdateSource[] newArray(int size) {
            return new IncrementalUpdateSource[size];
        }
    };

    /**
     * Literal name strings, so moving or renaming the class means editing them by hand.
     */
    public java.lang.String fullClassName() {
        return "com.duowan.MidExtQuery.IncrementalUpdateSource";
    }

    public java.lang.String className() {
        return "MidExtQuery.IncrementalUpdateSource";
    }

}
