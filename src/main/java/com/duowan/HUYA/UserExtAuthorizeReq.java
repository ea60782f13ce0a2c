/*
 * Request recording whether a user agrees to authorize an external channel account: a nested user
 * id, an external identifier string and an int flag, under Jce tags 0, 1 and 2. writeTo and
 * readFrom must keep those tags in step. The Parcelable side reuses the same encoding by carrying
 * the Jce bytes as one byte array. equals and hashCode cover the same three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 用户同意授权请求
 */
public class UserExtAuthorizeReq extends JceStruct
		implements
			Parcelable,
			Cloneable {

	public java.lang.String className() {
		return "HUYA.UserExtAuthorizeReq";
	}
    //用户id
    public UserId tId = null;
    //第三方渠道用户唯一标识
    public String extUuid = "";
    //用户是否同意授权
    public int isAuthorize = 0;

	public java.lang.String fullClassName() {
		return "com.duowan.HUYA.UserExtAuthorizeReq";
	}
	
    /**
     * tId starts null while extUuid is empty and isAuthorize is 0, so a default instance writes
     * only tags 1 and 2.
     */
    public UserExtAuthorizeReq() {
		setTId(this.tId);
		setExtUuid(this.extUuid);
		setIsAuthorize(this.isAuthorize);
    }
    public UserExtAuthorizeReq(UserId tId, String extUuid, int isAuthorize) {
		setTId(tId);
		setExtUuid(extUuid);
		setIsAuthorize(isAuthorize);
    }

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public String getExtUuid() {
		return extUuid;
	}

	public void setExtUuid(String extUuid) {
		this.extUuid = extUuid;
	}

	public int getIsAuthorize() {
		return isAuthorize;
	}

	public void setIsAuthorize(int isAuthorize) {
		this.isAuthorize = isAuthorize;
	}

    public boolean equals(Object o) {
    	if (this == o) {
    		return true;
    	} else if(o == null || getClass() != o.getClass()) {
    		return false;
    	}
    	UserExtAuthorizeReq other = (UserExtAuthorizeReq)o;
    	return JceUtil.equals(tId, other.tId) &&
    		JceUtil.equals(extUuid, other.extUuid) &&
    		JceUtil.equals(isAuthorize, other.isAuthorize);
    }

    public int hashCode() {
    	return Arrays.hashCode(new int[] {
			JceUtil.hashCode(tId),
			JceUtil.hashCode(extUuid),
			JceUtil.hashCode(isAuthorize)
		});
    }

    public java.lang.Object clone() {
		try {
			return (UserExtAuthorizeReq) super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			return null;
		}
    }

	/**
	 * Only the nested id and the string can be left out of the output; the int flag is written
	 * even when it is 0.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != extUuid) {
			_os.write(extUuid, 1);
		}
		_os.write(isAuthorize, 2);
	}

	/**
	 * Shared prototype for tag 0, created on the first readFrom by any instance and reused after
	 * that.
	 */
	static UserId cache_tId;
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setExtUuid(_is.readString(1, false));
		// The current flag value is the value kept when tag 2 is missing.
		this.setIsAuthorize(_is.read(isAuthorize, 2, false));
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(extUuid, "extUuid");
		_ds.display(isAuthorize, "isAuthorize");
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the Jce encoding as a single byte array, which readStruct in CREATOR takes back with
	 * createByteArray; the flags are not used.
	 */
	public void writeToParcel(Parcel parcel, int _flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os );
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final android.os.Parcelable.Creator<UserExtAuthorizeReq> CREATOR = new Parcelable.Creator<UserExtAuthorizeReq>() {
		public UserExtAuthorizeReq createFromParcel(Parcel source) {
			return readStruct(source);
		} 
		public UserExtAuthorizeReq[] newArray(int size) {
			return newStructArray(size);
		} 
		public UserExtAuthorizeReq readStruct(Parcel parcel) {
			byte[] _s = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_s);
			UserExtAuthorizeReq _s_return = new UserExtAuthorizeReq();
			_s_return.readFrom(_is);
			return _s_return;
		} 
		public com.duowan.HUYA.UserExtAuthorizeReq[] newStructArray(int size) {
			return new UserExtAuthorizeReq[size];
		}
	};
}
