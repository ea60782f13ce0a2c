/*
 * Carries a request pair, a UserId under tag 0 and a long lPid under tag 1, and converts it
 * between the Jce tagged format and Android Parcels. writeTo and readFrom must keep the same tag
 * numbers, and writeToParcel and CREATOR move the encoded bytes as one array. A static cachedId
 * created on the first readFrom serves as the decode template for tag 0.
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

public class RedBagCommReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * This class-wide template is shared by all instances and is only passed to the stream to say
     * what to decode for tag 0.
     */
    static UserId cachedId;

    public UserId tId = null;
    public long lPid = 0L;

    public RedBagCommReq()
    {
    }

    public RedBagCommReq(UserId tId, long lPid)
    {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className()
    {
        return "HUYA.RedBagCommReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.RedBagCommReq";
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null tId leaves tag 0 out, so the encoding then holds only lPid.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RedBagCommReq other = (RedBagCommReq) o;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lPid, other.lPid);
    }

    public int hashCode() {
        int[] a={
	        JceUtil.hashCode(this.tId), 
	        JceUtil.hashCode(this.lPid) };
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

    public int describeContents() {
        return 0;
    }

    /**
     * The struct crosses the Parcel as one byte array, which CREATOR decodes through readFrom.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<RedBagCommReq> CREATOR = new Parcelable.Creator<RedBagCommReq>() {
        public RedBagCommReq createFromParcel(Parcel source) {
            byte[] b = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            RedBagCommReq _jce = new RedBagCommReq();
            _jce.readFrom(is);
            return _jce;
        }

        public RedBagCommReq[] newArray(int size) {
            return new RedBagCommReq[size];
        }
    };

    public void readFrom(JceInputStream _is) {
        // The template is created once, on the first decode of any RedBagCommReq.
        if (cachedId == null) {
            cachedId = new UserId();
        }
        this.tId = (UserId) _is.read(cachedId, 0, false);
        // The current lPid is passed as fallback with the required flag off, so on a fresh
        // instance a missing tag 1 leaves 0.
        this.lPid = _is.read(this.lPid, 1, false);
    }
}
