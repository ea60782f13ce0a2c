/*
 * The reply to a log upload: a required response header at tag 0 and an optional int isSuccess at
 * tag 1. Parcelable support and CREATOR wrap the JCE byte encoding. equals, hashCode and display
 * cover both fields.
 */
package com.dallevex.udb.mobilequicklogin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 日志上报返回
 */
public class LogReportResp extends JceStruct implements Cloneable, Parcelable {

	public ResponseHeader header = null;
	public int isSuccess = 0;

	public LogReportResp() {
		this.setHeader(header);
		this.setIsSuccess(isSuccess);
	}

	public LogReportResp(ResponseHeader header, int isSuccess) {
		this.setHeader(header);
		this.setIsSuccess(isSuccess);
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		// The static header template is created once and shared. Decoding returns a new header
		// object, which is the one stored.
		if (null == cache_header) {
			cache_header = new ResponseHeader();
		}
		this.setHeader((ResponseHeader) inputStream.read(cache_header, 0, true));
		// Optional: when tag 1 is absent, the current value is kept, which is 0 on a freshly
		// created instance.
		this.setIsSuccess(inputStream.read(this.isSuccess, 1, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		// Both fields are written unconditionally, so the header must be non-null before encoding.
		outputStream.write(this.header, 0);
		outputStream.write(this.isSuccess, 1);
	}

	public String className() {
		return "HYUDBSDK.LogReportResp";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.isSuccess)});
	}

	public String fullClassName() {
		return "com.dallevex.udb.mobilequicklogin.model.LogReportResp";
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (object == null || object.getClass() != this.getClass())
			return false;
		LogReportResp other = (LogReportResp) object;
		boolean result = true;
		// The header is compared before isSuccess, and the method returns false at the first
		// mismatch.
		result = JceUtil.equals(this.header, other.header);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.isSuccess, other.isSuccess);
		if (!result) {
			return false;
		}
		return result;
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
		displayer.display(this.header, "header");
		displayer.display(this.isSuccess, "isSuccess");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The flags argument is ignored, and the bytes come from writeTo.
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		parcel.writeByteArray(os.toByteArray());
	}

	public static final Creator<LogReportResp> CREATOR = new Creator<LogReportResp>() {
		@Override
		public LogReportResp createFromParcel(Parcel source) {
			byte[] dataResult = source.createByteArray();
			JceInputStream jInput = new JceInputStream();
			jInput.warp(dataResult);
			// When tag 1 is missing from the bytes, isSuccess is left at the constructor's default
			// of 0.
			LogReportResp user = new LogReportResp();
			user.readFrom(jInput);
			return user;
		}

		@Override
		public LogReportResp[] newArray(int size) {
			return new LogReportResp[size];
		}
	};

	public ResponseHeader getHeader() {
		return this.header;
	}

	public int getIsSuccess() {
		return this.isSuccess;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}

	public void setIsSuccess(int isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * Used only as the decode template in readFrom.
	 */
	static ResponseHeader cache_header;
}
