/*
 * Holds one record made of a uid, a warning type, name, tips, a time, a status, a URL, a title and
 * a list of PopupButtonInfo buttons, and moves it between JCE binary form and Android Parcels.
 * writeTo encodes each field under a fixed tag from 0 to 8 and readFrom decodes the same tags in
 * the same order, so the two must change together. writeToParcel and CREATOR carry that JCE
 * encoding inside a Parcel as one byte array. A static list shared by all instances is built on
 * the first readFrom and handed to the stream for decoding the button list.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CoverHostInfo extends JceStruct implements Cloneable,Parcelable {

	/**
	 * Numbers start at zero and strings start empty, but the button list starts null, and writeTo
	 * then leaves tag 8 out.
	 */
	public CoverHostInfo() {
		lUid = 0L;
		iWarnType = 0;
		sWarnName = "";
		sWarnTips = "";
		iTime = 0;
		iStatus = 0;
		sWarnUrl = "";
		sTitle = "";
		vButtonInfo = null;
	}

	public CoverHostInfo(long lUid, int iWarnType,
			String sWarnName, String sWarnTips,
			int iTime, int iStatus,
			String sWarnUrl, String sTitle,
			ArrayList<PopupButtonInfo> vButtonInfo) {
		this.lUid = lUid;
		this.iWarnType = iWarnType;
		this.sWarnName = sWarnName;
		this.sWarnTips = sWarnTips;
		this.iTime = iTime;
		this.iStatus = iStatus;
		this.sWarnUrl = sWarnUrl;
		this.sTitle = sTitle;
		this.vButtonInfo = vButtonInfo;
	}
	
	public String className() {
		return "HUYA.CoverHostInfo";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.CoverHostInfo";
	}

	public long lUid;
	public int iWarnType;
	public String sWarnName;
	public String sWarnTips;
	public int iTime;
	public int iStatus;
	public String sWarnUrl;
	public String sTitle;
	public ArrayList<PopupButtonInfo> vButtonInfo;

	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(lUid, "lUid");
		_ds.display(iWarnType, "iWarnType");
		_ds.display(sWarnName, "sWarnName");
		_ds.display(sWarnTips, "sWarnTips");
		_ds.display(iTime, "iTime");
		_ds.display(iStatus, "iStatus");
		_ds.display(sWarnUrl, "sWarnUrl");
		_ds.display(sTitle, "sTitle");
		_ds.display(vButtonInfo, "vButtonInfo");
	}
	
	/**
	 * Object.clone makes a shallow copy, so the clone and the original share one vButtonInfo list;
	 * if CloneNotSupportedException is thrown, the method returns null.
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
		// An exact class match is required, so a subclass instance never equals a CoverHostInfo.
		if (getClass() != o.getClass()) return false;
		CoverHostInfo t = (CoverHostInfo) o;
		return (
			JceUtil.equals(lUid, t.lUid) &&
			JceUtil.equals(iWarnType, t.iWarnType) &&
			JceUtil.equals(sWarnName, t.sWarnName) &&
			JceUtil.equals(sWarnTips, t.sWarnTips) &&
			JceUtil.equals(iTime, t.iTime) &&
			JceUtil.equals(iStatus, t.iStatus) &&
			JceUtil.equals(sWarnUrl, t.sWarnUrl) &&
			JceUtil.equals(sTitle, t.sTitle) &&
			JceUtil.equals(vButtonInfo, t.vButtonInfo)
			);
	}
	
	/**
	 * Hashes the same nine fields that equals compares, so any two equal objects give the same
	 * hash.
	 */
	public int hashCode() {
		return Arrays
				.hashCode(new int[] {
				JceUtil.hashCode(lUid),
				JceUtil.hashCode(iWarnType),
				JceUtil.hashCode(sWarnName),
				JceUtil.hashCode(sWarnTips),
				JceUtil.hashCode(iTime),
				JceUtil.hashCode(iStatus),
				JceUtil.hashCode(sWarnUrl),
				JceUtil.hashCode(sTitle),
				JceUtil.hashCode(vButtonInfo) });
	}

	/**
	 * Every field is read as not required (false); the primitive reads pass the field's current
	 * value, which the stream gets as the value to use when that tag is missing.
	 */
	public void readFrom(JceInputStream _is) {
		this.lUid = (long) (_is.read(lUid, 0, false));
		this.iWarnType = (int) (_is.read(iWarnType, 1, false));
		this.sWarnName = (String) (_is.readString(2, false));
		this.sWarnTips = (String) (_is.readString(3, false));
		this.iTime = (int) (_is.read(iTime, 4, false));
		this.iStatus = (int) (_is.read(iStatus, 5, false));
		this.sWarnUrl = (String) (_is.readString(6, false));
		this.sTitle = (String) (_is.readString(7, false));
		// The list is built once with a single PopupButtonInfo so the stream has an element object
		// to decode list entries into; every instance reuses this one static list.
		if (cache_vButtonInfo == null) {
			cache_vButtonInfo = new ArrayList<PopupButtonInfo>();
			PopupButtonInfo buttonInfo = new PopupButtonInfo();
			cache_vButtonInfo.add(buttonInfo);
		}
		this.vButtonInfo = (ArrayList<PopupButtonInfo>) (_is.read(cache_vButtonInfo, 8, false));
	}
	
	/**
	 * lUid, iWarnType, iTime and iStatus are always written, while null strings and a null list
	 * are skipped, so a reader sees those tags as absent.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(lUid, 0);
		_os.write(iWarnType, 1);
		if (null != sWarnName) {
			_os.write(sWarnName, 2);
		}
		if (null != sWarnTips) {
			_os.write(sWarnTips, 3);
		}
		_os.write(iTime, 4);
		_os.write(iStatus, 5);
		if (null != sWarnUrl) {
			_os.write(sWarnUrl, 6);
		}
		if (null != sTitle) {
			_os.write(sTitle, 7);
		}
		if (null != vButtonInfo) {
			_os.write(vButtonInfo, 8);
		}
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel never gets the fields one by one; it gets the JCE bytes from writeTo, and the
        // flags argument is not used.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte [] buffer = output.toByteArray();
        parcel.writeByteArray(buffer);
    }

    public static final Creator<CoverHostInfo> CREATOR = new Creator<CoverHostInfo>()
    {
        public CoverHostInfo createFromParcel(Parcel parcel)
        {
            // Undoes writeToParcel: it takes the byte array, wraps it in a JceInputStream and
            // decodes it into a new default instance with readFrom.
            CoverHostInfo info = new CoverHostInfo();
            byte [] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);

            info.readFrom(jis);
            return info;
        }

        public CoverHostInfo[] newArray(int size)
        {
            return new CoverHostInfo[size];
        }
    };

    static ArrayList<PopupButtonInfo> cache_vButtonInfo;

    public int getIStatus() {
        return iStatus;
    }

    public int getITime() {
        return iTime;
    }

    public String getSWarnTips() {
        return sWarnTips;
    }

    public String getSTitle() {
        return sTitle;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<PopupButtonInfo> getVButtonInfo() {
        return vButtonInfo;
    }
}
