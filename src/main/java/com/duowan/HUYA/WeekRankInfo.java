/*
 * Pairs a user id with a rank and carries them over JCE, with lUid at tag 0 and iRank at tag 1,
 * and over Android parcels by wrapping the JCE bytes in one byte array.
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

public class WeekRankInfo extends JceStruct implements Cloneable, Parcelable{

	public long lUid = 0;			//用户uid

	public int iRank = 0;			//名次

	public WeekRankInfo(){
	}

	public WeekRankInfo(long lUid, int iRank){
		this.lUid = lUid;
		this.iRank = iRank;
	}

    /**
     * Decodes the byte array produced by writeToParcel back into a new instance through readFrom.
     */
    public static final Creator<WeekRankInfo> CREATOR = new Creator<WeekRankInfo>() {
        public WeekRankInfo createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            WeekRankInfo ret = new WeekRankInfo();
            ret.readFrom(is);
            return ret;
        }

        public WeekRankInfo[] newArray(int size) {
            return new WeekRankInfo[size];
        }
    };

    public int describeContents() {
        return 0;
	}

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }


	public String className(){
		return "HUYA.WeekRankInfo";
	}
	

	public String fullClassName(){
		return "com.duowan.HUYA.WeekRankInfo";
	}
	

	/**
	 * Yields null rather than throwing if the superclass refuses to clone.
	 */
	public Object clone(){
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void display(StringBuilder sb, int level){
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(lUid, "lUid");
		_ds.display(iRank, "iRank");
	}

	/**
	 * Requires an exact class match plus equality of both fields; hashCode mixes the same two
	 * fields.
	 */
	public boolean equals(Object o){
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeekRankInfo that = (WeekRankInfo)o;
		return 
		JceUtil.equals(lUid, that.lUid)&&
		JceUtil.equals(iRank, that.iRank)&&
		true;
	}

	public int hashCode(){
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(lUid),
			JceUtil.hashCode(iRank)
		});
	}

	/**
	 * These tags must stay in step with writeTo, and both fields are marked optional.
	 */
	public void readFrom(JceInputStream _is){
		this.lUid = (long) _is.read(lUid, 0, false);
		this.iRank = (int) _is.read(iRank, 1, false);
	}

	/**
	 * Both fields are primitives, so both tags are written on every call, zero values included.
	 */
	public void writeTo(JceOutputStream _os){
		_os.write(lUid, 0);
		_os.write(iRank, 1);
	}

}
