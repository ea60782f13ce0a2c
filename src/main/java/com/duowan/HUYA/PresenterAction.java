/*
 * Carries one front-end user action: a millisecond time plus string key/value arguments, encoded
 * with JCE at tags 0 and 1. Android parceling reuses this encoding. writeToParcel stores the
 * writeTo bytes as one byte array, and CREATOR rebuilds the object by wrapping those bytes and
 * calling readFrom. Both paths therefore depend on writeTo and readFrom using the same tags.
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
import java.util.HashMap;
import java.util.Map;

//用户在前端的操作内容
public class PresenterAction extends JceStruct implements Cloneable, Parcelable{
	//操作时间
	public long lTimeMs = 0;
	//对应每个操作的参数
	public Map<String, String> mpActionArgs = null;

	///////////////////////////////////////////////////////////
	//以下为加功的接口
	public static final Parcelable.Creator<PresenterAction> CREATOR = new Parcelable.Creator<PresenterAction>() {  
		// Expects exactly the byte array that writeToParcel wrote, and decodes it with the same
		// tag layout as writeTo.
		public PresenterAction createFromParcel(Parcel source) { 
			byte[] data = source.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(data);
			PresenterAction ret = new PresenterAction();
			ret.readFrom(_jis);
			return ret;
			}
			public PresenterAction[] newArray(int size) { 
				return new PresenterAction[size]; 
				}  
	};
	@Override
	public int describeContents() { 
		return 0; 
		}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream _jos = new JceOutputStream();
		this.writeTo(_jos);
		byte _data[] = _jos.toByteArray();
		dest.writeByteArray(_data);
		}
	///////////////////////////////////////////////////////////
	public PresenterAction()
	{
	}

	public PresenterAction(long lTimeMs, Map<String, String> mpActionArgs) {
		this.lTimeMs = lTimeMs;
		this.mpActionArgs = mpActionArgs;
	}

	//实现该对象的一份浅拷贝
	public Object clone()
	{
		// The class implements Cloneable, so super.clone() succeeds here. The copy shares the same
		// mpActionArgs map, so changing its entries affects both objects.
		Object o = null;
		try
		{
			o = super.clone();
		}

		catch(CloneNotSupportedException e)
		{
		}

		return o;
	}

	public String className()
	{
		return "HUYA.PresenterAction";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.PresenterAction";
	}

	//该类型为基本类型,简单描述变量值,如果是结构体,自动调用对应结构体的display方法
	public void display(StringBuilder _out, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_out, _level);
		_ds.display(this.lTimeMs, "lTimeMs");
		_ds.display(this.mpActionArgs, "mpActionArgs");
	}

	//判断逻辑,先判断类型,如果相同再比较每一个字段的值
	@Override 
	public boolean equals(Object _o)
	{
		if (this == _o)
		return true;
		if (null == _o || getClass() != _o.getClass())
		return false;
		PresenterAction _t = (PresenterAction)_o;
		// Two actions are equal only when both the time and the argument map match. hashCode
		// combines the same two fields, so equal objects hash alike.
		return JceUtil.equals(this.lTimeMs, _t.lTimeMs)
		&& JceUtil.equals(this.mpActionArgs, _t.mpActionArgs)
		;
	}

	//按照成员变量类型,调用hashCode方法,8种基本类型,则转换成int
	public int hashCode()
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lTimeMs), JceUtil.hashCode(this.mpActionArgs)});
	}

	/**
	 * Template shared by all instances and built on the first readFrom call.
	 */
	static Map<String, String> cache_mpActionArgs;

	//you must override this function to get a correct JCE stream
	public void writeTo(JceOutputStream  _os)
	{
		_os.write(this.lTimeMs, 0);
		// A null map is left out of the stream, so tag 1 is absent and only the time is written.
		if(null != this.mpActionArgs)
		{
			_os.write(this.mpActionArgs, 1);
		}
	}

	//you must override this function to get a correct obj
	public void readFrom(JceInputStream  _is)
	{
		this.lTimeMs = _is.read(this.lTimeMs, 0, false);
		if(null == cache_mpActionArgs)
		{
			cache_mpActionArgs = new HashMap<String, String>();
			// The sample entry tells the stream reader that the map holds String keys and String
			// values.
			cache_mpActionArgs.put("", "");
		}
		this.mpActionArgs = (Map<String, String>)_is.read(cache_mpActionArgs, 1, false);
	}

}
