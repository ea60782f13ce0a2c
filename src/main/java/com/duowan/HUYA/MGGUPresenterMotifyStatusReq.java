/*
 * Holds a UserId, two longs and two ints as a JCE struct that also implements Parcelable. Every
 * member keeps the same field order: the constructors, display, equals, hashCode, and tags 0 to 4
 * in writeTo and readFrom. A Parcel round trip is a writeTo into a byte array followed by readFrom
 * on a new instance. The static cache_tId, created on the first decode and shared by all
 * instances, is the template for the nested struct.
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

public class MGGUPresenterMotifyStatusReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;
    public long lPid;
    public int iPosition;
    public long lUid;
    public int iOptType;

    /**
     * Leaves tId null and every number 0; createFromParcel starts from these values.
     */
    public MGGUPresenterMotifyStatusReq() {
        this.tId = null;
        this.lPid = 0;
        this.iPosition = 0;
        this.lUid = 0;
        this.iOptType = 0;
    }

    /**
     * Stores the arguments as given, with no checks; tId may be null.
     */
    public MGGUPresenterMotifyStatusReq(UserId tId, long lPid, int iPosition, long lUid, int iOptType) {
        this.tId = tId;
        this.lPid = lPid;
        this.iPosition = iPosition;
        this.lUid = lUid;
        this.iOptType = iOptType;
    }

    public String className() {
        return "HUYA.MGGUPresenterMotifyStatusReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUPresenterMotifyStatusReq";
    }

    /**
     * Superclass clone; a refused clone yields null instead of an exception.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return null;
    }

    @Override

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.iPosition, "iPosition");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.iOptType, "iOptType");
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MGGUPresenterMotifyStatusReq other = (MGGUPresenterMotifyStatusReq) obj;
        // Checks the fields in tag order and returns false at the first mismatch.
        if (!JceUtil.equals(this.tId, other.tId) || !JceUtil.equals(this.lPid, other.lPid) || !JceUtil.equals(this.iPosition, other.iPosition) || !JceUtil.equals(this.lUid, other.lUid) || !JceUtil.equals(this.iOptType, other.iOptType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the five per-field hashes in tag order, covering the same fields as equals, so
        // equal objects produce equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iPosition), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iOptType)});
    }

    /**
     * Reads tags 0 to 4. For example, lPid comes from tag 1 and iOptType from tag 4. Each number
     * must match the tag writeTo uses for the same field, or values land in the wrong fields. The
     * false flag marks every tag optional.
     */
    public void readFrom(JceInputStream _is) {
        // Created only once and shared by every instance, because the field is static.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iPosition = _is.read(this.iPosition, 2, false);
        this.lUid = _is.read(this.lUid, 3, false);
        this.iOptType = _is.read(this.iOptType, 4, false);
    }

    /**
     * A null tId is skipped, so an instance from the no-arg constructor encodes only tags 1 to 4.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iPosition, 2);
        _os.write(this.lUid, 3);
        _os.write(this.iOptType, 4);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags; the parcel receives the full JCE encoding as one byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    static UserId cache_tId;

    public static final Parcelable.Creator<MGGUPresenterMotifyStatusReq> CREATOR = new Parcelable.Creator() {
        @Override
        public MGGUPresenterMotifyStatusReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            // Fresh defaults first, then readFrom overwrites whatever the bytes carry.
            MGGUPresenterMotifyStatusReq _data = new MGGUPresenterMotifyStatusReq();
            _data.readFrom(jis);
            return _data;
        }

        @Override
        public MGGUPresenterMotifyStatusReq[] newArray(int i) {
            return new MGGUPresenterMotifyStatusReq[i];
        }
    };
}
