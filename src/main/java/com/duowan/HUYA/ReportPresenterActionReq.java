/*
 * Bundles a UserId with a list of PresenterAction entries and converts them to and from JCE tagged
 * binary form under tags 0 and 1. Both fields are objects, so writeTo writes each only when it is
 * non-null, and readFrom reads back the same two tags. The static cache fields are decode
 * templates shared by every instance, and the Parcelable methods carry the encoded bytes through
 * an Android Parcel.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ReportPresenterActionReq extends com.duowan.taf.jce.JceStruct implements Cloneable, android.os.Parcelable
{
	public UserId tId;
	public ArrayList<PresenterAction> vAction;

	public ReportPresenterActionReq()
	{
		this.tId = null;
		this.vAction = null;
	}

	public ReportPresenterActionReq(UserId tId, ArrayList<PresenterAction> vAction)
	{
		this.tId = tId;
		this.vAction = vAction;
	}

	public String className()
	{
		return "HUYA.ReportPresenterActionReq";
	}

	/**
	 * When super.clone throws CloneNotSupportedException, the exception is dropped and null comes
	 * back.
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
		fd.display(vAction, "vAction");
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Only an object of exactly this class can compare equal; a subclass instance with the
		// same fields does not.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		ReportPresenterActionReq other = (ReportPresenterActionReq) o;
		return JceUtil.equals(tId, other.tId)
				&& JceUtil.equals(vAction, other.vAction);
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.ReportPresenterActionReq";
	}

	public int hashCode()
	{
		// Combines the hashes of the two fields equals compares, so adding a field means updating
		// both methods.
		int[] hash = new int[2];
		hash[0] = JceUtil.hashCode(this.tId);
		hash[1] = JceUtil.hashCode(this.vAction);
		return Arrays.hashCode(hash);
	}

	public void readFrom(JceInputStream _is)
	{
		// The shared UserId template tells the stream what struct to decode at tag 0; it is
		// created once and then reused.
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);

		// A one-element list gives the stream the PresenterAction element type for tag 1.
		if (cache_vAction == null)
		{
			cache_vAction = new ArrayList<PresenterAction>();
			cache_vAction.add(new PresenterAction());
		}
		vAction = (ArrayList<PresenterAction>) _is.read(cache_vAction, 1, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Each field is written only when non-null; a default-built instance therefore writes no
		// fields at all.
		if (this.tId != null)
		{
			_os.write(tId, 0);
		}
		if (this.vAction != null)
		{
			_os.write(vAction, 1);
		}
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * flags is not used; the struct is encoded in full and stored as one byte array for
	 * createFromParcel to decode.
	 */
	public void writeToParcel(android.os.Parcel _os, int flags)
	{
		com.duowan.taf.jce.JceOutputStream _jos = new com.duowan.taf.jce.JceOutputStream();
		writeTo(_jos);
		byte[] bb = _jos.toByteArray();
		_os.writeByteArray(bb);
	}

	public static final android.os.Parcelable.Creator<ReportPresenterActionReq> CREATOR = new android.os.Parcelable.Creator<ReportPresenterActionReq>()
	{
		public ReportPresenterActionReq createFromParcel(android.os.Parcel _is)
		{
			ReportPresenterActionReq _jce = new ReportPresenterActionReq();
			byte[] _bb = _is.createByteArray();
			com.duowan.taf.jce.JceInputStream _jis = new com.duowan.taf.jce.JceInputStream();
			_jis.warp(_bb);
			_jce.readFrom(_jis);
			return _jce;
		}

		public ReportPresenterActionReq[] newArray(int _n)
		{
			return new ReportPresenterActionReq[_n];
		}
	};

	static UserId cache_tId;
	static ArrayList<PresenterAction> cache_vAction;
}
