/*
 * Carries a user id and a game id as a JCE struct that can be written to a tagged stream and to an
 * Android parcel as a byte array. writeTo puts userId under tag 0 only when it is set and always
 * puts gameId under tag 1, and readFrom reads the same tags. CREATOR rebuilds an instance by
 * running readFrom over the bytes that writeToParcel stored.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetProfileRecommendTaskListReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Shared by every instance and created on the first readFrom; it is passed to the reader to
	 * give the type of tag 0.
	 */
	static UserId cache_userId;
	public UserId userId;
	public int gameId = 0;

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(userId, "userId");
		_ds.display(gameId, "gameId");

	}

	public GetProfileRecommendTaskListReq() {

		// userId starts null, so writeTo leaves tag 0 out until it is set.
		this.userId = null;
	}

	public GetProfileRecommendTaskListReq(UserId userId, int gameId) {
		this.userId = userId;
		this.gameId = gameId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetProfileRecommendTaskListReq t = (GetProfileRecommendTaskListReq) o;
		return (JceUtil.equals(this.userId, t.userId) && JceUtil.equals(
				this.gameId, t.gameId));
	}

	@Override
	public int hashCode() {
		// With two slots, Arrays.hashCode gives 31*(31+a)+b, where a and b are the userId and
		// gameId hashes; for example, a=0 and b=5 give 966.
		int[] value;
		value = new int[2];
		value[0] = JceUtil.hashCode(this.userId);
		value[1] = JceUtil.hashCode(this.gameId);
		return java.util.Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		try {
			return (GetProfileRecommendTaskListReq) super.clone();
		} catch (CloneNotSupportedException e) {

			return null;
		}
	}

	public String className() {
		return "ActTask.GetProfileRecommendTaskListReq";
	}

	public String fullClassName() {
		return "com.duowan.ActTask.GetProfileRecommendTaskListReq";
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Lazy creation means the first readFrom builds the sample and later calls reuse it.
		if (null == cache_userId) {
			cache_userId = new UserId();
		}
		this.userId = (UserId) _is.read(cache_userId, 0, false);
		this.gameId = _is.read(this.gameId, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null userId is left out entirely, so a reader sees tag 0 as absent rather than as an
		// empty id.
		if (null != this.userId) {
			_os.write(this.userId, 0);
		}
		_os.write(this.gameId, 1);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}

	@Override
	public int describeContents() {
		// Returns 0 because only a plain byte array goes into the parcel.
		return 0;
	}

	public static final Parcelable.Creator<GetProfileRecommendTaskListReq> CREATOR = new Parcelable.Creator<GetProfileRecommendTaskListReq>() {
		@Override
		public GetProfileRecommendTaskListReq createFromParcel(Parcel in) {
			JceInputStream _is = new JceInputStream();
			_is.warp(in.createByteArray());
			GetProfileRecommendTaskListReq req = new GetProfileRecommendTaskListReq();
			req.readFrom(_is);
			return req;
		}

		@Override
		public GetProfileRecommendTaskListReq[] newArray(int size) {
			return new GetProfileRecommendTaskListReq[size];
		}
	};

}
