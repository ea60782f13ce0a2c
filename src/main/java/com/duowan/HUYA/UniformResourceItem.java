/*
 * Models one resource entry: a string id, an integer type, an opaque byte payload and an integer
 * load type, carried in the JCE tagged binary format. writeTo and readFrom map the four fields to
 * tags 0 through 3. The Android Parcelable path reuses them: writeToParcel encodes the object to a
 * JCE byte array, and CREATOR decodes that array into a fresh instance. equals and hashCode cover
 * the same four fields.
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

public class UniformResourceItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reverses writeToParcel: the parcel holds one byte array, which is wrapped in a
     * JceInputStream and decoded field by field into a default-constructed item.
     */
    public static final Parcelable.Creator<UniformResourceItem> CREATOR = new Parcelable.Creator<UniformResourceItem>() {
        public UniformResourceItem createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            UniformResourceItem uniformResourceItem = new UniformResourceItem();
            uniformResourceItem.readFrom(jceInputStream);
            return uniformResourceItem;
        }

        public UniformResourceItem[] newArray(int size) {
            return new UniformResourceItem[size];
        }
    };
    /**
     * Sample array shared by all instances and built lazily on first decode; readFrom passes it to
     * the stream to show that tag 2 holds bytes.
     */
    static byte[] cache_vData;
    public int iLoadType;
    public int iType;
    public String sId;
    public byte[] vData;

    public UniformResourceItem() {
        this.sId = "";
        this.iType = 0;
        this.vData = null;
        this.iLoadType = 0;
    }

    public UniformResourceItem(String sId, int iType, byte[] vData, int iLoadType) {
        this.sId = sId;
        this.iType = iType;
        this.vData = vData;
        this.iLoadType = iLoadType;
    }

    public String className() {
        return "HUYA.UniformResourceItem";
    }

    /**
     * The copy comes from super.clone; if that throws CloneNotSupportedException, the caller
     * receives null instead of an exception.
     */
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return obj;
        }
    }

    /**
     * 0 means the parcel carries no file descriptors; the whole object goes in as plain bytes.
     */
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sId, "sId");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.vData, "vData");
        jceDisplayer.display(this.iLoadType, "iLoadType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a plain item.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UniformResourceItem uniformResourceItem = (UniformResourceItem) obj;
        if (JceUtil.equals(this.sId, uniformResourceItem.sId) && JceUtil.equals(this.iType, uniformResourceItem.iType) && JceUtil.equals(this.vData, uniformResourceItem.vData) && JceUtil.equals(this.iLoadType, uniformResourceItem.iLoadType)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UniformResourceItem";
    }

    /**
     * Built from the same four fields that equals compares, so equal items get equal hash codes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.vData), JceUtil.hashCode(this.iLoadType)});
    }

    /**
     * Tags must stay in step with writeTo. Every field is read as optional, and the numeric reads
     * pass the current value as their default, so a missing tag leaves that field unchanged.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sId = jceInputStream.readString(0, false);
        this.iType = jceInputStream.read(this.iType, 1, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        this.vData = jceInputStream.read(cache_vData, 2, false);
        this.iLoadType = jceInputStream.read(this.iLoadType, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null id or payload is left out of the output rather than written, so a reader sees
        // that tag as absent.
        String sId = this.sId;
        if (sId != null) {
            jceOutputStream.write(sId, 0);
        }
        jceOutputStream.write(this.iType, 1);
        byte[] vData = this.vData;
        if (vData != null) {
            jceOutputStream.write(vData, 2);
        }
        jceOutputStream.write(this.iLoadType, 3);
    }

    /**
     * The flags argument is not used; the parcel only ever receives the JCE encoding from writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
