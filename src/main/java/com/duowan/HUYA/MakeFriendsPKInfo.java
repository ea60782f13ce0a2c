/*
 * Describes one PK match: session and presenter ids, status, start and end times, remaining
 * seconds, and two nested MakeFriendsPKTeam records. writeTo encodes the scalars at tags 0 to 5
 * and the teams as nested structs at tags 6 and 7, each team only when non-null. readFrom decodes
 * the same tags, using static prototype teams to tell the stream which struct type to build.
 * Parcelling wraps that encoding as one byte array.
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

public class MakeFriendsPKInfo extends JceStruct implements Cloneable, Parcelable {
	/**
	 * pk session id
	 */
	public long lPKSessionId = 0L;

	/**
	 * 主播uid
	 */
	public long lPid = 0L;

	/**
	 * pk状态
	 */
	public int iStatus = 0;

	/**
	 * 开始时间
	 */
	public long lStartTime = 0L;

	/**
	 * 结束时间
	 */
	public long lEndTime = 0L;

	/**
	 * 剩余秒数
	 */
	public long lRemainingSecond = 0L;

	/**
	 * 队伍1信息
	 */
	public MakeFriendsPKTeam tTeam1 = null;

	/**
	 * 队伍2信息
	 */
	public MakeFriendsPKTeam tTeam2 = null;

	public MakeFriendsPKInfo() {
	}

	/**
	 * Keeps the team objects by reference, so mutating a team after passing it in also changes
	 * this record.
	 */
	public MakeFriendsPKInfo(long lPKSessionId, long lPid, int iStatus, long lStartTime, long lEndTime, long lRemainingSecond, MakeFriendsPKTeam tTeam1, MakeFriendsPKTeam tTeam2) {
		this.lPKSessionId = lPKSessionId;
		this.lPid = lPid;
		this.iStatus = iStatus;
		this.lStartTime = lStartTime;
		this.lEndTime = lEndTime;
		this.lRemainingSecond = lRemainingSecond;
		this.tTeam1 = tTeam1;
		this.tTeam2 = tTeam2;
	}

	public String className() {
		return "HUYA.MakeFriendsPKInfo";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MakeFriendsPKInfo";
	}

	/**
	 * Shallow copy: the clone shares tTeam1 and tTeam2 with the original, so editing a team's
	 * score through either one shows in both.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Requires the exact same class and compares all eight fields, including both nested teams,
	 * through JceUtil.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MakeFriendsPKInfo that = (MakeFriendsPKInfo) o;
		return JceUtil.equals(this.lPKSessionId, that.lPKSessionId) &&
		JceUtil.equals(this.lPid, that.lPid) &&
		JceUtil.equals(this.iStatus, that.iStatus) &&
		JceUtil.equals(this.lStartTime, that.lStartTime) &&
		JceUtil.equals(this.lEndTime, that.lEndTime) &&
		JceUtil.equals(this.lRemainingSecond, that.lRemainingSecond) &&
		JceUtil.equals(this.tTeam1, that.tTeam1) &&
		JceUtil.equals(this.tTeam2, that.tTeam2);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]
			{
			JceUtil.hashCode(this.lPKSessionId), 
			JceUtil.hashCode(this.lPid), 
			JceUtil.hashCode(this.iStatus), 
			JceUtil.hashCode(this.lStartTime), 
			JceUtil.hashCode(this.lEndTime), 
			JceUtil.hashCode(this.lRemainingSecond), 
			JceUtil.hashCode(this.tTeam1), 
			JceUtil.hashCode(this.tTeam2)
			}
		);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);

		_os.display(this.lPKSessionId, "lPKSessionId");
		_os.display(this.lPid, "lPid");
		_os.display(this.iStatus, "iStatus");
		_os.display(this.lStartTime, "lStartTime");
		_os.display(this.lEndTime, "lEndTime");
		_os.display(this.lRemainingSecond, "lRemainingSecond");
		_os.display(this.tTeam1, "tTeam1");
		_os.display(this.tTeam2, "tTeam2");
	}

	/**
	 * Scalars always go out. A null team leaves its tag out, so a reader sees that team as absent.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lPKSessionId, 0);
		_os.write(this.lPid, 1);
		_os.write(this.iStatus, 2);
		_os.write(this.lStartTime, 3);
		_os.write(this.lEndTime, 4);
		_os.write(this.lRemainingSecond, 5);
		if (null != this.tTeam1) {
			_os.write(this.tTeam1, 6);
		}
		if (null != this.tTeam2) {
			_os.write(this.tTeam2, 7);
		}
	}

	/**
	 * Static prototypes shared by all instances and created lazily on the first decode. They only
	 * identify the nested struct type for the reader.
	 */
	static MakeFriendsPKTeam cache_tTeam1;
	static MakeFriendsPKTeam cache_tTeam2;
	/**
	 * Scalars are optional, with the current value as the fallback. The casts are needed because
	 * the stream's struct read returns the general JceStruct type.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.lPKSessionId = _is.read(this.lPKSessionId, 0, false);
		this.lPid = _is.read(this.lPid, 1, false);
		this.iStatus = _is.read(this.iStatus, 2, false);
		this.lStartTime = _is.read(this.lStartTime, 3, false);
		this.lEndTime = _is.read(this.lEndTime, 4, false);
		this.lRemainingSecond = _is.read(this.lRemainingSecond, 5, false);
		if (null == cache_tTeam1) {
			cache_tTeam1 = new MakeFriendsPKTeam();
		}
		this.tTeam1 = (MakeFriendsPKTeam) _is.read(cache_tTeam1, 6, false);
		if (null == cache_tTeam2) {
			cache_tTeam2 = new MakeFriendsPKTeam();
		}
		this.tTeam2 = (MakeFriendsPKTeam) _is.read(cache_tTeam2, 7, false);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Nested teams travel inside the same JCE byte array rather than as separate parcelables.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * Decodes into a new default instance, so scalar tags missing from the bytes stay 0.
	 */
	public static final Parcelable.Creator<MakeFriendsPKInfo> CREATOR = new Parcelable.Creator<MakeFriendsPKInfo>() {
		public MakeFriendsPKInfo createFromParcel(Parcel parcel) {
			byte[] bytes = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(bytes);
			MakeFriendsPKInfo _o = new MakeFriendsPKInfo();
			_o.readFrom(_is);
			return _o;
		}

		public MakeFriendsPKInfo[] newArray(int size) {
			return new MakeFriendsPKInfo[size];
		}
	};
}
