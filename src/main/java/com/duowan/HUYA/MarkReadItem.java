/*
 * Pairs two long values, lId and lLatestMsgId, and encodes them in JCE tagged form as tags 0 and
 * 1; MarkReadBatchReq carries a list of these. Both values are always written. Parceling and
 * CREATOR go through the same writeTo/readFrom pair, so changing a tag number in one place without
 * the other breaks decoding.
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

public class MarkReadItem extends JceStruct implements Cloneable, Parcelable {
    public long lId = 0;
    public long lLatestMsgId = 0;

    public MarkReadItem() {
    }

    public MarkReadItem(long lId, long lLatestMsgId) {
        this.lId = lId;
        this.lLatestMsgId = lLatestMsgId;
    }

    public String className() {
        return "HUYA.MarkReadItem";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.lLatestMsgId, "lLatestMsgId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MarkReadItem markReadItem = (MarkReadItem) obj;
        // Both fields must match, and the getClass check keeps subclass instances unequal.
        return JceUtil.equals(this.lId, markReadItem.lId) && JceUtil.equals(this.lLatestMsgId, markReadItem.lLatestMsgId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MarkReadItem";
    }

    public int hashCode() {
        // Uses the same fields as equals, which keeps hashCode consistent with it.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lId), JceUtil.hashCode(this.lLatestMsgId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current value is passed as the default, so if tag 0 is absent the field keeps it; on
        // a fresh instance that value is 0.
        this.lId = jceInputStream.read(this.lId, 0, false);
        this.lLatestMsgId = jceInputStream.read(this.lLatestMsgId, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The longs are written even when 0, unlike the nullable struct fields in the request
        // classes; for example, MarkReadItem(5, 42) yields tag 0 = 5, then tag 1 = 42.
        jceOutputStream.write(this.lId, 0);
        jceOutputStream.write(this.lLatestMsgId, 1);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MarkReadItem> CREATOR = new Creator<MarkReadItem>() {

        @Override // android.os.Parcelable.Creator
        public MarkReadItem createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by decoding the byte array with readFrom into a new item.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MarkReadItem markReadItem = new MarkReadItem();
            markReadItem.readFrom(jceInputStream);
            return markReadItem;
        }

        @Override // android.os.Parcelable.Creator
        public MarkReadItem[] newArray(int i) {
            return new MarkReadItem[i];
        }
    };
}
