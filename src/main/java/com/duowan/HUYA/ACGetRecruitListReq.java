/*
 * Holds a request made of a UserId and two int selectors, and converts it to and from JCE bytes
 * with tId under tag 0, iType under tag 1 and iFilterType under tag 2. readFrom uses a lazily
 * built static UserId as the template for tag 0. writeTo leaves out tag 0 when tId is null. The
 * Parcel path uses the same encoding: writeToParcel stores the writeTo bytes as one byte array,
 * and CREATOR decodes that array with readFrom.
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

public class ACGetRecruitListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template passed to read for tag 0. It is created on the first readFrom call and shared by
     * all instances.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iType = 0;
    public int iFilterType = 0;
    public ACGetRecruitListReq() {
    }
    public ACGetRecruitListReq(UserId tId, int iType, int iFilterType) {
        this.tId = tId;
        this.iType = iType;
        this.iFilterType = iFilterType;
    }
    public String className() {
        return "HUYA.ACGetRecruitListReq";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.ACGetRecruitListReq";
    }
    /**
     * The copy is field by field, so the clone shares the original's tId object but holds its own
     * copies of the two ints.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iType, "iType");
        displayer.display(this.iFilterType, "iFilterType");
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ACGetRecruitListReq obj = (ACGetRecruitListReq) o;
        // tId is compared through JceUtil.equals. The two int selectors are compared only if the
        // tId values match.
        return JceUtil.equals(this.tId, obj.tId) && JceUtil.equals(this.iType, obj.iType) && JceUtil.equals(this.iFilterType, obj.iFilterType);
    }
    public int hashCode() {
        // With the three field hashes h0, h1 and h2, Arrays.hashCode gives ((31 + h0) * 31 + h1) *
        // 31 + h2.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iFilterType)});
    }
    public void readFrom(JceInputStream inputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) inputStream.read(cache_tId, 0, false);
        this.iType = inputStream.read(this.iType, 1, false);
        this.iFilterType = inputStream.read(this.iFilterType, 2, false);
    }
    public void writeTo(JceOutputStream outputStream) {
        UserId userId = this.tId;
        // A null tId leaves out tag 0. iType and iFilterType are always written, even when they
        // are 0.
        if (userId != null) {
            outputStream.write(userId, 0);
        }
        outputStream.write(this.iType, 1);
        outputStream.write(this.iFilterType, 2);
    }

    public static final Creator<ACGetRecruitListReq> CREATOR = new Creator<ACGetRecruitListReq>() {
        public ACGetRecruitListReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            ACGetRecruitListReq _object = new ACGetRecruitListReq();
            _object.readFrom(jis);
            return _object;
        }

        // Returns an array of the given size with every slot null, as the Parcelable.Creator
        // contract expects.
        public ACGetRecruitListReq[] newArray(int size) {
            return new ACGetRecruitListReq[size];
        }
        
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The full JCE encoding is built first and then written to the parcel as a single byte
        // array.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
}
