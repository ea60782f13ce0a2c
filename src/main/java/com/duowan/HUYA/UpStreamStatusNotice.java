/*
 * Carries an upstream stream status notice (room id, user id, stream name, status code, and frame
 * width and height) as a Jce struct that can also cross Android process boundaries as a
 * Parcelable. writeTo puts the fields into a Jce stream under fixed tags 0 to 5, and readFrom
 * reads them back in the same tag order. writeToParcel and the CREATOR reuse that encoding by
 * carrying the Jce bytes as one byte array. equals and hashCode both cover all six fields, so they
 * stay consistent.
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
 * 上行流状态通知
 */
public class UpStreamStatusNotice extends JceStruct
		implements
			Parcelable,
			Cloneable {

	public java.lang.String className() {
		return "HUYA.UpStreamStatusNotice";
	}
    //房间号
    public String sRoomId = "";
    //主播uid
    public long lUid = 0L;
    //流id
    public String streamName = "";
    //状态
    public int iStatus = 0;
    //宽
    public int iWidth = 0;
    //高
    public int iHeight = 0;

	public java.lang.String fullClassName() {
		return "com.duowan.HUYA.UpStreamStatusNotice";
	}
	
    /**
     * Passes each field's own initial value back through its setter, so a new instance starts with
     * empty strings and zeros.
     */
    public UpStreamStatusNotice() {
		setSRoomId(this.sRoomId);
		setLUid(this.lUid);
		setStreamName(this.streamName);
		setIStatus(this.iStatus);
		setIWidth(this.iWidth);
		setIHeight(this.iHeight);
    }
    public UpStreamStatusNotice(String sRoomId, long lUid, String streamName, int iStatus, int iWidth, int iHeight) {
		setSRoomId(sRoomId);
		setLUid(lUid);
		setStreamName(streamName);
		setIStatus(iStatus);
		setIWidth(iWidth);
		setIHeight(iHeight);
    }

	public String getSRoomId() {
		return sRoomId;
	}

	public void setSRoomId(String sRoomId) {
		this.sRoomId = sRoomId;
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public String getStreamName() {
		return streamName;
	}

	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}

	public int getIStatus() {
		return iStatus;
	}

	public void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public int getIWidth() {
		return iWidth;
	}

	public void setIWidth(int iWidth) {
		this.iWidth = iWidth;
	}

	public int getIHeight() {
		return iHeight;
	}

	public void setIHeight(int iHeight) {
		this.iHeight = iHeight;
	}

    /**
     * Requires the exact same runtime class, so a subclass instance never equals this one, then
     * compares all six fields.
     */
    public boolean equals(Object o) {
    	if (this == o) {
    		return true;
    	} else if(o == null || getClass() != o.getClass()) {
    		return false;
    	}
    	UpStreamStatusNotice other = (UpStreamStatusNotice)o;
    	return JceUtil.equals(sRoomId, other.sRoomId) &&
    		JceUtil.equals(lUid, other.lUid) &&
    		JceUtil.equals(streamName, other.streamName) &&
    		JceUtil.equals(iStatus, other.iStatus) &&
    		JceUtil.equals(iWidth, other.iWidth) &&
    		JceUtil.equals(iHeight, other.iHeight);
    }

    /**
     * Feeds the six per-field hashes to Arrays.hashCode, which starts at 1 and folds each element
     * in as 31 * result + element; it uses the same field set as equals, so equal objects hash
     * alike.
     */
    public int hashCode() {
    	return Arrays.hashCode(new int[] {
			JceUtil.hashCode(sRoomId),
			JceUtil.hashCode(lUid),
			JceUtil.hashCode(streamName),
			JceUtil.hashCode(iStatus),
			JceUtil.hashCode(iWidth),
			JceUtil.hashCode(iHeight)
		});
    }

    public java.lang.Object clone() {
		try {
			return (UpStreamStatusNotice) super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			return null;
		}
    }

	/**
	 * Null strings are skipped, which leaves their tag out of the stream, while the four numeric
	 * fields are always written; tags 0 to 5 must match readFrom and any peer decoding this
	 * struct.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != sRoomId) {
			_os.write(sRoomId, 0);
		}
		_os.write(lUid, 1);
		if (null != streamName) {
			_os.write(streamName, 2);
		}
		_os.write(iStatus, 3);
		_os.write(iWidth, 4);
		_os.write(iHeight, 5);
	}

	public void readFrom(JceInputStream _is) {
		this.setSRoomId(_is.readString(0, false));
		// false marks the tag as optional, and the current field value selects the long overload
		// and is the value kept when tag 1 is missing.
		this.setLUid(_is.read(lUid, 1, false));
		this.setStreamName(_is.readString(2, false));
		this.setIStatus(_is.read(iStatus, 3, false));
		this.setIWidth(_is.read(iWidth, 4, false));
		this.setIHeight(_is.read(iHeight, 5, false));
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sRoomId, "sRoomId");
		_ds.display(lUid, "lUid");
		_ds.display(streamName, "streamName");
		_ds.display(iStatus, "iStatus");
		_ds.display(iWidth, "iWidth");
		_ds.display(iHeight, "iHeight");
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Encodes through writeTo and stores the result as one length-prefixed byte array, the form
	 * that createByteArray reads back in the CREATOR.
	 */
	public void writeToParcel(Parcel parcel, int _flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os );
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final android.os.Parcelable.Creator<UpStreamStatusNotice> CREATOR = new Parcelable.Creator<UpStreamStatusNotice>() {
		public UpStreamStatusNotice createFromParcel(Parcel source) {
			return readStruct(source);
		} 
		public UpStreamStatusNotice[] newArray(int size) {
			return newStructArray(size);
		} 
		// Rebuilds an instance by wrapping the parcel's byte array in a Jce input stream and
		// decoding it through readFrom into a fresh default object.
		public UpStreamStatusNotice readStruct(Parcel parcel) {
			byte[] _s = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_s);
			UpStreamStatusNotice _s_return = new UpStreamStatusNotice();
			_s_return.readFrom(_is);
			return _s_return;
		} 
		public com.duowan.HUYA.UpStreamStatusNotice[] newStructArray(int size) {
			return new UpStreamStatusNotice[size];
		}
	};
}
