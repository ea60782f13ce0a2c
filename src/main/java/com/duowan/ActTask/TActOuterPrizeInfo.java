/*
 * Holds one prize entry tied to an activity and task, and converts it between JCE binary form,
 * Android Parcels and a text dump. writeTo and readFrom share the tag layout 0 to 12, while the
 * Parcelable methods reuse that encoding by storing the writeTo bytes as a single byte array and
 * decoding them with readFrom. Decoding of the nested CommonPrizeInfo and the two string maps
 * relies on static prototype objects that readFrom creates lazily on first use and then shares
 * across all instances. equals and hashCode cover all thirteen fields.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public class TActOuterPrizeInfo extends JceStruct implements Cloneable, Parcelable {
	public int actId = 0;
	public int taskId = 0;
	public int prizeId = 0;

	public String prizeName = "";

	public int prizeType = 0;
	public String prizeImg = "";
	public int awardType = 0;
	public int prizeStatus = 0;
	/**
	 * Optional nested struct at tag 8; it stays null unless set, and writeTo then leaves the tag
	 * out.
	 */
	public CommonPrizeInfo commonPrizeInfo = null;

	public String prizeLeftPercent = "";

	/**
	 * String-to-string map at tag 10; a null value means the tag is not written.
	 */
	public Map<String, String> proxyExtendInfo = null;

	public int proxyActionType = 0;

    /**
     * Second string map, at tag 12, handled the same way as proxyExtendInfo.
     */
    public Map<String, String> prizeExtraParam = null;

    public static final Parcelable.Creator<TActOuterPrizeInfo> CREATOR = new Parcelable.Creator()
    {
        // Decodes the byte array written by writeToParcel through readFrom, so the Parcel format
        // follows the JCE tags rather than field order.
        public TActOuterPrizeInfo createFromParcel(Parcel _source)
        {
            byte[] rawData = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(rawData);
            TActOuterPrizeInfo _object = new TActOuterPrizeInfo();
            _object.readFrom(_is);
            return _object;
        }


        public TActOuterPrizeInfo[] newArray(int _size)
        {
            return new TActOuterPrizeInfo[_size];
        }
    };

	public TActOuterPrizeInfo() {
	}

	public TActOuterPrizeInfo(int actId, int taskId, int prizeId, String prizeName, int prizeType, String prizeImg, int awardType, int prizeStatus,
                              CommonPrizeInfo commonPrizeInfo, String prizeLeftPercent, Map<String, String> proxyExtendInfo, int proxyActionType,
                              Map<String, String> prizeExtraParam) {
		this.actId = actId;
		this.taskId = taskId;
		this.prizeId = prizeId;
		this.prizeName = prizeName;
		this.prizeType = prizeType;
		this.prizeImg = prizeImg;
		this.awardType = awardType;
		this.prizeStatus = prizeStatus;
		this.commonPrizeInfo = commonPrizeInfo;
		this.prizeLeftPercent = prizeLeftPercent;
		this.proxyExtendInfo = proxyExtendInfo;
		this.proxyActionType = proxyActionType;
        this.prizeExtraParam = prizeExtraParam;
	}

	/**
	 * The copy comes from the superclass clone; null is returned if that throws
	 * CloneNotSupportedException.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}

		return o;
	}
	
	public int describeContents() {
		return 0;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(actId, "actId");
		_ds.display(taskId, "taskId");

		_ds.display(prizeId, "prizeId");
		_ds.display(prizeName, "prizeName");
		_ds.display(prizeType, "prizeType");
		_ds.display(prizeImg, "prizeImg");
		_ds.display(awardType, "awardType");
		_ds.display(prizeStatus, "prizeStatus");

		_ds.display(commonPrizeInfo, "commonPrizeInfo");
		_ds.display(prizeLeftPercent, "prizeLeftPercent");
		_ds.display(proxyExtendInfo, "proxyExtendInfo");
		_ds.display(proxyActionType, "proxyActionType");
        _ds.display(prizeExtraParam, "prizeExtraParam");
	}

	public boolean equals(Object _o) {
		if (this == _o) {
			return true;
		}
		if (_o == null || getClass() != _o.getClass()) {
			return false;
		}
		TActOuterPrizeInfo t = (TActOuterPrizeInfo) _o;
		// Compares all thirteen fields, with the nested struct and both maps going through
		// JceUtil.equals, in step with the values hashed in hashCode.
		return (JceUtil.equals(actId, t.actId)) && (JceUtil.equals(taskId, t.taskId)) && (JceUtil.equals(prizeId, t.prizeId)) && (JceUtil.equals(prizeName, t.prizeName))
				&& (JceUtil.equals(prizeType, t.prizeType)) && (JceUtil.equals(prizeImg, t.prizeImg)) && (JceUtil.equals(awardType, t.awardType))
				&& (JceUtil.equals(prizeStatus, t.prizeStatus)) &&

				(JceUtil.equals(commonPrizeInfo, t.commonPrizeInfo)) && (JceUtil.equals(prizeLeftPercent, t.prizeLeftPercent)) && (JceUtil.equals(proxyExtendInfo, t.proxyExtendInfo))
				&& (JceUtil.equals(proxyActionType, t.proxyActionType)) && (JceUtil.equals(prizeExtraParam, t.prizeExtraParam));
    }

    /**
     * Stores the complete writeTo encoding as one byte array, which createFromParcel reads back
     * whole.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag){
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray( _os.toByteArray() );
    }

	public int hashCode() {
		int[] hashes = { JceUtil.hashCode(actId), JceUtil.hashCode(taskId), JceUtil.hashCode(prizeId), JceUtil.hashCode(prizeName), JceUtil.hashCode(prizeType), JceUtil.hashCode(prizeImg),
				JceUtil.hashCode(awardType), JceUtil.hashCode(prizeStatus), JceUtil.hashCode(commonPrizeInfo), JceUtil.hashCode(prizeLeftPercent), JceUtil.hashCode(proxyExtendInfo),
				JceUtil.hashCode(proxyActionType), JceUtil.hashCode(prizeExtraParam) };
		return java.util.Arrays.hashCode(hashes);
	}

	/**
	 * Tags here must match writeTo exactly; each read is optional, so input that lacks later tags
	 * such as 11 or 12 still decodes, and int reads pass the current value as the fallback for an
	 * absent tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.actId = _is.read(actId, 0, false);
		this.taskId = _is.read(taskId, 1, false);
		this.prizeId = _is.read(prizeId, 2, false);
		this.prizeName = _is.readString(3, false);
		this.prizeType = _is.read(prizeType, 4, false);
		this.prizeImg = _is.readString(5, false);
		this.awardType = _is.read(awardType, 6, false);
		this.prizeStatus = _is.read(prizeStatus, 7, false);
		// The prototype tells the reader which struct type to build for tag 8; it is created once
		// and reused by every later decode.
		if (null == cache_commonPrizeInfo) {
			cache_commonPrizeInfo = new CommonPrizeInfo();
		}
		this.commonPrizeInfo = (CommonPrizeInfo) _is.read(cache_commonPrizeInfo, 8, false);
		this.prizeLeftPercent = _is.readString(9, false);
		// The single empty-string entry exists only so the reader can see that keys and values are
		// Strings.
		if (null == cache_proxyExtendInfo) {
			cache_proxyExtendInfo = new HashMap<String, String>();
			cache_proxyExtendInfo.put("", "");

		}
		this.proxyExtendInfo = (Map<String, String>) _is.read(cache_proxyExtendInfo, 10, false);
		this.proxyActionType = _is.read(proxyActionType, 11, false);
        // Same prototype pattern as tag 10, applied to the map at tag 12.
        if (null == cache_prizeExtraParam) {
            cache_prizeExtraParam = new HashMap<String, String>();
            cache_prizeExtraParam.put("", "");
        }
        this.prizeExtraParam = (Map<String, String>) _is.read(cache_prizeExtraParam, 12, false);
	}

	/**
	 * Int fields are always written; each reference field is written only when non-null, so a null
	 * string, map or struct yields no tag, and readFrom treats that tag as absent.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(actId, 0);
		_os.write(taskId, 1);
		_os.write(prizeId, 2);
		if (null != prizeName) {
			_os.write(prizeName, 3);
		}
		_os.write(prizeType, 4);
		if (null != prizeImg) {
			_os.write(prizeImg, 5);
		}
		_os.write(awardType, 6);
		_os.write(prizeStatus, 7);
		if (null != commonPrizeInfo) {
			_os.write(commonPrizeInfo, 8);
		}
		if (null != prizeLeftPercent) {
			_os.write(prizeLeftPercent, 9);
		}
		if (null != proxyExtendInfo) {
			_os.write(proxyExtendInfo, 10);
		}
		_os.write(proxyActionType, 11);
        if (null != prizeExtraParam) {
            _os.write(prizeExtraParam, 12);
        }
	}

	/**
	 * Decode prototypes shared by every instance; readFrom fills them in lazily on first use and
	 * never clears them.
	 */
	static CommonPrizeInfo cache_commonPrizeInfo;
	static Map<String, String> cache_proxyExtendInfo;
    static Map<String, String> cache_prizeExtraParam;

	public String className() {
		return "ActTask.TActOuterPrizeInfo";
	}

	public String fullClassName() {
		return "com.duowan.ActTask.TActOuterPrizeInfo";
	}
}
