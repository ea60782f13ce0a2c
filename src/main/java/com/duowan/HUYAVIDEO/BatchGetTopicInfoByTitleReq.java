/*
 * Builds a request carrying a UserId and a list of topic title strings, encoded under JCE tags 0
 * and 1. Decoding in readFrom relies on two static template objects that tell the input stream
 * what type to build for each tag. They are created on the first call and then shared by every
 * instance. The parcel methods round-trip the struct as a byte array through writeTo and readFrom,
 * and both fields stay null until they are set or read.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BatchGetTopicInfoByTitleReq extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * A type sample for tag 0 that readFrom passes to the stream; it is created lazily once and
	 * never reset.
	 */
	static UserId cache_tId;

	static ArrayList<String> cache_topicTitleList;

	public UserId tId;

	public ArrayList<String> topicTitleList;

	public BatchGetTopicInfoByTitleReq()
	{
		this.tId = null;
		this.topicTitleList = null;
	}

	public BatchGetTopicInfoByTitleReq( UserId tId, ArrayList<String> topicTitleList )
	{
		this.tId = tId;
		this.topicTitleList = topicTitleList;
	}

	public String className()
	{
		return "HUYAVIDEO.BatchGetTopicInfoByTitleReq";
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
		_ds.display(this.tId, "tId");
		_ds.display(this.topicTitleList, "topicTitleList");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		BatchGetTopicInfoByTitleReq t = (BatchGetTopicInfoByTitleReq)o;
		return ((JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.topicTitleList,
				t.topicTitleList)));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYAVIDEO.BatchGetTopicInfoByTitleReq";
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId),
				JceUtil.hashCode(this.topicTitleList) });
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
			cache_tId = new UserId();
		this.tId = ((UserId)_is.read(cache_tId, 0, false));
		if (cache_topicTitleList == null)
		{
			cache_topicTitleList = new ArrayList<String>();
			// The single empty string marks the element type as String, because an empty template
			// list would give the stream no element to model.
			cache_topicTitleList.add("");
		}
		// The cast relies on the stream returning the same collection type as the template it was
		// given.
		this.topicTitleList = ((ArrayList<String>)_is.read(cache_topicTitleList, 1, false));
	}

	public void writeTo(JceOutputStream _os)
	{
		// Null fields are left out of the output, so a request with neither field set encodes to
		// an empty buffer.
		if (this.tId != null)
			_os.write(this.tId, 0);
		if (this.topicTitleList != null)
			_os.write(this.topicTitleList, 1);
	}

	public static final Parcelable.Creator<BatchGetTopicInfoByTitleReq> CREATOR = new Parcelable.Creator<BatchGetTopicInfoByTitleReq>()
	{
	  public BatchGetTopicInfoByTitleReq[] newArray(int i)
	  {
	    return new BatchGetTopicInfoByTitleReq[i];
	  }

	  public BatchGetTopicInfoByTitleReq createFromParcel(Parcel p)
	  {
	    byte[] buf = p.createByteArray();
	    JceInputStream is = new JceInputStream();
	    is.warp(buf);

	    BatchGetTopicInfoByTitleReq o = new BatchGetTopicInfoByTitleReq();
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
