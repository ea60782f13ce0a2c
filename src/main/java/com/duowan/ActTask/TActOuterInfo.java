/*
 * Holds one activity's descriptive record and converts it between JCE binary form, Android Parcels
 * and a text dump. writeTo and readFrom define the wire layout with tags 0 to 8, and the
 * Parcelable side reuses that same encoding: writeToParcel stores the writeTo bytes as one byte
 * array, and CREATOR.createFromParcel unwraps them and calls readFrom. equals and hashCode both
 * cover all nine fields, so they stay consistent with each other.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class TActOuterInfo extends JceStruct implements Cloneable, Parcelable {
	public int actId = 0;
	public String actName = "";
	public int startTime = 0;
	public int endTime = 0;
	public int prizeModouleId = 0;
	public String outerActId = "";

	public String game = "";
	public String introduction = "";

	public int gid = 0;

    public static final Parcelable.Creator<TActOuterInfo> CREATOR = new Parcelable.Creator()
    {
        // Reads back exactly the byte array writeToParcel wrote and decodes it through readFrom,
        // so both sides depend on the JCE tag layout rather than on Parcel field order.
        public TActOuterInfo createFromParcel(Parcel _source)
        {
            byte[] rawData = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(rawData);
            TActOuterInfo _object = new TActOuterInfo();
            _object.readFrom(_is);
            return _object;
        }


        public TActOuterInfo[] newArray(int _size)
        {
            return new TActOuterInfo[_size];
        }
    };

	public TActOuterInfo() {
	}

	public TActOuterInfo(int actId, String actName, int startTime, int endTime, int prizeModouleId, String outerActId,String game, String introduction, int gid) {
		this.actId = actId;
		this.actName = actName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.prizeModouleId = prizeModouleId;
		this.outerActId = outerActId;
		this.game = game;
		this.introduction = introduction;
		this.gid = gid;
	}

	/**
	 * The copy comes from the superclass clone; if that throws CloneNotSupportedException, null is
	 * returned instead of an instance.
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
	 * No file descriptors are written, so no special content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(actId, "actId");
		_ds.display(actName, "actName");
		_ds.display(startTime, "startTime");
		_ds.display(endTime, "endTime");
		_ds.display(prizeModouleId, "prizeModouleId");

		_ds.display(outerActId, "outerActId");

		_ds.display(game, "game");
		_ds.display(introduction, "introduction");
		_ds.display(gid, "gid");
	}

	public boolean equals(Object _o) {
		if (this == _o) {
			return true;
		}
		if (_o == null || getClass() != _o.getClass()) {
			return false;
		}
		TActOuterInfo t = (TActOuterInfo) _o;
		// Every field takes part, matching the fields hashed in hashCode, so equal objects always
		// produce equal hashes.
		return (JceUtil.equals(actId, t.actId)) && (JceUtil.equals(actName, t.actName)) && (JceUtil.equals(startTime, t.startTime)) && (JceUtil.equals(endTime, t.endTime))
				&& (JceUtil.equals(prizeModouleId, t.prizeModouleId)) && (JceUtil.equals(outerActId, t.outerActId)) &&

				(JceUtil.equals(game, t.game)) && (JceUtil.equals(introduction, t.introduction)) && (JceUtil.equals(gid, t.gid));
	}
    /**
     * Encodes with writeTo and stores the whole result as a single byte array, the only form
     * createFromParcel expects to find.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag){
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray( _os.toByteArray() );
    }

	public int hashCode() {
		int[] hashes = { JceUtil.hashCode(actId), JceUtil.hashCode(actName), JceUtil.hashCode(startTime), JceUtil.hashCode(endTime), JceUtil.hashCode(prizeModouleId), JceUtil.hashCode(outerActId),

		JceUtil.hashCode(game), JceUtil.hashCode(introduction), JceUtil.hashCode(gid) };
		return java.util.Arrays.hashCode(hashes);
	}

	/**
	 * Tags must stay in step with writeTo; every read is optional, so input lacking a tag still
	 * decodes, and for int fields the current value is passed as the fallback for an absent tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.actId = _is.read(actId, 0, false);
		this.actName = _is.readString(1, false);
		this.startTime = _is.read(startTime, 2, false);
		this.endTime = _is.read(endTime, 3, false);
		this.prizeModouleId = _is.read(prizeModouleId, 4, false);

		this.outerActId = _is.readString(5, false);

		this.game = _is.readString(6, false);
		this.introduction = _is.readString(7, false);
		this.gid = _is.read(gid, 8, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(actId, 0);
		// A null string is left out of the stream rather than written, so its tag is simply absent
		// when the bytes are decoded.
		if (null != actName) {
			_os.write(actName, 1);
		}
		_os.write(startTime, 2);
		_os.write(endTime, 3);
		_os.write(prizeModouleId, 4);

		if (null != outerActId) {
			_os.write(outerActId, 5);
		}

		if (null != game) {
			_os.write(game, 6);
		}
		if (null != introduction) {
			_os.write(introduction, 7);
		}
		_os.write(gid, 8);
	}

	public String className() {
		return "ActTask.TActOuterInfo";
	}

	public String fullClassName() {
		return "com.duowan.ActTask.TActOuterInfo";
	}
}
