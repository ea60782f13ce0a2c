/*
 * Holds a list of RelationItem entries, a map from Long keys to UserProfile values and the int
 * iHasMore, and converts them to and from JCE tagged binary form. writeTo puts the fields under
 * tags 0, 1 and 2, and readFrom reads those same tags back, so the two must stay in step with each
 * other and with whatever peer exchanges this struct. Parcel transport reuses that path:
 * writeToParcel encodes to a byte array, and CREATOR decodes it into a freshly built instance. The
 * static cache fields are shared by every instance and are used only as decode templates inside
 * readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RelationListExRsp extends com.duowan.taf.jce.JceStruct implements Cloneable, android.os.Parcelable
{
	public ArrayList<RelationItem> vItems;
	public Map<Long, UserProfile> mUserProfile;
	public int iHasMore;

	public RelationListExRsp()
	{
		this.vItems = null;
		this.mUserProfile = null;
		this.iHasMore = 0;
	}

	public RelationListExRsp(ArrayList<RelationItem> vItems, Map<Long, UserProfile> mUserProfile, int iHasMore)
	{
		this.vItems = vItems;
		this.mUserProfile = mUserProfile;
		this.iHasMore = iHasMore;
	}

	public String className()
	{
		return "HUYA.RelationListExRsp";
	}

	/**
	 * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
	 * returned, so callers cannot rely on a non-null result.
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
		fd.display(mUserProfile, "mUserProfile");
		fd.display(iHasMore, "iHasMore");
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// The getClass comparison means an instance of a subclass never equals a
		// RelationListExRsp, even with identical fields.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		RelationListExRsp other = (RelationListExRsp) o;
		return JceUtil.equals(vItems, other.vItems)
				&& JceUtil.equals(mUserProfile, other.mUserProfile)
				&& JceUtil.equals(iHasMore, other.iHasMore);
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.RelationListExRsp";
	}

	public int hashCode()
	{
		// The three field hashes are folded by Arrays.hashCode as ((31 + h0) * 31 + h1) * 31 + h2,
		// over the same fields equals compares, so a field added to one method must also be added
		// to the other.
		int[] hash = new int[3];
		hash[0] = JceUtil.hashCode(this.vItems);
		hash[1] = JceUtil.hashCode(this.mUserProfile);
		hash[2] = JceUtil.hashCode(this.iHasMore);
		return Arrays.hashCode(hash);
	}

	public void readFrom(JceInputStream _is)
	{
		// The one-element list tells the stream which element type to build when decoding tag 0;
		// it is created on the first call and then reused by every later call.
		if (cache_vItems == null)
		{
			cache_vItems = new ArrayList<RelationItem>();
			cache_vItems.add(new RelationItem());
		}
		vItems = (ArrayList<RelationItem>) _is.read(cache_vItems, 0, false);

		// The map's single sample entry plays the same template role for the Long key and
		// UserProfile value types of tag 1.
		if (cache_mUserProfile == null)
		{
			cache_mUserProfile = new HashMap<Long, UserProfile>();
			cache_mUserProfile.put(0L, new UserProfile());
		}
		mUserProfile = (Map<Long, UserProfile>) _is.read(cache_mUserProfile, 1, false);

		iHasMore = _is.read(iHasMore, 2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Null collections are left out of the output entirely, so the reader finds those tags
		// absent; iHasMore is always written.
		if (this.vItems != null)
		{
			_os.write(vItems, 0);
		}
		if (this.mUserProfile != null)
		{
			_os.write(mUserProfile, 1);
		}
		_os.write(iHasMore, 2);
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

	public static final android.os.Parcelable.Creator<RelationListExRsp> CREATOR = new android.os.Parcelable.Creator<RelationListExRsp>()
	{
		public RelationListExRsp createFromParcel(android.os.Parcel _is)
		{
			RelationListExRsp _jce = new RelationListExRsp();
			byte[] _bb = _is.createByteArray();
			com.duowan.taf.jce.JceInputStream _jis = new com.duowan.taf.jce.JceInputStream();
			_jis.warp(_bb);
			_jce.readFrom(_jis);
			return _jce;
		}

		public RelationListExRsp[] newArray(int _n)
		{
			return new RelationListExRsp[_n];
		}
	};

	static ArrayList<RelationItem> cache_vItems;
	static Map<Long, UserProfile> cache_mUserProfile;

    /**
     * Returns the stored map itself, not a copy, so changes made through it show up in this
     * object.
     */
    public Map<Long, UserProfile> getMUserProfile() {
        return this.mUserProfile;
    }
}
