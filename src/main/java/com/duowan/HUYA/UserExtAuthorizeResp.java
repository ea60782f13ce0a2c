/*
 * Response wrapping one common response struct under Jce tag 0, usable both as a Jce struct and as
 * an Android Parcelable. The Parcelable path serializes through writeTo into a byte array, and the
 * CREATOR reverses it through readFrom, so both channels share one encoding.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 用户同意授权响应
 */
public class UserExtAuthorizeResp extends JceStruct
		implements
			Parcelable,
			Cloneable {

	public java.lang.String className() {
		return "HUYA.UserExtAuthorizeResp";
	}
    //通用响应部分
    public ExtCommonResponse response = null;

	public java.lang.String fullClassName() {
		return "com.duowan.HUYA.UserExtAuthorizeResp";
	}
	
    /**
     * response starts null, and writeTo then writes no fields, so a default instance encodes to an
     * empty stream.
     */
    public UserExtAuthorizeResp() {
		setResponse(this.response);
    }
    public UserExtAuthorizeResp(ExtCommonResponse response) {
		setResponse(response);
    }

	public ExtCommonResponse getResponse() {
		return response;
	}

	public void setResponse(ExtCommonResponse response) {
		this.response = response;
	}

    public boolean equals(Object o) {
    	if (this == o) {
    		return true;
    	} else if(o == null || getClass() != o.getClass()) {
    		return false;
    	}
    	UserExtAuthorizeResp other = (UserExtAuthorizeResp)o;
    	return JceUtil.equals(response, other.response);
    }

    /**
     * A single-element array hashes to 31 + the response hash.
     */
    public int hashCode() {
    	return Arrays.hashCode(new int[] {
			JceUtil.hashCode(response)
		});
    }

    public java.lang.Object clone() {
		try {
			return (UserExtAuthorizeResp) super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			return null;
		}
    }

	public void writeTo(JceOutputStream _os) {
		if (null != response) {
			_os.write(response, 0);
		}
	}

	/**
	 * Lazily created class-wide prototype that tells read which struct type tag 0 holds; it is
	 * shared by all instances.
	 */
	static ExtCommonResponse cache_response;
	public void readFrom(JceInputStream _is) {
		if (null == cache_response) {
			cache_response = new ExtCommonResponse();
		}
		this.setResponse((ExtCommonResponse) _is.read(cache_response, 0, false));
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(response, "response");
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int _flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os );
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * Creates instances from parcels written by writeToParcel; newArray returns an array of nulls
	 * of the requested size.
	 */
	public static final android.os.Parcelable.Creator<UserExtAuthorizeResp> CREATOR = new Parcelable.Creator<UserExtAuthorizeResp>() {
		public UserExtAuthorizeResp createFromParcel(Parcel source) {
			return readStruct(source);
		} 
		public UserExtAuthorizeResp[] newArray(int size) {
			return newStructArray(size);
		} 
		// The parcel must be positioned at the byte array written by writeToParcel; the bytes are
		// wrapped in a fresh stream and decoded into a new instance.
		public UserExtAuthorizeResp readStruct(Parcel parcel) {
			byte[] _s = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_s);
			UserExtAuthorizeResp _s_return = new UserExtAuthorizeResp();
			_s_return.readFrom(_is);
			return _s_return;
		} 
		public com.duowan.HUYA.UserExtAuthorizeResp[] newStructArray(int size) {
			return new UserExtAuthorizeResp[size];
		}
	};
}
