/*
 * Holds a user identifier and a list of per-item read markers, and converts them to and from the
 * JCE tagged binary format. writeTo emits the user at tag 0 and the list at tag 1, skipping
 * whichever is null. readFrom decodes the same tags, using shared static templates to tell the
 * stream which types to build. Parceling goes through the same JCE bytes: writeToParcel stores
 * them as one byte array and CREATOR reads them back through readFrom, so both paths work only
 * while writeTo and readFrom agree on tags.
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

public class MarkReadBatchReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template instance shared by every MarkReadBatchReq and created on the first readFrom; it
     * only tells the stream which struct type sits at tag 0.
     */
    static UserId cache_tUserId;
    /**
     * Template list holding one MarkReadItem, so the stream knows which element type to decode at
     * tag 1.
     */
    static ArrayList<MarkReadItem> cache_vItem;
    public UserId tUserId = null;
    public ArrayList<MarkReadItem> vItem = null;

    public MarkReadBatchReq() {
    }

    public MarkReadBatchReq(UserId tUserId, ArrayList<MarkReadItem> vItem) {
        this.tUserId = tUserId;
        this.vItem = vItem;
    }

    public String className() {
        return "HUYA.MarkReadBatchReq";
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
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.vItem, "vItem");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a MarkReadBatchReq, even
        // when its fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MarkReadBatchReq markReadBatchReq = (MarkReadBatchReq) obj;
        return JceUtil.equals(this.tUserId, markReadBatchReq.tUserId) && JceUtil.equals(this.vItem, markReadBatchReq.vItem);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MarkReadBatchReq";
    }

    public int hashCode() {
        // Built from the same two fields as equals, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.vItem)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Tag 0 is read as optional (false), so a stream without it does not throw.
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            MarkReadItem markReadItem = new MarkReadItem();
            cache_vItem.add(markReadItem);
        }
        this.vItem = (ArrayList) jceInputStream.read(cache_vItem, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tUserId;
        // A null user is left out of the output rather than written; readFrom tolerates the
        // missing tag.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        ArrayList<MarkReadItem> arrayList = this.vItem;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The flags argument is ignored, and the whole request travels as one length-prefixed byte
        // array.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MarkReadBatchReq> CREATOR = new Creator<MarkReadBatchReq>() {

        @Override // android.os.Parcelable.Creator
        public MarkReadBatchReq createFromParcel(Parcel parcel) {
            // Must mirror writeToParcel: one byte array, decoded by readFrom into a fresh
            // instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MarkReadBatchReq markReadBatchReq = new MarkReadBatchReq();
            markReadBatchReq.readFrom(jceInputStream);
            return markReadBatchReq;
        }

        @Override // android.os.Parcelable.Creator
        public MarkReadBatchReq[] newArray(int i) {
            return new MarkReadBatchReq[i];
        }
    };
}
