/*
 * Holds a user id, a long and a title string at JCE tags 0, 1 and 2, and encodes, decodes,
 * compares and parcels them. writeTo and readFrom must agree on those tags, because writeToParcel
 * and CREATOR only wrap those two methods around a byte array. All instances share the static
 * cache_tId as the decoding template for tag 0.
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

public class ModifyLiveRoomTitleReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lPid = 0L;
    /**
      * 标题名
      */
    public String sLiveTitle = "";

    public ModifyLiveRoomTitleReq() {
    }

    public String className() {
        return "HUYA.ModifyLiveRoomTitleReq";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.sLiveTitle, "sLiveTitle");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ModifyLiveRoomTitleReq modifyLiveRoomTitleReq = (ModifyLiveRoomTitleReq) obj;
        // Compares lPid through JceUtil just like the object fields, over the same three values
        // that hashCode combines.
        return JceUtil.equals(this.tId, modifyLiveRoomTitleReq.tId) && JceUtil.equals(this.lPid, modifyLiveRoomTitleReq.lPid) && JceUtil.equals(this.sLiveTitle, modifyLiveRoomTitleReq.sLiveTitle);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyLiveRoomTitleReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sLiveTitle)});
    }

    /**
     * cache_tId is built on the first call and then reused as the template for the UserId to
     * decode; each tag is read as optional.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The current lPid is passed as the value-type template; on a fresh instance that value is
        // 0.
        this.lPid = jceInputStream.read(this.lPid, 1, false);
        this.sLiveTitle = jceInputStream.readString(2, false);
    }

    /**
     * tId and sLiveTitle are skipped when null, but lPid is a primitive and is always written. For
     * example, tId null, lPid 5 and title "abc" write tags 1 and 2 only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
        String str = this.sLiveTitle;
        if (str != null) {
            jceOutputStream.write(str, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the object is sent as its JCE byte encoding.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<ModifyLiveRoomTitleReq> CREATOR = new Creator<ModifyLiveRoomTitleReq>() {
        public ModifyLiveRoomTitleReq[] newArray(int i) {
            return new ModifyLiveRoomTitleReq[i];
        }

        // Reverses writeToParcel by reading the byte array back and decoding it into a new
        // instance through readFrom.
        public ModifyLiveRoomTitleReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ModifyLiveRoomTitleReq modifyLiveRoomTitleReq = new ModifyLiveRoomTitleReq();
            modifyLiveRoomTitleReq.readFrom(jceInputStream);
            return modifyLiveRoomTitleReq;
        }
    };

    public ModifyLiveRoomTitleReq(UserId tId, long lPid, String sLiveTitle) {
        this.tId = tId;
        this.lPid = lPid;
        this.sLiveTitle = sLiveTitle;
    }

    static UserId cache_tId = null;
}
