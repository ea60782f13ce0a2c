/*
 * Carries the reply to a dynamic-config hot-fix update query: an update flag, an app URL, a file
 * MD5, a rule id and a roll-back value. writeTo encodes the five fields under tags 0 to 4, and
 * readFrom decodes the same tags back through the setters. The two methods must keep tag numbers
 * and field types in step. equals compares all five fields, while hashCode returns a constant.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 动态配置热修复更新响应
 */
public final class GetDynamicConfigHotFixUpdateInfoRsp extends JceStruct implements Cloneable{


	/**
	 * Field initializers have already run, so each setter only stores the default again: 0 for the
	 * three ints and empty strings for the URL and MD5.
	 */
	public GetDynamicConfigHotFixUpdateInfoRsp() {
		setIIsUpdate(this.iIsUpdate);
		setSAppUrl(this.sAppUrl);
		setSFileMd5(this.sFileMd5);
		setIRuleId(this.iRuleId);
		setIRollBack(this.iRollBack);
	}

	public GetDynamicConfigHotFixUpdateInfoRsp(int iIsUpdate, String sAppUrl, String sFileMd5, int iRuleId, int iRollBack) {
		setIIsUpdate(iIsUpdate);
		setSAppUrl(sAppUrl);
		setSFileMd5(sFileMd5);
		setIRuleId(iRuleId);
		setIRollBack(iRollBack);
	}

	public String className(){
		return "HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
	}


	public int getIIsUpdate(){
		return this.iIsUpdate;
	}

	public void setIIsUpdate(int iIsUpdate){
		this.iIsUpdate = iIsUpdate;
	}

	public String getSAppUrl(){
		return this.sAppUrl;
	}

	public void setSAppUrl(String sAppUrl){
		this.sAppUrl = sAppUrl;
	}

	public String getSFileMd5(){
		return this.sFileMd5;
	}

	public void setSFileMd5(String sFileMd5){
		this.sFileMd5 = sFileMd5;
	}

	public int getIRuleId(){
		return this.iRuleId;
	}

	public void setIRuleId(int iRuleId){
		this.iRuleId = iRuleId;
	}

	public int getIRollBack() {
		return iRollBack;
	}

	public void setIRollBack(int iRollBack) {
		this.iRollBack = iRollBack;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetDynamicConfigHotFixUpdateInfoRsp that = (GetDynamicConfigHotFixUpdateInfoRsp) o;

		if (!JceUtil.equals(iIsUpdate, that.iIsUpdate)) return false;
		if (!JceUtil.equals(sAppUrl, that.sAppUrl)) return false;
		if (!JceUtil.equals(sFileMd5, that.sFileMd5)) return false;
		if (!JceUtil.equals(iRuleId, that.iRuleId)) return false;
		return JceUtil.equals(iRollBack, that.iRollBack);
	}

	/**
	 * Returns 0 for any instance, after printing the stack trace of an exception thrown and caught
	 * right here. Every instance therefore lands in one hash bucket.
	 */
	public int hashCode(){
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Delegates to the superclass clone. If that throws, the assert trips only when assertions are
	 * enabled; otherwise null is returned.
	 */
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
	 * The three ints are written even when 0, but a null URL or MD5 is left out of the stream
	 * entirely.
	 */
	public void writeTo(JceOutputStream _os) {
        _os.write(iIsUpdate, 0);
		if (null != sAppUrl) {
			_os.write(sAppUrl, 1);
		}
		if (null != sFileMd5) {
			_os.write(sFileMd5, 2);
		}
        _os.write(iRuleId, 3);
        _os.write(iRollBack, 4);
	}

	/**
	 * Every tag is read with the not-required flag, in the same tag order writeTo uses. The
	 * current field value is passed alongside each int tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.setIIsUpdate(_is.read(this.iIsUpdate, 0, false));
		this.setSAppUrl(_is.readString(1, false));
		this.setSFileMd5(_is.readString(2, false));
		this.setIRuleId(_is.read(this.iRuleId, 3, false));
		this.setIRollBack(_is.read(this.iRollBack, 4, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iIsUpdate, "iIsUpdate");
		_ds.display(sAppUrl, "sAppUrl");
		_ds.display(sFileMd5, "sFileMd5");
		_ds.display(iRuleId, "iRuleId");
        _ds.display(iRollBack, "iRollBack");
	}

	public int iIsUpdate = 0;
	public String sAppUrl = "";
	public String sFileMd5 = "";
	public int iRuleId = 0;
	public int iRollBack = 0;
}
