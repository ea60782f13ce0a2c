/*
 * Asks to remove one streamer, identified by uid, from a match, and also carries a UserId check
 * block and the match id. The fields map to JCE tags 0, 1 and 2. writeToParcel and the CREATOR
 * send the Parcel through writeTo and readFrom, so both directions use those tags.
 */
package com.duowan.AnchorGiftVote;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 踢人
public class KickMatchReq extends JceStruct implements Cloneable, Parcelable
{

	/**
	 * Created lazily on the first readFrom and shared by every instance. It serves only as the
	 * template for decoding tag 0.
	 */
	static UserId cachedTId;

	// 校验信息
	public UserId tId;
	// 赛事ID
	public String matchId;
	// 要踢的主播的id
	public long anchorUid;

	public KickMatchReq()
	{
		// tId starts as null, so a default request writes no tag 0.
		this.tId = null;
		this.matchId = "";
		this.anchorUid = 0L;
	}

	public KickMatchReq(UserId tId, String matchId, long anchorUid)
	{
		this.tId = tId;
		this.matchId = matchId;
		this.anchorUid = anchorUid;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		KickMatchReq other = (KickMatchReq) obj;

		return JceUtil.equals(tId, other.tId)
				&& JceUtil.equals(matchId, other.matchId)
				&& JceUtil.equals(anchorUid, other.anchorUid);
	}

	@Override
	public int hashCode()
	{
		// The three slots follow the field order used in equals.
		int[] buff = new int[3];
		buff[0] = JceUtil.hashCode(tId);
		buff[1] = JceUtil.hashCode(matchId);
		buff[2] = JceUtil.hashCode(anchorUid);
		return Arrays.hashCode(buff);
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// If super.clone throws CloneNotSupportedException, null is returned.
			o = super.clone();
		} catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(matchId, "matchId");
		_ds.display(anchorUid, "anchorUid");
	}

	public String className()
	{
		return "AnchorGiftVote.KickMatchReq";
	}

	public String fullClassName()
	{
		return "com.duowan.AnchorGiftVote.KickMatchReq";
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The template is created once, then passed to _is.read for tag 0, and the result is cast
		// to UserId.
		if (cachedTId == null)
		{
			cachedTId = new UserId();
		}
		this.tId = (UserId) _is.read(cachedTId, 0, false);
		this.matchId = _is.readString(1, false);
		this.anchorUid = _is.read(anchorUid, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// tId and matchId are written only when non-null. anchorUid is always written, so a zero
		// uid still goes out as tag 2.
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		if (null != matchId)
		{
			_os.write(matchId, 1);
		}
		_os.write(anchorUid, 2);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<KickMatchReq> CREATOR = new Parcelable.Creator<KickMatchReq>()
	{
		@Override
		public KickMatchReq createFromParcel(Parcel source)
		{
			// The data is decoded into a fresh default instance, so stored fields replace those
			// defaults.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			KickMatchReq _o = new KickMatchReq();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public KickMatchReq[] newArray(int size)
		{
			return new KickMatchReq[size];
		}
	};
}
