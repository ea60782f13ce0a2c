/*
 * Represents one ranking entry and encodes it as a JCE struct under tags 0 to 4: a rank, a
 * presenter id, a props id, a props count and a week star type. All five fields are primitives, so
 * writeTo writes every tag, and readFrom needs no template objects. The Parcelable methods pass
 * the JCE bytes through a parcel as a single byte array. The three getters expose the rank, the
 * props id and the props count.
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

public class PrensenterRankingRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRanking = 0;//排名
    public long lPresenterId = 0;//主播id
    public long lPropsId = 0;//道具id
    public int iPropsNum = 0;//道具数
    /**
     * Has no getter and is read directly from the field.
     */
    public int iWeekStarType = 0;

    public PrensenterRankingRsp() {
    }

    public PrensenterRankingRsp(int iRanking, long lPresenterId, long lPropsId, int iPropsNum, int iWeekStarType) {
        this.iRanking = iRanking;
        this.lPresenterId = lPresenterId;
        this.lPropsId = lPropsId;
        this.iPropsNum = iPropsNum;
        this.iWeekStarType = iWeekStarType;
    }

    public String className() {
        return "HUYA.PrensenterRankingRsp";
    }

    @Override
    public Object clone() {
        // Every field is a primitive, so the shallow copy from Object.clone gives a fully separate
        // object.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Writes the fields in tag order.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iRanking, "iRanking");
        _os.display(this.lPresenterId, "lPresenterId");
        _os.display(this.lPropsId, "lPropsId");
        _os.display(this.iPropsNum, "iPropsNum");
        _os.display(this.iWeekStarType, "iWeekStarType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrensenterRankingRsp prensenterRankingRsp = (PrensenterRankingRsp) o;

        // All five fields are compared in tag order, and the first one that differs returns false.
        if (!JceUtil.equals(iRanking, prensenterRankingRsp.iRanking)) {
            return false;
        }
        if (!JceUtil.equals(lPresenterId, prensenterRankingRsp.lPresenterId)) {
            return false;
        }
        if (!JceUtil.equals(lPropsId, prensenterRankingRsp.lPropsId)) {
            return false;
        }
        if (!JceUtil.equals(iPropsNum, prensenterRankingRsp.iPropsNum)) {
            return false;
        }
        if (!JceUtil.equals(iWeekStarType, prensenterRankingRsp.iWeekStarType)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PrensenterRankingRsp";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode yields 31 to the fifth power, plus 31 to the fourth times the rank hash,
        // and so on down to the week star type hash with weight 1. Because each field has its own
        // weight, moving a value from one field to another usually changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iRanking), JceUtil.hashCode(lPresenterId),
                JceUtil.hashCode(lPropsId), JceUtil.hashCode(iPropsNum), JceUtil.hashCode(iWeekStarType)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 4 must match writeTo; each read is optional and passes the current value as
        // its first argument.
        this.iRanking = _is.read(this.iRanking, 0, false);
        this.lPresenterId = _is.read(this.lPresenterId, 1, false);
        this.lPropsId = _is.read(this.lPropsId, 2, false);
        this.iPropsNum = _is.read(this.iPropsNum, 3, false);
        this.iWeekStarType = _is.read(this.iWeekStarType, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is a primitive, so there are no null checks and all five tags are always
        // written.
        _os.write(this.iRanking, 0);
        _os.write(this.lPresenterId, 1);
        _os.write(this.lPropsId, 2);
        _os.write(this.iPropsNum, 3);
        _os.write(this.iWeekStarType, 4);
    }

    //Parcelable area
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PrensenterRankingRsp> CREATOR = new Parcelable.Creator<PrensenterRankingRsp>() {
        @Override
        public PrensenterRankingRsp createFromParcel(Parcel in) {
            // Decodes the single byte array that writeToParcel stored into a new instance.
            byte[] jceByte = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceByte);
            PrensenterRankingRsp jceStruct = new PrensenterRankingRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public PrensenterRankingRsp[] newArray(int size) {
            return new PrensenterRankingRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Stores the same JCE bytes that writeTo produces, as one array; the flags are unused.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] jceByte = _os.toByteArray();
        parcel.writeByteArray(jceByte);
    }

    public int getIPropsNum() {
        return iPropsNum;
    }

    public int getIRanking() {
        return iRanking;
    }

    public long getLPropsId() {
        return lPropsId;
    }
}
