/*
 * Holds one set of schedule values in nine public fields and converts them to and from the Jce
 * tagged binary format, where writeTo and readFrom must give each field the same tag number, 0
 * through 8. The Android Parcelable side reuses that encoding: writeToParcel stores the Jce bytes
 * as one byte array, and CREATOR wraps those bytes in a JceInputStream and fills a fresh instance
 * through readFrom. equals, hashCode and display walk the same nine fields, so a field added to
 * one of these methods needs adding to all of them.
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

public class LiveScheduleSetting extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Every field starts at zero or the empty string, so the no-argument instance that CREATOR
     * fills already holds these values before readFrom runs.
     */
    public int iEnabled = 0;
    public int iScheduleType = 0;
    public long lNextLiveDay = 0l;
    public int iWeekdayBit = 0;
    public int iMonthdayBit = 0;
    public long lStartTime = 0l;
    public long lEndTime = 0l;
    public String sDescription = "";
    public long lModifyTime = 0l;

    public LiveScheduleSetting() {
	}

    /**
     * Assigns the arguments as given, with no checks; a null sDescription is accepted here and
     * then left out by writeTo.
     */
    public LiveScheduleSetting(int iEnabled, int iScheduleType, long lNextLiveDay, int iWeekdayBit, int iMonthdayBit, long lStartTime, long lEndTime, String sDescription, long lModifyTime) {
		this.iEnabled = iEnabled;
		this.iScheduleType = iScheduleType;
		this.lNextLiveDay = lNextLiveDay;
		this.iWeekdayBit = iWeekdayBit;
		this.iMonthdayBit = iMonthdayBit;
		this.lStartTime = lStartTime;
		this.lEndTime = lEndTime;
		this.sDescription = sDescription;
		this.lModifyTime = lModifyTime;
    }

    public String className() {
        return "HUYA.LiveScheduleSetting";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveScheduleSetting";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags are the keys in the encoded bytes: readFrom looks each field up by the same number,
        // so changing a tag here without changing it there would put the value into a different
        // field.
        _os.write(iEnabled, 0);
        _os.write(iScheduleType, 1);
        _os.write(lNextLiveDay, 2);
        _os.write(iWeekdayBit, 3);
        _os.write(iMonthdayBit, 4);
        _os.write(lStartTime, 5);
        _os.write(lEndTime, 6);
        // A null sDescription is skipped, so tag 7 is absent from the output rather than written.
        if (sDescription != null) {
            _os.write(sDescription, 7);
        }
        _os.write(lModifyTime, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value, the tag and false, which marks the tag as
        // optional.
        iEnabled = _is.read(iEnabled, 0, false);
        iScheduleType = _is.read(iScheduleType, 1, false);
        lNextLiveDay = _is.read(lNextLiveDay, 2, false);
        iWeekdayBit = _is.read(iWeekdayBit, 3, false);
        iMonthdayBit = _is.read(iMonthdayBit, 4, false);
        lStartTime = _is.read(lStartTime, 5, false);
        lEndTime = _is.read(lEndTime, 6, false);
        // Unlike the numeric reads, readString gets no current value, so the field takes whatever
        // the stream returns for tag 7.
        sDescription = _is.readString(7, false);
        lModifyTime = _is.read(lModifyTime, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iEnabled, "iEnabled");
        _ds.display(iScheduleType, "iScheduleType");
        _ds.display(lNextLiveDay, "lNextLiveDay");
        _ds.display(iWeekdayBit, "iWeekdayBit");
        _ds.display(iMonthdayBit, "iMonthdayBit");
        _ds.display(lStartTime, "lStartTime");
        _ds.display(lEndTime, "lEndTime");
        _ds.display(sDescription, "sDescription");
        _ds.display(lModifyTime, "lModifyTime");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // LiveScheduleSetting.
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        LiveScheduleSetting _t = (LiveScheduleSetting) _o;
        return (JceUtil.equals(iEnabled, _t.iEnabled) && JceUtil.equals(iScheduleType, _t.iScheduleType)
                && JceUtil.equals(lNextLiveDay, _t.lNextLiveDay) && JceUtil.equals(iWeekdayBit, _t.iWeekdayBit)
                && JceUtil.equals(iMonthdayBit, _t.iMonthdayBit) && JceUtil.equals(lStartTime, _t.lStartTime)
                && JceUtil.equals(lEndTime, _t.lEndTime) && JceUtil.equals(sDescription, _t.sDescription)
                && JceUtil.equals(lModifyTime, _t.lModifyTime));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the nine per-field hashes as 31 * h + next from a start of 1, so
        // the fields that equals compares decide the hash, and reordering this array changes every
        // hash value.
        int[] hashcodes = new int[]{
            JceUtil.hashCode(iEnabled),
            JceUtil.hashCode(iScheduleType),
            JceUtil.hashCode(lNextLiveDay),
            JceUtil.hashCode(iWeekdayBit),
            JceUtil.hashCode(iMonthdayBit),
            JceUtil.hashCode(lStartTime),
            JceUtil.hashCode(lEndTime),
            JceUtil.hashCode(sDescription),
            JceUtil.hashCode(lModifyTime),};
        return Arrays.hashCode(hashcodes);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone gives a shallow field copy that shares the same String object; if the
            // exception is thrown, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        byte[] bs = out.toByteArray();
        // The whole struct goes in as one length-prefixed byte array, which createFromParcel reads
        // back with createByteArray; the flags argument is not used.
        parcel.writeByteArray(bs);
    }

    public static final Creator<LiveScheduleSetting> CREATOR = new Creator<LiveScheduleSetting>() {
        @Override
        public LiveScheduleSetting createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            // warp attaches the byte array to the stream and has to run before readFrom decodes
            // it.
            in.warp(bytes);
            LiveScheduleSetting struct = new LiveScheduleSetting();
            struct.readFrom(in);
            return struct;
        }

        @Override
        public LiveScheduleSetting[] newArray(int size) {
            return new LiveScheduleSetting[size];
        }
    };
}
