/*
 * Holds one color entry (an RGBA string, an index and a key) as a JCE struct, and makes it
 * Parcelable by sending both directions through JCE bytes. writeToParcel serializes with writeTo
 * into a byte array, and CREATOR rebuilds the item by wrapping that array and calling readFrom, so
 * tags 0, 1 and 2 must match in both methods. equals, hashCode and display all cover the same
 * three fields.
 */
package com.dallevex.live.virtual3d.telbera.edit.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualActorColorItem extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<HuyaVirtualActorColorItem> CREATOR = new Creator<HuyaVirtualActorColorItem>() {
        // Rebuilds an item from the bytes writeToParcel stored, starting from a default instance
        // and then reading every tag into it.
        public HuyaVirtualActorColorItem createFromParcel(Parcel parcel) {
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            HuyaVirtualActorColorItem huyaVirtualActorColorItem = new HuyaVirtualActorColorItem();
            huyaVirtualActorColorItem.readFrom(jceInputStream);
            return huyaVirtualActorColorItem;
        }

        public HuyaVirtualActorColorItem[] newArray(int i) {
            return new HuyaVirtualActorColorItem[i];
        }
    };
    public int colorIndex = 0;
    public String colorKey = "";
    public String colorRGBA = "";

    @Override
    public int describeContents() {
        return 0;
    }

    public HuyaVirtualActorColorItem() {
        // Routes the field defaults (empty strings and 0) through the setters, leaving the same
        // values in place.
        setColorRGBA(this.colorRGBA);
        setColorIndex(this.colorIndex);
        setColorKey(this.colorKey);
    }

    /**
     * Parameter order is (rgba, index, key), matching tags 0, 1 and 2.
     */
    public HuyaVirtualActorColorItem(String str, int i, String str2) {
        setColorRGBA(str);
        setColorIndex(i);
        setColorKey(str2);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorColorItem";
    }

    /**
     * Returns a shallow copy; the String fields are shared, which is harmless because strings are
     * immutable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.colorRGBA, "colorRGBA");
        jceDisplayer.display(this.colorIndex, "colorIndex");
        jceDisplayer.display(this.colorKey, "colorKey");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares by getClass, so a subclass instance never equals a plain item even with equal
        // fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaVirtualActorColorItem huyaVirtualActorColorItem = (HuyaVirtualActorColorItem) obj;
        return JceUtil.equals(this.colorRGBA, huyaVirtualActorColorItem.colorRGBA) && JceUtil.equals(this.colorIndex, huyaVirtualActorColorItem.colorIndex) && JceUtil.equals(this.colorKey, huyaVirtualActorColorItem.colorKey);
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorColorItem";
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    public String getColorKey() {
        return this.colorKey;
    }

    public String getColorRGBA() {
        return this.colorRGBA;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.colorRGBA), JceUtil.hashCode(this.colorIndex), JceUtil.hashCode(this.colorKey)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        setColorRGBA(jceInputStream.readString(0, false));
        // The current colorIndex is passed as the fallback, so a stream without tag 1 leaves the
        // index unchanged.
        setColorIndex(jceInputStream.read(this.colorIndex, 1, false));
        setColorKey(jceInputStream.readString(2, false));
    }

    public void setColorIndex(int i) {
        this.colorIndex = i;
    }

    public void setColorKey(String str) {
        this.colorKey = str;
    }

    public void setColorRGBA(String str) {
        this.colorRGBA = str;
    }

    /**
     * Null strings are skipped rather than written, so a null RGBA or key produces no tag 0 or 2;
     * tag 1 is always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.colorRGBA;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        jceOutputStream.write(this.colorIndex, 1);
        String str2 = this.colorKey;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
    }
}
