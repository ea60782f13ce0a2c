/*
 * Builds a request holding a UserId at tag 0 and a terminal type int at tag 1, encoded as a JCE
 * struct. writeTo always writes the int and writes the UserId only when it is set. readFrom reads
 * both tags as optional, decoding tag 0 into the type given by a shared static UserId sample.
 * Parcels carry the same encoding as one byte array, which CREATOR restores through readFrom.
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

public class BannerResourceListReq extends JceStruct implements Cloneable, Parcelable {
	public static final Parcelable.Creator<BannerResourceListReq> CREATOR = new Parcelable.Creator<BannerResourceListReq>() {
		public BannerResourceListReq createFromParcel(Parcel parcel) {
			// The parcel must contain the byte array produced by writeToParcel, which is decoded
			// whole.
			byte[] data = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(data);
            BannerResourceListReq result = new BannerResourceListReq();
            result.readFrom(bais);
            return result;
		}

		public BannerResourceListReq[] newArray(int size) {
			return new BannerResourceListReq[size];
		}
	};
	
    public  UserId tUserId = null;
    public  int iTerminalType;

	public String className() {
		return "HUYA.BannerResourceListReq";
	}
	
	public Object clone() 
	{
		Object o = null;
		try 
		{
			// The class implements Cloneable, so the empty catch only matters if that changes, and
			// then null is returned.
			o = super.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
		}
		return o;
	}
	
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.iTerminalType, "iTerminalType");
    }

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int parcelableFlags) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		byte[] b = jos.toByteArray();
		out.writeByteArray(b);
	}

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        // Requires identical classes, so subclass instances never compare equal.
        if (getClass() != o.getClass()) return false;
        BannerResourceListReq t = (BannerResourceListReq) o;
        return ( 
                JceUtil.equals(this.tUserId, t.tUserId) &&
				JceUtil.equals(this.iTerminalType, t.iTerminalType) );
    }

	public String fullClassName()
	{
		return "com.duowan.HUYA.BannerResourceListReq";
	}

    public  int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserId), JceUtil.hashCode(iTerminalType)});
    }

    public void readFrom(JceInputStream _is) {
        // The static sample is created on the first read and shared by all instances; it only
        // fixes the struct type decoded for tag 0.
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        this.iTerminalType = _is.read(this.iTerminalType, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.iTerminalType, 1);
    }

    static UserId cache_tUserId;
    /**
     * tUserId is left null, so unless it is set, the encoded request carries only tag 1.
     */
    public BannerResourceListReq(){
        this.iTerminalType = 0;
    }
    public BannerResourceListReq(UserId tUserId, int iTerminalType){
        this.tUserId = tUserId;
        this.iTerminalType = iTerminalType;
    }

};
