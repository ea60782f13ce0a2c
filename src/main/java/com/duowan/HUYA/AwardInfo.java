/*
 * Carries an integer award type and a long award count and serializes them in the tagged JCE
 * format, with the type under tag 0 and the count under tag 1. Both fields are primitives, so
 * writeTo always emits both tags. readFrom passes each current value as the default for its
 * optional tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AwardInfo extends JceStruct implements Cloneable {
	public int iAwardType = 0;
	public long lAwardCnt = 0L;

	public String className() {
		return "HUYA.AwardInfo";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.AwardInfo";
	}

	public AwardInfo() {
		setIAwardType(iAwardType);
		setLAwardCnt(lAwardCnt);
	}

	public AwardInfo(int iAwardType, long lAwardCnt) {
		setIAwardType(iAwardType);
		setLAwardCnt(lAwardCnt);
	}

	public int getIAwardType() {
		return this.iAwardType;
	}

	public void setIAwardType(int iAwardType) {
		this.iAwardType = iAwardType;
	}

	public long getLAwardCnt() {
		return this.lAwardCnt;
	}

	public void setLAwardCnt(long lAwardCnt) {
		this.lAwardCnt = lAwardCnt;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AwardInfo t = (AwardInfo) o;
		return (JceUtil.equals(iAwardType, t.iAwardType)) && (JceUtil.equals(lAwardCnt, t.lAwardCnt));
	}

	/**
	 * Logs a stack trace and yields 0 on every call, so all instances share one hash code whatever
	 * their field values.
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
		_os.write(iAwardType, 0);
		_os.write(lAwardCnt, 1);
	}

	/**
	 * Tag numbers here must match writeTo: 0 for the type, 1 for the count.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setIAwardType(_is.read(iAwardType, 0, false));
		setLAwardCnt(_is.read(lAwardCnt, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iAwardType, "iAwardType");
		_ds.display(lAwardCnt, "lAwardCnt");
	}
}
