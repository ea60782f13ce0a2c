/*
 * Carries an invitation to start a match: a UserId check block, the match id, AnchorInfo records
 * for the room owner, inviter and invitee, and the caption, content, duration, show time and
 * auto-reply values. readFrom and writeTo map these fields to JCE tags 0 to 9 in declaration
 * order, and each AnchorInfo is nested through its own encoding. The Parcel path reuses the same
 * bytes through writeToParcel and the CREATOR. The static cached structs are shared by every
 * instance and are only used while decoding.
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

// 邀请开赛
public class InviteMatchReq extends JceStruct implements Cloneable, Parcelable
{

	/**
	 * Created lazily by readFrom on the first decode and kept for the class's lifetime. writeTo,
	 * equals and hashCode never touch them.
	 */
	static UserId cachedTId;
	static AnchorInfo cachedOwner;
	static AnchorInfo cachedInviter;
	static AnchorInfo cachedInvitee;

	// 校验信息
	public UserId tId;
	// 赛事ID
	public String matchId;
	// 直播间主播信息
	public AnchorInfo owner;
	// 邀请方
	public AnchorInfo inviter;
	// 被邀请方
	public AnchorInfo invitee;
	// 比赛名
	public String caption;
	// 邀请内容
	public String content;
	// 比赛时长
	public int duration;
	// 展示时间
	public int showTime;
	// 自动回复
	public int autoReply;

	/**
	 * The nested structs start as null, so writeTo leaves out tags 0, 2, 3 and 4 until they are
	 * set.
	 */
	public InviteMatchReq()
	{
		this.tId = null;
		this.matchId = "";
		this.owner = null;
		this.inviter = null;
		this.invitee = null;
		this.caption = "";
		this.content = "";
		this.duration = 0;
		this.showTime = 0;
		this.autoReply = 0;
	}

	public InviteMatchReq(UserId tId, String matchId, AnchorInfo owner,
			AnchorInfo inviter, AnchorInfo invitee, String caption,
			String content, int duration, int showTime, int autoReply)
	{
		this.tId = tId;
		this.matchId = matchId;
		this.owner = owner;
		this.inviter = inviter;
		this.invitee = invitee;
		this.caption = caption;
		this.content = content;
		this.duration = duration;
		this.showTime = showTime;
		this.autoReply = autoReply;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		InviteMatchReq other = (InviteMatchReq) obj;

		// All ten fields are compared in declaration order, and && stops at the first mismatch.
		return JceUtil.equals(tId, other.tId)
				&& JceUtil.equals(matchId, other.matchId)
				&& JceUtil.equals(owner, other.owner)
				&& JceUtil.equals(inviter, other.inviter)
				&& JceUtil.equals(invitee, other.invitee)
				&& JceUtil.equals(caption, other.caption)
				&& JceUtil.equals(content, other.content)
				&& JceUtil.equals(duration, other.duration)
				&& JceUtil.equals(showTime, other.showTime)
				&& JceUtil.equals(autoReply, other.autoReply);
	}

	@Override
	public int hashCode()
	{
		// The slot count must match the fields hashed here. Adding a field means growing this
		// array and also adding the field to equals, display, readFrom and writeTo.
		int[] buff = new int[10];
		buff[0] = JceUtil.hashCode(tId);
		buff[1] = JceUtil.hashCode(matchId);
		buff[2] = JceUtil.hashCode(owner);
		buff[3] = JceUtil.hashCode(inviter);
		buff[4] = JceUtil.hashCode(invitee);
		buff[5] = JceUtil.hashCode(caption);
		buff[6] = JceUtil.hashCode(content);
		buff[7] = JceUtil.hashCode(duration);
		buff[8] = JceUtil.hashCode(showTime);
		buff[9] = JceUtil.hashCode(autoReply);
		return Arrays.hashCode(buff);
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// If super.clone throws CloneNotSupportedException, o stays null and null is returned.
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
		_ds.display(owner, "owner");
		_ds.display(inviter, "inviter");
		_ds.display(invitee, "invitee");
		_ds.display(caption, "caption");
		_ds.display(content, "content");
		_ds.display(duration, "duration");
		_ds.display(showTime, "showTime");
		_ds.display(autoReply, "autoReply");
	}

	public String className()
	{
		return "AnchorGiftVote.InviteMatchReq";
	}

	public String fullClassName()
	{
		return "com.duowan.AnchorGiftVote.InviteMatchReq";
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Before each nested-struct read, this makes sure that struct's template exists. The
		// template goes to _is.read with the tag, and the result is cast back to the field's type.
		if (cachedTId == null)
		{
			cachedTId = new UserId();
		}
		this.tId = (UserId) _is.read(cachedTId, 0, false);
		this.matchId = _is.readString(1, false);
		if (cachedOwner == null)
		{
			cachedOwner = new AnchorInfo();
		}
		this.owner = (AnchorInfo) _is.read(cachedOwner, 2, false);
		if (cachedInviter == null)
		{
			cachedInviter = new AnchorInfo();
		}
		this.inviter = (AnchorInfo) _is.read(cachedInviter, 3, false);
		if (cachedInvitee == null)
		{
			cachedInvitee = new AnchorInfo();
		}
		this.invitee = (AnchorInfo) _is.read(cachedInvitee, 4, false);
		// The strings and ints at tags 5 to 9 come after the nested structs, and their tags must
		// match the ones used in writeTo.
		this.caption = _is.readString(5, false);
		this.content = _is.readString(6, false);
		this.duration = _is.read(duration, 7, false);
		this.showTime = _is.read(showTime, 8, false);
		this.autoReply = _is.read(autoReply, 9, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Every object field is guarded against null. A default-constructed request, for example,
		// writes only tags 1, 5 and 6 (matchId, caption and content, all empty strings) plus the
		// ints at 7, 8 and 9.
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		if (null != matchId)
		{
			_os.write(matchId, 1);
		}
		if (null != owner)
		{
			_os.write(owner, 2);
		}
		if (null != inviter)
		{
			_os.write(inviter, 3);
		}
		if (null != invitee)
		{
			_os.write(invitee, 4);
		}
		if (null != caption)
		{
			_os.write(caption, 5);
		}
		if (null != content)
		{
			_os.write(content, 6);
		}
		_os.write(duration, 7);
		_os.write(showTime, 8);
		_os.write(autoReply, 9);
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
		// The encoded struct goes into the Parcel as a single byte array.
		dest.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<InviteMatchReq> CREATOR = new Parcelable.Creator<InviteMatchReq>()
	{
		@Override
		public InviteMatchReq createFromParcel(Parcel source)
		{
			// The byte array is wrapped in a new input stream and decoded into a default instance,
			// so any tag missing from the data is read with that instance's defaults as the
			// passed-in values.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			InviteMatchReq _o = new InviteMatchReq();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public InviteMatchReq[] newArray(int size)
		{
			return new InviteMatchReq[size];
		}
	};
}
