/*
 * Carries the fields of a ranking query and encodes them as a JCE struct under tags 0 to 4: a
 * UserId, a presenter id, a props id, a week star type and a game id. readFrom and writeTo must
 * keep the same tag for each field. The Parcelable methods wrap that same encoding in a single
 * byte array, so a parcel holds exactly the bytes writeTo produces. equals, hashCode and display
 * each cover all five fields in tag order.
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
 * 查询某个主播的排行(礼物排行，周星排行）
 */
public class PrensenterRankingReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * The only reference field, and so the only one writeTo can skip; the four numbers are always
     * written.
     */
    public UserId tUserId = null;//查询者ID
    public long lPresenterId = 0;//主播id
    public long lPropsId = 0;//道具id
    /**
     * This class gives the value no meaning of its own and passes it through under tag 3.
     */
    public int iWeekStarType = 0;
    public int iGameID = 0;//主播当前所开播的游戏id

    public PrensenterRankingReq() {
    }

    public PrensenterRankingReq(UserId tUserId, long lPresenterId, long lPropsId, int iWeekStarType, int iGameID) {
        this.tUserId = tUserId;
        this.lPresenterId = lPresenterId;
        this.lPropsId = lPropsId;
        this.iWeekStarType = iWeekStarType;
        this.iGameID = iGameID;
    }

    public String className() {
        return "HUYA.PrensenterRankingReq";
    }

    @Override
    public Object clone() {
        // Shallow copy: the clone and the original share one UserId object.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Output follows tag order, 0 to 4.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tUserId, "tUserId");
        _os.display(this.lPresenterId, "lPresenterId");
        _os.display(this.lPropsId, "lPropsId");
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
        PrensenterRankingReq prensenterRankingReq = (PrensenterRankingReq) o;

        // Stops at the first field that differs; the UserId and the numbers all go through
        // JceUtil.equals.
        if (!JceUtil.equals(tUserId, prensenterRankingReq.tUserId)) {
            return false;
        }
        if (!JceUtil.equals(lPresenterId, prensenterRankingReq.lPresenterId)) {
            return false;
        }
        if (!JceUtil.equals(lPropsId, prensenterRankingReq.lPropsId)) {
            return false;
        }
        if (!JceUtil.equals(iWeekStarType, prensenterRankingReq.iWeekStarType)) {
            return false;
        }
        if (!JceUtil.equals(iGameID, prensenterRankingReq.iGameID)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PrensenterRankingReq";
    }

    @Override
    public int hashCode() {
        // The hash follows tag order. Arrays.hashCode starts at 1 and, for each field, multiplies
        // by 31 before adding its hash, so with five fields the UserId hash is weighted by 31 to
        // the fourth power, 923521.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserId), JceUtil.hashCode(lPresenterId),
                JceUtil.hashCode(lPropsId), JceUtil.hashCode(iWeekStarType), JceUtil.hashCode(iGameID)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Made once, on the first readFrom of any instance, and reused after that because the
        // field is static. It is passed to the reader as the struct type to decode for tag 0.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        // Numeric tags 1 to 4 follow; each read passes false for required and the current value as
        // its first argument.
        this.lPresenterId = _is.read(this.lPresenterId, 1, false);
        this.lPropsId = _is.read(this.lPropsId, 2, false);
        this.iWeekStarType = _is.read(this.iWeekStarType, 3, false);
        this.iGameID = _is.read(this.iGameID, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null UserId is left out, so tag 0 is missing from the stream rather than written
        // empty.
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lPresenterId, 1);
        _os.write(this.lPropsId, 2);
        _os.write(this.iWeekStarType, 3);
        _os.write(this.iGameID, 4);
    }

    /**
     * Shared by every instance and set only inside readFrom.
     */
    static UserId cache_tUserId;

    //Parcelable area
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PrensenterRankingReq> CREATOR = new Parcelable.Creator<PrensenterRankingReq>() {
        @Override
        public PrensenterRankingReq createFromParcel(Parcel in) {
            // Reads back the one byte array that writeToParcel stored and decodes it with readFrom
            // into a new instance.
            byte[] jceByte = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceByte);
            PrensenterRankingReq jceStruct = new PrensenterRankingReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public PrensenterRankingReq[] newArray(int size) {
            return new PrensenterRankingReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo and stores the bytes as one array; the flags argument is ignored.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] jceByte = _os.toByteArray();
        parcel.writeByteArray(jceByte);
    }
}
