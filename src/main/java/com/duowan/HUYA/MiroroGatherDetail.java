/*
 * Holds one gather's details on JCE tags 0 to 11: ids, a nested MiroroFlag, end time, countdown,
 * response count, three strings, status and user role. writeTo always emits the numeric fields,
 * but emits the flag and the strings only when they are non-null. readFrom reads tags 0 to 11 in
 * the same order, using a lazily built static MiroroFlag template for tag 3. Parceling stores the
 * JCE bytes as one array that CREATOR decodes again, and equals, hashCode and display each cover
 * all twelve fields. The begin and end notices nest this struct.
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

public class MiroroGatherDetail extends JceStruct implements Cloneable, Parcelable {
    public long lMiroroId;
    public long lGatherId;
    public long lGatherUid;
    /**
     * This template is shared by all instances. It is created on the first readFrom and is used
     * only as the argument to stream.read for tag 3.
     */
    static MiroroFlag cache_tFlag;
    public MiroroFlag tFlag;
    public long lEndTime;
    public int iCountdown;
    public int iResponseCount;
    public String sAppIcon;
    public String sWebPCIcon;
    public String sMiroroName;
    public int iStatus;
    public int iUserRole;
    public static final Parcelable.Creator<MiroroGatherDetail> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<MiroroGatherDetail>() {
            @Override
            public MiroroGatherDetail createFromParcel(Parcel parcel) {
                // Decodes the single byte array that writeToParcel stored, using readFrom on a new
                // default detail.
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                MiroroGatherDetail detail = new MiroroGatherDetail();
                detail.readFrom(stream);
                return detail;
            }

            @Override
            public MiroroGatherDetail[] newArray(int size) {
                return new MiroroGatherDetail[size];
            }
        };
    }

    /**
     * The strings start empty and tFlag starts null, so a default instance writes every tag except
     * 3.
     */
    public MiroroGatherDetail() {
        super();
        this.lMiroroId = 0;
        this.lGatherId = 0;
        this.lGatherUid = 0;
        this.tFlag = null;
        this.lEndTime = 0;
        this.iCountdown = 0;
        this.iResponseCount = 0;
        this.sAppIcon = "";
        this.sWebPCIcon = "";
        this.sMiroroName = "";
        this.iStatus = 0;
        this.iUserRole = 0;
    }

    /**
     * The parameters are in tag order 0 to 11, which here also matches the order in which the
     * fields are declared.
     */
    public MiroroGatherDetail(long lMiroroId, long lGatherId, long lGatherUid, MiroroFlag tFlag, long lEndTime, int iCountdown, int iResponseCount, String sAppIcon, String sWebPCIcon, String sMiroroName, int iStatus, int iUserRole) {
        super();
        this.lMiroroId = lMiroroId;
        this.lGatherId = lGatherId;
        this.lGatherUid = lGatherUid;
        this.tFlag = tFlag;
        this.lEndTime = lEndTime;
        this.iCountdown = iCountdown;
        this.iResponseCount = iResponseCount;
        this.sAppIcon = sAppIcon;
        this.sWebPCIcon = sWebPCIcon;
        this.sMiroroName = sMiroroName;
        this.iStatus = iStatus;
        this.iUserRole = iUserRole;
    }

    public String className() {
        return "HUYA.MiroroGatherDetail";
    }

    @Override
    public Object clone() {
        Object copy = null;
        try {
            // If CloneNotSupportedException is thrown, it is swallowed and the method returns
            // null.
            copy = super.clone();
        }
        catch(CloneNotSupportedException e) {
        }

        return copy;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lMiroroId, "lMiroroId");
        displayer.display(this.lGatherId, "lGatherId");
        displayer.display(this.lGatherUid, "lGatherUid");
        displayer.display(this.tFlag, "tFlag");
        displayer.display(this.lEndTime, "lEndTime");
        displayer.display(this.iCountdown, "iCountdown");
        displayer.display(this.iResponseCount, "iResponseCount");
        displayer.display(this.sAppIcon, "sAppIcon");
        displayer.display(this.sWebPCIcon, "sWebPCIcon");
        displayer.display(this.sMiroroName, "sMiroroName");
        displayer.display(this.iStatus, "iStatus");
        displayer.display(this.iUserRole, "iUserRole");
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if(this == o) {
            return result;
        }

        if(o == null) {
            return false;
        }

        if(this.getClass() != (o.getClass())) {
            return false;
        }

        MiroroGatherDetail other = (MiroroGatherDetail) o;
        // A difference in any one of the twelve fields makes the result false. tFlag is compared
        // as a nested struct through JceUtil.equals.
        if(!JceUtil.equals(this.lMiroroId, other.lMiroroId) || !JceUtil.equals(this.lGatherId, other.lGatherId) || !JceUtil.equals(this.lGatherUid, other.lGatherUid) || !JceUtil.equals(this.tFlag, other.tFlag) || !JceUtil.equals(this.lEndTime, other.lEndTime) || !JceUtil.equals(this.iCountdown, other.iCountdown) || !JceUtil.equals(this.iResponseCount, other.iResponseCount) || !JceUtil.equals(this.sAppIcon, other.sAppIcon) || !JceUtil.equals(this.sWebPCIcon, other.sWebPCIcon) || !JceUtil.equals(this.sMiroroName, other.sMiroroName) || !JceUtil.equals(this.iStatus, other.iStatus) || !JceUtil.equals(this.iUserRole, other.iUserRole)) {
            result = false;
        }

        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MiroroGatherDetail";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the twelve hashes left to right as result=31*result+h, starting
        // from 1. As a result, two instances that only swap values between fields generally hash
        // differently.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMiroroId), JceUtil.hashCode(this.lGatherId), JceUtil.hashCode(this.lGatherUid), JceUtil.hashCode(this.tFlag), JceUtil.hashCode(this.lEndTime), JceUtil.hashCode(this.iCountdown), JceUtil.hashCode(this.iResponseCount), JceUtil.hashCode(this.sAppIcon), JceUtil.hashCode(this.sWebPCIcon), JceUtil.hashCode(this.sMiroroName), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iUserRole)});
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each numeric read passes the field's current value, which the stream returns if that tag
        // is absent, so missing ids keep their default of 0.
        this.lMiroroId = stream.read(this.lMiroroId, 0, false);
        this.lGatherId = stream.read(this.lGatherId, 1, false);
        this.lGatherUid = stream.read(this.lGatherUid, 2, false);
        // Must exist before the tag 3 read because stream.read takes it as an argument. The result
        // is cast to MiroroFlag.
        if(MiroroGatherDetail.cache_tFlag == null) {
            MiroroGatherDetail.cache_tFlag = new MiroroFlag();
        }

        this.tFlag = (MiroroFlag) stream.read(MiroroGatherDetail.cache_tFlag, 3, false);
        // After the nested flag, reading resumes at tag 4, keeping the same ascending tag order
        // that writeTo writes in.
        this.lEndTime = stream.read(this.lEndTime, 4, false);
        this.iCountdown = stream.read(this.iCountdown, 5, false);
        this.iResponseCount = stream.read(this.iResponseCount, 6, false);
        // Tags 7 to 9 are read as not required, so they may be missing when the writer held null
        // strings.
        this.sAppIcon = stream.readString(7, false);
        this.sWebPCIcon = stream.readString(8, false);
        this.sMiroroName = stream.readString(9, false);
        this.iStatus = stream.read(this.iStatus, 10, false);
        this.iUserRole = stream.read(this.iUserRole, 11, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // The ids are primitives and are written unconditionally, even when they are 0.
        stream.write(this.lMiroroId, 0);
        stream.write(this.lGatherId, 1);
        stream.write(this.lGatherUid, 2);
        if(this.tFlag != null) {
            stream.write(this.tFlag, 3);
        }

        stream.write(this.lEndTime, 4);
        stream.write(this.iCountdown, 5);
        stream.write(this.iResponseCount, 6);
        // Null strings are skipped, so readFrom sees these tags as missing rather than as empty
        // strings.
        if(this.sAppIcon != null) {
            stream.write(this.sAppIcon, 7);
        }

        if(this.sWebPCIcon != null) {
            stream.write(this.sWebPCIcon, 8);
        }

        if(this.sMiroroName != null) {
            stream.write(this.sMiroroName, 9);
        }

        // Status and role are always written last, on tags 10 and 11, after the optional strings.
        stream.write(this.iStatus, 10);
        stream.write(this.iUserRole, 11);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the bytes as one array, the form that CREATOR
        // expects.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
