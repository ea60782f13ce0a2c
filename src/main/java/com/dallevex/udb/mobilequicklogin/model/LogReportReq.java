/*
 * A log-upload request that carries a request header, a topic and a JSON text payload as JCE tags
 * 0, 1 and 2. readFrom marks all three tags as required. Parcelable support and CREATOR go through
 * the JCE byte encoding, and equals, hashCode and display cover the same three fields.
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
 * 日志上报请求
 */
public class LogReportReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Defaults to null, and writeTo writes it without a null check, so a header should be set
	 * before encoding.
	 */
	public RequestHeader header = null;
	public String topic = "";
	public String json = "";

	public LogReportReq() {
		this.setHeader(header);
		this.setTopic(topic);
		this.setJson(json);
	}

	public LogReportReq(RequestHeader header, String topic, String json) {
		this.setHeader(header);
		this.setTopic(topic);
		this.setJson(json);
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		// The static template is created lazily on the first decode and shared by every instance.
		// It only tells read which struct type to decode, and the decoded header is what gets
		// stored.
		if (null == cache_header) {
			cache_header = new RequestHeader();
		}
		this.setHeader((RequestHeader)inputStream.read(cache_header, 0, true));
		this.setTopic(inputStream.readString(1, true));
		this.setJson(inputStream.readString(2, true));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		// Unlike DeviceInfo, no field is null-checked here; all three are always written.
		outputStream.write(this.header, 0);
		outputStream.write(this.topic, 1);
		outputStream.write(this.json, 2);
	}

	public String className() {
		return "HYUDBSDK.LogReportReq";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.topic),
				JceUtil.hashCode(this.json)});
	}

	public String fullClassName() {
		return "com.dallevex.udb.mobilequicklogin.model.LogReportReq";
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
		LogReportReq other = (LogReportReq) object;
		boolean result = true;
		// Compares the header, then the topic, then the json, returning false at the first
		// mismatch.
		result = JceUtil.equals(this.header, other.header);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.topic, other.topic);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.json, other.json);
		if (!result) {
			return false;
		}
		return result;
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
		displayer.display(this.header, "header");
		displayer.display(this.topic, "topic");
		displayer.display(this.json, "json");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Encodes through writeTo, so a null field reaches the JCE stream here as well.
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		parcel.writeByteArray(os.toByteArray());
	}

	public static final Creator<LogReportReq> CREATOR = new Creator<LogReportReq>() {
		@Override
		public LogReportReq createFromParcel(Parcel source) {
			byte[] dataResult = source.createByteArray();
			JceInputStream jInput = new JceInputStream();
			jInput.warp(dataResult);
			// A fresh instance is filled by readFrom, which requires all three tags to be present
			// in the bytes.
			LogReportReq user = new LogReportReq();
			user.readFrom(jInput);
			return user;
		}

		@Override
		public LogReportReq[] newArray(int size) {
			return new LogReportReq[size];
		}
	};

	public RequestHeader getHeader() {
		return this.header;
	}

	public String getJson() {
		return this.json;
	}

	public String getTopic() {
		return this.topic;
	}

	public void setHeader(RequestHeader header) {
		this.header = header;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * Used only as the decode template in readFrom.
	 */
	static RequestHeader cache_header;
}
