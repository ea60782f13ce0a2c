/*
 * Wraps a single UserId as a request struct encoded with JCE, with the user id at tag 0. writeTo
 * and readFrom define that layout. The Parcelable methods reuse it: writeToParcel stores the
 * encoded bytes as one byte array, and CREATOR decodes them back through readFrom.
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

public class PresenterBandWidthReq extends JceStruct implements Cloneable, Parcelable{
	//用户的ID
	public UserId tId = null;

	///////////////////////////////////////////////////////////
	//以下为加功的接口
	public static final Parcelable.Creator<PresenterBandWidthReq> CREATOR = new Parcelable.Creator<PresenterBandWidthReq>() {  
		public PresenterBandWidthReq createFromParcel(Parcel source) { 
			byte[] data = source.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(data);
			PresenterBandWidthReq ret = new PresenterBandWidthReq();
			ret.readFrom(_jis);
			return ret;
			}
			public PresenterBandWidthReq[] newArray(int size) { 
				return new PresenterBandWidthReq[size]; 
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
	public PresenterBandWidthReq()
	{
	}

	public PresenterBandWidthReq(UserId tId) {
		this.tId = tId;
	}

	//实现该对象的一份浅拷贝
	public Object clone()
	{
		// Shallow copy, so the clone refers to the same UserId object as the original.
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
		return "HUYA.PresenterBandWidthReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.PresenterBandWidthReq";
	}

	//该类型为基本类型,简单描述变量值,如果是结构体,自动调用对应结构体的display方法
	public void display(StringBuilder _out, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_out, _level);
		_ds.display(this.tId, "tId");
	}

	//判断逻辑,先判断类型,如果相同再比较每一个字段的值
	@Override 
	public boolean equals(Object _o)
	{
		if (this == _o)
		return true;
		if (null == _o || getClass() != _o.getClass())
		return false;
		PresenterBandWidthReq _t = (PresenterBandWidthReq)_o;
		// Equality and hashCode both depend only on tId, which keeps them consistent with each
		// other.
		return JceUtil.equals(this.tId, _t.tId)
		;
	}

	//按照成员变量类型,调用hashCode方法,8种基本类型,则转换成int
	public int hashCode()
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
	}

	/**
	 * Static prototype handed to the stream reader so it knows which struct type to decode at tag
	 * 0. It is created once, on the first readFrom call.
	 */
	static UserId cache_tId;

	//you must override this function to get a correct JCE stream
	public void writeTo(JceOutputStream  _os)
	{
		// A null tId writes nothing, so this struct adds no bytes to the stream.
		if(null != this.tId)
		{
			_os.write(this.tId, 0);
		}
	}

	//you must override this function to get a correct obj
	public void readFrom(JceInputStream  _is)
	{
		if(null == cache_tId)
		{
			cache_tId = new UserId();
		}
		// The value read at tag 0 replaces tId, and the false argument marks the field as not
		// required.
		this.tId = (UserId)_is.read(cache_tId, 0, false);
	}

}
