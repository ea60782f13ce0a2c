/*
 * Groups a business type number with a list of resource items and a list of deleted identifiers,
 * encoded in the Jce format at tags 0, 1 and 2. The items are nested structs, so readFrom decodes
 * each element of tag 1 as a UniformResourceItem, guided by a prototype element. The Parcelable
 * support stores and restores the encoded bytes. equals and hashCode cover all three fields.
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

public class UniformResourceInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list holding one empty string, built on the first readFrom, that tells the reader
     * each element of tag 2 is a string.
     */
    static ArrayList<String> cache_vDeletedId;
    /**
     * Prototype list holding one default UniformResourceItem, built once on the first readFrom and
     * shared after that, so the reader knows the element type of tag 1.
     */
    static ArrayList<UniformResourceItem> cache_vItem;
    public static final Parcelable.Creator<UniformResourceInfo> CREATOR = new Parcelable.Creator<UniformResourceInfo>() {
        @Override
        public UniformResourceInfo createFromParcel(Parcel parcel) {
            // Expects the single byte array produced by writeToParcel and decodes it with readFrom
            // into a new instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UniformResourceInfo uniformResourceInfo = new UniformResourceInfo();
            uniformResourceInfo.readFrom(jceInputStream);
            return uniformResourceInfo;
        }

        @Override
        public UniformResourceInfo[] newArray(int i) {
            return new UniformResourceInfo[i];
        }
    };
    public int iBizType;
    public ArrayList<UniformResourceItem> vItem;
    public ArrayList<String> vDeletedId;

    /**
     * Both lists start null, so writeTo leaves out tags 1 and 2 until they are set.
     */
    public UniformResourceInfo() {
        this.iBizType = 0;
        this.vItem = null;
        this.vDeletedId = null;
    }

    /**
     * Both lists are stored as given, not copied, so later changes the caller makes to them show
     * through here.
     */
    public UniformResourceInfo(int iBizType, ArrayList<UniformResourceItem> vItem, ArrayList<String> vDeletedId) {
        this.iBizType = 0;
        this.vItem = null;
        this.vDeletedId = null;
        this.iBizType = iBizType;
        this.vItem = vItem;
        this.vDeletedId = vDeletedId;
    }

    public String className() {
        return "HUYA.UniformResourceInfo";
    }

    @Override
    public Object clone() {
        try {
            // Delegates to super.clone() and returns null on CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iBizType, "iBizType");
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.vDeletedId, "vDeletedId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UniformResourceInfo uniformResourceInfo = (UniformResourceInfo) obj;
        // Equal only when the type number and both lists match under JceUtil.equals; the item
        // comparison depends on how UniformResourceItem defines equality.
        return JceUtil.equals(this.iBizType, uniformResourceInfo.iBizType) && JceUtil.equals(this.vItem, uniformResourceInfo.vItem) && JceUtil.equals(this.vDeletedId, uniformResourceInfo.vDeletedId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UniformResourceInfo";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the three per-field hashes, in the same field order as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iBizType), JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.vDeletedId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as optional with the current value as the default.
        this.iBizType = jceInputStream.read(this.iBizType, 0, false);
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            UniformResourceItem uniformResourceItem = new UniformResourceItem();
            cache_vItem.add(uniformResourceItem);
        }
        // Tag 1 is optional; the cached item list only tells the reader the element type.
        this.vItem = (ArrayList) jceInputStream.read(cache_vItem, 1, false);
        if (cache_vDeletedId == null) {
            cache_vDeletedId = new ArrayList<>();
            cache_vDeletedId.add("");
        }
        // Tag 2 is optional and typed by the string prototype.
        this.vDeletedId = (ArrayList) jceInputStream.read(cache_vDeletedId, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // iBizType is always written, while each list is written only when non-null. A null list
        // leaves its tag out, but an empty list is still written.
        jceOutputStream.write(this.iBizType, 0);
        ArrayList<UniformResourceItem> itemList = this.vItem;
        if (itemList != null) {
            jceOutputStream.write(itemList, 1);
        }
        ArrayList<String> deletedIdList = this.vDeletedId;
        if (deletedIdList != null) {
            jceOutputStream.write(deletedIdList, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo and stores the result as one byte array for CREATOR.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
