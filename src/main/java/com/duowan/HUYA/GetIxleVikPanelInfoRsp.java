/*
 * Response wrapping a single IxleVikPanelInfo, carried as tag 0. writeTo omits it when it is null.
 * readFrom decodes it with a static template instance that is created on first use and shared
 * across instances. equals and hashCode both depend only on that one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetIxleVikPanelInfoRsp extends JceStruct implements Cloneable{

	public GetIxleVikPanelInfoRsp() {
		setTInfo(this.tInfo);
	}

	public GetIxleVikPanelInfoRsp(IxleVikPanelInfo tInfo) {
		setTInfo(tInfo);
	}

	public String className(){
		return "HUYA.GetIxleVikPanelInfoRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetIxleVikPanelInfoRsp";
	}


	public IxleVikPanelInfo getTInfo(){
		return this.tInfo;
	}

	public void setTInfo(IxleVikPanelInfo tInfo){
		this.tInfo = tInfo;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetIxleVikPanelInfoRsp that = (GetIxleVikPanelInfoRsp) o;

		return JceUtil.equals(tInfo, that.tInfo);
	}

	public int hashCode(){
		int result = 0;
		// With a single element hash a, Arrays.hashCode yields 31+a; for example, a=5 gives 36.
		result = Arrays.hashCode(new int[] { JceUtil.hashCode(tInfo)});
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
	 * When tInfo is null, this struct writes nothing at all.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tInfo) {
			_os.write(tInfo, 0);
		}
	}

	/**
	 * Created on the first decode and then reused by every instance as the tag-0 argument to read.
	 */
	static IxleVikPanelInfo cache_tInfo;
	public void readFrom(JceInputStream _is) {
		if (cache_tInfo == null) {
			cache_tInfo = new IxleVikPanelInfo();
		}
		this.setTInfo((IxleVikPanelInfo) _is.read(cache_tInfo, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tInfo, "tInfo");
	}

	public IxleVikPanelInfo tInfo = null;
}
