/*
 * Holds three strings, two longs and two ints, and converts them to and from a tagged binary
 * stream with tags 0 through 6 in declaration order. writeTo and readFrom must keep the same tag
 * for each field, because Android parceling goes through them: writeToParcel stores the whole
 * encoding as one byte array, and CREATOR decodes it into a fresh instance with readFrom. equals
 * and hashCode both cover all seven fields, so equal notices hash alike.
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

public class GameStartNotice extends JceStruct implements Parcelable, Cloneable {

	public String className() {
		return "HUYA.GameStartNotice";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.GameStartNotice";
	}

	
	/**
	 * Each setter receives the value its field initializer already stored, so a new instance keeps
	 * empty strings and zeros.
	 */
	public GameStartNotice() {
		this.setSRoomId(this.sRoomId);
		this.setLUid(this.lUid);
		this.setStreamName(this.streamName);
		this.setIHeartbeatInterval(this.iHeartbeatInterval);
		this.setLServerTimestamp(this.lServerTimestamp);
		this.setIResultCode(this.iResultCode);
		this.setIResultMessage(this.iResultMessage);
	}
	
	public GameStartNotice(String sRoomId, long lUid, String streamName, int iHeartbeatInterval, long lServerTimestamp, int iResultCode, String iResultMessage) {
		this.setSRoomId(sRoomId);
		this.setLUid(lUid);
		this.setStreamName(streamName);
		this.setIHeartbeatInterval(iHeartbeatInterval);
		this.setLServerTimestamp(lServerTimestamp);
		this.setIResultCode(iResultCode);
		this.setIResultMessage(iResultMessage);
	}
	
	public java.lang.String getSRoomId() {
		return sRoomId;
	}

	public void setSRoomId(java.lang.String sRoomId) {
		this.sRoomId = sRoomId;
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public java.lang.String getStreamName() {
		return streamName;
	}

	public void setStreamName(java.lang.String streamName) {
		this.streamName = streamName;
	}

	public int getIHeartbeatInterval() {
		return iHeartbeatInterval;
	}

	public void setIHeartbeatInterval(int iHeartbeatInterval) {
		this.iHeartbeatInterval = iHeartbeatInterval;
	}

	public long getLServerTimestamp() {
		return lServerTimestamp;
	}

	public void setLServerTimestamp(long lServerTimestamp) {
		this.lServerTimestamp = lServerTimestamp;
	}

	public int getIResultCode() {
		return iResultCode;
	}

	public void setIResultCode(int iResultCode) {
		this.iResultCode = iResultCode;
	}

	public java.lang.String getIResultMessage() {
		return iResultMessage;
	}

	public void setIResultMessage(java.lang.String iResultMessage) {
		this.iResultMessage = iResultMessage;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Using getClass means a subclass instance never equals a GameStartNotice.
		if (o == null || getClass() != o.getClass())
			return false;
		GameStartNotice oGameStartNotice = (GameStartNotice) o;

		return (JceUtil.equals(this.sRoomId, oGameStartNotice.sRoomId)) && (JceUtil.equals(this.lUid, oGameStartNotice.lUid)) && (JceUtil.equals(this.streamName, oGameStartNotice.streamName)) && (JceUtil.equals(this.iHeartbeatInterval, oGameStartNotice.iHeartbeatInterval)) && (JceUtil.equals(this.lServerTimestamp, oGameStartNotice.lServerTimestamp)) && (JceUtil.equals(this.iResultCode, oGameStartNotice.iResultCode)) && (JceUtil.equals(this.iResultMessage, oGameStartNotice.iResultMessage));
	}

	public int hashCode() {
    	// Mixes the seven per-field hashes in field order through Arrays.hashCode, covering
    	// exactly the fields equals checks.
    	return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sRoomId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.streamName), JceUtil.hashCode(this.iHeartbeatInterval), JceUtil.hashCode(this.lServerTimestamp), JceUtil.hashCode(this.iResultCode), JceUtil.hashCode(this.iResultMessage)});

	}

	public Object clone() {
		Object o = null;
		try {
			// Object.clone copies references only; since Cloneable is implemented, the catch is
			// not expected to run.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Strings are skipped when null, while lUid and the ints are written unconditionally, so
		// an instance with all three strings null still emits tags 1, 3, 4 and 5.
		if (null != this.sRoomId) {
			_os.write(this.sRoomId, 0);
		}
		_os.write(this.lUid, 1);
		if (null != this.streamName) {
			_os.write(this.streamName, 2);
		}
		_os.write(this.iHeartbeatInterval, 3);
		_os.write(this.lServerTimestamp, 4);
		_os.write(this.iResultCode, 5);
		if (null != this.iResultMessage) {
			_os.write(this.iResultMessage, 6);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.setSRoomId(_is.readString(0, false));
		// For the numeric fields the current value is passed along with the tag, and every tag
		// here matches the one writeTo used.
		this.setLUid(_is.read(this.lUid, 1, false));
		this.setStreamName(_is.readString(2, false));
		this.setIHeartbeatInterval(_is.read(this.iHeartbeatInterval, 3, false));
		this.setLServerTimestamp(_is.read(this.lServerTimestamp, 4, false));
		this.setIResultCode(_is.read(this.iResultCode, 5, false));
		this.setIResultMessage(_is.readString(6, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sRoomId, "sRoomId");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.streamName, "streamName");
		_ds.display(this.iHeartbeatInterval, "iHeartbeatInterval");
		_ds.display(this.lServerTimestamp, "lServerTimestamp");
		_ds.display(this.iResultCode, "iResultCode");
		_ds.display(this.iResultMessage, "iResultMessage");
	}

	public String sRoomId = "";
	public long lUid = 0;
	public String streamName = "";
	public int iHeartbeatInterval = 0;
	public long lServerTimestamp = 0;
	public int iResultCode = 0;
	public String iResultMessage = "";

	// implement interface Parcelable
	public int describeContents() {
		return 0;
	}

	// implement interface Parcelable
	public void writeToParcel(Parcel parcel, int flags) {
		
		// The parcel holds only the tagged encoding from writeTo, packed as one byte array.
		JceOutputStream jos = new JceOutputStream();
		this.writeTo(jos);
		byte []buf = jos.toByteArray();
		parcel.writeByteArray(buf);
	}

	static public final Parcelable.Creator<GameStartNotice> CREATOR = new Parcelable.Creator<GameStartNotice>() {
		// implement interface Parcelable.Creator
		public GameStartNotice createFromParcel(Parcel parcel) {
			// Reverses writeToParcel: it takes the byte array, wraps it in an input stream, and
			// fills a new default instance through readFrom.
			byte[] buf = parcel.createByteArray();
			JceInputStream jis =new JceInputStream();
			jis.warp(buf);
			GameStartNotice result = new GameStartNotice();
			result.readFrom(jis);
			return result;
		}

		// implement interface Parcelable.Creator
		public GameStartNotice[] newArray(int size) {
			return new GameStartNotice[size];
		}

	};
}
