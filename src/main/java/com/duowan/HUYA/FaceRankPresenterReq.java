/*
 * Request carrying a UserId and a numeric lPid, encoded as JCE tags 0 and 1. writeTo leaves tag 0
 * out whenever tUserId is null. readFrom decodes tag 0 by handing the stream a class-wide UserId
 * instance, which it creates on the first read.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FaceRankPresenterReq extends JceStruct implements Cloneable {
	public UserId tUserId;
	public long lPid;

	public String className() {
		return "HUYA.FaceRankPresenterReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.FaceRankPresenterReq";
	}

	
	public FaceRankPresenterReq() {
		this.tUserId = null;
		this.lPid = 0L;
	}

	
	/**
	 * A null tUserId is accepted here, and writeTo will then skip tag 0 entirely.
	 */
	public FaceRankPresenterReq(UserId tUserId, long lPid) {
		this.tUserId = null;
		this.lPid = 0L;
		this.tUserId = tUserId;
		this.lPid = lPid;
	}

	public UserId getTUserId() {
		return this.tUserId;
	}

	public void setTUserId(UserId tUserId) {
		this.tUserId = tUserId;
	}

	public long getLPid() {
		return this.lPid;
	}

	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

    @Override
    public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		FaceRankPresenterReq t = (FaceRankPresenterReq) o;
		return (JceUtil.equals(this.tUserId, t.tUserId))
		    && (JceUtil.equals(this.lPid, t.lPid));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The copy refers to the same UserId object as the original, since Object.clone does not copy
	 * referenced objects.
	 */
	public Object clone() {		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}		return o;	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.tUserId) {
			_os.write(this.tUserId, 0);
		}
		_os.write(this.lPid, 1);
	}

	/**
	 * This instance is shared by every FaceRankPresenterReq and created lazily in readFrom. It is
	 * passed to the stream to tell it what type tag 0 holds.
	 */
	static UserId cache_tUserId;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_tUserId) {
			cache_tUserId = new UserId();
		}
		this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
		// The false flag makes tag 1 optional, and the current lPid is passed in as the starting
		// value.
		this.lPid = _is.read(this.lPid, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tUserId, "tUserId");
		_ds.display(this.lPid, "lPid");
	}

}
