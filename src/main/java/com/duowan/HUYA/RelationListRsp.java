/*
 * Holds a list of RelationItem entries and the int iHasMore, and moves them to and from JCE tagged
 * binary form under tags 0 and 1. readFrom must read the same tags that writeTo writes, and both
 * must match the peer exchanging this struct. writeToParcel and CREATOR carry the encoded bytes
 * through an Android Parcel, so a parceled instance is rebuilt by a full JCE decode. The static
 * cache_vItems is shared by every instance as the element template for decoding.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class RelationListRsp extends com.duowan.taf.jce.JceStruct implements Cloneable, android.os.Parcelable
{
	public ArrayList<RelationItem> vItems;
	public int iHasMore;

	public RelationListRsp()
	{
		this.vItems = null;
		this.iHasMore = 0;
	}

	public RelationListRsp(ArrayList<RelationItem> vItems, int iHasMore)
	{
		this.vItems = vItems;
		this.iHasMore = iHasMore;
	}

	public String className()
	{
		return "HUYA.RelationListRsp";
	}

	/**
	 * Returns null when super.clone throws CloneNotSupportedException, because the exception is
	 * caught and ignored.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	@Override
	public void display(StringBuilder sb, int l)
	{
		JceDisplayer fd = new JceDisplayer(sb, l);
		fd.display(vItems, "vItems");
		fd.display(iHasMore, "iHasMore");
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		RelationListRsp other = (RelationListRsp) o;
		return JceUtil.equals(vItems, other.vItems)
				&& JceUtil.equals(iHasMore, other.iHasMore);
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.RelationListRsp";
	}

	public int hashCode()
	{
		// Two field hashes are combined as (31 + h0) * 31 + h1 by Arrays.hashCode, matching the
		// fields equals compares.
		int[] hash = new int[2];
		hash[0] = JceUtil.hashCode(this.vItems);
		hash[1] = JceUtil.hashCode(this.iHasMore);
		return Arrays.hashCode(hash);
	}

	public void readFrom(JceInputStream _is)
	{
		// A one-element list gives the stream the RelationItem element type for tag 0; it is
		// created on the first decode and kept for every later one.
		if (cache_vItems == null)
		{
			cache_vItems = new ArrayList<RelationItem>();
			cache_vItems.add(new RelationItem());
		}
		vItems = (ArrayList<RelationItem>) _is.read(cache_vItems, 0, false);

		iHasMore = _is.read(iHasMore, 1, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null list is simply not written, so tag 1 may be the only field on the wire.
		if (this.vItems != null)
		{
			_os.write(vItems, 0);
		}
		_os.write(iHasMore, 1);
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(android.os.Parcel _os, int flags)
	{
		com.duowan.taf.jce.JceOutputStream _jos = new com.duowan.taf.jce.JceOutputStream();
		writeTo(_jos);
		byte[] bb = _jos.toByteArray();
		_os.writeByteArray(bb);
	}

	public static final android.os.Parcelable.Creator<RelationListRsp> CREATOR = new android.os.Parcelable.Creator<RelationListRsp>()
	{
		public RelationListRsp createFromParcel(android.os.Parcel _is)
		{
			// The instance starts from the no-argument constructor, then readFrom overwrites its
			// fields from the unwrapped bytes.
			RelationListRsp _jce = new RelationListRsp();
			byte[] _bb = _is.createByteArray();
			com.duowan.taf.jce.JceInputStream _jis = new com.duowan.taf.jce.JceInputStream();
			_jis.warp(_bb);
			_jce.readFrom(_jis);
			return _jce;
		}

		public RelationListRsp[] newArray(int _n)
		{
			return new RelationListRsp[_n];
		}
	};

	static ArrayList<RelationItem> cache_vItems;
}
