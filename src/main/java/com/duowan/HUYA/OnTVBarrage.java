/*
 * Carries one barrage entry as four JCE fields, tagged 0 to 3, and converts it between the JCE
 * encoding, an Android parcel and a text dump. writeToParcel stores the bytes from writeTo, and
 * CREATOR decodes them again through readFrom. OnTVBarrageNotice embeds this struct at its tag 1,
 * so any change to these tags changes that encoding as well.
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

public class OnTVBarrage extends JceStruct implements Cloneable, Parcelable {
    /**
     * Does the reverse of writeToParcel. It wraps the stored bytes and decodes them into a fresh
     * instance, so absent numeric tags keep their zero defaults.
     */
    public static final Parcelable.Creator<OnTVBarrage> CREATOR = new Parcelable.Creator<OnTVBarrage>() {
        @Override
        public OnTVBarrage createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            OnTVBarrage onTVBarrage = new OnTVBarrage();
            onTVBarrage.readFrom(jceInputStream);
            return onTVBarrage;
        }

        @Override
        public OnTVBarrage[] newArray(int i) {
            return new OnTVBarrage[i];
        }
    };
    public long lUid = 0;
    public String sContent = "";
    public int iTVType = 0;
    public int iTVColor = 0;

    public OnTVBarrage() {
    }

    public String className() {
        return "HUYA.OnTVBarrage";
    }

    /**
     * Shallow copy. The fields are a long, two ints and an immutable string, so nothing mutable is
     * shared with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Dumps the four fields in tag order at indentation level i.
     */
    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sContent, "sContent");
        jceDisplayer.display(this.iTVType, "iTVType");
        jceDisplayer.display(this.iTVColor, "iTVColor");
    }

    /**
     * Requires the same concrete class and all four fields equal. hashCode covers exactly these
     * four fields, so equal barrages hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OnTVBarrage onTVBarrage = (OnTVBarrage) obj;
        return JceUtil.equals(this.lUid, onTVBarrage.lUid) && JceUtil.equals(this.sContent, onTVBarrage.sContent) && JceUtil.equals(this.iTVType, onTVBarrage.iTVType) && JceUtil.equals(this.iTVColor, onTVBarrage.iTVColor);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVBarrage";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iTVType), JceUtil.hashCode(this.iTVColor)});
    }

    /**
     * Tags must match writeTo: lUid is 0, sContent 1, iTVType 2 and iTVColor 3. Numeric reads fall
     * back to the current field value when their tag is absent.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.sContent = jceInputStream.readString(1, false);
        this.iTVType = jceInputStream.read(this.iTVType, 2, false);
        this.iTVColor = jceInputStream.read(this.iTVColor, 3, false);
    }

    /**
     * lUid and both ints are always written. A null sContent drops tag 1 from the output entirely.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        String sContent = this.sContent;
        if (sContent != null) {
            jceOutputStream.write(sContent, 1);
        }
        jceOutputStream.write(this.iTVType, 2);
        jceOutputStream.write(this.iTVColor, 3);
    }

    public OnTVBarrage(long lUid, String sContent, int iTVType, int iTVColor) {
        this.lUid = lUid;
        this.sContent = sContent;
        this.iTVType = iTVType;
        this.iTVColor = iTVColor;
    }

    /**
     * Wraps the whole JCE encoding in the parcel as one byte array. The flags argument is not
     * read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
