/*
 * Request holding a UserId and a list of string ids, encoded as Jce tags 0 and 1. It is Parcelable
 * by way of the Jce bytes: writeToParcel writes the writeTo output as one byte array, and CREATOR
 * decodes such an array with readFrom into a new instance. Null fields are left out of the
 * encoding, and equals and hashCode both use the two fields.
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

public class DeletePelsaRiaInfoReq extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<DeletePelsaRiaInfoReq> CREATOR;
    static UserId cache_tId = null;
    /**
     * Static templates shared by all instances and built lazily in readFrom; they tell the stream
     * which types to decode for tags 0 and 1.
     */
    static ArrayList<String> cache_vId = null;
    public UserId tId;
    public ArrayList<String> vId;

    public String className() {
        return "HUYA.DeletePelsaRiaInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeletePelsaRiaInfoReq";
    }

    static {
        CREATOR = new Creator() {

            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel$HUYA$DeletePelsaRiaInfoReq(parcel);
            }

            public DeletePelsaRiaInfoReq readFromParcel$HUYA$DeletePelsaRiaInfoReq(Parcel parcel) {
                // Expects exactly one byte array in the parcel, as written by writeToParcel.
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                DeletePelsaRiaInfoReq deletePelsaRiaInfoReq = new DeletePelsaRiaInfoReq();
                deletePelsaRiaInfoReq.readFrom(jceInputStream);
                return deletePelsaRiaInfoReq;
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public DeletePelsaRiaInfoReq[] createArray(int size) {
                return new DeletePelsaRiaInfoReq[size];
            }
        };
    }

    public DeletePelsaRiaInfoReq() {
        this.tId = null;
        this.vId = null;
        setTId(this.tId);
        setVId(this.vId);
    }

    public DeletePelsaRiaInfoReq(UserId userId, ArrayList<String> arrayList) {
        this.tId = null;
        this.vId = null;
        setTId(userId);
        setVId(arrayList);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public ArrayList<String> getVId() {
        return this.vId;
    }

    public void setVId(ArrayList<String> arrayList) {
        this.vId = arrayList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeletePelsaRiaInfoReq deletePelsaRiaInfoReq = (DeletePelsaRiaInfoReq) obj;
        if (!JceUtil.equals(this.tId, deletePelsaRiaInfoReq.tId) || !JceUtil.equals(this.vId, deletePelsaRiaInfoReq.vId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, in a fixed order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vId)});
    }

    public Object clone() {
        try {
            // Shallow copy: the clone shares the UserId and the ArrayList, so adding to the list
            // through the clone also changes the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        ArrayList<String> arrayList = this.vId;
        if (arrayList != null) {
            // An empty but non-null list is still written under tag 1; only null is skipped.
            jceOutputStream.write(arrayList, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_vId == null) {
            // The single empty string gives the stream a String element to go by when it decodes
            // the list under tag 1.
            cache_vId = new ArrayList<>();
            cache_vId.add("");
        }
        // Raw cast to ArrayList; the list returned by the stream becomes vId.
        setVId((ArrayList) jceInputStream.read(cache_vId, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.vId, "vId");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
