/*
 * Request naming a job by a long uid, an int app id and a string key, serialized as JCE tags 0, 1
 * and 2. writeToParcel and CREATOR pass the same JCE bytes through an Android Parcel as one byte
 * array, so every parcel round trip goes through writeTo and readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class GetProcessJobReq extends JceStruct implements Cloneable, Parcelable {
	public static final Parcelable.Creator<GetProcessJobReq> CREATOR = new Parcelable.Creator<GetProcessJobReq>() {
		public GetProcessJobReq createFromParcel(Parcel source) {
			GetProcessJobReq jceStruct = new GetProcessJobReq();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(source.createByteArray());
			jceStruct.readFrom(jceInputStream);
			return jceStruct;
		};
		
		public GetProcessJobReq[] newArray(int size)
		{
			return new GetProcessJobReq[size];
		};
	};
	

	public long uid = 0L;
	public int appId = 0;
	/**
	 * Starts as an empty string rather than null, so a default instance still writes tag 2.
	 */
	public String jobKey = "";

	public GetProcessJobReq() {
	}

	public GetProcessJobReq(long uid, int appId, String jobKey) {
		this.uid = uid;
		this.appId = appId;
		this.jobKey = jobKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || this.getClass() != o.getClass())
			return false;
		GetProcessJobReq t = (GetProcessJobReq) o;
		return (JceUtil.equals(this.uid, t.uid))
				&& (JceUtil.equals(this.appId, t.appId))
				&& (JceUtil.equals(this.jobKey, t.jobKey));
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	@Override
	public int hashCode() {
		int [] __result = new int[3];
        __result[0] = JceUtil.hashCode(uid);
        __result[1] = JceUtil.hashCode(appId);
        __result[2] = JceUtil.hashCode(jobKey);

		return java.util.Arrays.hashCode(__result);
	}

	/**
	 * Ignores flags; the whole object becomes one byte array in the parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}
	/**
	 * Zero means the parcel contents hold no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {		
		return 0;
	}
	public void readFrom(JceInputStream _is) {
		this.uid = _is.read(this.uid, 0, false);
		this.appId = _is.read(this.appId, 1, false);
		// The string is read with readString rather than the generic read used for the numbers,
		// which take the current value as their default argument.
		this.jobKey = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.uid, 0);
		_os.write(this.appId, 1);
		// Only a null key is skipped; uid and appId are written every time.
		if (null != this.jobKey) {
			_os.write(this.jobKey, 2);
		}
	}


	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uid, "uid");
		_ds.display(appId, "appId");
		_ds.display(jobKey, "jobKey");
	}

	public String className() {
		return "HUYA.GetProcessJobReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetProcessJobReq";
	}
}
