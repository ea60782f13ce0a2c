/*
 * Carries one task entry: an id, a description, a level, progress and target counts, an attendee
 * count and an award string. It converts between these fields and the JCE tagged encoding under
 * tags 0 to 6, both directly and through an Android Parcel that holds the encoded bytes as a
 * single byte array. readFrom must use the same tags as writeTo, and equals and hashCode cover all
 * seven fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

@SuppressWarnings("rawtypes")
public class FacePKMatchTaskInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * The long fields are encoded as long under their tags. Changing any field's Java type changes
     * how it is written and read.
     */
    public int iTaskId = 0;
    public String sTaskDesc = "";
    public int iTaskLevel = 0;
    public long iProgress = 0;
    public long iTarget = 0;
    public long lAttendee = 0;
    public String sAward = "";

    public FacePKMatchTaskInfo() {
    }

    public FacePKMatchTaskInfo(int iTaskId, String sTaskDesc, int iTaskLevel, long iProgress, long iTarget, long lAttendee, String sAward) {
        this.iTaskId = iTaskId;
        this.sTaskDesc = sTaskDesc;
        this.iTaskLevel = iTaskLevel;
        this.iProgress = iProgress;
        this.iTarget = iTarget;
        this.lAttendee = lAttendee;
        this.sAward = sAward;
    }

    public String className() {
        return "HUYA.FacePKMatchTaskInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FacePKMatchTaskInfo";
    }

    /**
     * The five numeric fields are always written; the two strings are written only when non-null.
     */
    public void writeTo(JceOutputStream os) {
        os.write(iTaskId, 0);
        if (sTaskDesc != null) {
            os.write(sTaskDesc, 1);
        }
        os.write(iTaskLevel, 2);
        os.write(iProgress, 3);
        os.write(iTarget, 4);
        os.write(lAttendee, 5);
        if (sAward != null) {
            os.write(sAward, 6);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(iTaskId, "iTaskId");
        _os.display(sTaskDesc, "sTaskDesc");
        _os.display(iTaskLevel, "iTaskLevel");
        _os.display(iProgress, "iProgress");
        _os.display(iTarget, "iTarget");
        _os.display(lAttendee, "lAttendee");
        _os.display(sAward, "sAward");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        FacePKMatchTaskInfo other = (FacePKMatchTaskInfo) o;

        return (
                JceUtil.equals(this.iTaskId, other.iTaskId)
                        && JceUtil.equals(this.sTaskDesc, other.sTaskDesc)
                        && JceUtil.equals(this.iTaskLevel, other.iTaskLevel)
                        && JceUtil.equals(this.iProgress, other.iProgress)
                        && JceUtil.equals(this.iTarget, other.iTarget)
                        && JceUtil.equals(this.lAttendee, other.lAttendee)
                        && JceUtil.equals(this.sAward, other.sAward)
        );
    }

    /**
     * Seven-step 31-multiplier chain starting at 1. Expanded, it is 31^7 + 31^6·h0 + … + h6 over
     * the field hashes, wrapped to int.
     */
    public int hashCode() {
        int result = 1;
        result = (result * 31) + JceUtil.hashCode(iTaskId);
        result = (result * 31) + JceUtil.hashCode(sTaskDesc);
        result = (result * 31) + JceUtil.hashCode(iTaskLevel);
        result = (result * 31) + JceUtil.hashCode(iProgress);
        result = (result * 31) + JceUtil.hashCode(iTarget);
        result = (result * 31) + JceUtil.hashCode(lAttendee);
        result = (result * 31) + JceUtil.hashCode(sAward);
        return result;
    }

    /**
     * Every field is a primitive or a String, so the shallow copy from Object.clone shares no
     * mutable state with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Each tag is optional. A numeric tag missing from the input keeps the field's current value,
     * which is 0 on a new object.
     */
    public void readFrom(JceInputStream is) {
        this.iTaskId = is.read(this.iTaskId, 0, false);

        this.sTaskDesc = is.readString(1, false);

        this.iTaskLevel = is.read(this.iTaskLevel, 2, false);

        this.iProgress = is.read(this.iProgress, 3, false);

        this.iTarget = is.read(this.iTarget, 4, false);

        this.lAttendee = is.read(this.lAttendee, 5, false);

        this.sAward = is.readString(6, false);

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo, so a null string field is left out of the parcel bytes just as it
     * is left out of a direct encoding.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<FacePKMatchTaskInfo> CREATOR = new Creator<FacePKMatchTaskInfo>() {
        // Must consume exactly one byte array, matching the single writeByteArray call in
        // writeToParcel.
        public FacePKMatchTaskInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            FacePKMatchTaskInfo jceStruct = new FacePKMatchTaskInfo();
            jceStruct.readFrom(is);
            return jceStruct;
        }

        public FacePKMatchTaskInfo[] newArray(int size) {
            return new FacePKMatchTaskInfo[size];
        }
    };
}
