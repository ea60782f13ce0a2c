/*
 * Notification carrying a list of gift ids, a status int and a long, encoded in JCE tags 0, 1 and
 * 2. writeTo and readFrom must agree on these tags. The list is optional on the wire and is
 * written only when non-null, while the two primitives are always written. Parcel support sends
 * the same encoding as one byte array through writeToParcel and CREATOR.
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

public class GiftStatusNotify extends JceStruct implements Cloneable, Parcelable {

    /**
     * Sample list given to the reader to show the element type. It is built on the first readFrom
     * and shared by every instance.
     */
    static ArrayList<Integer> cache_vGiftId;

    /**
     * vGiftId starts as null, not an empty list, so callers must check before iterating.
     */
    public GiftStatusNotify() {

        this.vGiftId = null;

        this.iStatus = 0;

        this.lPid = 0L;

    }

    public String className() {
        return "HUYA.GiftStatusNotify";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(vGiftId, "vGiftId");
        jceDisplayer.display(iStatus, "iStatus");
        jceDisplayer.display(lPid, "lPid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        // Lists are compared through JceUtil.equals along with the status and the long. Two
        // notifications match only if all three fields do.
        GiftStatusNotify objGiftStatusNotify = (GiftStatusNotify) obj;
        return JceUtil.equals(this.vGiftId, objGiftStatusNotify.vGiftId) && JceUtil.equals(this.iStatus, objGiftStatusNotify.iStatus) && JceUtil.equals(this.lPid, objGiftStatusNotify.lPid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GiftStatusNotify";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vGiftId), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.lPid)});
    }

    public void readFrom(JceInputStream _is) {

        // The single element 0 only marks the list as holding Integers for the reader. It is not
        // copied into the result as data.
        if (cache_vGiftId == null) {
            cache_vGiftId = new ArrayList<Integer>();
            cache_vGiftId.add(0);
        }
        // The cast is unchecked. The result is whatever list the reader builds for tag 0 from the
        // sample.
        this.vGiftId = (ArrayList<Integer>) _is.read(cache_vGiftId, 0, false);

        this.iStatus = _is.read(this.iStatus, 1, false);

        this.lPid = _is.read(this.lPid, 2, false);

    }

    /**
     * A null list leaves tag 0 out, while an empty list is still written, so null and empty differ
     * in the encoding.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vGiftId) {
            _os.write(this.vGiftId, 0);
        }
        _os.write(this.iStatus, 1);
        _os.write(this.lPid, 2);
    }

    public static final Creator<GiftStatusNotify> CREATOR = new Creator<GiftStatusNotify>() {
        public GiftStatusNotify createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            GiftStatusNotify result = new GiftStatusNotify();
            result.readFrom(jceInputStream);
            return result;
        }

        public GiftStatusNotify[] newArray(int size) {
            return new GiftStatusNotify[size];
        }
    };

    /**
     * Flags are ignored, and the parcel holds only the JCE bytes that CREATOR reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public ArrayList<Integer> vGiftId = null;
    public int iStatus = 0;
    public long lPid = 0;

    /**
     * Stores the list reference directly, so later changes to that list are visible through this
     * object.
     */
    public GiftStatusNotify(ArrayList<Integer> vGiftId, int iStatus, long lPid) {
        this.vGiftId = vGiftId;
        this.iStatus = iStatus;
        this.lPid = lPid;
    }
}
