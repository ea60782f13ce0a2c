/*
 * Response carrying a list of VOperationRecord entries under tag 0 and lPid under tag 1. writeTo
 * omits tag 0 when the list is null. readFrom decodes the list by passing the stream a static
 * one-element sample list, whose single record shows the stream what type each element has.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VOperationRecordRsp extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.VOperationRecordRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.VOperationRecordRsp";
	}
	
	/**
	 * Null by default, not an empty list, so callers of getVRecord must allow for null.
	 */
	public ArrayList<VOperationRecord> vRecord = null;
	public long lPid = 0;
	
	public VOperationRecordRsp() {
		
		setVRecord(this.vRecord);
		
		setLPid(this.lPid);
	}
	
	public VOperationRecordRsp(ArrayList<VOperationRecord> vRecord, long lPid) {
		setVRecord(vRecord);
		
		setLPid(lPid);
	}
	
	public void setVRecord(ArrayList<VOperationRecord> vRecord) {
		this.vRecord = vRecord;
	}
	
	public ArrayList<VOperationRecord> getVRecord() {
		return this.vRecord;
	}
	
	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	public long getLPid() {
		return this.lPid;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		VOperationRecordRsp t = (VOperationRecordRsp) o;

		return (
                JceUtil.equals(this.vRecord, t.vRecord) 
				&& JceUtil.equals(this.lPid, t.lPid) 
		);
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
	 * The copy is shallow: the clone and the original share the same ArrayList and the same record
	 * objects.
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

	public void writeTo(JceOutputStream _os) {
		if (null != this.vRecord) {
			_os.write(this.vRecord, 0);
		}
		
		_os.write(this.lPid, 1);
	}

	/**
	 * Built once on the first readFrom and kept for the life of the class, shared by every
	 * instance.
	 */
	static ArrayList<VOperationRecord> cache_vRecord;
	
	public void readFrom(JceInputStream _is) {
		if (null == cache_vRecord) {
			// The sample element is required because generic types are erased at run time, so an
			// empty list alone cannot tell the stream which class to build for each entry.
			cache_vRecord = new ArrayList<VOperationRecord>();
			VOperationRecord t1 = new VOperationRecord();
			cache_vRecord.add(t1);
		}
		// This is an unchecked cast from the general value that read returns back to the list
		// type.
		this.setVRecord((ArrayList<VOperationRecord>) _is.read(cache_vRecord, 0, false));
		
		this.setLPid(_is.read(lPid, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vRecord, "vRecord");
		_ds.display(lPid, "lPid");
	}

}
