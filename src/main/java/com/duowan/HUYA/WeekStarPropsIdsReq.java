/*
 * Builds a request carrying a nested UserId, a week-star type and a game id in the JCE tagged
 * format, and passes it across Android Parcels. The UserId is tag 0, followed by the two ints at
 * tags 1 and 2. writeToParcel and CREATOR wrap the same encoding in one byte array.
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

public class WeekStarPropsIdsReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype UserId that tells the stream which struct type to decode at tag 0; it is created
     * on the first readFrom and shared by all instances.
     */
    static UserId cache_tUserId;

    public UserId tUserId = null;
    public int iWeekStarType = 0;
    public int iGameID = 0;

    public WeekStarPropsIdsReq() {
    }

    /**
     * Stores the UserId reference as given, with no copy.
     */
    public WeekStarPropsIdsReq(UserId tUserId, int iWeekStarType, int iGameID) {
        this.tUserId = tUserId;
        this.iWeekStarType = iWeekStarType;
        this.iGameID = iGameID;
    }

    public String className() {
        return "HUYA.WeekStarPropsIdsReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WeekStarPropsIdsReq";
    }

    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.tUserId, "tUserId");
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
        WeekStarPropsIdsReq weekStarPropsIdsReq = (WeekStarPropsIdsReq) obj;
        // Compares the nested UserId and both ints, the same three values used in hashCode.
        if (JceUtil.equals(this.tUserId, weekStarPropsIdsReq.tUserId) && JceUtil.equals(this.iWeekStarType, weekStarPropsIdsReq.iWeekStarType) && JceUtil.equals(this.iGameID, weekStarPropsIdsReq.iGameID)) {
            return true;
        }
        return false;
    }

    public Object clone() {
        try {
            // This is a shallow copy, so the clone and the original share the same UserId object.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.iWeekStarType), JceUtil.hashCode(this.iGameID)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The nested prototype is built only once.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // The result of the generic struct read is cast back to UserId; false marks tag 0 as
        // optional.
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        this.iWeekStarType = jceInputStream.read(this.iWeekStarType, 1, false);
        this.iGameID = jceInputStream.read(this.iGameID, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tUserId;
        // A null UserId is skipped, leaving tag 0 out of the encoded bytes.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        // Both ints are always written, in the tag order that readFrom expects.
        jceOutputStream.write(this.iWeekStarType, 1);
        jceOutputStream.write(this.iGameID, 2);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo and stores the bytes as one Parcel array; the flags are ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<WeekStarPropsIdsReq> CREATOR = new Creator<WeekStarPropsIdsReq>() {
        public WeekStarPropsIdsReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Feeds the Parcel bytes to the stream before readFrom fills the new object.
            jceInputStream.warp(createByteArray);
            WeekStarPropsIdsReq weekStarPropsIdsReq = new WeekStarPropsIdsReq();
            weekStarPropsIdsReq.readFrom(jceInputStream);
            return weekStarPropsIdsReq;
        }

        public WeekStarPropsIdsReq[] newArray(int i) {
            return new WeekStarPropsIdsReq[i];
        }
    };
}
