/*
 * Carries a request made of a user id, two int ids, an ip string, a String-to-String map and a
 * source string, under JCE tags 0 to 5. readFrom relies on two static samples, a UserId and a
 * one-entry map, created on first use and shared by all instances, to tell the reader the shape of
 * tags 0 and 4. writeTo always writes the two ints and skips any null object field. The parcel
 * path wraps writeTo's bytes in one array, which CREATOR hands back to readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class ReceivePrizeReq extends JceStruct implements Cloneable,
		Parcelable {

	static UserId cache_userId;
	/**
	 * Holds one String-to-String entry so the reader knows the key and value types of tag 4.
	 */
	static Map<String, String> cache_clientEnv;

	public UserId userId;
	public int actId = 0;
	public int taskId = 0;
	public String ip = "";
	public Map<String, String> clientEnv;
	public String source = "";

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(userId, "userId");
		_ds.display(actId, "actId");
		_ds.display(taskId, "taskId");
		_ds.display(ip, "ip");
		_ds.display(clientEnv, "clientEnv");
		_ds.display(source, "source");

	}

	/**
	 * userId and clientEnv start null, so writeTo leaves tags 0 and 4 out unless they are set.
	 */
	public ReceivePrizeReq() {
		this.userId = null;
		this.clientEnv = null;
	}

	/**
	 * Stores the caller's map reference itself, so later changes to that map show up in this
	 * request and in what writeTo sends.
	 */
	public ReceivePrizeReq(UserId userId, int actId, int taskId, String ip,
			Map<String, String> clientEnv, String source) {
		this.userId = userId;
		this.actId = actId;
		this.taskId = taskId;
		this.ip = ip;
		this.clientEnv = clientEnv;
		this.source = source;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ReceivePrizeReq t = (ReceivePrizeReq) o;
		return (JceUtil.equals(this.userId, t.userId)
				&& JceUtil.equals(this.actId, t.actId)
				&& JceUtil.equals(this.taskId, t.taskId)
				&& JceUtil.equals(this.ip, t.ip)
				&& JceUtil.equals(this.clientEnv, t.clientEnv) && JceUtil
					.equals(this.source, t.source));
	}

	@Override
	public int hashCode() {
		int[] value;
		// With six slots that all hash to 0, Arrays.hashCode yields 31^6 = 887503681; each nonzero
		// slot adds its hash times 31 raised to the number of slots after it.
		value = new int[6];
		value[0] = JceUtil.hashCode(this.userId);
		value[1] = JceUtil.hashCode(this.actId);
		value[2] = JceUtil.hashCode(this.taskId);
		value[3] = JceUtil.hashCode(this.ip);
		value[4] = JceUtil.hashCode(this.clientEnv);
		value[5] = JceUtil.hashCode(this.source);
		return java.util.Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		try {
			return (ReceivePrizeReq) super.clone();
		} catch (CloneNotSupportedException e) {

			return null;
		}
	}

	public String className() {
		return "ActTask.ReceivePrizeReq";
	}

	public String fullClassName() {
		return "com.duowan.ActTask.ReceivePrizeReq";
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Both samples are created lazily on the first readFrom and reused afterwards.
		if (null == cache_userId) {
			cache_userId = new UserId();
		}
		// Tags are read in the same ascending order that writeTo writes them.
		this.userId = (UserId) _is.read(cache_userId, 0, false);
		this.actId = _is.read(this.actId, 1, false);
		this.taskId = _is.read(this.taskId, 2, false);
		this.ip = _is.readString(3, false);
		if (null == cache_clientEnv) {
			cache_clientEnv = new HashMap<String, String>();
			cache_clientEnv.put("", "");
		}
		this.clientEnv = (Map<String, String>) _is.read(cache_clientEnv, 4,
				false);
		this.source = _is.readString(5, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.userId) {
			_os.write(this.userId, 0);
		}
		_os.write(this.actId, 1);
		_os.write(this.taskId, 2);
		// Null strings and a null map are skipped, so their tags are absent on the wire rather
		// than empty.
		if (null != this.ip) {
			_os.write(this.ip, 3);
		}
		if (null != this.clientEnv) {
			_os.write(this.clientEnv, 4);
		}
		if (null != this.source) {
			_os.write(this.source, 5);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ReceivePrizeReq> CREATOR = new Parcelable.Creator<ReceivePrizeReq>() {
		@Override
		public ReceivePrizeReq createFromParcel(Parcel in) {
			// Rebuilds a request by running readFrom on a fresh instance over the byte array that
			// writeToParcel stored.
			JceInputStream _is = new JceInputStream();
			_is.warp(in.createByteArray());
			ReceivePrizeReq req = new ReceivePrizeReq();
			req.readFrom(_is);
			return req;
		}

		@Override
		public ReceivePrizeReq[] newArray(int size) {
			return new ReceivePrizeReq[size];
		}
	};

}
