/*
 * Basic profile of a viewer, holding lUid, a nickname, an avatar string and lYYId. It uses the
 * same tagged JCE encoding as the other structs here: tags 0 to 3 in declaration order, and the
 * two strings are omitted from the stream when null. readFrom reads numbers back with their
 * current values as fallbacks and strings without any fallback.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ViewerUserInfo extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.ViewerUserInfo";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.ViewerUserInfo";
	}
	
	public long lUid = 0;
	public String sNick = "";
	public String sAvatar = "";
	public long lYYId = 0;
	
	public ViewerUserInfo() {
		
		setLUid(this.lUid);
		
		setSNick(this.sNick);
		
		setSAvatar(this.sAvatar);
		
		setLYYId(this.lYYId);
	}
	
	public ViewerUserInfo(long lUid, String sNick, String sAvatar, long lYYId) {
		setLUid(lUid);
		
		setSNick(sNick);
		
		setSAvatar(sAvatar);
		
		setLYYId(lYYId);
	}
	
	public void setLUid(long lUid) {
		this.lUid = lUid;
	}
	
	public long getLUid() {
		return this.lUid;
	}
	
	public void setSNick(String sNick) {
		this.sNick = sNick;
	}
	
	public String getSNick() {
		return this.sNick;
	}
	
	public void setSAvatar(String sAvatar) {
		this.sAvatar = sAvatar;
	}
	
	public String getSAvatar() {
		return this.sAvatar;
	}
	
	public void setLYYId(long lYYId) {
		this.lYYId = lYYId;
	}

	public long getLYYId() {
		return this.lYYId;
	}

	/**
	 * There is no identity shortcut, so even comparing an object with itself goes field by field;
	 * the result is still true.
	 */
	public boolean equals(Object o) {
		if (o == null || getClass() != o.getClass()) return false;

		ViewerUserInfo t = (ViewerUserInfo) o;

		return (
                JceUtil.equals(this.lUid, t.lUid) 
				&& JceUtil.equals(this.sNick, t.sNick) 
				&& JceUtil.equals(this.sAvatar, t.sAvatar) 
				&& JceUtil.equals(this.lYYId, t.lYYId) 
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
		_os.write(this.lUid, 0);
		
		// A null nick or avatar is simply not written, so on reading the tag is found absent.
		if (null != this.sNick) {
			_os.write(this.sNick, 1);
		}
		
		if (null != this.sAvatar) {
			_os.write(this.sAvatar, 2);
		}
		
		_os.write(this.lYYId, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.setLUid(_is.read(lUid, 0, false));
		
		// The string reads pass no fallback, so the stored nick and avatar come only from what the
		// stream returns.
		this.setSNick(_is.readString(1, false));
		
		this.setSAvatar(_is.readString(2, false));
		
		this.setLYYId(_is.read(lYYId, 3, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The label for lUid is "uid", so the text dump does not use the field's own name here.
		_ds.display(lUid, "uid");
		_ds.display(sNick, "sNick");
		_ds.display(sAvatar, "sAvatar");
		_ds.display(lYYId, "lYYId");
	}

}
