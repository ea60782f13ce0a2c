/*
 * Carries a response made of task groups, a long time value and one separate task. It moves that
 * data in two ways. writeTo and readFrom encode or decode the three fields under tags 0, 1 and 2
 * of a JCE stream. writeToParcel and CREATOR wrap that same encoding in a byte array so the object
 * can cross an Android Parcel. Both directions rely on writeTo and readFrom using the same tag
 * numbers, and equals and hashCode compare the same three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class GetPresenterTasksRsp extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Rebuilds an instance by reading the whole byte array that writeToParcel stored and decoding
	 * it with readFrom, so the two must stay paired.
	 */
	public static final Parcelable.Creator<GetPresenterTasksRsp> CREATOR = new Parcelable.Creator<GetPresenterTasksRsp>() {
		public GetPresenterTasksRsp createFromParcel(Parcel source) {
			GetPresenterTasksRsp jceStruct = new GetPresenterTasksRsp();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(source.createByteArray());
			jceStruct.readFrom(jceInputStream);
			return jceStruct;
		};
		
		public GetPresenterTasksRsp[] newArray(int size)
		{
			return new GetPresenterTasksRsp[size];
		};
	};
	

	public java.util.ArrayList<CommonTaskGroup> vTaskGroups = null;
	public long lNewTime = 0L;
	public CommonTaskInfo tPopularTask = null;

	public GetPresenterTasksRsp() {
	}

	public GetPresenterTasksRsp(java.util.ArrayList<CommonTaskGroup> vTaskGroups, long lNewTime, CommonTaskInfo tPopularTask) {
		this.vTaskGroups = vTaskGroups;
		this.lNewTime = lNewTime;
		this.tPopularTask = tPopularTask;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Compares exact classes, so an instance of a subclass is never equal to an instance of
		// this class.
		if (null == o || this.getClass() != o.getClass())
			return false;
		GetPresenterTasksRsp t = (GetPresenterTasksRsp) o;
		return (JceUtil.equals(this.vTaskGroups, t.vTaskGroups))
				&& (JceUtil.equals(this.lNewTime, t.lNewTime))
				&& (JceUtil.equals(this.tPopularTask, t.tPopularTask));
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
        __result[0] = JceUtil.hashCode(vTaskGroups);
        __result[1] = JceUtil.hashCode(lNewTime);
        __result[2] = JceUtil.hashCode(tPopularTask);

		// Arrays.hashCode starts at 1 and folds each entry as 31 * result + entry, giving 29791 +
		// 961*h0 + 31*h1 + h2 for the three field hashes.
		return java.util.Arrays.hashCode(__result);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}
	@Override
	public int describeContents() {		
		return 0;
	}
	/**
	 * Static templates are shared by every instance and built on the first decode; the list holds
	 * one sample element so the stream reader knows which element type to create.
	 */
	static java.util.ArrayList<CommonTaskGroup> cache_vTaskGroups;
	static CommonTaskInfo cache_tPopularTask;
	public void readFrom(JceInputStream _is) {
		if (null == cache_vTaskGroups) {
			cache_vTaskGroups = new java.util.ArrayList<CommonTaskGroup>();
			CommonTaskGroup tmp_cache = new CommonTaskGroup();
			cache_vTaskGroups.add(tmp_cache);
		}
		this.vTaskGroups = (java.util.ArrayList<CommonTaskGroup>) _is.read(cache_vTaskGroups, 0, false);
		// The current field value is passed as the default argument for tag 1.
		this.lNewTime = _is.read(this.lNewTime, 1, false);
		if (null == cache_tPopularTask) {
			cache_tPopularTask = new CommonTaskInfo();
		}
		this.tPopularTask = (CommonTaskInfo) _is.read(cache_tPopularTask, 2, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.vTaskGroups) {
			_os.write(this.vTaskGroups, 0);
		}
		_os.write(this.lNewTime, 1);
		if (null != this.tPopularTask) {
			_os.write(this.tPopularTask, 2);
		}
	}


	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vTaskGroups, "vTaskGroups");
		_ds.display(lNewTime, "lNewTime");
		_ds.display(tPopularTask, "tPopularTask");
	}

	public String className() {
		return "HUYA.GetPresenterTasksRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetPresenterTasksRsp";
	}
}
