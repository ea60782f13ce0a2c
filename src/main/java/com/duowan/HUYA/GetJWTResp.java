/*
 * JWT reply that can travel both as a Jce struct and as an Android Parcelable. Parceling goes
 * through Jce: writeToParcel encodes the struct with writeTo into a byte array. CREATOR reads that
 * array back, wraps it in a JceInputStream and fills a fresh instance with readFrom. The fields
 * are a common response struct at tag 0, the token string at tag 1 and an int expire at tag 2, so
 * writeTo and readFrom must keep these tags matched.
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

public class GetJWTResp extends JceStruct implements Parcelable, Cloneable{

	/**
	 * The Parcelable factory. It expects exactly the single byte array that writeToParcel wrote,
	 * so both sides must stay in one format.
	 */
	public static final Creator<GetJWTResp> CREATOR = new Creator<GetJWTResp>() {
		@Override
		public GetJWTResp createFromParcel(Parcel source) {
			return readResponse(source);
		}

		@Override
		public GetJWTResp[] newArray(int size) {
			return allocArray(size);
		}

		// Decodes into a new instance each time, so fields absent from the bytes keep their
		// constructor defaults unless readFrom sets them.
		private GetJWTResp readResponse(Parcel in) {
			byte[] buffer = in.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(buffer);
			GetJWTResp response = new GetJWTResp();
			response.readFrom(jceInputStream);
			return response;
		}

		// Returns an array of the given size whose slots are all null.
		private GetJWTResp[] allocArray(int size) {
			return new GetJWTResp[size];
		}
	};

	public GetJWTResp() {
		setResponse(this.response);
		setJwt(this.jwt);
		setExpire(this.expire);
	}

	public GetJWTResp(ExtCommonResponse response, String jwt, int expire) {
		setResponse(response);
		setJwt(jwt);
		setExpire(expire);
	}

	public String className(){
		return "HUYA.GetJWTResp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetJWTResp";
	}


	public ExtCommonResponse getResponse(){
		return this.response;
	}

	public void setResponse(ExtCommonResponse response){
		this.response = response;
	}

	public String getJwt(){
		return this.jwt;
	}

	public void setJwt(String jwt){
		this.jwt = jwt;
	}

	public int getExpire(){
		return this.expire;
	}

	public void setExpire(int expire){
		this.expire = expire;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetJWTResp that = (GetJWTResp) o;

		if (!JceUtil.equals(response, that.response)) return false;
		if (!JceUtil.equals(jwt, that.jwt)) return false;
		return JceUtil.equals(expire, that.expire);
	}

	/**
	 * Hashes the same three fields that equals compares, so equal instances get equal hashes.
	 */
	public int hashCode(){
		int result = 0;
		result = Arrays.hashCode(new int[] { JceUtil.hashCode(response), JceUtil.hashCode(jwt), JceUtil.hashCode(expire)});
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
	 * A null response or jwt drops its tag, while expire is always written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != response) {
			_os.write(response, 0);
		}
		if (null != jwt) {
			_os.write(jwt, 1);
		}
        _os.write(expire, 2);
	}

	/**
	 * Template for tag 0, created on the first decode and shared by all instances.
	 */
	static ExtCommonResponse cache_response;
	public void readFrom(JceInputStream _is) {
		if (cache_response == null) {
			cache_response = new com.duowan.ExtComm.ExtCommonResponse();
		}
		this.setResponse((ExtCommonResponse) _is.read(cache_response, 0, false));
		this.setJwt(_is.readString(1, false));
		this.setExpire(_is.read(this.expire, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(response, "response");
		_ds.display(jwt, "jwt");
		_ds.display(expire, "expire");
	}

	public ExtCommonResponse response = null;
	public String jwt = "";
	public int expire = 0;

	/**
	 * No file descriptors go into the parcel, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored. The whole struct goes in as one byte array, which createByteArray in
	 * CREATOR reads back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}
}
