/*
 * Holds seven device fields as a JCE struct. writeTo and readFrom use tags 0 to 4, 6 and 7, so tag
 * 5 is unused by both. Parcelable support encodes the struct to JCE bytes and stores them as one
 * byte array, and CREATOR decodes them into a fresh instance. equals, hashCode and display cover
 * the same seven fields in the same order.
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
 * 设备信息
 */
public class DeviceInfo extends JceStruct implements Cloneable, Parcelable {

	static int cache_terminalType;

	public int terminalType = 0;
	public String deviceName = "";
	public String deviceId = "";
	public String systemInfo = "";
	public String systemVer = "";
	public String widthPixels = "";
	public String heightPixels = "";

	/**
	 * Leaves terminalType at 0 and every string field empty.
	 */
	public DeviceInfo() {
		this.setTerminalType(terminalType);
		this.setDeviceName(deviceName);
		this.setDeviceId(deviceId);
		this.setSystemInfo(systemInfo);
		this.setSystemVer(systemVer);
		this.setWidthPixels(widthPixels);
		this.setHeightPixels(heightPixels);
	}

	public DeviceInfo(int terminalType, String deviceName, String deviceId, String systemInfo, String systemVer,
			String widthPixels, String heightPixels) {
		this.setTerminalType(terminalType);
		this.setDeviceName(deviceName);
		this.setDeviceId(deviceId);
		this.setSystemInfo(systemInfo);
		this.setSystemVer(systemVer);
		this.setWidthPixels(widthPixels);
		this.setHeightPixels(heightPixels);
	}

	/**
	 * Every read is optional. The terminalType read passes the current value as its default, so a
	 * stream without tag 0 keeps the existing value. The tag numbers must match writeTo; changing
	 * one breaks decoding of data that is already encoded.
	 */
	@Override
	public void readFrom(JceInputStream inputStream) {
		this.setTerminalType(inputStream.read(this.terminalType, 0, false));
		this.setDeviceName(inputStream.readString(1, false));
		this.setDeviceId(inputStream.readString(2, false));
		this.setSystemInfo(inputStream.readString(3, false));
		this.setSystemVer(inputStream.readString(4, false));
		this.setWidthPixels(inputStream.readString(6, false));
		this.setHeightPixels(inputStream.readString(7, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		// terminalType is always written. Any null string is left out, which readFrom tolerates
		// because each of its reads is optional.
		outputStream.write(this.terminalType, 0);
		if (null != this.deviceName) {
			outputStream.write(this.deviceName, 1);
		}
		if (null != this.deviceId) {
			outputStream.write(this.deviceId, 2);
		}
		if (null != this.systemInfo) {
			outputStream.write(this.systemInfo, 3);
		}
		if (null != this.systemVer) {
			outputStream.write(this.systemVer, 4);
		}
		if (null != this.widthPixels) {
			outputStream.write(this.widthPixels, 6);
		}
		if (null != this.heightPixels) {
			outputStream.write(this.heightPixels, 7);
		}
	}

	public String className() {
		return "HYUDBSDK.DeviceInfo";
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so objects that are equal also hash
		// equally.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.terminalType), JceUtil.hashCode(this.deviceName),
				JceUtil.hashCode(this.deviceId), JceUtil.hashCode(this.systemInfo), JceUtil.hashCode(this.systemVer),
				JceUtil.hashCode(this.widthPixels), JceUtil.hashCode(this.heightPixels)});
	}

	public String fullClassName() {
		return "com.dallevex.udb.mobilequicklogin.model.DeviceInfo";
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
		DeviceInfo other = (DeviceInfo) object;
		boolean result = true;
		result = JceUtil.equals(this.terminalType, other.terminalType);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.deviceName, other.deviceName);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.deviceId, other.deviceId);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.systemInfo, other.systemInfo);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.systemVer, other.systemVer);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.widthPixels, other.widthPixels);
		if (!result) {
			return false;
		}
		result = JceUtil.equals(this.heightPixels, other.heightPixels);
		if (!result) {
			return false;
		}
		return result;
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
		displayer.display(this.terminalType, "terminalType");
		displayer.display(this.deviceName, "deviceName");
		displayer.display(this.deviceId, "deviceId");
		displayer.display(this.systemInfo, "systemInfo");
		displayer.display(this.systemVer, "systemVer");
		displayer.display(this.widthPixels, "widthPixels");
		displayer.display(this.heightPixels, "heightPixels");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		parcel.writeByteArray(os.toByteArray());
	}

	public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
		@Override
		public DeviceInfo createFromParcel(Parcel source) {
			// Any tag missing from the bytes leaves the field at the default set by the no-arg
			// constructor.
			byte[] dataResult = source.createByteArray();
			JceInputStream jInput = new JceInputStream();
			jInput.warp(dataResult);
			DeviceInfo user = new DeviceInfo();
			user.readFrom(jInput);
			return user;
		}

		@Override
		public DeviceInfo[] newArray(int size) {
			return new DeviceInfo[size];
		}
	};

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getDeviceName() {
		return this.deviceName;
	}

	public String getHeightPixels() {
		return this.heightPixels;
	}

	public String getSystemInfo() {
		return this.systemInfo;
	}

	public String getSystemVer() {
		return this.systemVer;
	}

	public int getTerminalType() {
		return this.terminalType;
	}

	public String getWidthPixels() {
		return this.widthPixels;
	}

	/**
	 * None of the setters validate their input. A null string is accepted here and then left out
	 * by writeTo.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setHeightPixels(String heightPixels) {
		this.heightPixels = heightPixels;
	}

	public void setSystemInfo(String systemInfo) {
		this.systemInfo = systemInfo;
	}

	public void setSystemVer(String systemVer) {
		this.systemVer = systemVer;
	}

	public void setTerminalType(int terminalType) {
		this.terminalType = terminalType;
	}

	public void setWidthPixels(String widthPixels) {
		this.widthPixels = widthPixels;
	}
}
