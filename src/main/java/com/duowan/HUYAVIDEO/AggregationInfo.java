/*
 * Carries two int identifiers as a JCE struct under tags 0 and 1. writeTo and readFrom must use
 * matching tags, and the Android Parcelable path reuses them. writeToParcel encodes through
 * writeTo into one byte array, and CREATOR decodes that array through readFrom into a fresh
 * default instance. equals and hashCode compare both fields, and display prints them in tag order.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AggregationInfo extends JceStruct implements Cloneable, Parcelable
{
	public int groupId;

	public int listId;

	public AggregationInfo()
	{
		this.groupId = 0;
		this.listId = 0;
	}

	public AggregationInfo(int groupId, int listId)
	{
		this.groupId = groupId;
		this.listId = listId;
	}

	public String className()
	{
		return "HUYAVIDEO.AggregationInfo";
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.groupId, "groupId");
		_ds.display(this.listId, "listId");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		AggregationInfo t = (AggregationInfo)o;
		return ((JceUtil.equals(this.groupId, t.groupId)) && (JceUtil.equals(this.listId, t.listId)));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYAVIDEO.AggregationInfo";
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.groupId), JceUtil.hashCode(this.listId) });
	}

	public void readFrom(JceInputStream _is)
	{
		// Neither tag is required, and the current field value is passed in as the fallback, so on
		// a fresh instance a missing tag leaves 0.
		this.groupId = _is.read(this.groupId, 0, false);
		this.listId = _is.read(this.listId, 1, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// The tag numbers are each field's identity on the wire; renumbering breaks exchange with
		// any peer still using the old layout.
		_os.write(this.groupId, 0);
		_os.write(this.listId, 1);
	}

	public static final Parcelable.Creator<AggregationInfo> CREATOR = new Parcelable.Creator<AggregationInfo>()
	{
	  public AggregationInfo[] newArray(int i)
	  {
	    return new AggregationInfo[i];
	  }

	  public AggregationInfo createFromParcel(Parcel p)
	  {
	    byte[] buf = p.createByteArray();
	    JceInputStream is = new JceInputStream();
	    // warp points the stream at the parcel's byte array before any field is read.
	    is.warp(buf);

	    AggregationInfo o = new AggregationInfo();
	    o.readFrom( is );

	    return o;
	  }
	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel p, int flags)
	{
		JceOutputStream os = new JceOutputStream();
		writeTo( os );

		p.writeByteArray( os.toByteArray() );
	}
}
