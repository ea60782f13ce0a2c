/*
 * Holds one operation record between a source user and a target user: a record id, a timestamp,
 * the uid, YYid and nickname on each side, and a flag. It converts the record to and from the
 * tagged JCE binary form. writeTo puts the nine fields under tags 0 to 8 in declaration order, and
 * readFrom reads the same tags back through the setters, so both methods must keep the same
 * tag-to-field mapping for data to round-trip. Numbers default to 0 and strings to empty.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class VOperationRecord extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.VOperationRecord";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.VOperationRecord";
	}
	
	public long lRecordId = 0;
	public long lTimestamp = 0;
	public long lFromUid = 0;
	public long lFromYYid = 0;
	public String sFromNickName = "";
	public long lToUid = 0;
	public long lToYYid = 0;
	public String sToNickName = "";
	public int iVFlag = 0;
	
	/**
	 * Passes each field's initializer back through its setter, so a new instance has zeros and
	 * empty strings and nothing is null.
	 */
	public VOperationRecord() {
		
		setLRecordId(this.lRecordId);
		
		setLTimestamp(this.lTimestamp);
		
		setLFromUid(this.lFromUid);
		
		setLFromYYid(this.lFromYYid);
		
		setSFromNickName(this.sFromNickName);
		
		setLToUid(this.lToUid);
		
		setLToYYid(this.lToYYid);
		
		setSToNickName(this.sToNickName);
		
		setIVFlag(this.iVFlag);
	}
	
	/**
	 * Stores arguments as given with no checks; a null nickname is accepted here and later left
	 * out of the stream by writeTo.
	 */
	public VOperationRecord(long lRecordId, long lTimestamp, long lFromUid, long lFromYYid, String sFromNickName, long lToUid, long lToYYid, String sToNickName, int iVFlag) {
		setLRecordId(lRecordId);
		
		setLTimestamp(lTimestamp);
		
		setLFromUid(lFromUid);
		
		setLFromYYid(lFromYYid);
		
		setSFromNickName(sFromNickName);
		
		setLToUid(lToUid);
		
		setLToYYid(lToYYid);
		
		setSToNickName(sToNickName);
		
		setIVFlag(iVFlag);
	}
	
	public void setLRecordId(long lRecordId) {
		this.lRecordId = lRecordId;
	}
	
	public long getLRecordId() {
		return this.lRecordId;
	}
	
	public void setLTimestamp(long lTimestamp) {
		this.lTimestamp = lTimestamp;
	}

	public long getLTimestamp() {
		return this.lTimestamp;
	}

	public void setLFromUid(long lFromUid) {
		this.lFromUid = lFromUid;
	}

	public long getLFromUid() {
		return this.lFromUid;
	}

	public void setLFromYYid(long lFromYYid) {
		this.lFromYYid = lFromYYid;
	}

	public long getLFromYYid() {
		return this.lFromYYid;
	}

	public void setSFromNickName(String sFromNickName) {
		this.sFromNickName = sFromNickName;
	}

	public String getSFromNickName() {
		return this.sFromNickName;
	}

	public void setLToUid(long lToUid) {
		this.lToUid = lToUid;
	}

	public long getLToUid() {
		return this.lToUid;
	}

	public void setLToYYid(long lToYYid) {
		this.lToYYid = lToYYid;
	}

	public long getLToYYid() {
		return this.lToYYid;
	}

	public void setSToNickName(String sToNickName) {
		this.sToNickName = sToNickName;
	}

	public String getSToNickName() {
		return this.sToNickName;
	}

	public void setIVFlag(int iVFlag) {
		this.iVFlag = iVFlag;
	}

	public int getIVFlag() {
		return this.iVFlag;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		VOperationRecord t = (VOperationRecord) o;

		return (
                JceUtil.equals(this.lRecordId, t.lRecordId) 
				&& JceUtil.equals(this.lTimestamp, t.lTimestamp) 
				&& JceUtil.equals(this.lFromUid, t.lFromUid) 
				&& JceUtil.equals(this.lFromYYid, t.lFromYYid) 
				&& JceUtil.equals(this.sFromNickName, t.sFromNickName) 
				&& JceUtil.equals(this.lToUid, t.lToUid) 
				&& JceUtil.equals(this.lToYYid, t.lToYYid) 
				&& JceUtil.equals(this.sToNickName, t.sToNickName) 
				&& JceUtil.equals(this.iVFlag, t.iVFlag) 
		);
	}

	/**
	 * Every call prints a stack trace and returns 0, whatever the field values are.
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
	 * Object.clone gives a shallow copy; the String fields are shared, and strings cannot be
	 * changed in place. CloneNotSupportedException cannot occur because the class implements
	 * Cloneable.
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

	/**
	 * Tag numbers are the wire contract with the peer, so renumbering or reordering them breaks
	 * decoding of existing data.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lRecordId, 0);
		
		_os.write(this.lTimestamp, 1);
		
		_os.write(this.lFromUid, 2);
		
		_os.write(this.lFromYYid, 3);
		
		// A null nickname writes nothing for tag 4, so the reader finds that tag absent.
		if (null != this.sFromNickName) {
			_os.write(this.sFromNickName, 4);
		}
		
		_os.write(this.lToUid, 5);
		
		_os.write(this.lToYYid, 6);
		
		if (null != this.sToNickName) {
			_os.write(this.sToNickName, 7);
		}
		
		_os.write(this.iVFlag, 8);
	}

	/**
	 * Each numeric read passes the current field value as the fallback, which applies when the tag
	 * is missing because required is false; for example, a stream without tag 8 leaves iVFlag as
	 * it was.
	 */
	public void readFrom(JceInputStream _is) {
		this.setLRecordId(_is.read(lRecordId, 0, false));
		
		this.setLTimestamp(_is.read(lTimestamp, 1, false));
		
		this.setLFromUid(_is.read(lFromUid, 2, false));
		
		this.setLFromYYid(_is.read(lFromYYid, 3, false));
		
		// readString is given no fallback, so the field takes whatever the stream returns for tag
		// 4 instead of keeping its old value.
		this.setSFromNickName(_is.readString(4, false));
		
		this.setLToUid(_is.read(lToUid, 5, false));
		
		this.setLToYYid(_is.read(lToYYid, 6, false));
		
		this.setSToNickName(_is.readString(7, false));
		
		this.setIVFlag(_is.read(iVFlag, 8, false));
	}

	/**
	 * Writes every field under its own name into the text dump at the given indent level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lRecordId, "lRecordId");
		_ds.display(lTimestamp, "lTimestamp");
		_ds.display(lFromUid, "lFromUid");
		_ds.display(lFromYYid, "lFromYYid");
		_ds.display(sFromNickName, "sFromNickName");
		_ds.display(lToUid, "lToUid");
		_ds.display(lToYYid, "lToYYid");
		_ds.display(sToNickName, "sToNickName");
		_ds.display(iVFlag, "iVFlag");
	}

}
