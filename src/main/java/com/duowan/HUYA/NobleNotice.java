/*
 * Defines a notice message holding a single noble record, encoded as an optional JCE tag 0.
 * writeTo and readFrom form the wire pair. writeToParcel and CREATOR reuse that encoding to pass
 * the object through an Android Parcel, and equals, hashCode and display work over the one field.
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

public class NobleNotice extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Prototype NobleBase passed to the stream to name the struct type for tag 0. It is created on
     * the first readFrom and shared by all instances.
     */
    static NobleBase cache_tNobleInfo;
    // Parcels carry the JCE-encoded bytes of the struct.
    public static final Parcelable.Creator<NobleNotice> CREATOR = new Parcelable.Creator<NobleNotice>() {
        @Override
        public NobleNotice createFromParcel(final Parcel parcel) {
            // Must pair with writeByteArray in writeToParcel, since these bytes come from writeTo.
            final byte[] bytes = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            final NobleNotice notice = new NobleNotice();
            notice.readFrom(jceInputStream);
            return notice;
        }

        @Override
        public NobleNotice[] newArray(final int size) {
            return new NobleNotice[size];
        }
    };
    public NobleBase tNobleInfo;

    public NobleNotice() {
        this.tNobleInfo = null;
    }

    public NobleNotice(final NobleBase tNobleInfo) {
        this.tNobleInfo = tNobleInfo;
    }

    public String className() {
        return "HUYA.NobleNotice";
    }

    @Override
    public Object clone() {
        // Yields null rather than throwing if cloning is refused.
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
        new JceDisplayer(sb, n).display(this.tNobleInfo, "tNobleInfo");
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o != null && this.getClass() == o.getClass() && JceUtil.equals(this.tNobleInfo, ((NobleNotice)o).tNobleInfo));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NobleNotice";
    }

    @Override
    public int hashCode() {
        // Feeds the single field's hash through Arrays.hashCode, keeping hashing consistent with
        // equals.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tNobleInfo) });
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Lazily builds the shared prototype before the first decode.
        if (NobleNotice.cache_tNobleInfo == null) {
            NobleNotice.cache_tNobleInfo = new NobleBase();
        }
        // Read as optional to match writeTo, which emits nothing when tNobleInfo is null.
        this.tNobleInfo = (NobleBase)jceInputStream.read(NobleNotice.cache_tNobleInfo, 0, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // With a null tNobleInfo the encoding holds no fields at all, so the parcel then carries a
        // struct with nothing in it.
        if (this.tNobleInfo != null) {
            jceOutputStream.write(this.tNobleInfo, 0);
        }
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
