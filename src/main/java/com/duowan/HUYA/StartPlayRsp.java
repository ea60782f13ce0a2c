/*
 * Response to a start-play request: a result code and an optional PlayPannel. The code is encoded
 * under tag 0 and the panel under tag 2, with no field at tag 1. readFrom reads the same two tags,
 * using a static PlayPannel template for the nested struct. equals, clone and display cover both
 * fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StartPlayRsp extends JceStruct implements Cloneable {

	public int iRspCode = 0;

	public PlayPannel tPannel = null;

	public String className() {
		return "HUYA.StartPlayRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.StartPlayRsp";
	}

	public StartPlayRsp() {
		setIRspCode(this.iRspCode);
		setTPannel(this.tPannel);
	}

	public StartPlayRsp(int iRspCode, PlayPannel tPannel) {
		setIRspCode(iRspCode);
		setTPannel(tPannel);
	}

	public int getIRspCode() {
		return iRspCode;
	}

	public void setIRspCode(int iRspCode) {
		this.iRspCode = iRspCode;
	}

	public PlayPannel getTPannel() {
		return tPannel;
	}

	public void setTPannel(PlayPannel tPannel) {
		this.tPannel = tPannel;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StartPlayRsp t = (StartPlayRsp) o;
		return (JceUtil.equals(this.iRspCode, t.iRspCode)) && (JceUtil.equals(this.tPannel, t.tPannel));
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
	 * Object.clone makes a shallow copy, so the clone shares the original's PlayPannel object.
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
		_os.write(this.iRspCode, 0);
		// The panel goes under tag 2, matching readFrom. A null panel is not written at all, so
		// only tag 0 appears.
		if (null != this.tPannel) {
			_os.write(this.tPannel, 2);
		}
	}

	static PlayPannel cache_tPannel;

	/**
	 * Reads tag 0 and then tag 2, the same order in which writeTo emits them.
	 */
	public void readFrom(JceInputStream _is) {
		setIRspCode(_is.read(this.iRspCode, 0, false));
		if (cache_tPannel == null) {
			cache_tPannel = new PlayPannel();
		}
		setTPannel((PlayPannel) _is.read(cache_tPannel, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iRspCode, "iRspCode");
		_ds.display(this.tPannel, "tPannel");
	}
}
