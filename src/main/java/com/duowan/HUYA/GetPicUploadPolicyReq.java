/*
 * Request for an image upload policy, with a UserId, an app id, an external uuid, a long pid and
 * an int room id at tags 0 to 4. writeTo skips null object and string fields but always writes pid
 * and roomId. readFrom decodes the same tags, using a static UserId template created on first use.
 * equals compares all five fields, but hashCode ignores them and returns 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 圖片上传policy请求
 */
public final class GetPicUploadPolicyReq extends JceStruct implements Cloneable{

	/**
	 * Initializers have already run, so this stores the defaults again: a null tId, empty appId
	 * and extUuid, and zero pid and roomId.
	 */
	public GetPicUploadPolicyReq() {
		setTId(this.tId);
		setAppId(this.appId);
		setExtUuid(this.extUuid);
		setPid(this.pid);
		setRoomId(this.roomId);
	}

	public GetPicUploadPolicyReq(UserId tId, String appId, String extUuid, long pid, int roomId) {
		setTId(tId);
		setAppId(appId);
		setExtUuid(extUuid);
		setPid(pid);
		setRoomId(roomId);
	}

	public String className(){
		return "HUYA.GetPicUploadPolicyReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetPicUploadPolicyReq";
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

	public String getAppId(){
		return this.appId;
	}

	public void setAppId(String appId){
		this.appId = appId;
	}

	public String getExtUuid(){
		return this.extUuid;
	}

	public void setExtUuid(String extUuid){
		this.extUuid = extUuid;
	}

	public long getPid(){
		return this.pid;
	}

	public void setPid(long pid){
		this.pid = pid;
	}

	public int getRoomId(){
		return this.roomId;
	}

	public void setRoomId(int roomId){
		this.roomId = roomId;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetPicUploadPolicyReq that = (GetPicUploadPolicyReq) o;

		if (!JceUtil.equals(tId, that.tId)) return false;
		if (!JceUtil.equals(appId, that.appId)) return false;
		if (!JceUtil.equals(extUuid, that.extUuid)) return false;
		if (!JceUtil.equals(pid, that.pid)) return false;
		return JceUtil.equals(roomId, that.roomId);
	}

	/**
	 * Prints a stack trace of a locally thrown and caught exception, then returns 0 whatever the
	 * field values.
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
	 * Delegates to the superclass clone. When assertions are disabled, a failure yields null
	 * instead of an error.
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
	 * A null tId, appId or extUuid is left out, while pid and roomId are written even when 0.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != appId) {
			_os.write(appId, 1);
		}
		if (null != extUuid) {
			_os.write(extUuid, 2);
		}
        _os.write(pid, 3);
        _os.write(roomId, 4);
	}

	/**
	 * Shared by all instances and created on the first readFrom, then passed to read as the tag-0
	 * template.
	 */
	static UserId cache_tId;
	/**
	 * Tags are read in the same 0-to-4 order writeTo uses, each marked not required.
	 */
	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setAppId(_is.readString(1, false));
		this.setExtUuid(_is.readString(2, false));
		this.setPid(_is.read(this.pid, 3, false));
		this.setRoomId(_is.read(this.roomId, 4, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(appId, "appId");
		_ds.display(extUuid, "extUuid");
		_ds.display(pid, "pid");
		_ds.display(roomId, "roomId");
	}

	/**
	 * 用户Id
	 */
	public UserId tId = null;
	public String appId = "";
	public String extUuid = "";
	public long pid = 0L;
	public int roomId = 0;
}
