/*
 * Pairs a banner id at tag 0 with a nested BannerResourceBase at tag 1 as a JCE struct. writeTo
 * always emits the id and emits the nested struct only when it is set. readFrom reads both tags as
 * optional, using a shared static BannerResourceBase as the type sample for tag 1. Parcel transfer
 * wraps the same JCE encoding in a single byte array.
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

public class BannerResource extends JceStruct implements Cloneable, Parcelable {
	public static final Parcelable.Creator<BannerResource> CREATOR = new Parcelable.Creator<BannerResource>() {
		public BannerResource createFromParcel(Parcel parcel) {
			// The byte array must be the one written by writeToParcel, since it is decoded whole
			// by readFrom.
			byte[] data = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(data);
            BannerResource result = new BannerResource();
            result.readFrom(bais);
            return result;
		}

		public BannerResource[] newArray(int size) {
			return new BannerResource[size];
		}
	};
	
    public  long lBannerId;
    public  BannerResourceBase tBase = null;

	public String className() {
		return "HUYA.BannerResource";
	}
	
	public Object clone() 
	{
		Object o = null;
		try 
		{
			// Because the class implements Cloneable, the empty catch is only reached if that
			// changes, and then null is returned.
			o = super.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
		}
		return o;
	}
	
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.lBannerId, "lBannerId");
        _ds.display(this.tBase, "tBase");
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
        // Requires the exact same class, so subclasses never compare equal.
        if (getClass() != o.getClass()) return false;
        BannerResource t = (BannerResource) o;
        return ( 
                JceUtil.equals(this.lBannerId, t.lBannerId) &&
				JceUtil.equals(this.tBase, t.tBase) );
    }

	public String fullClassName()
	{
		return "com.duowan.HUYA.BannerResource";
	}

    public  int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lBannerId), JceUtil.hashCode(tBase)});
    }

    public void readFrom(JceInputStream _is) {
        this.lBannerId = _is.read(this.lBannerId, 0, false);
        // The sample is created on the first read and then reused by every instance; it only tells
        // the stream which struct type to decode.
        if (null == cache_tBase) {
            cache_tBase = new BannerResourceBase();
        }
        this.tBase = (BannerResourceBase) _is.read(cache_tBase, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lBannerId, 0);
        if (null != this.tBase) {
            _os.write(this.tBase, 1);
        }
    }

    static BannerResourceBase cache_tBase;
    /**
     * tBase stays null here, so an instance written before tBase is set carries only tag 0.
     */
    public BannerResource(){
        this.lBannerId = 0;
    }
    public BannerResource(long lBannerId, BannerResourceBase tBase){
        this.lBannerId = lBannerId;
        this.tBase = tBase;
    }

    public long getLBannerId() {
        return lBannerId;
    }

    public BannerResourceBase getTBase() {
        return tBase;
    }
}
