/*
 * Wraps a single UserId as a speed-up request. The id is written under tag 0 when present and read
 * back from tag 0 through a static UserId template shared by all instances. equals, clone and
 * display each handle that one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StartSpeedUpReq extends JceStruct implements Cloneable {

	public UserId tId = null;

	public String className() {
		return "HUYA.StartSpeedUpReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.StartSpeedUpReq";
	}

	public StartSpeedUpReq() {
		setTId(this.tId);
	}

	public StartSpeedUpReq(UserId tId) {
		setTId(tId);
	}

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StartSpeedUpReq t = (StartSpeedUpReq) o;
		return (JceUtil.equals(this.tId, t.tId));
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
	 * Object.clone copies the reference, so the original and the clone share one UserId.
	 */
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
		// With a null tId nothing is written, so the encoded request has no fields at all.
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
	}

	static UserId cache_tId;

	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		setTId((UserId) _is.read(cache_tId, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
	}
}
