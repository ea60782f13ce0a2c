/*
 * Carries a push message describing a two-sided show panel: a stage, a countdown, two
 * ShowPanelItem entries, a winner id, durations and hot values. writeTo and readFrom use tags 0
 * through 9 in field order and must agree for a round trip. The two nested items are optional on
 * the way out and are decoded through static template instances on the way in. equals compares all
 * ten fields, and display writes them in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ShowPanelPush extends JceStruct implements Cloneable {

	public int iStage = 0;

	public int lSecondsLeft = 0;

	public ShowPanelItem tFirstItem = null;

	public ShowPanelItem tSecondItem = null;

	public int iHotId = 0;

	public int iWinid = 0;

	public long lPid = 0L;

	public int iVoteDuration = 0;

	public int iShowDuration = 0;

	public int iHotScore = 0;

	public String className() {
		return "HUYA.ShowPanelPush";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.ShowPanelPush";
	}

	/**
	 * Passes every default, including the null items, through the setters so both constructors
	 * share one assignment path.
	 */
	public ShowPanelPush() {
		setIStage(this.iStage);
		setLSecondsLeft(this.lSecondsLeft);
		setTFirstItem(this.tFirstItem);
		setTSecondItem(this.tSecondItem);
		setIHotId(this.iHotId);
		setIWinid(this.iWinid);
		setLPid(this.lPid);
		setIVoteDuration(this.iVoteDuration);
		setIShowDuration(this.iShowDuration);
		setIHotScore(this.iHotScore);
	}

	public ShowPanelPush(int iStage, int lSecondsLeft, ShowPanelItem tFirstItem, ShowPanelItem tSecondItem, int iHotId,
			int iWinid, long lPid, int iVoteDuration, int iShowDuration, int iHotScore) {
		setIStage(iStage);
		setLSecondsLeft(lSecondsLeft);
		setTFirstItem(tFirstItem);
		setTSecondItem(tSecondItem);
		setIHotId(iHotId);
		setIWinid(iWinid);
		setLPid(lPid);
		setIVoteDuration(iVoteDuration);
		setIShowDuration(iShowDuration);
		setIHotScore(iHotScore);
	}

	public int getIStage() {
		return iStage;
	}

	public void setIStage(int iStage) {
		this.iStage = iStage;
	}

	public int getLSecondsLeft() {
		return lSecondsLeft;
	}

	public void setLSecondsLeft(int lSecondsLeft) {
		this.lSecondsLeft = lSecondsLeft;
	}

	public ShowPanelItem getTFirstItem() {
		return tFirstItem;
	}

	public void setTFirstItem(ShowPanelItem tFirstItem) {
		this.tFirstItem = tFirstItem;
	}

	public ShowPanelItem getTSecondItem() {
		return tSecondItem;
	}

	public void setTSecondItem(ShowPanelItem tSecondItem) {
		this.tSecondItem = tSecondItem;
	}

	public int getIHotId() {
		return iHotId;
	}

	public void setIHotId(int iHotId) {
		this.iHotId = iHotId;
	}

	public int getIWinid() {
		return iWinid;
	}

	public void setIWinid(int iWinid) {
		this.iWinid = iWinid;
	}

	public long getLPid() {
		return lPid;
	}

	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	public int getIVoteDuration() {
		return iVoteDuration;
	}

	public void setIVoteDuration(int iVoteDuration) {
		this.iVoteDuration = iVoteDuration;
	}

	public int getIShowDuration() {
		return iShowDuration;
	}

	public void setIShowDuration(int iShowDuration) {
		this.iShowDuration = iShowDuration;
	}

	public int getIHotScore() {
		return iHotScore;
	}

	public void setIHotScore(int iHotScore) {
		this.iHotScore = iHotScore;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ShowPanelPush t = (ShowPanelPush) o;
		return (JceUtil.equals(this.iStage, t.iStage)) && (JceUtil.equals(this.lSecondsLeft, t.lSecondsLeft))
				&& (JceUtil.equals(this.tFirstItem, t.tFirstItem)) && (JceUtil.equals(this.tSecondItem, t.tSecondItem))
				&& (JceUtil.equals(this.iHotId, t.iHotId)) && (JceUtil.equals(this.iWinid, t.iWinid))
				&& (JceUtil.equals(this.lPid, t.lPid)) && (JceUtil.equals(this.iVoteDuration, t.iVoteDuration))
				&& (JceUtil.equals(this.iShowDuration, t.iShowDuration))
				&& (JceUtil.equals(this.iHotScore, t.iHotScore));
	}

	/**
	 * Returns 0 for every instance and prints a stack trace on each call. Hashed collections
	 * therefore put all pushes in one bucket while still agreeing with equals.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same tFirstItem and tSecondItem
	 * objects with the original. Changing a nested item through one is visible through the other.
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
		_os.write(this.iStage, 0);
		_os.write(this.lSecondsLeft, 1);
		// Null items are skipped, so a push with no first or second entry simply lacks tag 2 or
		// tag 3 in the encoded bytes.
		if (null != this.tFirstItem) {
			_os.write(this.tFirstItem, 2);
		}
		if (null != this.tSecondItem) {
			_os.write(this.tSecondItem, 3);
		}
		_os.write(this.iHotId, 4);
		_os.write(this.iWinid, 5);
		// lPid is a long, so it goes through the long overload of write even though it sits among
		// int fields.
		_os.write(this.lPid, 6);
		_os.write(this.iVoteDuration, 7);
		_os.write(this.iShowDuration, 8);
		_os.write(this.iHotScore, 9);
	}

	/**
	 * Static templates shared by every ShowPanelPush. They are created lazily on the first decode
	 * and are passed to the input stream as the struct to read at tags 2 and 3.
	 */
	static ShowPanelItem cache_tFirstItem;
	static ShowPanelItem cache_tSecondItem;

	/**
	 * Must mirror writeTo: each field is read back from the tag it was written under, 0 through 9.
	 * Renumbering one side without the other would put values into the wrong fields.
	 */
	public void readFrom(JceInputStream _is) {
		setIStage(_is.read(this.iStage, 0, false));
		setLSecondsLeft(_is.read(this.lSecondsLeft, 1, false));
		if (cache_tFirstItem == null) {
			cache_tFirstItem = new ShowPanelItem();
		}
		setTFirstItem((ShowPanelItem) _is.read(cache_tFirstItem, 2, false));
		if (cache_tSecondItem == null) {
			cache_tSecondItem = new ShowPanelItem();
		}
		setTSecondItem((ShowPanelItem) _is.read(cache_tSecondItem, 3, false));
		setIHotId(_is.read(this.iHotId, 4, false));
		setIWinid(_is.read(this.iWinid, 5, false));
		setLPid(_is.read(this.lPid, 6, false));
		setIVoteDuration(_is.read(this.iVoteDuration, 7, false));
		setIShowDuration(_is.read(this.iShowDuration, 8, false));
		setIHotScore(_is.read(this.iHotScore, 9, false));
	}

	/**
	 * Writes all ten fields into the builder at the given indent level, in the same order as their
	 * tags.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iStage, "iStage");
		_ds.display(this.lSecondsLeft, "lSecondsLeft");
		_ds.display(this.tFirstItem, "tFirstItem");
		_ds.display(this.tSecondItem, "tSecondItem");
		_ds.display(this.iHotId, "iHotId");
		_ds.display(this.iWinid, "iWinid");
		_ds.display(this.lPid, "lPid");
		_ds.display(this.iVoteDuration, "iVoteDuration");
		_ds.display(this.iShowDuration, "iShowDuration");
		_ds.display(this.iHotScore, "iHotScore");
	}
}
