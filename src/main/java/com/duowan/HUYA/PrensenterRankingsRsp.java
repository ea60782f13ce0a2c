/*
 * Wraps a presenter id and a list of PrensenterRankingRsp entries into one JCE struct, under tags
 * 0 and 1. readFrom decodes the list against a static one-element template, and the Parcelable
 * methods move the same JCE bytes through a parcel as one byte array. getVRanking returns the
 * stored list itself, so a caller's changes to it show in this object.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PrensenterRankingsRsp extends JceStruct implements Cloneable, Parcelable {
    public long lPresenterId = 0;//查询的主播id
    /**
     * Null by default, in which case writeTo leaves tag 1 out.
     */
    public ArrayList<PrensenterRankingRsp> vRanking = null;//各排行类型

    public PrensenterRankingsRsp() {
    }

    public PrensenterRankingsRsp(long lPresenterId, ArrayList<PrensenterRankingRsp> vRanking) {
        this.lPresenterId = lPresenterId;
        this.vRanking = vRanking;
    }

    public String className() {
        return "HUYA.PrensenterRankingsRsp";
    }

    @Override
    public Object clone() {
        // Shallow copy: the clone shares the vRanking list and its entries.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.lPresenterId, "lPresenterId");
        _os.display(this.vRanking, "vRanking");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrensenterRankingsRsp prensenterRankingsRsp = (PrensenterRankingsRsp) o;

        // The presenter id is compared first, then the list through JceUtil.equals.
        if (!JceUtil.equals(lPresenterId, prensenterRankingsRsp.lPresenterId)) {
            return false;
        }
        if (!JceUtil.equals(vRanking, prensenterRankingsRsp.vRanking)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PrensenterRankingsRsp";
    }

    @Override
    public int hashCode() {
        // With two fields, Arrays.hashCode gives 961, plus 31 times the presenter id hash, plus
        // the list hash. For example, hashes 2 and 5 give 961 + 62 + 5 = 1028.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPresenterId), JceUtil.hashCode(vRanking)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.lPresenterId = _is.read(this.lPresenterId, 0, false);

        // The template holds one empty PrensenterRankingRsp, which tells the reader the element
        // type for tag 1. It is built on the first readFrom of any instance and then reused.
        if (cache_vRanking == null) {
            cache_vRanking = new ArrayList<PrensenterRankingRsp>();
            PrensenterRankingRsp tmp = new PrensenterRankingRsp();
            cache_vRanking.add(tmp);
        }
        // The list returned by the reader is stored, not the template.
        this.vRanking = (ArrayList<PrensenterRankingRsp>) _is.read(cache_vRanking, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPresenterId, 0);
        // A null list produces no tag 1 in the output.
        if (null != this.vRanking) {
            _os.write(this.vRanking, 1);
        }
    }

    /**
     * Shared by all instances and set only in readFrom.
     */
    static ArrayList<PrensenterRankingRsp> cache_vRanking;

    //Parcelable area
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PrensenterRankingsRsp> CREATOR = new Parcelable.Creator<PrensenterRankingsRsp>() {
        @Override
        public PrensenterRankingsRsp createFromParcel(Parcel in) {
            // Decodes the byte array from writeToParcel into a new instance.
            byte[] jceByte = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceByte);
            PrensenterRankingsRsp jceStruct = new PrensenterRankingsRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public PrensenterRankingsRsp[] newArray(int size) {
            return new PrensenterRankingsRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel flags are ignored; the struct is stored as one JCE byte array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] jceByte = _os.toByteArray();
        parcel.writeByteArray(jceByte);
    }

    /**
     * Returns the same list object, not a copy.
     */
    public ArrayList<PrensenterRankingRsp> getVRanking() {
        return vRanking;
    }
}
