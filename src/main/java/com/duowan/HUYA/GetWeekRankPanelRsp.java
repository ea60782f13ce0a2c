/*
 * Holds a weekly rank panel response made of a rank list and one user's score info, and converts
 * it to and from the JCE tagged binary format. readFrom and writeTo pair tag 0 with tRankInfo and
 * tag 1 with tUserInfo, so any change to a tag must be made in both. Parcel support reuses the
 * same encoding: writeToParcel runs writeTo and stores the result as one byte array, and CREATOR
 * reads that array back through readFrom into a new instance. Both fields are optional on the
 * wire.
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

public class GetWeekRankPanelRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template instances handed to the reader so it knows which struct type to build for each tag.
     * They are created on the first readFrom and then shared by every instance of this class.
     */
    static WeekRankListRsp cache_tRankInfo;
    static UserWeekRankScoreInfo cache_tUserInfo;

    public GetWeekRankPanelRsp() {

        this.tRankInfo = null;

        this.tUserInfo = null;

    }

    public String className() {
        return "HUYA.GetWeekRankPanelRsp";
    }

    /**
     * Returns whatever super.clone produces, or null instead of throwing if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(tRankInfo, "tRankInfo");
        jceDisplayer.display(tUserInfo, "tUserInfo");
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * GetWeekRankPanelRsp. Both fields are compared through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        GetWeekRankPanelRsp objGetWeekRankPanelRsp = (GetWeekRankPanelRsp) obj;
        return JceUtil.equals(this.tRankInfo, objGetWeekRankPanelRsp.tRankInfo) && JceUtil.equals(this.tUserInfo, objGetWeekRankPanelRsp.tUserInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetWeekRankPanelRsp";
    }

    /**
     * Hashes the same two fields that equals compares, in the same order, so equal objects get
     * equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRankInfo), JceUtil.hashCode(this.tUserInfo)});
    }

    public void readFrom(JceInputStream _is) {

        if (cache_tRankInfo == null) {
            cache_tRankInfo = new WeekRankListRsp();
        }
        this.tRankInfo = (WeekRankListRsp) _is.read(cache_tRankInfo, 0, false);

        if (cache_tUserInfo == null) {
            cache_tUserInfo = new UserWeekRankScoreInfo();
        }
        this.tUserInfo = (UserWeekRankScoreInfo) _is.read(cache_tUserInfo, 1, false);

    }

    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, so its tag is absent from the output and a reader finds nothing
        // under that tag.
        if (null != this.tRankInfo) {
            _os.write(this.tRankInfo, 0);
        }
        if (null != this.tUserInfo) {
            _os.write(this.tUserInfo, 1);
        }
    }

    public static final Creator<GetWeekRankPanelRsp> CREATOR = new Creator<GetWeekRankPanelRsp>() {
        public GetWeekRankPanelRsp createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            GetWeekRankPanelRsp result = new GetWeekRankPanelRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetWeekRankPanelRsp[] newArray(int size) {
            return new GetWeekRankPanelRsp[size];
        }
    };

    /**
     * Flags are ignored. The parcel carries only the byte array that CREATOR expects to read back
     * with createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public WeekRankListRsp tRankInfo = null;
    public UserWeekRankScoreInfo tUserInfo = null;

    public GetWeekRankPanelRsp(WeekRankListRsp tRankInfo, UserWeekRankScoreInfo tUserInfo) {
        this.tRankInfo = tRankInfo;
        this.tUserInfo = tUserInfo;
    }
}
