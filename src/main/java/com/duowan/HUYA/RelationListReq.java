/*
 * Carries a request made of a UserId, the long lUid and the ints iRelation and iPage, and encodes
 * it to and from JCE tags 0 to 3. writeTo and readFrom use the same tag numbers, which must also
 * match the peer that decodes the request. The Parcelable methods wrap that encoding in one byte
 * array so the request can be stored in an Android Parcel. cache_tId is a single static UserId
 * that readFrom uses as the decode template for tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RelationListReq extends com.duowan.taf.jce.JceStruct implements Cloneable, android.os.Parcelable
{
	public UserId tId;
	public long lUid;
	public int iRelation;
	public int iPage;

	public RelationListReq()
	{
		this.tId = null;
		this.lUid = 0l;
		this.iRelation = 0;
		this.iPage = 0;
	}

	public RelationListReq(UserId tId, long lUid, int iRelation, int iPage)
	{
		this.tId = tId;
		this.lUid = lUid;
		this.iRelation = iRelation;
		this.iPage = iPage;
	}

	public String className()
	{
		return "HUYA.RelationListReq";
	}

	/**
	 * A CloneNotSupportedException from super.clone is swallowed, and null is returned in that
	 * case.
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
		fd.display(tId, "tId");
		fd.display(lUid, "lUid");
		fd.display(iRelation, "iRelation");
		fd.display(iPage, "iPage");
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Requiring the exact same class keeps subclass instances from comparing equal to a
		// RelationListReq.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		RelationListReq other = (RelationListReq) o;
		return JceUtil.equals(tId, other.tId)
				&& JceUtil.equals(lUid, other.lUid)
				&& JceUtil.equals(iRelation, other.iRelation)
				&& JceUtil.equals(iPage, other.iPage);
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.RelationListReq";
	}

	public int hashCode()
	{
		// Four per-field hashes are combined by Arrays.hashCode over the same fields equals
		// checks, so equal requests always hash alike.
		int[] hash = new int[4];
		hash[0] = JceUtil.hashCode(this.tId);
		hash[1] = JceUtil.hashCode(this.lUid);
		hash[2] = JceUtil.hashCode(this.iRelation);
		hash[3] = JceUtil.hashCode(this.iPage);
		return Arrays.hashCode(hash);
	}

	public void readFrom(JceInputStream _is)
	{
		// The shared UserId tells the stream which struct type to decode at tag 0; it is built
		// once and reused by all later reads.
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);

		lUid = _is.read(lUid, 1, false);

		iRelation = _is.read(iRelation, 2, false);

		iPage = _is.read(iPage, 3, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Only tId is guarded against null; the three numeric fields are always written, so a
		// default-built request still sends lUid, iRelation and iPage as 0.
		if (this.tId != null)
		{
			_os.write(tId, 0);
		}
		_os.write(lUid, 1);
		_os.write(iRelation, 2);
		_os.write(iPage, 3);
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * flags is ignored; the whole struct becomes one byte array, which createFromParcel reads back
	 * with createByteArray before decoding.
	 */
	public void writeToParcel(android.os.Parcel _os, int flags)
	{
		com.duowan.taf.jce.JceOutputStream _jos = new com.duowan.taf.jce.JceOutputStream();
		writeTo(_jos);
		byte[] bb = _jos.toByteArray();
		_os.writeByteArray(bb);
	}

	public static final android.os.Parcelable.Creator<RelationListReq> CREATOR = new android.os.Parcelable.Creator<RelationListReq>()
	{
		public RelationListReq createFromParcel(android.os.Parcel _is)
		{
			RelationListReq _jce = new RelationListReq();
			byte[] _bb = _is.createByteArray();
			com.duowan.taf.jce.JceInputStream _jis = new com.duowan.taf.jce.JceInputStream();
			_jis.warp(_bb);
			_jce.readFrom(_jis);
			return _jce;
		}

		public RelationListReq[] newArray(int _n)
		{
			return new RelationListReq[_n];
		}
	};

	static UserId cache_tId;
}
