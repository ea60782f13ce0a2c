/*
 * Describes one supporting user: a uid, a nickname, a logo, a badge name and four integer levels,
 * kept as a JCE struct with tags 0 through 7. writeTo emits the fields in tag order and skips any
 * of the three strings that is null. readFrom reads the same tags back, using readString for
 * strings and read for numbers. equals compares all eight fields, and display prints each by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FansSupportItem extends JceStruct implements Cloneable {
	
	/**
	 * Tag 0 on the wire, written on every call because a primitive cannot be null.
	 */
	public long lUid;
	
	public String sNickName;
	
	public String sLogo;
	
	/**
	 * The levels iFansLevel, iGuardianLevel, iUserLevel and iNobleLevel use tags 3, 4, 6 and 7,
	 * and the string sBadgeName sits between them at tag 5.
	 */
	public int iFansLevel;
	
	public int iGuardianLevel;
	
	public String sBadgeName;
	
	public int iUserLevel;
	
	public int iNobleLevel;

	public String className() {
		return "HUYA.FansSupportItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.FansSupportItem";
	}

	
	public FansSupportItem() {
		this.lUid = 0L;
		this.sNickName = "";
		this.sLogo = "";
		this.iFansLevel = 0;
		this.iGuardianLevel = 0;
		this.sBadgeName = "";
		this.iUserLevel = 0;
		this.iNobleLevel = 0;
	}

	
	/**
	 * Every field is first set to its default and then replaced by its argument. A null string
	 * argument is kept and later left out by writeTo.
	 */
	public FansSupportItem(long lUid, String sNickName, String sLogo,
			int iFansLevel, int iGuardianLevel, String sBadgeName,
			int iUserLevel, int iNobleLevel) {
		this.lUid = 0L;
		this.sNickName = "";
		this.sLogo = "";
		this.iFansLevel = 0;
		this.iGuardianLevel = 0;
		this.sBadgeName = "";
		this.iUserLevel = 0;
		this.iNobleLevel = 0;
		this.lUid = lUid;
		this.sNickName = sNickName;
		this.sLogo = sLogo;
		this.iFansLevel = iFansLevel;
		this.iGuardianLevel = iGuardianLevel;
		this.sBadgeName = sBadgeName;
		this.iUserLevel = iUserLevel;
		this.iNobleLevel = iNobleLevel;
	}

	public long getLUid() {
		return this.lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public String getSNickName() {
		return this.sNickName;
	}

	public void setSNickName(String sNickName) {
		this.sNickName = sNickName;
	}

	public String getSLogo() {
		return this.sLogo;
	}

	public void setSLogo(String sLogo) {
		this.sLogo = sLogo;
	}

	public int getIFansLevel() {
		return this.iFansLevel;
	}

	public void setIFansLevel(int iFansLevel) {
		this.iFansLevel = iFansLevel;
	}

	public int getIGuardianLevel() {
		return this.iGuardianLevel;
	}

	public void setIGuardianLevel(int iGuardianLevel) {
		this.iGuardianLevel = iGuardianLevel;
	}

	public String getSBadgeName() {
		return this.sBadgeName;
	}

	public void setSBadgeName(String sBadgeName) {
		this.sBadgeName = sBadgeName;
	}

	public int getIUserLevel() {
		return this.iUserLevel;
	}

	public void setIUserLevel(int iUserLevel) {
		this.iUserLevel = iUserLevel;
	}

	public int getINobleLevel() {
		return this.iNobleLevel;
	}

	public void setINobleLevel(int iNobleLevel) {
		this.iNobleLevel = iNobleLevel;
	}

    /**
     * All eight fields, the three strings included, must match for two items to be equal, and the
     * && chain stops at the first field that differs.
     */
    @Override
    public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		FansSupportItem t = (FansSupportItem) o;
		return (JceUtil.equals(this.lUid, t.lUid))
		    && (JceUtil.equals(this.sNickName, t.sNickName))
		    && (JceUtil.equals(this.sLogo, t.sLogo))
		    && (JceUtil.equals(this.iFansLevel, t.iFansLevel))
		    && (JceUtil.equals(this.iGuardianLevel, t.iGuardianLevel))
		    && (JceUtil.equals(this.sBadgeName, t.sBadgeName))
		    && (JceUtil.equals(this.iUserLevel, t.iUserLevel))
		    && (JceUtil.equals(this.iNobleLevel, t.iNobleLevel));
	}

	/**
	 * Every call prints a stack trace and returns 0, so all items share one hash value regardless
	 * of their fields.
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
	 * Object.clone gives a field-by-field copy, so the three String fields are shared with the
	 * original. Since strings cannot be modified, this sharing cannot leak changes.
	 */
	public Object clone() {		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}		return o;	}

	/**
	 * For example, an item whose sLogo is null writes tags 0, 1, 3, 4, 5, 6 and 7 and leaves out
	 * tag 2. readFrom's false flag on tag 2 marks that tag as optional.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lUid, 0);
		if (null != this.sNickName) {
			_os.write(this.sNickName, 1);
		}
		if (null != this.sLogo) {
			_os.write(this.sLogo, 2);
		}
		_os.write(this.iFansLevel, 3);
		_os.write(this.iGuardianLevel, 4);
		if (null != this.sBadgeName) {
			_os.write(this.sBadgeName, 5);
		}
		_os.write(this.iUserLevel, 6);
		_os.write(this.iNobleLevel, 7);
	}

	/**
	 * Reads run in ascending tag order, mirroring writeTo. Any new field needs a tag not already
	 * used by 0 through 7, added to both methods.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.lUid = _is.read(this.lUid, 0, false);
		this.sNickName = _is.readString(1, false);
		this.sLogo = _is.readString(2, false);
		this.iFansLevel = _is.read(this.iFansLevel, 3, false);
		this.iGuardianLevel = _is.read(this.iGuardianLevel, 4, false);
		this.sBadgeName = _is.readString(5, false);
		this.iUserLevel = _is.read(this.iUserLevel, 6, false);
		this.iNobleLevel = _is.read(this.iNobleLevel, 7, false);
	}

	/**
	 * Each field is appended to the builder under its own name at the given indent level, in the
	 * same order as the tags.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lUid, "lUid");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sLogo, "sLogo");
		_ds.display(this.iFansLevel, "iFansLevel");
		_ds.display(this.iGuardianLevel, "iGuardianLevel");
		_ds.display(this.sBadgeName, "sBadgeName");
		_ds.display(this.iUserLevel, "iUserLevel");
		_ds.display(this.iNobleLevel, "iNobleLevel");
	}

}
