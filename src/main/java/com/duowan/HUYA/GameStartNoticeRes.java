/*
 * Holds a string, two longs, a nested VideoCodecParams struct, an int and another long, encoded
 * under tags 0 through 5. writeTo skips sRoomId and params when they are null and always writes
 * the numbers; readFrom reads the same tags, and it uses a class-wide VideoCodecParams instance as
 * the argument for the nested read. Parceling wraps that same encoding in one byte array, and
 * equals and hashCode cover all six fields.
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

public class GameStartNoticeRes extends JceStruct implements Parcelable, Cloneable {

	public String className() {
		return "HUYA.GameStartNoticeRes";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.GameStartNoticeRes";
	}

	
	/**
	 * params starts as null, so unlike the other fields a new instance has no codec parameters
	 * until one is set or read.
	 */
	public GameStartNoticeRes() {
		this.setSRoomId(this.sRoomId);
		this.setLUid(this.lUid);
		this.setLServerTimestamp(this.lServerTimestamp);
		this.setParams(this.params);
		this.setIAppID(this.iAppID);
		this.setLAppTimestamp(this.lAppTimestamp);
	}
	
	public GameStartNoticeRes(String sRoomId, long lUid, long lServerTimestamp, VideoCodecParams params, int iAppID, long lAppTimestamp) {
		this.setSRoomId(sRoomId);
		this.setLUid(lUid);
		this.setLServerTimestamp(lServerTimestamp);
		this.setParams(params);
		this.setIAppID(iAppID);
		this.setLAppTimestamp(lAppTimestamp);
	}
	
	public java.lang.String getSRoomId() {
		return sRoomId;
	}

	public void setSRoomId(java.lang.String sRoomId) {
		this.sRoomId = sRoomId;
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public long getLServerTimestamp() {
		return lServerTimestamp;
	}

	public void setLServerTimestamp(long lServerTimestamp) {
		this.lServerTimestamp = lServerTimestamp;
	}

	public VideoCodecParams getParams() {
		return params;
	}

	public void setParams(VideoCodecParams params) {
		this.params = params;
	}

	public int getIAppID() {
		return iAppID;
	}

	public void setIAppID(int iAppID) {
		this.iAppID = iAppID;
	}

	public long getLAppTimestamp() {
		return lAppTimestamp;
	}

	public void setLAppTimestamp(long lAppTimestamp) {
		this.lAppTimestamp = lAppTimestamp;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GameStartNoticeRes oGameStartNoticeRes = (GameStartNoticeRes) o;

		// params is compared through JceUtil.equals along with the other five fields, so the
		// nested struct's own equality decides that part.
		return (JceUtil.equals(this.sRoomId, oGameStartNoticeRes.sRoomId)) && (JceUtil.equals(this.lUid, oGameStartNoticeRes.lUid)) && (JceUtil.equals(this.lServerTimestamp, oGameStartNoticeRes.lServerTimestamp)) && (JceUtil.equals(this.params, oGameStartNoticeRes.params)) && (JceUtil.equals(this.iAppID, oGameStartNoticeRes.iAppID)) && (JceUtil.equals(this.lAppTimestamp, oGameStartNoticeRes.lAppTimestamp));
	}

	public int hashCode() {
    	return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sRoomId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lServerTimestamp), JceUtil.hashCode(this.params), JceUtil.hashCode(this.iAppID), JceUtil.hashCode(this.lAppTimestamp)});

	}

	/**
	 * Object.clone copies references, so a clone shares the same VideoCodecParams object as the
	 * original, and changes made through one are visible through the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.sRoomId) {
			_os.write(this.sRoomId, 0);
		}
		_os.write(this.lUid, 1);
		_os.write(this.lServerTimestamp, 2);
		// A null params produces no tag 3 in the output, while tags 1, 2, 4 and 5 are always
		// present.
		if (null != this.params) {
			_os.write(this.params, 3);
		}
		_os.write(this.iAppID, 4);
		_os.write(this.lAppTimestamp, 5);
	}

	/**
	 * This field is static, so one instance is created on the first readFrom call and handed to
	 * every later readFrom of any GameStartNoticeRes.
	 */
	static VideoCodecParams cache_params;	
	public void readFrom(JceInputStream _is) {
		this.setSRoomId(_is.readString(0, false));
		this.setLUid(_is.read(this.lUid, 1, false));
		this.setLServerTimestamp(_is.read(this.lServerTimestamp, 2, false));
		if (cache_params == null) {
			cache_params = new VideoCodecParams();
		}
		this.setParams((VideoCodecParams) _is.read(cache_params, 3, false));
		this.setIAppID(_is.read(this.iAppID, 4, false));
		this.setLAppTimestamp(_is.read(this.lAppTimestamp, 5, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sRoomId, "sRoomId");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.lServerTimestamp, "lServerTimestamp");
		_ds.display(this.params, "params");
		_ds.display(this.iAppID, "iAppID");
		_ds.display(this.lAppTimestamp, "lAppTimestamp");
	}

	public String sRoomId = "";
	public long lUid = 0;
	public long lServerTimestamp = 0;
	public VideoCodecParams params = null;
	public int iAppID = 0;
	public long lAppTimestamp = 0;

	// implement interface Parcelable
	public int describeContents() {
		return 0;
	}

	// implement interface Parcelable
	public void writeToParcel(Parcel parcel, int flags) {
		
		// Serializes through writeTo, so the parcel carries the tagged encoding as a single byte
		// array.
		JceOutputStream jos = new JceOutputStream();
		this.writeTo(jos);
		byte []buf = jos.toByteArray();
		parcel.writeByteArray(buf);
	}

	static public final Parcelable.Creator<GameStartNoticeRes> CREATOR = new Parcelable.Creator<GameStartNoticeRes>() {
		// implement interface Parcelable.Creator
		public GameStartNoticeRes createFromParcel(Parcel parcel) {
			// Decodes the byte array written by writeToParcel into a new default instance via
			// readFrom.
			byte[] buf = parcel.createByteArray();
			JceInputStream jis =new JceInputStream();
			jis.warp(buf);
			GameStartNoticeRes result = new GameStartNoticeRes();
			result.readFrom(jis);
			return result;
		}

		// implement interface Parcelable.Creator
		public GameStartNoticeRes[] newArray(int size) {
			return new GameStartNoticeRes[size];
		}

	};
}
