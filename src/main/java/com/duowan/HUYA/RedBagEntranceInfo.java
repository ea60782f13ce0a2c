/*
 * Holds five long and four int values for one red-bag entrance and converts them between the Jce
 * tagged format and Android Parcels. writeTo emits tags 0 to 8 in field order, and readFrom reads
 * them back in the same order. writeToParcel and CREATOR carry that encoding as a single byte
 * array. display, equals, hashCode and both stream methods all walk the same nine fields, so a
 * field added to one must be added to every other.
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

public class RedBagEntranceInfo extends JceStruct implements Cloneable, Parcelable
{
    public long lRedBagId = 0L;
    public long lStartTime = 0L;
    public long lEndTime = 0L;
    public long lAwardShowTime = 0L;
    public int iState = 0;
    public int iHuyaBNum = 0;
    public int iAwardUsrNum = 0;
    public int iWin = 0;
    public long lUid = 0L;

    public RedBagEntranceInfo()
    {
    }

    /**
     * Assigns all nine fields in declaration order, which is also the tag order 0 through 8.
     */
    public RedBagEntranceInfo(long lRedBagId, long lStartTime, long lEndTime, long lAwardShowTime, int iState, int iHuyaBNum, int iAwardUsrNum, int iWin, long lUid)
    {
        this.lRedBagId = lRedBagId;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.lAwardShowTime = lAwardShowTime;
        this.iState = iState;
        this.iHuyaBNum = iHuyaBNum;
        this.iAwardUsrNum = iAwardUsrNum;
        this.iWin = iWin;
        this.lUid = lUid;
    }

    public String className()
    {
        return "HUYA.RedBagEntranceInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.RedBagEntranceInfo";
    }

    /**
     * All nine fields are primitives, so every tag is always written. A default instance, for
     * example, still encodes tags 0 through 8, each holding zero.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lRedBagId, 0);
        _os.write(this.lStartTime, 1);
        _os.write(this.lEndTime, 2);
        _os.write(this.lAwardShowTime, 3);
        _os.write(this.iState, 4);
        _os.write(this.iHuyaBNum, 5);
        _os.write(this.iAwardUsrNum, 6);
        _os.write(this.iWin, 7);
        _os.write(this.lUid, 8);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lRedBagId, "lRedBagId");
        _ds.display(this.lStartTime, "lStartTime");
        _ds.display(this.lEndTime, "lEndTime");
        _ds.display(this.lAwardShowTime, "lAwardShowTime");
        _ds.display(this.iState, "iState");
        _ds.display(this.iHuyaBNum, "iHuyaBNum");
        _ds.display(this.iAwardUsrNum, "iAwardUsrNum");
        _ds.display(this.iWin, "iWin");
        _ds.display(this.lUid, "lUid");
    }

    /**
     * Two entrances are equal only if all nine fields match, so a matching lRedBagId alone is not
     * enough.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RedBagEntranceInfo other = (RedBagEntranceInfo) o;
        return JceUtil.equals(this.lRedBagId, other.lRedBagId) && JceUtil.equals(this.lStartTime, other.lStartTime) && JceUtil.equals(this.lEndTime, other.lEndTime) && JceUtil.equals(this.lAwardShowTime, other.lAwardShowTime) && JceUtil.equals(this.iState, other.iState) && JceUtil.equals(this.iHuyaBNum, other.iHuyaBNum) && JceUtil.equals(this.iAwardUsrNum, other.iAwardUsrNum) && JceUtil.equals(this.iWin, other.iWin) && JceUtil.equals(this.lUid, other.lUid);
    }

    /**
     * Hashes the same nine fields equals compares, combining them with Arrays.hashCode, so equal
     * entrances hash alike.
     */
    public int hashCode() {
        int[] a={
	        JceUtil.hashCode(this.lRedBagId), 
	        JceUtil.hashCode(this.lStartTime), 
	        JceUtil.hashCode(this.lEndTime), 
	        JceUtil.hashCode(this.lAwardShowTime), 
	        JceUtil.hashCode(this.iState), 
	        JceUtil.hashCode(this.iHuyaBNum), 
	        JceUtil.hashCode(this.iAwardUsrNum), 
	        JceUtil.hashCode(this.iWin), 
	        JceUtil.hashCode(this.lUid) };
        return Arrays.hashCode(a);
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writing the encoded bytes as one array means createFromParcel must read exactly one array
     * back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<RedBagEntranceInfo> CREATOR = new Parcelable.Creator<RedBagEntranceInfo>() {
        public RedBagEntranceInfo createFromParcel(Parcel source) {
            byte[] b = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            // A fresh instance makes zero the fallback for every tag absent from the bytes.
            RedBagEntranceInfo _jce = new RedBagEntranceInfo();
            _jce.readFrom(is);
            return _jce;
        }

        // Required by the Parcelable contract for typed arrays, and every slot starts null.
        public RedBagEntranceInfo[] newArray(int size) {
            return new RedBagEntranceInfo[size];
        }
    };

    /**
     * Tags are read in ascending order with the required flag off. A buffer that omits tag 8, for
     * instance, leaves lUid at its current value, which is 0 on an instance built by
     * createFromParcel.
     */
    public void readFrom(JceInputStream _is) {
        this.lRedBagId = _is.read(this.lRedBagId, 0, false);
        this.lStartTime = _is.read(this.lStartTime, 1, false);
        this.lEndTime = _is.read(this.lEndTime, 2, false);
        this.lAwardShowTime = _is.read(this.lAwardShowTime, 3, false);
        this.iState = _is.read(this.iState, 4, false);
        this.iHuyaBNum = _is.read(this.iHuyaBNum, 5, false);
        this.iAwardUsrNum = _is.read(this.iAwardUsrNum, 6, false);
        this.iWin = _is.read(this.iWin, 7, false);
        this.lUid = _is.read(this.lUid, 8, false);
    }
}
