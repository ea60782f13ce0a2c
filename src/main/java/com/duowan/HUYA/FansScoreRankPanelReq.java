/*
 * Request message for a fans score ranking panel, identified by a user, a pid, a badge id and a
 * badge type. Fields are encoded under tag numbers 0 to 3 by writeTo and decoded by readFrom,
 * which must use the same tags. Android parceling wraps that same encoding: writeToParcel stores
 * the encoded bytes, and CREATOR decodes them into a fresh instance. Any change to the tagged
 * layout therefore changes the parcel form too.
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

public class FansScoreRankPanelReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<FansScoreRankPanelReq> CREATOR = new Parcelable.Creator<FansScoreRankPanelReq>() {
        // Rebuilds a request by wrapping the parcel's byte array in a JceInputStream and running
        // readFrom, which reverses writeToParcel.
        public FansScoreRankPanelReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            FansScoreRankPanelReq req = new FansScoreRankPanelReq();
            req.readFrom(inputStream);
            return req;
        }

        public FansScoreRankPanelReq[] newArray(int size) {
            return new FansScoreRankPanelReq[size];
        }
    };
    /**
     * Template handed to the stream when reading tag 0. It is created lazily on the first readFrom
     * and, being static, is shared by every instance of the class.
     */
    static UserId cache_tUserId;
    public int iBadgeType;
    public long lBadgeId;
    public long lPid;
    public UserId tUserId;

    /**
     * Starts with no user and all numeric fields at zero, so writeTo on a fresh request emits only
     * tags 1 to 3.
     */
    public FansScoreRankPanelReq() {
        this.tUserId = null;
        this.lPid = 0L;
        this.lBadgeId = 0L;
        this.iBadgeType = 0;
    }

    public FansScoreRankPanelReq(UserId tUserId, long lPid, long lBadgeId, int iBadgeType) {
        this.tUserId = tUserId;
        this.lPid = lPid;
        this.lBadgeId = lBadgeId;
        this.iBadgeType = iBadgeType;
    }

    public String className() {
        return "HUYA.FansScoreRankPanelReq";
    }

    /**
     * Returns the object from super.clone, or null instead of throwing when
     * CloneNotSupportedException is raised.
     */
    public Object clone() {
        Object result = null;
        try {
            Object copy = super.clone();
            result = copy;
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.lBadgeId, "lBadgeId");
        displayer.display(this.iBadgeType, "iBadgeType");
    }

    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            result = false;
        } else {
            FansScoreRankPanelReq req = (FansScoreRankPanelReq) other;
            // Compares the same four fields that hashCode mixes, so requests that are equal here
            // also get equal hash codes.
            if ((!JceUtil.equals(this.tUserId, req.tUserId)) ||
                    (!JceUtil.equals(this.lPid, req.lPid)) ||
                    (!JceUtil.equals(this.lBadgeId, req.lBadgeId)) ||
                    (!JceUtil.equals(this.iBadgeType, req.iBadgeType)))
                result = false;
        }
        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FansScoreRankPanelReq";
    }

    public int hashCode() {
        // Mixes each field's JceUtil hash through Arrays.hashCode, so the field order in this
        // array affects the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId),
                JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.lBadgeId),
                JceUtil.hashCode(this.iBadgeType)});
    }

    public void readFrom(JceInputStream inputStream) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Tags 0 to 3 here must stay in step with writeTo, or a round trip through a parcel would
        // put values into the wrong fields.
        this.tUserId = ((UserId) inputStream.read(cache_tUserId, 0, false));
        this.lPid = inputStream.read(this.lPid, 1, false);
        this.lBadgeId = inputStream.read(this.lBadgeId, 2, false);
        this.iBadgeType = inputStream.read(this.iBadgeType, 3, false);
    }

    public void writeTo(JceOutputStream outputStream) {
        // tUserId is written only when non-null, so tag 0 can be missing from the output, while
        // the three numeric fields are always written.
        if (this.tUserId != null)
            outputStream.write(this.tUserId, 0);
        outputStream.write(this.lPid, 1);
        outputStream.write(this.lBadgeId, 2);
        outputStream.write(this.iBadgeType, 3);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the result as a single byte array, which CREATOR
        // reads back with createByteArray.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
