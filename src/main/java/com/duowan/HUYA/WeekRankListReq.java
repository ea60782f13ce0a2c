/*
 * Bundles a UserId with three long ids, lTid, lSid and lPid, and maps them to JCE tags 0 to 3.
 * writeTo and readFrom handle the JCE form. The Parcelable members reuse that pair by passing the
 * encoded bytes as one byte array.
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

public class WeekRankListReq extends JceStruct implements Cloneable, Parcelable{

	public UserId tUserId = null;

	public long lTid = 0;			//频道tid

	public long lSid = 0;			//频道sid

	public long lPid = 0;			//跑道pid

	public WeekRankListReq(){
	}

	/**
	 * tUserId is kept by reference; if it is null, writeTo skips tag 0.
	 */
	public WeekRankListReq(UserId tUserId, long lTid, long lSid, long lPid){
		this.tUserId = tUserId;
		this.lTid = lTid;
		this.lSid = lSid;
		this.lPid = lPid;
	}

    /**
     * Rebuilds the object from the byte array that writeToParcel produced.
     */
    public static final Creator<WeekRankListReq> CREATOR = new Creator<WeekRankListReq>() {
        public WeekRankListReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            WeekRankListReq ret = new WeekRankListReq();
            ret.readFrom(is);
            return ret;
        }

        public WeekRankListReq[] newArray(int size) {
            return new WeekRankListReq[size];
        }
    };

    public int describeContents() {
        return 0;
	}

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }


	public String className(){
		return "HUYA.WeekRankListReq";
	}
	

	public String fullClassName(){
		return "com.duowan.HUYA.WeekRankListReq";
	}
	

	/**
	 * Gives null instead of an exception if the superclass clone fails.
	 */
	public Object clone(){
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void display(StringBuilder sb, int level){
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(tUserId, "tUserId");
		_ds.display(lTid, "lTid");
		_ds.display(lSid, "lSid");
		_ds.display(lPid, "lPid");
	}

	/**
	 * Only an object of exactly this class can be equal; tUserId is compared through JceUtil along
	 * with the three ids.
	 */
	public boolean equals(Object o){
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeekRankListReq that = (WeekRankListReq)o;
		return 
		JceUtil.equals(tUserId, that.tUserId)&&
		JceUtil.equals(lTid, that.lTid)&&
		JceUtil.equals(lSid, that.lSid)&&
		JceUtil.equals(lPid, that.lPid)&&
		true;
	}

	public int hashCode(){
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(tUserId),
			JceUtil.hashCode(lTid),
			JceUtil.hashCode(lSid),
			JceUtil.hashCode(lPid)
		});
	}

	/**
	 * tUserId at tag 0 is decoded against cache_tUserId, a template created on the first call and
	 * shared by every instance; the ids follow at tags 1 to 3, all optional.
	 */
	public void readFrom(JceInputStream _is){
		if(cache_tUserId == null){
			cache_tUserId = new UserId();
		}
		this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
		this.lTid = (long) _is.read(lTid, 1, false);
		this.lSid = (long) _is.read(lSid, 2, false);
		this.lPid = (long) _is.read(lPid, 3, false);
	}

	static UserId cache_tUserId;

	/**
	 * With the default constructor tUserId is null, so only tags 1, 2 and 3 are written, each
	 * holding 0.
	 */
	public void writeTo(JceOutputStream _os){
		if(tUserId != null){
			_os.write(tUserId, 0);
		}
		_os.write(lTid, 1);
		_os.write(lSid, 2);
		_os.write(lPid, 3);
	}

}
