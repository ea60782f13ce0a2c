/*
 * Represents a request that holds a UserId under JCE tag 0 and a game id under tag 1, and encodes
 * it to and decodes it from JCE streams. readFrom and writeTo must keep these tag numbers aligned.
 * The Parcelable methods reuse that encoding by storing it as one byte array, and equals, hashCode
 * and display all cover both fields.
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

public class GetPresenterSignRecommendationReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public int iGameId = 0;

    /**
     * Static template shared by every instance and created on the first readFrom call; the decoder
     * uses it to know which struct type tag 0 holds.
     */
    static UserId cache_tId;


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);

        // The current iGameId is passed as the fallback value, so an absent optional tag 1 leaves
        // the field unchanged.
        this.iGameId = jceInputStream.read(this.iGameId, 1, false);

    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is skipped while iGameId is always written, so a default-constructed request
        // encodes only tag 1.
        if (null != this.tId) {
            jceOutputStream.write(this.tId, 0);
        }

        jceOutputStream.write(this.iGameId, 1);

    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        localJceDisplayer.display(this.tId, "tId");
        localJceDisplayer.display(this.iGameId, "iGameId");
    }

    @Override
    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (paramObject == null || getClass() != paramObject.getClass()) {
            return false;
        }
        GetPresenterSignRecommendationReq localGetPresenterSignRecommendationReq = (GetPresenterSignRecommendationReq) paramObject;
        // Equal only when both tId and iGameId match; iGameId is boxed for the JceUtil.equals
        // call.
        return !(!JceUtil.equals(this.tId, localGetPresenterSignRecommendationReq.tId) || !JceUtil.equals(Integer.valueOf(this.iGameId), Integer.valueOf(localGetPresenterSignRecommendationReq.iGameId)));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        int[] val = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iGameId)};
        return Arrays.hashCode(val);
    }

    @Override
    public Object clone() {
        try {
            // If the superclass clone throws CloneNotSupportedException, the method returns null
            // instead of propagating the exception.
            return super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return null;
    }

    public String className() {
        return "HUYA.GetPresenterSignRecommendationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterSignRecommendationReq";
    }


    public GetPresenterSignRecommendationReq() {
    }

    public GetPresenterSignRecommendationReq(UserId tId, int iGameId) {
        this.tId = tId;
        this.iGameId = iGameId;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the request goes into the Parcel as one JCE-encoded byte
     * array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPresenterSignRecommendationReq> CREATOR = new Parcelable.Creator<GetPresenterSignRecommendationReq>() {
        public GetPresenterSignRecommendationReq createFromParcel(Parcel parcel) {
            // Reads back the array from writeToParcel and decodes it with readFrom, which expects
            // tags 0 and 1 as writeTo laid them out.
            byte[] buff = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buff);
            GetPresenterSignRecommendationReq jceStruct = new GetPresenterSignRecommendationReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public GetPresenterSignRecommendationReq[] newArray(int i) {
            return new GetPresenterSignRecommendationReq[i];
        }
    };

}
