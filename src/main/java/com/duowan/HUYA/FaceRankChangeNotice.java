/*
 * Holds three numbers, lPid, iRank and iRankChangeRange, as a JCE struct. writeTo puts them on the
 * stream under tags 0, 1 and 2, and readFrom reads those same tags back. The two methods must
 * change together. display renders each value next to its name, and equals compares all three.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FaceRankChangeNotice extends JceStruct implements Cloneable {
	public long lPid;
	public int iRank;
	public int iRankChangeRange;

	public String className() {
		return "HUYA.FaceRankChangeNotice";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.FaceRankChangeNotice";
	}

	
	public FaceRankChangeNotice() {
		this.lPid = 0L;
		this.iRank = 0;
		this.iRankChangeRange = 0;
	}

	
	/**
	 * Each field is first reset to the value the no-argument constructor uses and then overwritten
	 * with its argument, so the new object holds exactly the values passed in.
	 */
	public FaceRankChangeNotice(long lPid, int iRank, int iRankChangeRange) {
		this.lPid = 0L;
		this.iRank = 0;
		this.iRankChangeRange = 0;
		this.lPid = lPid;
		this.iRank = iRank;
		this.iRankChangeRange = iRankChangeRange;
	}

	public long getLPid() {
		return this.lPid;
	}

	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	public int getIRank() {
		return this.iRank;
	}

	public void setIRank(int iRank) {
		this.iRank = iRank;
	}

	public int getIRankChangeRange() {
		return this.iRankChangeRange;
	}

	public void setIRankChangeRange(int iRankChangeRange) {
		this.iRankChangeRange = iRankChangeRange;
	}

    /**
     * Two notices are equal only when they are of the same class and lPid, iRank and
     * iRankChangeRange all match.
     */
    @Override
    public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		FaceRankChangeNotice t = (FaceRankChangeNotice) o;
		return (JceUtil.equals(this.lPid, t.lPid))
		    && (JceUtil.equals(this.iRank, t.iRank))
		    && (JceUtil.equals(this.iRankChangeRange, t.iRankChangeRange));
	}

	/**
	 * Every call prints a stack trace and returns 0. Equal notices therefore hash alike, but all
	 * notices share one hash value in any hash-based collection.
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
	 * Object.clone copies the fields one by one, and because all three are primitives the copy is
	 * independent of the original. The catch cannot run because the class implements Cloneable.
	 */
	public Object clone() {		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}		return o;	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag numbers identify each field on the wire and must stay 0, 1 and 2 to match
		// readFrom.
		_os.write(this.lPid, 0);
		_os.write(this.iRank, 1);
		_os.write(this.iRankChangeRange, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current field value is passed in with each tag, and the false flag marks the tag as
		// not required. The field takes whatever the call returns.
		this.lPid = _is.read(this.lPid, 0, false);
		this.iRank = _is.read(this.iRank, 1, false);
		this.iRankChangeRange = _is.read(this.iRankChangeRange, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lPid, "lPid");
		_ds.display(this.iRank, "iRank");
		_ds.display(this.iRankChangeRange, "iRankChangeRange");
	}

}
