/*
 * Holds one notice made of a type code, a user id, a guid, a stream name, a screen type and a
 * message, and moves it between JCE bytes and Android Parcels. writeTo and readFrom put each field
 * under a fixed tag from 0 to 5. writeToParcel wraps the writeTo bytes in one Parcel byte array,
 * and CREATOR reverses that through readFrom, so the two pairs must stay in step. equals, hashCode
 * and display all go through the same six fields in tag order.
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

public class DeviceGetDataNotice extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Rebuilds a notice from a Parcel written by writeToParcel. It reads the single byte array,
	 * points a fresh JceInputStream at it, and lets readFrom fill a new default instance.
	 */
	public static final Creator<DeviceGetDataNotice> CREATOR = new Creator<DeviceGetDataNotice>() {
        public DeviceGetDataNotice createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            DeviceGetDataNotice d = new DeviceGetDataNotice();
            d.readFrom(is);
            return d;
        }

        public DeviceGetDataNotice[] newArray(int size) {
            return new DeviceGetDataNotice[size];
        }

    };
	/**
	 * Fields are declared in a different order from their wire tags. The tag numbers in readFrom
	 * and writeTo fix the encoding, not this declaration order.
	 */
	public int iScreenType = 0;
	public int iType = 0;
	public long lUid = 0;
	public String sGuid = "";
	public String sMessage = "";
	public String sStreamName = "";

	public DeviceGetDataNotice() {
		this.iType = 0;
		this.lUid = 0;
		this.sGuid = "";
		this.sStreamName = "";
		this.iScreenType = 0;
		this.sMessage = "";
	}

	/**
	 * Arguments follow tag order, iType at tag 0 through sMessage at tag 5, not the field
	 * declaration order. Strings are stored as given, and a null one is later left out by writeTo.
	 */
	public DeviceGetDataNotice(int iType, long lUid, String sGuid, String sStreamName, int iScreenType,
			String sMessage) {
		this.iType = iType;
		this.lUid = lUid;
		this.sGuid = sGuid;
		this.sStreamName = sStreamName;
		this.iScreenType = iScreenType;
		this.sMessage = sMessage;
	}

	public String className() {
		return "HUYA.DeviceGetDataNotice";
	}

	/**
	 * Returns null instead of throwing when super.clone raises CloneNotSupportedException.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Returning 0 tells Android the Parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
		jceDisplayer.display(this.iType, "iType");
		jceDisplayer.display(this.lUid, "lUid");
		jceDisplayer.display(this.sGuid, "sGuid");
		jceDisplayer.display(this.sStreamName, "sStreamName");
		jceDisplayer.display(this.iScreenType, "iScreenType");
		jceDisplayer.display(this.sMessage, "sMessage");
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DeviceGetDataNotice that = (DeviceGetDataNotice) o;
		if (JceUtil.equals(this.iType, that.iType) && JceUtil.equals(this.lUid, that.lUid)
				&& JceUtil.equals(this.sGuid, that.sGuid) && JceUtil.equals(this.sStreamName, that.sStreamName)
				&& JceUtil.equals(this.iScreenType, that.iScreenType) && JceUtil.equals(this.sMessage, that.sMessage)) {
			return true;
		}
		return false;
	}

	public String fullClassName() {
		return "com.duowan.HUYA.DeviceGetDataNotice";
	}

	/**
	 * Hashes the same six fields that equals compares, in the same order.
	 */
	public int hashCode() {
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lUid),
				JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.iScreenType),
				JceUtil.hashCode(this.sMessage) });
	}

	/**
	 * Tags 0 to 5 here must match writeTo. Each read passes false for the required flag, and the
	 * numeric reads also pass the field's current value.
	 */
	public void readFrom(JceInputStream inputStream) {
		this.iType = inputStream.read(this.iType, 0, false);
		this.lUid = inputStream.read(this.lUid, 1, false);
		this.sGuid = inputStream.readString(2, false);
		this.sStreamName = inputStream.readString(3, false);
		this.iScreenType = inputStream.read(this.iScreenType, 4, false);
		this.sMessage = inputStream.readString(5, false);
	}

	/**
	 * Numbers are always written, but a null string is skipped, so its tag is simply absent from
	 * the bytes. For example, a notice with sMessage null writes only tags 0 to 4.
	 */
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.iType, 0);
		outputStream.write(this.lUid, 1);
		if (this.sGuid != null) {
			outputStream.write(this.sGuid, 2);
		}
		if (this.sStreamName != null) {
			outputStream.write(this.sStreamName, 3);
		}
		outputStream.write(this.iScreenType, 4);
		if (this.sMessage != null) {
			outputStream.write(this.sMessage, 5);
		}
	}

	/**
	 * Stores the whole struct as one JCE byte array, which is the exact shape
	 * CREATOR.createFromParcel reads back. The flags argument is not used.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
}
