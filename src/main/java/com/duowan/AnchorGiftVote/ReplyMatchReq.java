/*
 * An invitee's answer to a match invitation: the check block, match id, inviter uid, reply state
 * with its explanation text, and invitee uid. The tags are 0, 1, 2, 8, 9 and 10, with 3 to 7
 * unused, and readFrom and writeTo must keep exactly this mapping. writeToParcel and the CREATOR
 * send the Parcel through the same two methods.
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

// 同意拒绝
public class ReplyMatchReq extends JceStruct implements Cloneable, Parcelable
{

	/**
	 * Created lazily by readFrom and shared by all instances, only as the decoding template for
	 * tag 0.
	 */
	static UserId cachedTId;

	// 校验信息
	public UserId tId;
	// 赛事ID
	public String matchId;
	// 邀请方uid
	public long inviterUid;
	// 回复状态
	public int state;
	// 状态说明
	public String stateMsg;
	// 被邀请方uid
	public long inviteeUid;

	public ReplyMatchReq()
	{
		// tId starts as null, so a default reply leaves out tag 0. The empty strings are still
		// written.
		this.tId = null;
		this.matchId = "";
		this.inviterUid = 0L;
		this.state = 0;
		this.stateMsg = "";
		this.inviteeUid = 0L;
	}

	public ReplyMatchReq(UserId tId, String matchId, long inviterUid,
			int state, String stateMsg, long inviteeUid)
	{
		this.tId = tId;
		this.matchId = matchId;
		this.inviterUid = inviterUid;
		this.state = state;
		this.stateMsg = stateMsg;
		this.inviteeUid = inviteeUid;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		ReplyMatchReq other = (ReplyMatchReq) obj;

		// All six fields are compared in declaration order, and evaluation stops at the first
		// mismatch.
		return JceUtil.equals(tId, other.tId)
				&& JceUtil.equals(matchId, other.matchId)
				&& JceUtil.equals(inviterUid, other.inviterUid)
				&& JceUtil.equals(state, other.state)
				&& JceUtil.equals(stateMsg, other.stateMsg)
				&& JceUtil.equals(inviteeUid, other.inviteeUid);
	}

	@Override
	public int hashCode()
	{
		// Six slots, one per field. Arrays.hashCode folds them as 31*acc+slot starting from 1.
		int[] buff = new int[6];
		buff[0] = JceUtil.hashCode(tId);
		buff[1] = JceUtil.hashCode(matchId);
		buff[2] = JceUtil.hashCode(inviterUid);
		buff[3] = JceUtil.hashCode(state);
		buff[4] = JceUtil.hashCode(stateMsg);
		buff[5] = JceUtil.hashCode(inviteeUid);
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
		_ds.display(inviterUid, "inviterUid");
		_ds.display(state, "state");
		_ds.display(stateMsg, "stateMsg");
		_ds.display(inviteeUid, "inviteeUid");
	}

	public String className()
	{
		return "AnchorGiftVote.ReplyMatchReq";
	}

	public String fullClassName()
	{
		return "com.duowan.AnchorGiftVote.ReplyMatchReq";
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (cachedTId == null)
		{
			cachedTId = new UserId();
		}
		this.tId = (UserId) _is.read(cachedTId, 0, false);
		this.matchId = _is.readString(1, false);
		this.inviterUid = _is.read(inviterUid, 2, false);
		// state is read from tag 8, and the fields after it continue at 9 and 10. Moving any of
		// them onto tags 3 to 7 would change the wire layout on only one side unless writeTo
		// changes too.
		this.state = _is.read(state, 8, false);
		this.stateMsg = _is.readString(9, false);
		this.inviteeUid = _is.read(inviteeUid, 10, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		if (null != matchId)
		{
			_os.write(matchId, 1);
		}
		// The uids and state are always written, even when zero, while tId and stateMsg are left
		// out when null.
		_os.write(inviterUid, 2);
		_os.write(state, 8);
		if (null != stateMsg)
		{
			_os.write(stateMsg, 9);
		}
		_os.write(inviteeUid, 10);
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

	public static final Parcelable.Creator<ReplyMatchReq> CREATOR = new Parcelable.Creator<ReplyMatchReq>()
	{
		@Override
		public ReplyMatchReq createFromParcel(Parcel source)
		{
			// The byte array is wrapped and decoded into a new default instance.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			ReplyMatchReq _o = new ReplyMatchReq();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public ReplyMatchReq[] newArray(int size)
		{
			return new ReplyMatchReq[size];
		}
	};
}
