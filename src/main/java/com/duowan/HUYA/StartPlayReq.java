/*
 * Request to start a play, carrying the user's UserId, a pid and a play type, encoded under tags 0
 * to 2. writeTo and readFrom must keep the same tags. The user id is optional on output and is
 * decoded through a static template. equals, clone and display cover the same three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StartPlayReq extends JceStruct implements Cloneable {

	public UserId tUserId = null;

	public long lPid = 0L;

	public int iPlayType = 0;

	public String className() {
		return "HUYA.StartPlayReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.StartPlayReq";
	}

	public StartPlayReq() {
		setTUserId(this.tUserId);
		setLPid(this.lPid);
		setIPlayType(this.iPlayType);
	}

	public StartPlayReq(UserId tUserId, long lPid, int iPlayType) {
		setTUserId(tUserId);
		setLPid(lPid);
		setIPlayType(iPlayType);
	}

	public UserId getTUserId() {
		return tUserId;
	}

	public void setTUserId(UserId tUserId) {
		this.tUserId = tUserId;
	}

	public long getLPid() {
		return lPid;
	}

	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	public int getIPlayType() {
		return iPlayType;
	}

	public void setIPlayType(int iPlayType) {
		this.iPlayType = iPlayType;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StartPlayReq t = (StartPlayReq) o;
		return (JceUtil.equals(this.tUserId, t.tUserId)) && (JceUtil.equals(this.lPid, t.lPid))
				&& (JceUtil.equals(this.iPlayType, t.iPlayType));
	}

	/**
	 * Returns 0 for every instance and prints a stack trace each time it runs. This is consistent
	 * with equals but gives hashed collections no spread.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A missing user id leaves tag 0 out of the encoded request, while lPid and iPlayType are
		// always written.
		if (null != this.tUserId) {
			_os.write(this.tUserId, 0);
		}
		_os.write(this.lPid, 1);
		_os.write(this.iPlayType, 2);
	}

	/**
	 * Lazily built template shared by all requests, passed to the stream as the type to decode at
	 * tag 0.
	 */
	static UserId cache_tUserId;

	public void readFrom(JceInputStream _is) {
		if (cache_tUserId == null) {
			cache_tUserId = new UserId();
		}
		setTUserId((UserId) _is.read(cache_tUserId, 0, false));
		setLPid(_is.read(this.lPid, 1, false));
		setIPlayType(_is.read(this.iPlayType, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tUserId, "tUserId");
		_ds.display(this.lPid, "lPid");
		_ds.display(this.iPlayType, "iPlayType");
	}
}
