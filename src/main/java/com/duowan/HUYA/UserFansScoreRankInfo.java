/*
 * Carries six integer values as a Jce struct under tags 0 to 5 and lets them travel through
 * Android Parcels by encoding them to Jce bytes in writeToParcel and decoding them in CREATOR.
 * readFrom and writeTo list the fields in the same tag order. equals and hashCode use the same six
 * fields, so adding a field means changing all four methods and the six-slot hash array.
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

public class UserFansScoreRankInfo extends JceStruct implements Cloneable,Parcelable {
	public int iFansFlag = 0;
	public int iScore = 0;
	public int iRank = 0;
	public int iBadgeLevel = 0;
	public int iCustomBadgeFlag = 0;
	public int iPrevRankingScore = 0;


	public UserFansScoreRankInfo() {
	}

	public UserFansScoreRankInfo(int iFansFlag, int iScore, int iRank, int iBadgeLevel, int iCustomBadgeFlag, int iPrevRankingScore) {
		this.iFansFlag = iFansFlag;
		this.iScore = iScore;
		this.iRank = iRank;
		this.iBadgeLevel = iBadgeLevel;
		this.iCustomBadgeFlag = iCustomBadgeFlag;
		this.iPrevRankingScore = iPrevRankingScore;
	}


	//These methods are needed for Parcelable
	@Override
	public void writeToParcel(Parcel out, int flags) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		out.writeByteArray(jos.toByteArray());
	}


	public static final Parcelable.Creator<UserFansScoreRankInfo> CREATOR = new Creator<UserFansScoreRankInfo>() {
		// Decodes the byte array written by writeToParcel into a new instance; any field whose tag
		// is absent keeps its default of 0.
		@Override
		public UserFansScoreRankInfo createFromParcel(Parcel source) {
			byte[] data = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(data);
			UserFansScoreRankInfo jceStruct = new UserFansScoreRankInfo();
			jceStruct.readFrom(jis);


			return jceStruct;
		}

		@Override
		public UserFansScoreRankInfo[] newArray(int size) {
			return new UserFansScoreRankInfo[size];
		}
	};




	@Override
	public int describeContents() {
		return 0;
	}

	public String className()
	{
		return "HUYA.UserFansScoreRankInfo";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.UserFansScoreRankInfo";
	}

	@Override
	public void readFrom(JceInputStream os) {
		// Every tag is optional and the current field value is passed as the fallback, so a
		// missing tag leaves the value from the constructor or field initializer.
		this.iFansFlag = os.read(this.iFansFlag, 0, false);
		this.iScore = os.read(this.iScore, 1, false);
		this.iRank = os.read(this.iRank, 2, false);
		this.iBadgeLevel = os.read(this.iBadgeLevel, 3, false);
		this.iCustomBadgeFlag = os.read(this.iCustomBadgeFlag, 4, false);
		this.iPrevRankingScore = os.read(this.iPrevRankingScore, 5, false);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// All six ints are written unconditionally because primitives cannot be null; these tag
		// numbers must stay paired with those in readFrom.
		os.write(this.iFansFlag, 0);
		os.write(this.iScore, 1);
		os.write(this.iRank, 2);
		os.write(this.iBadgeLevel, 3);
		os.write(this.iCustomBadgeFlag, 4);
		os.write(this.iPrevRankingScore, 5);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.iFansFlag, "iFansFlag");
		ds.display(this.iScore, "iScore");
		ds.display(this.iRank, "iRank");
		ds.display(this.iBadgeLevel, "iBadgeLevel");
		ds.display(this.iCustomBadgeFlag, "iCustomBadgeFlag");
		ds.display(this.iPrevRankingScore, "iPrevRankingScore");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) 
		{
			return true;
		}
		
		if (null == o)
		{
			return false;
		}
		
		// Comparing getClass rather than using instanceof means a subclass instance never equals
		// this class, which keeps equals symmetric.
		if (getClass() != o.getClass())
		{
			return false;
        }
		
		UserFansScoreRankInfo t = (UserFansScoreRankInfo) o;
		return (
			JceUtil.equals(this.iFansFlag,t.iFansFlag) &&
			JceUtil.equals(this.iScore,t.iScore) &&
			JceUtil.equals(this.iRank,t.iRank) &&
			JceUtil.equals(this.iBadgeLevel,t.iBadgeLevel) &&
			JceUtil.equals(this.iCustomBadgeFlag,t.iCustomBadgeFlag) &&
			JceUtil.equals(this.iPrevRankingScore,t.iPrevRankingScore)
		);
	}

	@Override
	public int hashCode() {
		// The array length must equal the number of fields hashed. Arrays.hashCode then computes r
		// = 31*r + h starting from r = 1, so six element hashes of zero give 31^6 = 887503681.
		int results[] = new int[6];
		results[0] = JceUtil.hashCode(this.iFansFlag);
		results[1] = JceUtil.hashCode(this.iScore);
		results[2] = JceUtil.hashCode(this.iRank);
		results[3] = JceUtil.hashCode(this.iBadgeLevel);
		results[4] = JceUtil.hashCode(this.iCustomBadgeFlag);
		results[5] = JceUtil.hashCode(this.iPrevRankingScore);
  
		return Arrays.hashCode(results);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}

		// The return type is Object, so callers cast the result back to UserFansScoreRankInfo.
		return o;
	}


}
