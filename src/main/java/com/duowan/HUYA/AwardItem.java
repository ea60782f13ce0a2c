/*
 * Stores an award type as an int and an award count as a long, and writes and reads them as tagged
 * JCE fields 0 and 1. It has the same tags and field types as AwardInfo, so bytes written by one
 * decode into the other. display prints both values by name at the given indent level.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AwardItem extends JceStruct implements Cloneable {
	public int iAwardType = 0;
	public long lAwardCnt = 0L;

	public String className() {
		return "HUYA.AwardItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.AwardItem";
	}

	public AwardItem() {
		setIAwardType(iAwardType);
		setLAwardCnt(lAwardCnt);
	}

	public AwardItem(int iAwardType, long lAwardCnt) {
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

	/**
	 * Matches only an object of exactly this class, so an AwardInfo with the same values is not
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AwardItem t = (AwardItem) o;
		return (JceUtil.equals(iAwardType, t.iAwardType)) && (JceUtil.equals(lAwardCnt, t.lAwardCnt));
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

	/**
	 * Neither field can be null, so both tags are written on every call.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iAwardType, 0);
		_os.write(lAwardCnt, 1);
	}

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
