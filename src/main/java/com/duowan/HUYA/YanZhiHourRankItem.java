/*
 * Holds a list of YanZhiHourRankBase entries, one separate YanZhiHourRankBase and two strings, and
 * converts them to and from the tagged JCE binary form. writeTo emits tags 0 to 3 and readFrom
 * reads the same tags back, so the two must keep identical tag numbers. The Parcelable methods
 * reuse that pair by packing the whole struct into one byte array. readFrom relies on two static
 * prototypes that are built on first use and shared by every instance.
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

public class YanZhiHourRankItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list handed to the list read in readFrom; its single element tells the stream
     * which type to build for each entry. It is created on the first readFrom and not changed
     * afterwards.
     */
    static ArrayList<YanZhiHourRankBase> cache_vRankBase;
    /**
     * Prototype for the tag 1 read, created on the first readFrom and shared by all instances.
     */
    static YanZhiHourRankBase cache_tCurRankBase;
    public ArrayList<YanZhiHourRankBase> vRankBase = null;
    public YanZhiHourRankBase tCurRankBase = null;
    public String sRankName = "";
    public String sLocation = "";

    public YanZhiHourRankItem() {
    }

    /**
     * Stores the arguments as given, including null, which writeTo then treats as an absent field.
     */
    public YanZhiHourRankItem(ArrayList<YanZhiHourRankBase> vRankBase, YanZhiHourRankBase tCurRankBase, String sRankName, String sLocation) {
        this.vRankBase = vRankBase;
        this.tCurRankBase = tCurRankBase;
        this.sRankName = sRankName;
        this.sLocation = sLocation;
    }

    public String className() {
        return "HUYA.YanZhiHourRankItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiHourRankItem";
    }

    /**
     * Null references are skipped, so their tag is simply missing from the output; for example, an
     * item with only sRankName set writes just tag 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<YanZhiHourRankBase> vRankBase = this.vRankBase;
        if (vRankBase != null) {
            jceOutputStream.write(vRankBase, 0);
        }
        YanZhiHourRankBase tCurRankBase = this.tCurRankBase;
        if (tCurRankBase != null) {
            jceOutputStream.write((JceStruct) tCurRankBase, 1);
        }
        String sRankName = this.sRankName;
        if (sRankName != null) {
            jceOutputStream.write(sRankName, 2);
        }
        String sLocation = this.sLocation;
        if (sLocation != null) {
            jceOutputStream.write(sLocation, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vRankBase == null) {
            cache_vRankBase = new ArrayList<>();
            cache_vRankBase.add(new YanZhiHourRankBase());
        }
        // The false argument marks the tag as not required, and the returned value replaces the
        // field, so any list held before the call is dropped.
        this.vRankBase = (ArrayList) jceInputStream.read(cache_vRankBase, 0, false);
        if (cache_tCurRankBase == null) {
            cache_tCurRankBase = new YanZhiHourRankBase();
        }
        this.tCurRankBase = (YanZhiHourRankBase) jceInputStream.read((JceStruct) cache_tCurRankBase, 1, false);
        // The string read here replaces the "" initializer whatever it was, so after readFrom both
        // strings reflect only the input.
        this.sRankName = jceInputStream.readString(2, false);
        this.sLocation = jceInputStream.readString(3, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vRankBase, "vRankBase");
        jceDisplayer.display((JceStruct) this.tCurRankBase, "tCurRankBase");
        jceDisplayer.display(this.sRankName, "sRankName");
        jceDisplayer.display(this.sLocation, "sLocation");
    }

    /**
     * Comparing getClass means an instance of a subclass never equals an instance of this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        YanZhiHourRankItem yanZhiHourRankItem = (YanZhiHourRankItem) obj;
        if (JceUtil.equals(this.vRankBase, yanZhiHourRankItem.vRankBase) && JceUtil.equals(this.tCurRankBase, yanZhiHourRankItem.tCurRankBase) && JceUtil.equals(this.sRankName, yanZhiHourRankItem.sRankName) && JceUtil.equals(this.sLocation, yanZhiHourRankItem.sLocation)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same four fields that equals compares, so equal items give equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.vRankBase), JceUtil.hashCode((Object) this.tCurRankBase), JceUtil.hashCode(this.sRankName), JceUtil.hashCode(this.sLocation)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Serialization goes through writeTo, so the parcel holds exactly the JCE bytes and
        // CREATOR must read one byte array back.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<YanZhiHourRankItem> CREATOR = new Creator<YanZhiHourRankItem>() {
        public YanZhiHourRankItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Loads the bytes from writeToParcel into the stream before readFrom fills a new item
            // from them.
            jceInputStream.warp(bytes);
            YanZhiHourRankItem yanZhiHourRankItem = new YanZhiHourRankItem();
            yanZhiHourRankItem.readFrom(jceInputStream);
            return yanZhiHourRankItem;
        }

        public YanZhiHourRankItem[] newArray(int i) {
            return new YanZhiHourRankItem[i];
        }
    };
}
