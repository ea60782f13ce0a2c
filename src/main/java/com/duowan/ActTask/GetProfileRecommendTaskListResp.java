/*
 * Holds a status code, a message and a list of task entries, and moves them through JCE tags 0 to
 * 2 and through Android parcels. To read tag 2, readFrom passes a sample list that shows the
 * element type. It builds that one-element static list on first use and shares it across
 * instances. writeTo omits msg and the list when they are null, and the parcel path stores
 * writeTo's bytes as one array, which CREATOR feeds back to readFrom.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetProfileRecommendTaskListResp extends JceStruct implements
		Cloneable, Parcelable {

	/**
	 * Holds one default TActOuterTaskInfo as the element sample for reading tag 2.
	 */
	static ArrayList<TActOuterTaskInfo> cache_userTaskList;

	public int status = 0;
	public String msg = "";
	public ArrayList<TActOuterTaskInfo> userTaskList;

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(status, "status");
		_ds.display(msg, "msg");
		_ds.display(userTaskList, "userTaskList");

	}

	public GetProfileRecommendTaskListResp() {
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show up in this
	 * response and in what writeTo sends.
	 */
	public GetProfileRecommendTaskListResp(int status, String msg,
			ArrayList<TActOuterTaskInfo> userTaskList) {
		this.status = status;
		this.msg = msg;
		this.userTaskList = userTaskList;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// The getClass test means subclass instances never compare equal.
		if (o == null || getClass() != o.getClass())
			return false;
		GetProfileRecommendTaskListResp t = (GetProfileRecommendTaskListResp) o;
		return (JceUtil.equals(this.status, t.status)
				&& JceUtil.equals(this.msg, t.msg) && JceUtil.equals(
				this.userTaskList, t.userTaskList));
	}

	@Override
	public int hashCode() {
		int[] value;
		value = new int[3];
		// With three slots, Arrays.hashCode gives 29791+961a+31b+c for slot hashes a, b and c;
		// all-zero slots give 29791.
		value[0] = JceUtil.hashCode(this.status);
		value[1] = JceUtil.hashCode(this.msg);
		value[2] = JceUtil.hashCode(this.userTaskList);
		return java.util.Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		try {
			return (GetProfileRecommendTaskListResp) super.clone();
		} catch (CloneNotSupportedException e) {

			return null;
		}
	}

	public String className() {
		return "ActTask.GetProfileRecommendTaskListResp";
	}

	public String fullClassName() {
		return "com.duowan.ActTask.GetProfileRecommendTaskListResp";
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.status = _is.read(this.status, 0, false);
		this.msg = _is.readString(1, false);
		// Built only once; later reads reuse the same sample list.
		if (null == cache_userTaskList) {
			cache_userTaskList = new ArrayList<TActOuterTaskInfo>();
			TActOuterTaskInfo info = new TActOuterTaskInfo();
			cache_userTaskList.add(info);
		}
		this.userTaskList = (ArrayList<TActOuterTaskInfo>) _is.read(
				cache_userTaskList, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.status, 0);
		if (null != this.msg) {
			_os.write(this.msg, 1);
		}
		// A null list is skipped rather than written as empty, so an absent list and an empty list
		// stay distinct on the wire.
		if (null != this.userTaskList) {
			_os.write(this.userTaskList, 2);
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
		// Returns 0 because the parcel carries only a plain byte array.
		return 0;
	}

	public static final Parcelable.Creator<GetProfileRecommendTaskListResp> CREATOR = new Parcelable.Creator<GetProfileRecommendTaskListResp>() {
		@Override
		public GetProfileRecommendTaskListResp createFromParcel(Parcel in) {
			JceInputStream _is = new JceInputStream();
			_is.warp(in.createByteArray());
			GetProfileRecommendTaskListResp resp = new GetProfileRecommendTaskListResp();
			resp.readFrom(_is);
			return resp;
		}

		@Override
		public GetProfileRecommendTaskListResp[] newArray(int size) {
			return new GetProfileRecommendTaskListResp[size];
		}
	};

}
