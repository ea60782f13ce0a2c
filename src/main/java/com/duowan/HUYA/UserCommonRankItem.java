/*
 * Describes one entry of a user ranking: a user id, a name, an avatar string, a rank position, a
 * score and a list of UserCommonRankDecoration payloads. writeTo and readFrom map these fields to
 * JCE tags 0 through 5 in the same order. The Parcel methods reuse that encoding, so a round trip
 * goes writeTo, byte array, createByteArray, readFrom. The nested decorations are encoded as a
 * tagged list inside the same stream.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class UserCommonRankItem extends JceStruct implements Cloneable, Parcelable {

    public long lUid;
    public java.lang.String sName;
    public java.lang.String sAvatar;
    public int iRank;
    public long lScore;
    public java.util.ArrayList<UserCommonRankDecoration> vDecoration;

    /**
     * The strings start empty while the decoration list starts null, so a default item writes tags
     * 1 and 2 but leaves out tag 5.
     */
    public UserCommonRankItem() {
        this.lUid = 0L;
        this.sName = "";
        this.sAvatar = "";
        this.iRank = 0;
        this.lScore = 0L;
        this.vDecoration = null;
    }

    public UserCommonRankItem(long lUid, java.lang.String sName, java.lang.String sAvatar, int iRank, long lScore, java.util.ArrayList<UserCommonRankDecoration> vDecoration) {
        this.lUid = lUid;
        this.sName = sName;
        this.sAvatar = sAvatar;
        this.iRank = iRank;
        this.lScore = lScore;
        this.vDecoration = vDecoration;
    }

    public String className() {
        return "HUYA.UserCommonRankItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserCommonRankItem";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int n) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lUid, "lUid");
        jd.display(this.sName, "sName");
        jd.display(this.sAvatar, "sAvatar");
        jd.display(this.iRank, "iRank");
        jd.display(this.lScore, "lScore");
        jd.display(this.vDecoration, "vDecoration");
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass()) return false;
        UserCommonRankItem o = (UserCommonRankItem) obj;
        return JceUtil.equals(this.lUid, o.lUid) && JceUtil.equals(this.sName, o.sName) && JceUtil.equals(this.sAvatar, o.sAvatar) && JceUtil.equals(this.iRank, o.iRank) && JceUtil.equals(this.lScore, o.lScore) && JceUtil.equals(this.vDecoration, o.vDecoration);
    }

    /**
     * Each field is hashed through JceUtil, and the six results are folded with Arrays.hashCode,
     * matching the fields that equals compares.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sAvatar), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.vDecoration)});
    }

    /**
     * This is a shallow copy, so the clone shares the same decoration list and its elements with
     * the source.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.lUid, 0);
        // Each null reference field is left out of the stream, so its tag is simply missing when
        // the bytes are read.
        if (null != this.sName) {
            os.write(this.sName, 1);
        }
        if (null != this.sAvatar) {
            os.write(this.sAvatar, 2);
        }
        os.write(this.iRank, 3);
        os.write(this.lScore, 4);
        if (null != this.vDecoration) {
            os.write(this.vDecoration, 5);
        }
    }

    /**
     * This static template list holds one empty decoration and is passed to the stream so it knows
     * the element type for tag 5. It is created once and shared by all instances.
     */
    static java.util.ArrayList<UserCommonRankDecoration> cache_vDecoration;

    public void readFrom(JceInputStream is) {
        this.lUid = is.read(this.lUid, 0, false);
        this.sName = is.readString(1, false);
        this.sAvatar = is.readString(2, false);
        this.iRank = is.read(this.iRank, 3, false);
        this.lScore = is.read(this.lScore, 4, false);
        if (null == cache_vDecoration) {
            cache_vDecoration = new java.util.ArrayList<UserCommonRankDecoration>();
            UserCommonRankDecoration _tmp_cache_vDecoration = new UserCommonRankDecoration();
            cache_vDecoration.add(_tmp_cache_vDecoration);
        }
        // The unchecked cast is needed because the stream read returns a general object built from
        // the template list.
        this.vDecoration = (java.util.ArrayList<UserCommonRankDecoration>) is.read(cache_vDecoration, 5, false);
    }

    public static final Parcelable.Creator<UserCommonRankItem> CREATOR = new Parcelable.Creator<UserCommonRankItem>() {
        // Reverses writeToParcel: the single byte array is wrapped in a JCE input stream and
        // decoded into a fresh item.
        public UserCommonRankItem createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buffer);
            UserCommonRankItem r = new UserCommonRankItem();
            r.readFrom(is);
            return r;
        }

        public UserCommonRankItem[] newArray(int size) {
            return new UserCommonRankItem[size];
        }
    };

}
