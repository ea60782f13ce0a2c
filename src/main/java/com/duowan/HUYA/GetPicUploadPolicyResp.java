/*
 * Response carrying an image upload policy at tags 0 to 7: a common response struct, an access id,
 * an upload host, the policy and signature strings, a long expire time, a callback string and an
 * upload directory. writeTo writes only the non-null object and string fields plus the expire
 * time. readFrom decodes every tag back through the setters, creating a shared ExtCommonResponse
 * template on first use. equals covers all eight fields, while hashCode returns a constant.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPicUploadPolicyResp extends JceStruct implements Cloneable{

	/**
	 * Field initializers have already run, so each setter stores its default again: null for
	 * response, empty strings for the six text fields and 0 for expireTime.
	 */
	public GetPicUploadPolicyResp() {
		setResponse(this.response);
		setAccessId(this.accessId);
		setUploadHost(this.uploadHost);
		setPolicy(this.policy);
		setSignature(this.signature);
		setExpireTime(this.expireTime);
		setCallback(this.callback);
		setUploadDir(this.uploadDir);
	}

	/**
	 * Takes all eight fields in tag order and stores each through its setter without any checks.
	 */
	public GetPicUploadPolicyResp(ExtCommonResponse response, String accessId, String uploadHost, String policy, String signature, long expireTime, String callback, String uploadDir) {
		setResponse(response);
		setAccessId(accessId);
		setUploadHost(uploadHost);
		setPolicy(policy);
		setSignature(signature);
		setExpireTime(expireTime);
		setCallback(callback);
		setUploadDir(uploadDir);
	}

	public String className(){
		return "HUYA.GetPicUploadPolicyResp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetPicUploadPolicyResp";
	}


	public ExtCommonResponse getResponse(){
		return this.response;
	}

	public void setResponse(ExtCommonResponse response){
		this.response = response;
	}

	public String getAccessId(){
		return this.accessId;
	}

	public void setAccessId(String accessId){
		this.accessId = accessId;
	}

	public String getUploadHost(){
		return this.uploadHost;
	}

	public void setUploadHost(String uploadHost){
		this.uploadHost = uploadHost;
	}

	public String getPolicy(){
		return this.policy;
	}

	public void setPolicy(String policy){
		this.policy = policy;
	}

	public String getSignature(){
		return this.signature;
	}

	public void setSignature(String signature){
		this.signature = signature;
	}

	public long getExpireTime(){
		return this.expireTime;
	}

	public void setExpireTime(long expireTime){
		this.expireTime = expireTime;
	}

	public String getCallback(){
		return this.callback;
	}

	public void setCallback(String callback){
		this.callback = callback;
	}

	public String getUploadDir(){
		return this.uploadDir;
	}

	public void setUploadDir(String uploadDir){
		this.uploadDir = uploadDir;
	}

	/**
	 * Returns false at the first differing field, checking in tag order from response to
	 * uploadDir. Instances of any other class never compare equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetPicUploadPolicyResp that = (GetPicUploadPolicyResp) o;

		if (!JceUtil.equals(response, that.response)) return false;
		if (!JceUtil.equals(accessId, that.accessId)) return false;
		if (!JceUtil.equals(uploadHost, that.uploadHost)) return false;
		if (!JceUtil.equals(policy, that.policy)) return false;
		if (!JceUtil.equals(signature, that.signature)) return false;
		if (!JceUtil.equals(expireTime, that.expireTime)) return false;
		if (!JceUtil.equals(callback, that.callback)) return false;
		return JceUtil.equals(uploadDir, that.uploadDir);
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception created and
	 * caught here.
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
	 * Relies on the superclass clone. If that fails and assertions are off, the caller receives
	 * null.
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
	 * Tag order follows field order. expireTime at tag 5 is the only primitive and is always
	 * written, even when 0. A null string, such as callback, simply drops its tag, for example tag
	 * 6.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != response) {
			_os.write(response, 0);
		}
		if (null != accessId) {
			_os.write(accessId, 1);
		}
		if (null != uploadHost) {
			_os.write(uploadHost, 2);
		}
		if (null != policy) {
			_os.write(policy, 3);
		}
		if (null != signature) {
			_os.write(signature, 4);
		}
        _os.write(expireTime, 5);
		if (null != callback) {
			_os.write(callback, 6);
		}
		if (null != uploadDir) {
			_os.write(uploadDir, 7);
		}
	}

	/**
	 * Lazily built template for tag 0, shared across all instances of this class.
	 */
	static ExtCommonResponse cache_response;
	/**
	 * Decodes tags 0 to 7 in order, each marked not required. Every value goes straight through
	 * its setter, so a decoded instance is filled the same way the constructors fill one.
	 */
	public void readFrom(JceInputStream _is) {
		if (cache_response == null) {
			cache_response = new ExtCommonResponse();
		}
		this.setResponse((ExtCommonResponse) _is.read(cache_response, 0, false));
		this.setAccessId(_is.readString(1, false));
		this.setUploadHost(_is.readString(2, false));
		this.setPolicy(_is.readString(3, false));
		this.setSignature(_is.readString(4, false));
		this.setExpireTime(_is.read(this.expireTime, 5, false));
		this.setCallback(_is.readString(6, false));
		this.setUploadDir(_is.readString(7, false));
	}

	/**
	 * Appends each field under its own name at indentation _level, in tag order, including a null
	 * response.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(response, "response");
		_ds.display(accessId, "accessId");
		_ds.display(uploadHost, "uploadHost");
		_ds.display(policy, "policy");
		_ds.display(signature, "signature");
		_ds.display(expireTime, "expireTime");
		_ds.display(callback, "callback");
		_ds.display(uploadDir, "uploadDir");
	}

	public ExtCommonResponse response = null;
	public String accessId = "";
	public String uploadHost = "";
	public String policy = "";
	public String signature = "";
	public long expireTime = 0L;
	public String callback = "";
	public String uploadDir = "";
}
