/*
 * Request holding a UserId and a long pid, encoded as tags 0 and 1 by writeTo and decoded from the
 * same tags by readFrom. equals and hashCode both cover exactly these two fields. Decoding tag 0
 * goes through a static UserId template that is shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetIxleVikPanelInfoReq extends JceStruct implements Cloneable{

	/**
	 * Initializers already set tId to null and lPid to 0, so these calls store the same values
	 * again.
	 */
	public GetIxleVikPanelInfoReq() {
		setTId(this.tId);
		setLPid(this.lPid);
	}

	public GetIxleVikPanelInfoReq(UserId tId, long lPid) {
		setTId(tId);
		setLPid(lPid);
	}

	public String className(){
		return "HUYA.GetIxleVikPanelInfoReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetIxleVikPanelInfoReq";
	}


	/**
	 * 用户Id
	 */
	public UserId getTId(){
		return this.tId;
	}

	public void setTId(UserId tId){
		this.tId = tId;
	}

	public long getLPid(){
		return this.lPid;
	}

	public void setLPid(long lPid){
		this.lPid = lPid;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetIxleVikPanelInfoReq that = (GetIxleVikPanelInfoReq) o;

		if (!JceUtil.equals(tId, that.tId)) return false;
		return JceUtil.equals(lPid, that.lPid);
	}

	/**
	 * Arrays.hashCode over field hashes a and b gives 31*(31+a)+b. For example, a=1 and b=2 gives
	 * 31*32+2 = 994.
	 */
	public int hashCode(){
		int result = 0;
		result = Arrays.hashCode(new int[] { JceUtil.hashCode(tId), JceUtil.hashCode(lPid)});
		return result;
	}

	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		} catch(CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * A null tId is skipped, so only tag 1 is written in that case.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
        _os.write(lPid, 1);
	}

	/**
	 * Built lazily on the first readFrom and shared by every instance as the object handed to read
	 * for tag 0.
	 */
	static UserId cache_tId;
	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setLPid(_is.read(this.lPid, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lPid, "lPid");
	}

	/**
	 * 用户Id
	 */
	public UserId tId = null;

	public long lPid = 0L;
}
