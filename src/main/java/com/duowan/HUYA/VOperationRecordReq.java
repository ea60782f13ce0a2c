/*
 * Request that identifies the caller with a UserId and carries lPid, a starting record id and a
 * count, encoded as JCE tags 0 to 3. writeTo skips tag 0 when tUserId is null. readFrom decodes
 * tag 0 by passing a shared static UserId to the stream and then reads the three numbers, using
 * their current values as fallbacks.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class VOperationRecordReq extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.VOperationRecordReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.VOperationRecordReq";
	}
	
	public UserId tUserId = null;
	public long lPid = 0;
	public long lStartRecordId = 0;
	public int iCount = 0;
	
	/**
	 * tUserId starts null, so writeTo leaves out tag 0 until a user id is set.
	 */
	public VOperationRecordReq() {
		
		setTUserId(this.tUserId);
		
		setLPid(this.lPid);
		
		setLStartRecordId(this.lStartRecordId);
		
		setICount(this.iCount);
	}
	
	public VOperationRecordReq(UserId tUserId, long lPid, long lStartRecordId, int iCount) {
		setTUserId(tUserId);
		
		setLPid(lPid);
		
		setLStartRecordId(lStartRecordId);
		
		setICount(iCount);
	}
	
	public void setTUserId(UserId tUserId) {
		this.tUserId = tUserId;
	}
	
	public UserId getTUserId() {
		return this.tUserId;
	}
	
	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	public long getLPid() {
		return this.lPid;
	}

	public void setLStartRecordId(long lStartRecordId) {
		this.lStartRecordId = lStartRecordId;
	}

	public long getLStartRecordId() {
		return this.lStartRecordId;
	}

	public void setICount(int iCount) {
		this.iCount = iCount;
	}

	public int getICount() {
		return this.iCount;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		VOperationRecordReq t = (VOperationRecordReq) o;

		return (
                JceUtil.equals(this.tUserId, t.tUserId) 
				&& JceUtil.equals(this.lPid, t.lPid) 
				&& JceUtil.equals(this.lStartRecordId, t.lStartRecordId) 
				&& JceUtil.equals(this.iCount, t.iCount) 
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The copy is shallow, so both instances share one UserId object, and changes made to it
	 * through either instance show in both.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.tUserId) {
			_os.write(this.tUserId, 0);
		}
		
		_os.write(this.lPid, 1);
		
		_os.write(this.lStartRecordId, 2);
		
		_os.write(this.iCount, 3);
	}

	/**
	 * Static, so one instance is shared by every VOperationRecordReq. It is created lazily on the
	 * first readFrom and kept afterwards.
	 */
	static UserId cache_tUserId;
	
	public void readFrom(JceInputStream _is) {
		if (null == cache_tUserId) {
			cache_tUserId = new UserId();
		}
		// The cast is needed because the struct overload of read returns a general struct type.
		// The value the stream returns is the one that gets stored.
		this.setTUserId((UserId) _is.read(cache_tUserId, 0, false));
		
		this.setLPid(_is.read(lPid, 1, false));
		
		this.setLStartRecordId(_is.read(lStartRecordId, 2, false));
		
		this.setICount(_is.read(iCount, 3, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tUserId, "tUserId");
		_ds.display(lPid, "lPid");
		_ds.display(lStartRecordId, "lStartRecordId");
		_ds.display(iCount, "iCount");
	}

}
