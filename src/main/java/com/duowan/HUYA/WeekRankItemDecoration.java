/*
 * Holds one decoration entry as a category id (iAppId) and an opaque byte payload (vData). They
 * are encoded under JCE tags 0 and 1, and the Parcelable members wrap those JCE bytes in a single
 * byte array.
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

public class WeekRankItemDecoration extends JceStruct implements Cloneable, Parcelable{

	public int iAppId = 0;			//装扮类别

	public byte[] vData = null;			//报文数据

	public WeekRankItemDecoration(){
	}

	/**
	 * vData is stored by reference, so the caller's array and this object share the same bytes.
	 */
	public WeekRankItemDecoration(int iAppId, byte[] vData){
		this.iAppId = iAppId;
		this.vData = vData;
	}

    public static final Creator<WeekRankItemDecoration> CREATOR = new Creator<WeekRankItemDecoration>() {
        // Decodes the byte array written by writeToParcel through readFrom.
        public WeekRankItemDecoration createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            WeekRankItemDecoration ret = new WeekRankItemDecoration();
            ret.readFrom(is);
            return ret;
        }

        public WeekRankItemDecoration[] newArray(int size) {
            return new WeekRankItemDecoration[size];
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
		return "HUYA.WeekRankItemDecoration";
	}
	

	public String fullClassName(){
		return "com.duowan.HUYA.WeekRankItemDecoration";
	}
	

	/**
	 * Returns null if the superclass clone throws.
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
		_ds.display(iAppId, "iAppId");
		_ds.display(vData, "vData");
	}

	/**
	 * Requires an exact class match, then compares iAppId and vData through JceUtil, the same
	 * fields that hashCode combines.
	 */
	public boolean equals(Object o){
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeekRankItemDecoration that = (WeekRankItemDecoration)o;
		return 
		JceUtil.equals(iAppId, that.iAppId)&&
		JceUtil.equals(vData, that.vData)&&
		true;
	}

	public int hashCode(){
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(iAppId),
			JceUtil.hashCode(vData)
		});
	}

	public void readFrom(JceInputStream _is){
		this.iAppId = (int) _is.read(iAppId, 0, false);
		// cache_vData, a one-byte array holding 0, is built on the first decode and then shared by
		// all instances as the byte-array template handed to read.
		if(cache_vData == null){
			cache_vData = new byte[1];
			cache_vData[0] = 0;
		}
		this.vData = (byte[]) _is.read(cache_vData, 1, false);
	}

	static byte[] cache_vData;

	/**
	 * iAppId is always written; a null vData leaves tag 1 out entirely, while an empty array is
	 * still written.
	 */
	public void writeTo(JceOutputStream _os){
		_os.write(iAppId, 0);
		if(vData != null){
			_os.write(vData, 1);
		}
	}

}
