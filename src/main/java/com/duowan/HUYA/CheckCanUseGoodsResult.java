/*
 * Holds the result of checking whether goods can be used: an int status, a detail page URL and a
 * popup width and height. The four fields travel as JCE tags 0 to 3. writeTo encodes them and
 * readFrom decodes them in that same tag order. Both Parcelable methods reuse this JCE byte form,
 * so a Parcel and a network stream carry identical bytes.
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

//道具检查结果
public class CheckCanUseGoodsResult extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * Tag 0. It stays 0 when the peer sends nothing for it.
	 */
	public int checkStatus = 0;//检查结果

	/**
	 * Tag 1. If set to null, writeTo leaves the tag out of the stream entirely.
	 */
	public String checkDetailURL = "";//详情页URL

	public int popupWidth = 0;//弹窗宽度

	public int popupHeight = 0;//弹窗高度

	public CheckCanUseGoodsResult()
	{
	}

	public CheckCanUseGoodsResult(int checkStatus, String checkDetailURL, int popupWidth, int popupHeight)
	{
		this.checkStatus = checkStatus;
		this.checkDetailURL = checkDetailURL;
		this.popupWidth = popupWidth;
		this.popupHeight = popupHeight;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// If cloning throws, the exception is swallowed and the method returns null.
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
	}
	public String className()
	{
		return "HUYA.CheckCanUseGoodsResult";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckCanUseGoodsResult";
	}

	@Override
	public int hashCode()
	{
		// The fields go into the array in tag order, and Arrays.hashCode mixes them by position.
		// Keep this list in step with the fields compared in equals.
		Object[] objs = 
			new Object[] {
				JceUtil.hashCode(checkStatus), 
				JceUtil.hashCode(checkDetailURL), 
				JceUtil.hashCode(popupWidth), 
				JceUtil.hashCode(popupHeight)};
		return Arrays.hashCode(objs);
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o) {
			return true;
		}
		// The exact class comparison means a subclass instance never equals this one, even when
		// every field matches.
		if(null == o || (getClass() != o.getClass()))
		{
			return false;
		}
		CheckCanUseGoodsResult that = (CheckCanUseGoodsResult)o;
		return (JceUtil.equals(this.checkStatus, that.checkStatus)) && (JceUtil.equals(this.checkDetailURL, that.checkDetailURL)) && (JceUtil.equals(this.popupWidth, that.popupWidth)) && (JceUtil.equals(this.popupHeight, that.popupHeight));
	}
	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void readFrom(JceInputStream _is)
	{
		// The current value is passed in as the default, so an absent optional tag leaves the
		// field unchanged.
		this.checkStatus = _is.read(checkStatus, 0, false);
		this.checkDetailURL = _is.readString(1, false);
		this.popupWidth = _is.read(popupWidth, 2, false);
		this.popupHeight = _is.read(popupHeight, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// These tag numbers must match readFrom. Renumbering one on either side breaks decoding of
		// bytes from the other.
		_os.write(this.checkStatus, 0);
		if(null != this.checkDetailURL)
		{
			_os.write(this.checkDetailURL, 1);
		}
		_os.write(this.popupWidth, 2);
		_os.write(this.popupHeight, 3);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.checkStatus, "checkStatus");
		_ds.display(this.checkDetailURL, "checkDetailURL");
		_ds.display(this.popupWidth, "popupWidth");
		_ds.display(this.popupHeight, "popupHeight");
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {JceOutputStream os = new JceOutputStream();
		writeTo(os);
		out.writeByteArray(os.toByteArray());
	}

	/**
	 * Reverses writeToParcel: it reads the byte array, wraps it in a JCE stream and decodes it
	 * into a fresh instance.
	 */
	public static final Parcelable.Creator<CheckCanUseGoodsResult> CREATOR = new Parcelable.Creator<CheckCanUseGoodsResult>() {@Override public CheckCanUseGoodsResult createFromParcel(Parcel in) {byte[] data = in.createByteArray();JceInputStream is = new JceInputStream();is.warp(data);
		CheckCanUseGoodsResult ret = new CheckCanUseGoodsResult();
		ret.readFrom(is);
		return ret;
	}
	@Override
	public CheckCanUseGoodsResult[] newArray(int size) {
		return new CheckCanUseGoodsResult[size];
	}
};}
