/*
 * Holds a request made of a user id, a project code string and a build number, and converts it to
 * and from the Jce tagged binary format. writeTo and readFrom use the same tag numbers, 0, 1 and
 * 2, in the same order. The Parcelable support reuses that encoding: writeToParcel stores the
 * bytes from writeTo as one array, and CREATOR reads them back through readFrom into a new
 * instance.
 */
package com.dallevex.dynamicres.impl.wup;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetDynamicResourceReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the byte array that writeToParcel stored. The next entry in the
     * parcel must be that array, because createByteArray consumes one length-prefixed array.
     */
    public static final Parcelable.Creator<GetDynamicResourceReq> CREATOR = new Parcelable.Creator<GetDynamicResourceReq>() {
        @Override
        public GetDynamicResourceReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetDynamicResourceReq getDynamicResourceReq = new GetDynamicResourceReq();
            getDynamicResourceReq.readFrom(jceInputStream);
            return getDynamicResourceReq;
        }

        @Override
        public GetDynamicResourceReq[] newArray(int size) {
            return new GetDynamicResourceReq[size];
        }
    };
    /**
     * Shared by every instance and created lazily on the first readFrom call. It is only passed as
     * the template struct when reading tag 0.
     */
    static UserId cache_tId;
    public long lBuildNum;
    public String sProjectCode;
    public UserId tId;

    /**
     * Starts with no user id, an empty project code and build number 0. The setter calls that
     * follow assign these same values again.
     */
    public GetDynamicResourceReq() {
        this.tId = null;
        this.sProjectCode = "";
        this.lBuildNum = 0L;
        setTId(this.tId);
        setSProjectCode(this.sProjectCode);
        setLBuildNum(this.lBuildNum);
    }

    public String className() {
        return "HUYA.GetDynamicResourceReq";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(builder, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.sProjectCode, "sProjectCode");
        jceDisplayer.display(this.lBuildNum, "lBuildNum");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetDynamicResourceReq getDynamicResourceReq = (GetDynamicResourceReq) obj;
        // Compares the same three fields that hashCode combines, so equal requests also hash
        // alike.
        return JceUtil.equals(this.tId, getDynamicResourceReq.tId) && JceUtil.equals(this.sProjectCode, getDynamicResourceReq.sProjectCode) && JceUtil.equals(this.lBuildNum, getDynamicResourceReq.lBuildNum);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicResourceReq";
    }

    public long getLBuildNum() {
        return this.lBuildNum;
    }

    public String getSProjectCode() {
        return this.sProjectCode;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sProjectCode), JceUtil.hashCode(this.lBuildNum)});
    }

    /**
     * Reads all three fields as optional tags. The current lBuildNum is passed as the fallback for
     * tag 2. These tag numbers must stay in step with writeTo, or values will land in the wrong
     * fields.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        setSProjectCode(jceInputStream.readString(1, false));
        setLBuildNum(jceInputStream.read(this.lBuildNum, 2, false));
    }

    public void setLBuildNum(long buildNum) {
        this.lBuildNum = buildNum;
    }

    public void setSProjectCode(String projectCode) {
        this.sProjectCode = projectCode;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * A null tId or null sProjectCode is left out of the output, so a reader sees that tag as
     * absent. lBuildNum is a primitive and is always written at tag 2. For example, a request with
     * tId null, sProjectCode null and lBuildNum 7 encodes only tag 2.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        String projectCode = this.sProjectCode;
        if (projectCode != null) {
            jceOutputStream.write(projectCode, 1);
        }
        jceOutputStream.write(this.lBuildNum, 2);
    }

    /**
     * Stores the whole Jce encoding as a single byte array and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Assigns the arguments through the setters without checking them. A null userId or
     * projectCode is kept and later skipped by writeTo.
     */
    public GetDynamicResourceReq(UserId userId, String projectCode, long buildNum) {
        setTId(userId);
        setSProjectCode(projectCode);
        setLBuildNum(buildNum);
    }
}
