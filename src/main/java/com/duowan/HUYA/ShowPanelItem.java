/*
 * Holds one entry of a show panel (a gift id, a show type, a name and a score) and moves it
 * through the Jce tagged encoding. writeTo emits the four fields under tags 0 to 3, and readFrom
 * reads them back from the same tags, so the two must change together. equals compares the fields
 * one by one, and display renders the same fields as text. ShowPanelPush embeds two of these as
 * nested structs.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ShowPanelItem extends JceStruct implements Cloneable {

	public int iGiftId = 0;

	public int iShowType = 0;

	public String sShowName = "";

	public int iScore = 0;

	public String className() {
		return "HUYA.ShowPanelItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.ShowPanelItem";
	}

	/**
	 * Routes the field defaults through the setters, which is the same path the four-argument
	 * constructor takes.
	 */
	public ShowPanelItem() {
		setIGiftId(this.iGiftId);
		setIShowType(this.iShowType);
		setSShowName(this.sShowName);
		setIScore(this.iScore);
	}

	public ShowPanelItem(int iGiftId, int iShowType, String sShowName, int iScore) {
		setIGiftId(iGiftId);
		setIShowType(iShowType);
		setSShowName(sShowName);
		setIScore(iScore);
	}

	public int getIGiftId() {
		return iGiftId;
	}

	public void setIGiftId(int iGiftId) {
		this.iGiftId = iGiftId;
	}

	public int getIShowType() {
		return iShowType;
	}

	public void setIShowType(int iShowType) {
		this.iShowType = iShowType;
	}

	public String getSShowName() {
		return sShowName;
	}

	public void setSShowName(String sShowName) {
		this.sShowName = sShowName;
	}

	public int getIScore() {
		return iScore;
	}

	public void setIScore(int iScore) {
		this.iScore = iScore;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ShowPanelItem t = (ShowPanelItem) o;
		return (JceUtil.equals(this.iGiftId, t.iGiftId)) && (JceUtil.equals(this.iShowType, t.iShowType))
				&& (JceUtil.equals(this.sShowName, t.sShowName)) && (JceUtil.equals(this.iScore, t.iScore));
	}

	/**
	 * Always returns 0 after printing the stack trace of an exception it throws and catches
	 * itself. Every instance therefore lands in the same hash bucket, which stays consistent with
	 * equals.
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
		_os.write(this.iGiftId, 0);
		_os.write(this.iShowType, 1);
		// A null name is left out of the stream entirely rather than written, so tag 2 is absent
		// in that case.
		if (null != this.sShowName) {
			_os.write(this.sShowName, 2);
		}
		_os.write(this.iScore, 3);
	}

	public void readFrom(JceInputStream _is) {
		setIGiftId(_is.read(this.iGiftId, 0, false));
		setIShowType(_is.read(this.iShowType, 1, false));
		setSShowName(_is.readString(2, false));
		setIScore(_is.read(this.iScore, 3, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iGiftId, "iGiftId");
		_ds.display(this.iShowType, "iShowType");
		_ds.display(this.sShowName, "sShowName");
		_ds.display(this.iScore, "iScore");
	}
}
