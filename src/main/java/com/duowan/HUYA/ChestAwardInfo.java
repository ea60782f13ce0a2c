/*
 * Pairs a chest award type with a chest award count and serializes them as JCE tags 0 and 1, in
 * the same layout as the other award structs. readFrom treats both tags as optional and passes the
 * current field values as defaults, so a default-built object starts from type 0 and count 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 宝箱领取奖励
 */
public final class ChestAwardInfo extends JceStruct implements Cloneable {
	public int iChestAwardType = 0;
	public long lChestAwardCnt = 0L;

	public String className() {
		return "HUYA.ChestAwardInfo";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.ChestAwardInfo";
	}

	/**
	 * Setting each field to its own initializer leaves the type and the count at 0.
	 */
	public ChestAwardInfo() {
		setIChestAwardType(iChestAwardType);
		setLChestAwardCnt(lChestAwardCnt);
	}

	public ChestAwardInfo(int iChestAwardType, long lChestAwardCnt) {
		setIChestAwardType(iChestAwardType);
		setLChestAwardCnt(lChestAwardCnt);
	}

	public int getIChestAwardType() {
		return this.iChestAwardType;
	}

	public void setIChestAwardType(int iChestAwardType) {
		this.iChestAwardType = iChestAwardType;
	}

	public long getLChestAwardCnt() {
		return this.lChestAwardCnt;
	}

	public void setLChestAwardCnt(long lChestAwardCnt) {
		this.lChestAwardCnt = lChestAwardCnt;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ChestAwardInfo t = (ChestAwardInfo) o;
		return (JceUtil.equals(iChestAwardType, t.iChestAwardType)) && (JceUtil.equals(lChestAwardCnt, t.lChestAwardCnt));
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
	 * A shallow copy is complete here because both fields are primitives; with assertions off, a
	 * CloneNotSupportedException would make this return null.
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
		_os.write(iChestAwardType, 0);
		_os.write(lChestAwardCnt, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setIChestAwardType(_is.read(iChestAwardType, 0, false));
		setLChestAwardCnt(_is.read(lChestAwardCnt, 1, false));
	}

	/**
	 * Appends both fields with their names to the builder, indented by the given level.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iChestAwardType, "iChestAwardType");
		_ds.display(lChestAwardCnt, "lChestAwardCnt");
	}
}
