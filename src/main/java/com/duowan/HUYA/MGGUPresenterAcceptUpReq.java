/*
 * Packs a UserId and a long into a JCE struct that can also travel through an Android Parcel.
 * writeTo and readFrom use fixed tags 0 and 1, and writeToParcel and CREATOR reuse that same
 * encoding as a single byte array. A static cache_tId is created on the first decode and shared by
 * every instance as the template for the nested struct.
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

public class MGGUPresenterAcceptUpReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * May be null; writeTo then leaves out tag 0 entirely instead of writing an empty struct.
     */
    public UserId tId;
    public long lUid;

    public MGGUPresenterAcceptUpReq() {
        this.tId = null;
        this.lUid = 0;
    }

    public MGGUPresenterAcceptUpReq(UserId tId, long lUid) {
        this.tId = tId;
        this.lUid = lUid;
    }

    public String className() {
        return "HUYA.MGGUPresenterAcceptUpReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUPresenterAcceptUpReq";
    }

    /**
     * Delegates to the superclass clone; if cloning is refused it returns null rather than
     * throwing.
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
        displayer.display(this.lUid, "lUid");
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass never compares
        // equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MGGUPresenterAcceptUpReq other = (MGGUPresenterAcceptUpReq) obj;
        if (!JceUtil.equals(this.tId, other.tId) || !JceUtil.equals(this.lUid, other.lUid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }

    /**
     * Tags must stay in step with writeTo: tag 0 for tId, tag 1 for lUid. The false argument marks
     * each tag optional, and the current lUid is passed in.
     */
    public void readFrom(JceInputStream _is) {
        // Built lazily on the first decode and then reused by all instances, since the field is
        // static.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lUid, 1);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted. The whole struct is JCE-encoded and stored as one byte
     * array, which createFromParcel reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    static UserId cache_tId;

    public static final Parcelable.Creator<MGGUPresenterAcceptUpReq> CREATOR = new Parcelable.Creator() {
        @Override
        public MGGUPresenterAcceptUpReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            // Starts from the no-arg defaults (tId null, lUid 0) before readFrom applies what the
            // bytes contain.
            MGGUPresenterAcceptUpReq _data = new MGGUPresenterAcceptUpReq();
            _data.readFrom(jis);
            return _data;
        }

        @Override
        public MGGUPresenterAcceptUpReq[] newArray(int i) {
            return new MGGUPresenterAcceptUpReq[i];
        }
    };
}
