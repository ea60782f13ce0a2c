/*
 * Builds a request for week-star props, made of a UserId, a week offset, a week-star type and a
 * game id, and encodes it as JCE tags 0 to 3. Unlike WeekStarPropsIdsReq, the week offset takes
 * tag 1 here, which moves the type to tag 2 and the game id to tag 3. The Parcel methods reuse
 * that encoding as a single byte array, and the static UserId prototype is built on the first
 * decode.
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

public class WeekStarPropsReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype UserId shared by all instances, used by readFrom to decode the nested struct at
     * tag 0.
     */
    static UserId cache_tUserId;

    public UserId tUserId = null;
    public int iWeekDelta = 0;
    public int iWeekStarType = 0;
    public int iGameID = 0;

    public WeekStarPropsReq() {
    }

    /**
     * Keeps the caller's UserId reference rather than copying it.
     */
    public WeekStarPropsReq(UserId tUserId, int iWeekDelta, int iWeekStarType, int iGameID) {
        this.tUserId = tUserId;
        this.iWeekDelta = iWeekDelta;
        this.iWeekStarType = iWeekStarType;
        this.iGameID = iGameID;
    }

    public String className() {
        return "HUYA.WeekStarPropsReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WeekStarPropsReq";
    }

    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.iWeekDelta, "iWeekDelta");
        jceDisplayer.display(this.iWeekStarType, "iWeekStarType");
        jceDisplayer.display(this.iGameID, "iGameID");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeekStarPropsReq weekStarPropsReq = (WeekStarPropsReq) obj;
        // All four fields must match, the same ones combined in hashCode.
        if (JceUtil.equals(this.tUserId, weekStarPropsReq.tUserId) && JceUtil.equals(this.iWeekDelta, weekStarPropsReq.iWeekDelta) && JceUtil.equals(this.iWeekStarType, weekStarPropsReq.iWeekStarType) && JceUtil.equals(this.iGameID, weekStarPropsReq.iGameID)) {
            return true;
        }
        return false;
    }

    public Object clone() {
        try {
            // This is a shallow copy, so the UserId is shared between the clone and the original.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.iWeekDelta), JceUtil.hashCode(this.iWeekStarType), JceUtil.hashCode(this.iGameID)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is created lazily on the first decode.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        // Tag 1 carries the week offset; the current value is the fallback if the tag is absent.
        this.iWeekDelta = jceInputStream.read(this.iWeekDelta, 1, false);
        this.iWeekStarType = jceInputStream.read(this.iWeekStarType, 2, false);
        this.iGameID = jceInputStream.read(this.iGameID, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tUserId;
        if (userId != null) {
            // A null UserId is omitted, so tag 0 is absent in the output.
            jceOutputStream.write(userId, 0);
        }
        // The three ints are always written, at the tags that readFrom reads.
        jceOutputStream.write(this.iWeekDelta, 1);
        jceOutputStream.write(this.iWeekStarType, 2);
        jceOutputStream.write(this.iGameID, 3);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo into one byte array for the Parcel; the flags are unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<WeekStarPropsReq> CREATOR = new Creator<WeekStarPropsReq>() {
        public WeekStarPropsReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Wraps the received bytes as the stream input for readFrom.
            jceInputStream.warp(createByteArray);
            WeekStarPropsReq weekStarPropsReq = new WeekStarPropsReq();
            weekStarPropsReq.readFrom(jceInputStream);
            return weekStarPropsReq;
        }

        public WeekStarPropsReq[] newArray(int i) {
            return new WeekStarPropsReq[i];
        }
    };

    /**
     * The setters assign directly without checks; new values take effect on the next writeTo or
     * writeToParcel.
     */
    public void setIWeekDelta(int iWeekDelta) {
        this.iWeekDelta = iWeekDelta;
    }

    public void setIWeekStarType(int iWeekStarType) {
        this.iWeekStarType = iWeekStarType;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }
}
