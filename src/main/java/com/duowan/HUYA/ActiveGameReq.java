/*
 * Holds a request made of a user id, three long ids and a list of game ids, and converts it to and
 * from the tagged JCE binary form. writeTo emits each field under a fixed tag from 0 to 4, and
 * readFrom reads the same tags back. Both methods must keep identical tag numbers and types for a
 * round trip to work. readFrom decodes the nested user id and the integer list through static
 * prototype objects shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ActiveGameReq extends JceStruct implements Cloneable {
	public UserId tId = null;
	public long lTopSid = 0L;
	public long lSubSid = 0L;
	public long lPid = 0L;
	public ArrayList<Integer> vGameIds = null;

	public String className() {
		return "HUYA.ActiveGameReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.ActiveGameReq";
	}

	/**
	 * Each setter receives the field's own initializer, so a new request has null tId and vGameIds
	 * and zero ids, and writeTo then leaves out tags 0 and 4.
	 */
	public ActiveGameReq() {
		setTId(tId);
		setLTopSid(lTopSid);
		setLSubSid(lSubSid);
		setLPid(lPid);
		setVGameIds(vGameIds);
	}

	public ActiveGameReq(UserId tId, long lTopSid, long lSubSid, long lPid, ArrayList<Integer> vGameIds) {
		setTId(tId);
		setLTopSid(lTopSid);
		setLSubSid(lSubSid);
		setLPid(lPid);
		setVGameIds(vGameIds);
	}

	public UserId getTId() {
		return this.tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public long getLTopSid() {
		return this.lTopSid;
	}

	public void setLTopSid(long lTopSid) {
		this.lTopSid = lTopSid;
	}

	public long getLSubSid() {
		return this.lSubSid;
	}

	public void setLSubSid(long lSubSid) {
		this.lSubSid = lSubSid;
	}

	public long getLPid() {
		return this.lPid;
	}

	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	public ArrayList<Integer> getVGameIds() {
		return this.vGameIds;
	}

	public void setVGameIds(ArrayList<Integer> vGameIds) {
		this.vGameIds = vGameIds;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ActiveGameReq t = (ActiveGameReq) o;
		return (JceUtil.equals(tId, t.tId))
				&& (JceUtil.equals(lTopSid, t.lTopSid))
				&& (JceUtil.equals(lSubSid, t.lSubSid))
				&& (JceUtil.equals(lPid, t.lPid))
				&& (JceUtil.equals(vGameIds, t.vGameIds));
	}

	/**
	 * Prints a stack trace and returns 0 on every call, so every instance hashes to the same
	 * value; this still agrees with equals.
	 */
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
	 * Object.clone copies fields shallowly, so the copy shares the same tId and vGameIds objects
	 * with the original.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(lTopSid, 1);
		_os.write(lSubSid, 2);
		_os.write(lPid, 3);
		if (null != vGameIds) {
			_os.write(vGameIds, 4);
		}
	}

	/**
	 * Built lazily on the first readFrom and then reused by every later call on any instance,
	 * instead of being rebuilt for each decode.
	 */
	static UserId cache_tId;
	static ArrayList<Integer> cache_vGameIds;

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		setTId((UserId) _is.read(cache_tId, 0, false));
		setLTopSid(_is.read(lTopSid, 1, false));
		setLSubSid(_is.read(lSubSid, 2, false));
		setLPid(_is.read(lPid, 3, false));
		if (cache_vGameIds == null) {
			cache_vGameIds = new ArrayList<Integer>();
			// sample element tells the stream which element type to decode
			Integer gameIdSample = 0;
			cache_vGameIds.add(gameIdSample);
		}
		setVGameIds((ArrayList<Integer>) _is.read(cache_vGameIds, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lTopSid, "lTopSid");
		_ds.display(lSubSid, "lSubSid");
		_ds.display(lPid, "lPid");
		_ds.display(vGameIds, "vGameIds");
	}
}
