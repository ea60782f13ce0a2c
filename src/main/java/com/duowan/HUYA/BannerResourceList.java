/*
 * Wraps a list of BannerResource entries as a JCE struct with a single field at tag 0. writeTo
 * writes the list only when it is non-null, so a default-constructed instance encodes to no
 * fields. readFrom decodes tag 0 using a static one-element sample list that tells the stream each
 * element is a BannerResource. That sample is created on first use and shared across instances.
 * The Parcelable path stores and restores the same JCE bytes.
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

public class BannerResourceList extends JceStruct implements Cloneable, Parcelable {
	public static final Parcelable.Creator<BannerResourceList> CREATOR = new Parcelable.Creator<BannerResourceList>() {
		public BannerResourceList createFromParcel(Parcel parcel) {
			// Decodes the byte array stored by writeToParcel; the parcel must carry exactly that
			// array.
			byte[] data = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(data);
            BannerResourceList result = new BannerResourceList();
            result.readFrom(bais);
            return result;
		}

		public BannerResourceList[] newArray(int size) {
			return new BannerResourceList[size];
		}
	};
	
    public  java.util.ArrayList<BannerResource> vBannerRsrc = null;

	public String className() {
		return "HUYA.BannerResourceList";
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
        _ds.display(this.vBannerRsrc, "vBannerRsrc");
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
        // The exact class check rules out equality with subclasses.
        if (getClass() != o.getClass()) return false;
        BannerResourceList t = (BannerResourceList) o;
        return ( 
                JceUtil.equals(this.vBannerRsrc, t.vBannerRsrc) );
    }

	public String fullClassName()
	{
		return "com.duowan.HUYA.BannerResourceList";
	}

    public  int hashCode()
    {
        // Arrays.hashCode of a one-element array yields 31 plus that element, so the result is 31
        // + JceUtil.hashCode(vBannerRsrc).
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vBannerRsrc)});
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_vBannerRsrc) {
            cache_vBannerRsrc = new ArrayList();
            // A default BannerResource serves as the element sample for decoding tag 0.
            cache_vBannerRsrc.add(new BannerResource());
        }
        this.vBannerRsrc = (ArrayList<BannerResource>) _is.read(cache_vBannerRsrc, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vBannerRsrc) {
            _os.write(this.vBannerRsrc, 0);
        }
    }

    static java.util.ArrayList<BannerResource> cache_vBannerRsrc;
    /**
     * Leaves vBannerRsrc null, so encoding this instance writes nothing.
     */
    public BannerResourceList(){
    }
    public BannerResourceList(java.util.ArrayList<BannerResource> vBannerRsrc){
        this.vBannerRsrc = vBannerRsrc;
    }

    /**
     * Returns the field reference itself, so changes made through it affect this struct.
     */
    public java.util.ArrayList<BannerResource> getVBannerRsrc() {
        return vBannerRsrc;
    }
}
