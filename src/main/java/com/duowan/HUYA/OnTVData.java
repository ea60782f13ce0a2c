/*
 * Carries live data for an on-TV event: its id, barrage and user counts, start, remaining and end
 * times, and a list of per-item barrage counts. writeTo always encodes the six numeric fields
 * under tags 0 to 5, and adds the list under tag 6 only when it is non-null. readFrom reads the
 * same tags, keeping a field's current value when its tag is absent. The Parcelable methods ship
 * this encoding as one byte array, and equals, hashCode and display cover all seven fields.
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

/**
 * On-TV event data
*/
public class OnTVData extends JceStruct implements Cloneable, Parcelable {
    /**
     * Tv ID
     */
    public long lOnTVId = 0L;
    /**
     * Number of barrage
     */
    public int iBarrageNum = 0;
    /**
     * Start time
     */
    public long lStartTS = 0L;
    /**
     * Remaining time
     */
    public int iLeftTime = 0;
    /**
     * Number of users
     */
    public int iUserNum = 0;
    /**
     * End time
     */
    public int lEndTS = 0;
    /**
     * Barrage counts per item
     */
    public ArrayList<OnTVItemBarrageCount> vItemBarrageCount = null;
    
    public OnTVData() {
    }

    /**
     * The list is stored as given, by reference.
     */
    public OnTVData(long lOnTVId, int iBarrageNum, long lStartTS, int iLeftTime, int iUserNum, int lEndTS, ArrayList<OnTVItemBarrageCount> vItemBarrageCount) {
        this.lOnTVId = lOnTVId;
        this.iBarrageNum = iBarrageNum;
        this.lStartTS = lStartTS;
        this.iLeftTime = iLeftTime;
        this.iUserNum = iUserNum;
        // lEndTS is an int, so it only holds values up to 2147483647, while lStartTS is a long.
        this.lEndTS = lEndTS;
        this.vItemBarrageCount = vItemBarrageCount;
    }

    /**
     * Create from the Parcel, for Parcelable
     */
    public static final Creator<OnTVData> CREATOR = new Creator<OnTVData>() {
        @Override
        public OnTVData createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            // Starts with zeroed numbers and a null list, which remain when the buffer lacks their
            // tags.
            OnTVData result = new OnTVData();
            result.readFrom(jis);
            return result;
        }

        @Override
        public OnTVData[] newArray(int size) {
            return new OnTVData[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OnTVData that = (OnTVData) o;
        // The list comparison is delegated to JceUtil.equals along with the numbers, and any one
        // mismatch gives false.
        if (JceUtil.equals(this.lOnTVId, that.lOnTVId) &&
            JceUtil.equals(this.iBarrageNum, that.iBarrageNum) &&
            JceUtil.equals(this.lStartTS, that.lStartTS) &&
            JceUtil.equals(this.iLeftTime, that.iLeftTime) &&
            JceUtil.equals(this.iUserNum, that.iUserNum) &&
            JceUtil.equals(this.lEndTS, that.lEndTS) &&
            JceUtil.equals(this.vItemBarrageCount, that.vItemBarrageCount)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Seven seeds in field order, combined by Arrays.hashCode as 31^7 + s1 * 31^6 + ... + s7.
        final int[] seeds = {
            JceUtil.hashCode(this.lOnTVId),
            JceUtil.hashCode(this.iBarrageNum),
            JceUtil.hashCode(this.lStartTS),
            JceUtil.hashCode(this.iLeftTime),
            JceUtil.hashCode(this.iUserNum),
            JceUtil.hashCode(this.lEndTS),
            JceUtil.hashCode(this.vItemBarrageCount)
        };

        return Arrays.hashCode(seeds);
    }

    public String className() {
        return "HUYA.OnTVData";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVData";
    }

    /**
     * Static and shared. It is built once on the first readFrom and used only to tell the stream
     * which list element type to decode.
     */
    static ArrayList<OnTVItemBarrageCount> cache_vItemBarrageCount;

    public void display(StringBuilder sb, int level) {
        JceDisplayer _dis = new JceDisplayer(sb, level);
        _dis.display(this.lOnTVId, "lOnTVId");
        _dis.display(this.iBarrageNum, "iBarrageNum");
        _dis.display(this.lStartTS, "lStartTS");
        _dis.display(this.iLeftTime, "iLeftTime");
        _dis.display(this.iUserNum, "iUserNum");
        _dis.display(this.lEndTS, "lEndTS");
        _dis.display(this.vItemBarrageCount, "vItemBarrageCount");
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current value as the default means a missing optional tag leaves the field
        // unchanged.
        this.lOnTVId = _is.read(this.lOnTVId, 0, false);
        this.iBarrageNum = _is.read(this.iBarrageNum, 1, false);
        this.lStartTS = _is.read(this.lStartTS, 2, false);
        this.iLeftTime = _is.read(this.iLeftTime, 3, false);
        this.iUserNum = _is.read(this.iUserNum, 4, false);
        this.lEndTS = _is.read(this.lEndTS, 5, false);
        // The single sample element gives the list read a concrete OnTVItemBarrageCount to decode
        // each element as.
        if (null == cache_vItemBarrageCount) {
            cache_vItemBarrageCount = new ArrayList<OnTVItemBarrageCount>();
            OnTVItemBarrageCount _elem = new OnTVItemBarrageCount();
            cache_vItemBarrageCount.add(_elem);
        }
        this.vItemBarrageCount = (ArrayList<OnTVItemBarrageCount>) _is.read(cache_vItemBarrageCount, 6, false);
    }

    /**
     * Numeric fields have no null case and are written every time, even when zero, so tags 0 to 5
     * are always present.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lOnTVId, 0);
        _os.write(this.iBarrageNum, 1);
        _os.write(this.lStartTS, 2);
        _os.write(this.iLeftTime, 3);
        _os.write(this.iUserNum, 4);
        _os.write(this.lEndTS, 5);
        // A null list is omitted, while an empty list is still written under tag 6.
        if (null != this.vItemBarrageCount) {
            _os.write(this.vItemBarrageCount, 6);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo, then stores the bytes for CREATOR to read back.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);

        dest.writeByteArray(_os.toByteArray());
    }
}
