/*
 * Holds a banner notice record as a JCE struct with four tagged fields: an id, a string map, a
 * channel info struct and a list of longs. writeTo and readFrom use the same tag numbers, 0 to 3,
 * and the Parcelable path reuses them. writeToParcel encodes the whole struct into one byte array,
 * and CREATOR wraps that array in a JceInputStream and runs readFrom on a fresh instance. readFrom
 * depends on static sample objects, created once and shared by every instance, to tell the stream
 * which type to decode for the map, struct and list fields.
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
import java.util.HashMap;
import java.util.Map;

public class BannerNotice extends JceStruct implements Cloneable, Parcelable {
	public static final Parcelable.Creator<BannerNotice> CREATOR = new Parcelable.Creator<BannerNotice>() {
		public BannerNotice createFromParcel(Parcel parcel) {
			// The parcel must hold exactly the byte array written by writeToParcel, because
			// createByteArray reads it back whole before any decoding starts.
			byte[] data = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(data);
            BannerNotice result = new BannerNotice();
            result.readFrom(bais);
            return result;
		}

		public BannerNotice[] newArray(int size) {
			return new BannerNotice[size];
		}
	};
	
    public  long lBannerId;
    /**
     * Null by default, so writeTo leaves tag 1 out until a map is assigned.
     */
    public  Map<String, String> mParam = null;
    public  PresenterChannelInfo tChInfo = null;
    public  java.util.ArrayList<Long> vExPid = null;

	public String className() {
		return "HUYA.BannerNotice";
	}
	
	public Object clone() 
	{
		Object o = null;
		try 
		{
			// The class implements Cloneable, so the empty catch below only matters if that
			// changes, in which case null is returned.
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
        _ds.display(this.mParam, "mParam");
        _ds.display(this.tChInfo, "tChInfo");
        _ds.display(this.vExPid, "vExPid");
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
        // Comparing exact classes means a subclass instance never equals a BannerNotice, even when
        // every field matches.
        if (getClass() != o.getClass()) return false;
        BannerNotice t = (BannerNotice) o;
        return ( 
                JceUtil.equals(this.lBannerId, t.lBannerId) &&
				JceUtil.equals(this.mParam, t.mParam) &&
				JceUtil.equals(this.tChInfo, t.tChInfo) &&
				JceUtil.equals(this.vExPid, t.vExPid) );
    }

	public String fullClassName()
	{
		return "com.duowan.HUYA.BannerNotice";
	}

    public  int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lBannerId), JceUtil.hashCode(mParam),
                JceUtil.hashCode(tChInfo), JceUtil.hashCode(vExPid)});
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional (false); for the primitive id the current value is passed
        // in and comes back unchanged when tag 0 is absent.
        this.lBannerId = _is.read(this.lBannerId, 0, false);
        if (null == cache_mParam) {
            cache_mParam = new HashMap<String, String>();
            // One sample entry gives the stream the key and value types to decode for tag 1.
            cache_mParam.put("", "");
        }
        this.mParam = (Map<String, String>) _is.read(cache_mParam, 1, false);

        if (null == cache_tChInfo) {
            cache_tChInfo = new PresenterChannelInfo();
        }
        this.tChInfo = (PresenterChannelInfo) _is.read(cache_tChInfo, 2, false);
        if (null == cache_vExPid) {
            cache_vExPid = new ArrayList();
            // A single Long sample makes the stream decode the tag 3 elements as longs.
            cache_vExPid.add(Long.valueOf(((long)(0))));
        }
        this.vExPid = (ArrayList<Long>) _is.read(cache_vExPid, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The id is always written, while the three object fields are written only when non-null,
        // so a null field produces no tag at all.
        _os.write(this.lBannerId, 0);
        if (null != this.mParam) {
            _os.write(this.mParam, 1);
        }
        if (null != this.tChInfo) {
            _os.write(this.tChInfo, 2);
        }
        if (null != this.vExPid) {
            _os.write(this.vExPid, 3);
        }
    }

    /**
     * These static fields are filled lazily by readFrom, shared by all instances and used only as
     * type samples.
     */
    static Map<String, String> cache_mParam;
    static PresenterChannelInfo cache_tChInfo;
    static java.util.ArrayList<Long> cache_vExPid;
    public BannerNotice(){
        this.lBannerId = 0;
    }
    public BannerNotice(long lBannerId, Map<String,String> mParam, PresenterChannelInfo tChInfo, java.util.ArrayList<Long> vExPid){
        this.lBannerId = lBannerId;
        this.mParam = mParam;
        this.tChInfo = tChInfo;
        this.vExPid = vExPid;
    }

    public long getLBannerId() {
        return lBannerId;
    }

    public Map<String, String> getMParam() {
        return mParam;
    }

    public void setLBannerId(long lBannerId) {
        this.lBannerId = lBannerId;
    }

    public void setMParam(Map<String, String> mParam) {
        this.mParam = mParam;
    }
}
