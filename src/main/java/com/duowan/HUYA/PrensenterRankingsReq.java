/*
 * Encodes a ranking query without a props id, under JCE tags 0 to 3: a UserId, a presenter id, a
 * week star type and a game id. Compared with PrensenterRankingReq, the fields after the presenter
 * id sit one tag lower, so tags 2 and 3 hold different fields in the two structs. readFrom and
 * writeTo share one tag per field, and the Parcelable methods carry exactly those bytes in a
 * single byte array.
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

/**
 * 查询某个主播的排行(礼物排行，周星排行等）
 */
public class PrensenterRankingsReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * The only reference field; when it is null, tag 0 is left out of writeTo's output.
     */
    public UserId tUserId = null;//查询者ID
    public long lPresenterId = 0;//主播id
    /**
     * Sits under tag 2 here, not tag 3 as in PrensenterRankingReq.
     */
    public int iWeekStarType = 0;
    public int iGameID = 0;//主播当前所开播的游戏id

    public PrensenterRankingsReq() {
    }

    public PrensenterRankingsReq(UserId tUserId, long lPresenterId, int iWeekStarType, int iGameID) {
        this.tUserId = tUserId;
        this.lPresenterId = lPresenterId;
        this.iWeekStarType = iWeekStarType;
        this.iGameID = iGameID;
    }

    public String className() {
        return "HUYA.PrensenterRankingsReq";
    }

    @Override
    public Object clone() {
        // Shallow copy: the UserId object is shared with the clone.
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
        _os.display(this.tUserId, "tUserId");
        _os.display(this.lPresenterId, "lPresenterId");
        _os.display(this.iWeekStarType, "iWeekStarType");
        _os.display(this.iGameID, "iGameID");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrensenterRankingsReq prensenterRankingsReq = (PrensenterRankingsReq) o;

        // Compares the four fields in tag order and returns false at the first difference.
        if (!JceUtil.equals(tUserId, prensenterRankingsReq.tUserId)) {
            return false;
        }
        if (!JceUtil.equals(lPresenterId, prensenterRankingsReq.lPresenterId)) {
            return false;
        }
        if (!JceUtil.equals(iWeekStarType, prensenterRankingsReq.iWeekStarType)) {
            return false;
        }
        if (!JceUtil.equals(iGameID, prensenterRankingsReq.iGameID)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PrensenterRankingsReq";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over four ints starts at 1, then for each field multiplies by 31 and
        // adds that field's hash, so the UserId hash is weighted by 29791.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserId), JceUtil.hashCode(lPresenterId),
                JceUtil.hashCode(iWeekStarType), JceUtil.hashCode(iGameID)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Built once, on the first readFrom of any instance, because the field is static. It is
        // passed to the reader as the struct type expected under tag 0.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        // Optional reads under tags 1 to 3, each passing the current value as its first argument.
        this.lPresenterId = _is.read(this.lPresenterId, 1, false);
        this.iWeekStarType = _is.read(this.iWeekStarType, 2, false);
        this.iGameID = _is.read(this.iGameID, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only the UserId is null-checked; the three numbers are written every time.
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lPresenterId, 1);
        _os.write(this.iWeekStarType, 2);
        _os.write(this.iGameID, 3);
    }

    /**
     * A template shared by all instances and set only the first time readFrom finds it null.
     */
    static UserId cache_tUserId;

    //Parcelable area
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PrensenterRankingsReq> CREATOR = new Parcelable.Creator<PrensenterRankingsReq>() {
        @Override
        public PrensenterRankingsReq createFromParcel(Parcel in) {
            // Reverses writeToParcel by decoding the stored byte array into a new instance.
            byte[] jceByte = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceByte);
            PrensenterRankingsReq jceStruct = new PrensenterRankingsReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public PrensenterRankingsReq[] newArray(int size) {
            return new PrensenterRankingsReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags are ignored; the parcel receives the writeTo bytes as one array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] jceByte = _os.toByteArray();
        parcel.writeByteArray(jceByte);
    }
}
