/*
 * Wraps a two-field request, a UserId at tag 0 and an int at tag 1, and converts it to and from
 * JCE bytes. A Parcel carries those bytes through writeToParcel and CREATOR. readFrom and writeTo
 * must keep the same tags, and equals and hashCode compare both fields.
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

public class GetRecommendLiveTitleReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by wrapping the parcel's byte array and decoding it with readFrom into
     * a default-constructed object.
     */
    public static final Parcelable.Creator<GetRecommendLiveTitleReq> CREATOR = new Creator<GetRecommendLiveTitleReq>() {
        @Override
        public GetRecommendLiveTitleReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetRecommendLiveTitleReq obj = new GetRecommendLiveTitleReq();
            obj.readFrom(jis);
            return obj;
        }

        @Override
        public GetRecommendLiveTitleReq[] newArray(int size) {
            return new GetRecommendLiveTitleReq[size];
        }
    };

    public UserId tId;
    public int iGameId;
    public GetRecommendLiveTitleReq(UserId tId, int iGameId) {
        this.tId = tId;
        this.iGameId = iGameId;
    }

    /**
     * tId starts null, so a default request writes only tag 1.
     */
    public GetRecommendLiveTitleReq() {
        this.tId = null;
        this.iGameId = 0;
    }

    /**
     * A CloneNotSupportedException from super.clone() is swallowed, and null is returned in that
     * case.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // should not happen
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetRecommendLiveTitleReq";
    }

    public String className() {
        return "HUYA.GetRecommendLiveTitleReq";

    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iGameId, "iGameId");
    }

    public boolean equals(Object mySelf) {
        if (this == mySelf) {
            return true;
        }
        if (null == mySelf || getClass() != mySelf.getClass()) {
            return false;
        }
        GetRecommendLiveTitleReq that = (GetRecommendLiveTitleReq) mySelf;
        return (JceUtil.equals(this.tId, that.tId)
                && JceUtil.equals(this.iGameId, that.iGameId));
    }

    @Override
    public int hashCode() {
        // With field hashes a and b, Arrays.hashCode gives 31 * (31 + a) + b.
        int[] result = new int[2];
        result[0] = JceUtil.hashCode(this.tId);
        result[1] = JceUtil.hashCode(this.iGameId);
        return Arrays.hashCode(result);
    }

    /**
     * Shared template for the struct at tag 0, created on the first readFrom call and reused after
     * that.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream input) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The cast to JceStruct makes the struct overload of read explicit; tag 0 is optional.
        this.tId = (UserId) input.read((JceStruct) cache_tId, 0, false);
        this.iGameId = input.read(this.iGameId, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (null != this.tId) {
            os.write(this.tId, 0);
        }
        os.write(this.iGameId, 1);
    }
}
