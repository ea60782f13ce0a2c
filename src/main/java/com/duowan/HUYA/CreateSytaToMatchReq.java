/*
 * Builds a request made of a UserId, a long lPid, a SytaToMatchMode and a string map, and moves it
 * between JCE binary form and Android Parcels. writeTo and readFrom use tags 0 to 3 in the same
 * order, and the Parcel methods carry the JCE encoding as one byte array. readFrom depends on
 * three static template objects that it builds on first use and that all instances share.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 创建连麦匹配
 */
public class CreateSytaToMatchReq extends JceStruct implements Cloneable,Parcelable {

	/**
	 * Every object field starts null, so writeTo sends only lPid until the other fields are set.
	 */
	public CreateSytaToMatchReq() {
		tId = null;
		lPid = 0L;
		tMode = null;
		mpContent = null;
	}

	public CreateSytaToMatchReq(UserId tId, long lPid,
			SytaToMatchMode tMode, Map<String, String> mpContent) {
		this.tId = tId;
		this.lPid = lPid;
		this.tMode = tMode;
		this.mpContent = mpContent;
	}
	
	public String className() {
		return "HUYA.CreateSytaToMatchReq";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.CreateSytaToMatchReq";
	}

	public UserId tId;
	public long lPid;
	public SytaToMatchMode tMode;
	public Map<String, String> mpContent;

	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(tId, "tId");
		_ds.display(lPid, "lPid");
		_ds.display(tMode, "tMode");
		_ds.display(mpContent, "mpContent");
	}
	
	/**
	 * Object.clone makes a shallow copy, so tId, tMode and mpContent are shared with the original;
	 * on CloneNotSupportedException the method returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (Object)super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (getClass() != o.getClass()) return false;
		CreateSytaToMatchReq t = (CreateSytaToMatchReq) o;
		return (
			JceUtil.equals(tId, t.tId) &&
			JceUtil.equals(lPid, t.lPid) &&
			JceUtil.equals(tMode, t.tMode) &&
			JceUtil.equals(mpContent, t.mpContent)
			);
	}
	
	public int hashCode() {
		return Arrays
				.hashCode(new int[] {
				JceUtil.hashCode(tId),
				JceUtil.hashCode(lPid),
				JceUtil.hashCode(tMode),
				JceUtil.hashCode(mpContent) });
	}

	/**
	 * The stream is given a template object for each struct field; the cache_tId instance is
	 * created once and then reused by every later decode.
	 */
	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) (_is.read(cache_tId, 0, false));
		this.lPid = (long) (_is.read(lPid, 1, false));
		if (cache_tMode == null) {
			cache_tMode = new SytaToMatchMode();
		}
		this.tMode = (SytaToMatchMode) (_is.read(cache_tMode, 2, false));
		// Giving the map one entry hands the stream a key and a value object to decode map entries
		// with.
		if (cache_mpContent == null) {
			cache_mpContent = new HashMap<String, String>();
			cache_mpContent.put("", "");
		}
		this.mpContent = (Map<String, String>) (_is.read(cache_mpContent, 3, false));
	}
	
	/**
	 * lPid is always written under tag 1, while tId, tMode and mpContent are skipped when null.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(lPid, 1);
		if (null != tMode) {
			_os.write(tMode, 2);
		}
		if (null != mpContent) {
			_os.write(mpContent, 3);
		}
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo and stores the bytes as one array; the flags argument is not used.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte [] buffer = output.toByteArray();
        parcel.writeByteArray(buffer);
    }

    public static final Creator<CreateSytaToMatchReq> CREATOR = new Creator<CreateSytaToMatchReq>()
    {
        public CreateSytaToMatchReq createFromParcel(Parcel parcel)
        {
            // Reads the byte array back, wraps it in a stream and decodes it into a fresh default
            // instance with readFrom.
            CreateSytaToMatchReq info = new CreateSytaToMatchReq();
            byte [] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);

            info.readFrom(jis);
            return info;
        }

        public CreateSytaToMatchReq[] newArray(int size)
        {
            return new CreateSytaToMatchReq[size];
        }
    };

    /**
     * These templates are created on demand in readFrom and shared across all instances.
     */
    static UserId cache_tId;
    static SytaToMatchMode cache_tMode;
    static Map<String, String> cache_mpContent;
}
