/*
 * Defines a notice message that carries a noble record and an integer attribute type, encoded
 * under JCE tags 0 and 1. writeTo and readFrom are the matching wire pair. writeToParcel and
 * CREATOR wrap that same encoding so the object can pass through an Android Parcel. equals,
 * hashCode and display all work over the same two fields.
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

public class NobleLevelNotice extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Prototype NobleBase handed to the stream so it knows which struct type to decode for tag 0.
     * It is created on the first readFrom and shared by every instance of this class.
     */
    static NobleBase cache_tNobleInfo;
    // Parcels carry the JCE-encoded bytes of the struct.
    public static final Parcelable.Creator<NobleLevelNotice> CREATOR = new Parcelable.Creator<NobleLevelNotice>() {
        @Override
        public NobleLevelNotice createFromParcel(final Parcel parcel) {
            // Must pair with writeByteArray in writeToParcel, since the bytes are whatever writeTo
            // produced.
            final byte[] bytes = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            final NobleLevelNotice notice = new NobleLevelNotice();
            // Both tags are read as optional, so a fresh instance keeps iAttrType at the
            // constructor's 0 when tag 1 is absent.
            notice.readFrom(jceInputStream);
            return notice;
        }

        @Override
        public NobleLevelNotice[] newArray(final int size) {
            return new NobleLevelNotice[size];
        }
    };
    public int iAttrType;
    public NobleBase tNobleInfo;

    public NobleLevelNotice() {
        this.tNobleInfo = null;
        this.iAttrType = 0;
    }

    public NobleLevelNotice(final NobleBase tNobleInfo, final int iAttrType) {
        this.tNobleInfo = tNobleInfo;
        this.iAttrType = iAttrType;
    }

    public String className() {
        return "HUYA.NobleLevelNotice";
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing if cloning is refused.
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.tNobleInfo, "tNobleInfo");
        jceDisplayer.display(this.iAttrType, "iAttrType");
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o != null && this.getClass() == o.getClass() && JceUtil.equals(this.tNobleInfo, ((NobleLevelNotice)o).tNobleInfo) && JceUtil.equals(this.iAttrType, ((NobleLevelNotice)o).iAttrType));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NobleLevelNotice";
    }

    @Override
    public int hashCode() {
        // Combines the per-field hashes in field order, so objects that are equal under equals
        // hash alike.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tNobleInfo), JceUtil.hashCode(this.iAttrType) });
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Lazily builds the shared prototype before the first decode.
        if (NobleLevelNotice.cache_tNobleInfo == null) {
            NobleLevelNotice.cache_tNobleInfo = new NobleBase();
        }
        // Tag 0 is optional because writeTo skips it when tNobleInfo is null.
        this.tNobleInfo = (NobleBase)jceInputStream.read(NobleLevelNotice.cache_tNobleInfo, 0, false);
        // The current value is passed as the default, so a missing tag 1 leaves iAttrType
        // unchanged.
        this.iAttrType = jceInputStream.read(this.iAttrType, 1, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // A null tNobleInfo writes nothing for tag 0, while iAttrType is always written. For
        // example, (null, 5) encodes tag 1 alone.
        if (this.tNobleInfo != null) {
            jceOutputStream.write(this.tNobleInfo, 0);
        }
        jceOutputStream.write(this.iAttrType, 1);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
