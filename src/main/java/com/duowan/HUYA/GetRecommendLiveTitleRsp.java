/*
 * Carries one string at tag 0 and converts it to and from JCE bytes. A Parcel holds those bytes
 * through writeToParcel and CREATOR, and equals and hashCode compare only that string.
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

public class GetRecommendLiveTitleRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the parcel's byte array into a default-constructed instance through readFrom.
     */
    public static final Parcelable.Creator<GetRecommendLiveTitleRsp> CREATOR = new Creator<GetRecommendLiveTitleRsp>() {
        @Override
        public GetRecommendLiveTitleRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetRecommendLiveTitleRsp obj = new GetRecommendLiveTitleRsp();
            obj.readFrom(jis);
            return obj;
        }

        @Override
        public GetRecommendLiveTitleRsp[] newArray(int size) {
            return new GetRecommendLiveTitleRsp[size];
        }
    };

    public String sTitle;
    public GetRecommendLiveTitleRsp(String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * Defaults to an empty title rather than null, so a default instance still writes tag 0.
     */
    public GetRecommendLiveTitleRsp() {
        this.sTitle = "";
    }

    /**
     * Returns null rather than throwing if super.clone() raises CloneNotSupportedException.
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
        return "com.duowan.HUYA.GetRecommendLiveTitleRsp";
    }

    public String className() {
        return "HUYA.GetRecommendLiveTitleRsp";

    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.sTitle, "sTitle");
    }

    /**
     * Uses getClass(), so an instance of a subclass never equals this type even when the titles
     * match.
     */
    public boolean equals(Object mySelf) {
        if (this == mySelf) {
            return true;
        }
        if (null == mySelf || getClass() != mySelf.getClass()) {
            return false;
        }
        GetRecommendLiveTitleRsp that = (GetRecommendLiveTitleRsp) mySelf;
        return JceUtil.equals(this.sTitle, that.sTitle);
    }

    @Override
    public int hashCode() {
        // With a single element, Arrays.hashCode gives 31 + h, where h is the hash JceUtil returns
        // for the title.
        int[] result = new int[1];
        result[0] = JceUtil.hashCode(this.sTitle);
        return Arrays.hashCode(result);
    }


    @Override
    public void readFrom(JceInputStream input) {
        // Tag 0 is not required, so input that lacks it does not stop decoding.
        this.sTitle = input.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (null != this.sTitle) {
            os.write(this.sTitle, 0);
        }
    }
}
