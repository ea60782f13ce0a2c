/*
 * Holds one comment record (ids, author, text, counters, reply target, status flags, nested
 * replies, attachments and tags) and converts it between JCE tagged binary form and Android
 * Parcels. readFrom and writeTo tie each field to a fixed numeric tag, so the two methods must use
 * the same tags. writeToParcel and CREATOR just wrap writeTo and readFrom around a single byte
 * array. The three static cache lists are built on the first readFrom and then shared by every
 * instance as element templates for list decoding. equals, hashCode and display each cover all
 * twenty fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

//评论开放数据内容
public class CommentInfo extends JceStruct implements Cloneable, Parcelable {
	public long lComId = 0L;//!<评论id
	public long lParentId = 0L;//!<父评论
	public long lMomId = 0L;//!<业务id
	public long lUid = 0L;//!<作者
	public String sNickName = "";//!<昵称
	public String sIconUrl = "";//!<头像
	public String sContent = "";//!<评论内容
	public int iCTime = 0;//!<创建时间
	public int iFavorCount = 0;//!<赞数
	public int iReplyCount = 0;//!<回复数
	/**
	 * Elements are of this same type, so a comment can carry a tree of replies. The list may stay
	 * null, and writeTo then leaves out tag 10.
	 */
	public ArrayList<CommentInfo> vComment = null;//!<回复
	/**
	 * Reply-target fields use tags 11 to 13 on the wire.
	 */
	public long lReplyToComId = 0L;
	public long lReplyToUid = 0L;
	public String sReplyToNickName = "";
	public int iStatus = 0;//!<状态
	public int iOpt = 0;//!<操作
	public int iFavoredByOnwer = 0;//!<是否被主播赞过
	/**
	 * Written and read under tag 20, not 17. Tags 17 to 19 are unused here, so it is the tag
	 * numbers that must stay in step with the peer, not the field order.
	 */
	public int iTopStatus = 0;//!<置顶状态
	public ArrayList<CommentAttach> vCommentAttach = null;//扩展字段
	public ArrayList<String> vTags = null;//标签
	
	public CommentInfo() {
	}
	
	/**
	 * Assigns all twenty fields as given, with no null checks. Null strings or lists passed here
	 * are later skipped by writeTo, so their tags are absent from the output.
	 */
	public CommentInfo(
			long lComId, 
			long lParentId, 
			long lMomId, 
			long lUid, 
			String sNickName, 
			String sIconUrl, 
			String sContent, 
			int iCTime, 
			int iFavorCount, 
			int iReplyCount, 
			ArrayList<CommentInfo> vComment, 
			long lReplyToComId, 
			long lReplyToUid, 
			String sReplyToNickName, 
			int iStatus, 
			int iOpt, 
			int iFavoredByOnwer, 
			int iTopStatus, 
			ArrayList<CommentAttach> vCommentAttach, 
			ArrayList<String> vTags) {
		this.lComId = lComId;
		this.lParentId = lParentId;
		this.lMomId = lMomId;
		this.lUid = lUid;
		this.sNickName = sNickName;
		this.sIconUrl = sIconUrl;
		this.sContent = sContent;
		this.iCTime = iCTime;
		this.iFavorCount = iFavorCount;
		this.iReplyCount = iReplyCount;
		this.vComment = vComment;
		this.lReplyToComId = lReplyToComId;
		this.lReplyToUid = lReplyToUid;
		this.sReplyToNickName = sReplyToNickName;
		this.iStatus = iStatus;
		this.iOpt = iOpt;
		this.iFavoredByOnwer = iFavoredByOnwer;
		this.iTopStatus = iTopStatus;
		this.vCommentAttach = vCommentAttach;
		this.vTags = vTags;
	}

	/**
	 * Fixed literals, not derived from getClass, so renaming or moving the class leaves these
	 * strings unchanged.
	 */
	public String className() {
		return "HUYA.CommentInfo";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CommentInfo";
	}

	/**
	 * Appends every field with its label at the given indent level, in declaration order. The
	 * nested lists are rendered by JceDisplayer.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.lComId, "lComId");
		_os.display(this.lParentId, "lParentId");
		_os.display(this.lMomId, "lMomId");
		_os.display(this.lUid, "lUid");
		_os.display(this.sNickName, "sNickName");
		_os.display(this.sIconUrl, "sIconUrl");
		_os.display(this.sContent, "sContent");
		_os.display(this.iCTime, "iCTime");
		_os.display(this.iFavorCount, "iFavorCount");
		_os.display(this.iReplyCount, "iReplyCount");
		_os.display(this.vComment, "vComment");
		_os.display(this.lReplyToComId, "lReplyToComId");
		_os.display(this.lReplyToUid, "lReplyToUid");
		_os.display(this.sReplyToNickName, "sReplyToNickName");
		_os.display(this.iStatus, "iStatus");
		_os.display(this.iOpt, "iOpt");
		_os.display(this.iFavoredByOnwer, "iFavoredByOnwer");
		_os.display(this.iTopStatus, "iTopStatus");
		_os.display(this.vCommentAttach, "vCommentAttach");
		_os.display(this.vTags, "vTags");
	}

	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// plain CommentInfo.
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		CommentInfo t = (CommentInfo) o;
		return (JceUtil.equals(this.lComId, t.lComId)
				&& JceUtil.equals(this.lParentId, t.lParentId)
				&& JceUtil.equals(this.lMomId, t.lMomId)
				&& JceUtil.equals(this.lUid, t.lUid)
				&& JceUtil.equals(this.sNickName, t.sNickName)
				&& JceUtil.equals(this.sIconUrl, t.sIconUrl)
				&& JceUtil.equals(this.sContent, t.sContent)
				&& JceUtil.equals(this.iCTime, t.iCTime)
				&& JceUtil.equals(this.iFavorCount, t.iFavorCount)
				&& JceUtil.equals(this.iReplyCount, t.iReplyCount)
				&& JceUtil.equals(this.vComment, t.vComment)
				&& JceUtil.equals(this.lReplyToComId, t.lReplyToComId)
				&& JceUtil.equals(this.lReplyToUid, t.lReplyToUid)
				&& JceUtil.equals(this.sReplyToNickName, t.sReplyToNickName)
				&& JceUtil.equals(this.iStatus, t.iStatus)
				&& JceUtil.equals(this.iOpt, t.iOpt)
				&& JceUtil.equals(this.iFavoredByOnwer, t.iFavoredByOnwer)
				&& JceUtil.equals(this.iTopStatus, t.iTopStatus)
				&& JceUtil.equals(this.vCommentAttach, t.vCommentAttach)
				&& JceUtil.equals(this.vTags, t.vTags));
	}

	public int hashCode() {
		// Hashes the same twenty fields, in the same order, that equals compares, so equal objects
		// get equal hashes. A field added to one method must be added to the other.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lComId),JceUtil.hashCode(this.lParentId),JceUtil.hashCode(this.lMomId),JceUtil.hashCode(this.lUid),JceUtil.hashCode(this.sNickName),JceUtil.hashCode(this.sIconUrl),JceUtil.hashCode(this.sContent),JceUtil.hashCode(this.iCTime),JceUtil.hashCode(this.iFavorCount),JceUtil.hashCode(this.iReplyCount),JceUtil.hashCode(this.vComment),JceUtil.hashCode(this.lReplyToComId),JceUtil.hashCode(this.lReplyToUid),JceUtil.hashCode(this.sReplyToNickName),JceUtil.hashCode(this.iStatus),JceUtil.hashCode(this.iOpt),JceUtil.hashCode(this.iFavoredByOnwer),JceUtil.hashCode(this.iTopStatus),JceUtil.hashCode(this.vCommentAttach),JceUtil.hashCode(this.vTags)});
	}

	/**
	 * Returns null instead of throwing if super.clone refuses.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException ex) {
			return null;
		}
	}

	public void readFrom(JceInputStream _is) {
		// Each primitive read passes the current value as the fallback for an absent, non-required
		// tag. On a fresh object, a stream without tag 0 therefore leaves lComId at 0.
		this.lComId = _is.read(this.lComId, 0, false);
		this.lParentId = _is.read(this.lParentId, 1, false);
		this.lMomId = _is.read(this.lMomId, 2, false);
		this.lUid = _is.read(this.lUid, 3, false);
		// readString takes no fallback value, so a missing tag sets the field to whatever the
		// stream returns, not necessarily the "" initial value.
		this.sNickName = _is.readString(4, false);
		this.sIconUrl = _is.readString(5, false);
		this.sContent = _is.readString(6, false);
		this.iCTime = _is.read(this.iCTime, 7, false);
		this.iFavorCount = _is.read(this.iFavorCount, 8, false);
		this.iReplyCount = _is.read(this.iReplyCount, 9, false);
		// Builds a one-element template list only on the first call. The stream reads the element
		// type from it, and every instance shares it afterwards.
		if(null == cache_vComment) {
			cache_vComment = new ArrayList<CommentInfo>();
			CommentInfo tmp_cache_vComment_ele0 = new CommentInfo();
			cache_vComment.add(tmp_cache_vComment_ele0);
		}
		this.vComment = (ArrayList<CommentInfo>) _is.read(cache_vComment, 10, false);
		this.lReplyToComId = _is.read(this.lReplyToComId, 11, false);
		this.lReplyToUid = _is.read(this.lReplyToUid, 12, false);
		this.sReplyToNickName = _is.readString(13, false);
		this.iStatus = _is.read(this.iStatus, 14, false);
		this.iOpt = _is.read(this.iOpt, 15, false);
		this.iFavoredByOnwer = _is.read(this.iFavoredByOnwer, 16, false);
		// Tag 20 must match the one used in writeTo.
		this.iTopStatus = _is.read(this.iTopStatus, 20, false);
		if(null == cache_vCommentAttach) {
			cache_vCommentAttach = new ArrayList<CommentAttach>();
			CommentAttach tmp_cache_vCommentAttach_ele0 = new CommentAttach();
			cache_vCommentAttach.add(tmp_cache_vCommentAttach_ele0);
		}
		this.vCommentAttach = (ArrayList<CommentAttach>) _is.read(cache_vCommentAttach, 21, false);
		if(null == cache_vTags) {
			cache_vTags = new ArrayList<String>();
			// A single empty string marks the list elements as strings for the decoder.
			cache_vTags.add("");
		}
		this.vTags = (ArrayList<String>) _is.read(cache_vTags, 22, false);
	}

	public void writeTo(JceOutputStream _os) {
		// Writes in ascending tag order, matching readFrom. Primitive fields are always written,
		// even when zero.
		_os.write(this.lComId, 0);
		_os.write(this.lParentId, 1);
		_os.write(this.lMomId, 2);
		_os.write(this.lUid, 3);
		// Null strings and lists are skipped rather than written, so the reader sees the tag as
		// missing.
		if(null != this.sNickName) {
			_os.write(this.sNickName, 4);
		}
		if(null != this.sIconUrl) {
			_os.write(this.sIconUrl, 5);
		}
		if(null != this.sContent) {
			_os.write(this.sContent, 6);
		}
		_os.write(this.iCTime, 7);
		_os.write(this.iFavorCount, 8);
		_os.write(this.iReplyCount, 9);
		if(null != this.vComment) {
			_os.write(this.vComment, 10);
		}
		_os.write(this.lReplyToComId, 11);
		_os.write(this.lReplyToUid, 12);
		if(null != this.sReplyToNickName) {
			_os.write(this.sReplyToNickName, 13);
		}
		_os.write(this.iStatus, 14);
		_os.write(this.iOpt, 15);
		_os.write(this.iFavoredByOnwer, 16);
		_os.write(this.iTopStatus, 20);
		if(null != this.vCommentAttach) {
			_os.write(this.vCommentAttach, 21);
		}
		if(null != this.vTags) {
			_os.write(this.vTags, 22);
		}
	}

	/**
	 * Decoding templates, null until readFrom first fills them. They are static, so every instance
	 * uses the same three lists.
	 */
	static ArrayList<CommentInfo> cache_vComment = null;
	static ArrayList<CommentAttach> cache_vCommentAttach = null;
	static ArrayList<String> cache_vTags = null;
	
	/**
	 * 0 tells Android the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; the whole struct travels as one JCE-encoded byte array.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
		// Reverses writeToParcel: reads the byte array, wraps it in a stream and decodes it into a
		// new default object. Absent primitive tags therefore keep their initial values.
		public CommentInfo createFromParcel(Parcel parcel) {
			byte[] _data = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			CommentInfo _obj = new CommentInfo();
			_obj.readFrom(_is);
			return _obj;
		}
		// Returns an array of the requested size filled with nulls.
		public CommentInfo[] newArray(int size) {
			return new CommentInfo[size];
		}
	};

}
