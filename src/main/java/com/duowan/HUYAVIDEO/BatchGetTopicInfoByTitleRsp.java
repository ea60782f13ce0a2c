/*
 * Wraps the reply to the title lookup: a map from String keys to TopicInfo values, encoded under
 * JCE tag 0. On its first call, readFrom builds one static sample map, shared by all instances, so
 * the input stream knows the key and value types. writeTo skips the map when it is null. The
 * parcel methods pass the whole struct as a byte array that writeTo produces and readFrom
 * consumes.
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
import java.util.HashMap;
import java.util.Map;

public class BatchGetTopicInfoByTitleRsp extends JceStruct implements Cloneable, Parcelable
{
	static Map<String, TopicInfo> cache_topicInfoMap;

	public Map<String, TopicInfo> topicInfoMap;

	public BatchGetTopicInfoByTitleRsp()
	{
		this.topicInfoMap = null;
	}

	public BatchGetTopicInfoByTitleRsp( Map<String, TopicInfo> topicInfoMap )
	{
		this.topicInfoMap = topicInfoMap;
	}

	public String className()
	{
		return "HUYAVIDEO.BatchGetTopicInfoByTitleRsp";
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
		_ds.display(this.topicInfoMap, "topicInfoMap");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		BatchGetTopicInfoByTitleRsp t = (BatchGetTopicInfoByTitleRsp)o;
		return (JceUtil.equals(this.topicInfoMap, t.topicInfoMap));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYAVIDEO.BatchGetTopicInfoByTitleRsp";
	}

	public int hashCode()
	{
		// The hash depends only on the map, which matches equals, since equals also compares only
		// the map.
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.topicInfoMap) });
	}

	public void readFrom( JceInputStream _is )
	{
		if (cache_topicInfoMap == null)
		{
			// The sample entry pairs an empty key with a default TopicInfo. Only its types matter,
			// and the null check above ensures it is built only once.
			cache_topicInfoMap = new HashMap<String, TopicInfo>();
			TopicInfo info = new TopicInfo();
			cache_topicInfoMap.put( "", info );
		}
		this.topicInfoMap = ((Map<String, TopicInfo>)_is.read(cache_topicInfoMap, 0, false));
	}

	public void writeTo( JceOutputStream _os )
	{
		// With a null map nothing is written, so the parcel carries an empty byte array and the
		// rebuilt instance gets whatever readFrom yields for a missing tag 0.
		if (this.topicInfoMap != null)
			_os.write(this.topicInfoMap, 0);
	}

	public static final Parcelable.Creator<BatchGetTopicInfoByTitleRsp> CREATOR = new Parcelable.Creator<BatchGetTopicInfoByTitleRsp>()
	{
	  public BatchGetTopicInfoByTitleRsp[] newArray(int i)
	  {
	    return new BatchGetTopicInfoByTitleRsp[i];
	  }

	  public BatchGetTopicInfoByTitleRsp createFromParcel(Parcel p)
	  {
	    byte[] buf = p.createByteArray();
	    JceInputStream is = new JceInputStream();
	    is.warp(buf);

	    BatchGetTopicInfoByTitleRsp o = new BatchGetTopicInfoByTitleRsp();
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
