/*
 * Holds one user's rank-change notice for pid lPid: user id, rank, nickname, logo address, noble
 * level, the top-N reached (iEnterTopN) and an optional NobleLevelInfo. writeTo and readFrom map
 * these eight fields to JCE tags 0 to 7. The Parcelable members reuse that pair by carrying the
 * JCE bytes as one byte array. equals, hashCode and display each walk all eight fields in tag
 * order.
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

public class WeekRankChangeBanner extends JceStruct implements Cloneable, Parcelable{

	public long lPid = 0;			//跑道id

	public long lUid = 0;			//用户id

	public int iRank = 0;			//排名

	public String sNickName = "";	//昵称

	public String sLogoURL = "";	//头像地址

	public int iNobleLevel = 0;		//爵位等级

	public int iEnterTopN = 0;		//进入前几名

	public NobleLevelInfo tNobleLevel = null;				//爵位信息

	public WeekRankChangeBanner(){
	}

	/**
	 * Stores every argument as given, keeping the string and NobleLevelInfo references; null
	 * arguments pass straight through, and writeTo then leaves out those tags.
	 */
	public WeekRankChangeBanner(long lPid, long lUid, int iRank, String sNickName, String sLogoURL, int iNobleLevel, int iEnterTopN, NobleLevelInfo tNobleLevel){
		this.lPid = lPid;
		this.lUid = lUid;
		this.iRank = iRank;
		this.sNickName = sNickName;
		this.sLogoURL = sLogoURL;
		this.iNobleLevel = iNobleLevel;
		this.iEnterTopN = iEnterTopN;
		this.tNobleLevel = tNobleLevel;
	}

    /**
     * Rebuilds an instance from the byte array that writeToParcel wrote: the bytes are wrapped in
     * a JceInputStream and decoded by readFrom into a new default-valued object.
     */
    public static final Creator<WeekRankChangeBanner> CREATOR = new Creator<WeekRankChangeBanner>() {
        public WeekRankChangeBanner createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            WeekRankChangeBanner ret = new WeekRankChangeBanner();
            ret.readFrom(is);
            return ret;
        }

        public WeekRankChangeBanner[] newArray(int size) {
            return new WeekRankChangeBanner[size];
        }
    };

    public int describeContents() {
        return 0;
	}

    /**
     * Encodes through writeTo and writes the result as a single byte array, which is the only
     * thing CREATOR reads back; the flags argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }


	public String className(){
		return "HUYA.WeekRankChangeBanner";
	}
	

	public String fullClassName(){
		return "com.duowan.HUYA.WeekRankChangeBanner";
	}
	

	/**
	 * Returns null instead of throwing if the superclass clone raises CloneNotSupportedException,
	 * so callers must check the result.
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
		_ds.display(lPid, "lPid");
		_ds.display(lUid, "lUid");
		_ds.display(iRank, "iRank");
		_ds.display(sNickName, "sNickName");
		_ds.display(sLogoURL, "sLogoURL");
		_ds.display(iNobleLevel, "iNobleLevel");
		_ds.display(iEnterTopN, "iEnterTopN");
		_ds.display(tNobleLevel, "tNobleLevel");
	}

	/**
	 * Requires exactly this class, so a subclass instance is never equal, then compares all eight
	 * fields through JceUtil; hashCode combines the same fields.
	 */
	public boolean equals(Object o){
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeekRankChangeBanner that = (WeekRankChangeBanner)o;
		return 
		JceUtil.equals(lPid, that.lPid)&&
		JceUtil.equals(lUid, that.lUid)&&
		JceUtil.equals(iRank, that.iRank)&&
		JceUtil.equals(sNickName, that.sNickName)&&
		JceUtil.equals(sLogoURL, that.sLogoURL)&&
		JceUtil.equals(iNobleLevel, that.iNobleLevel)&&
		JceUtil.equals(iEnterTopN, that.iEnterTopN)&&
		JceUtil.equals(tNobleLevel, that.tNobleLevel)&&
		true;
	}

	public int hashCode(){
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(lPid),
			JceUtil.hashCode(lUid),
			JceUtil.hashCode(iRank),
			JceUtil.hashCode(sNickName),
			JceUtil.hashCode(sLogoURL),
			JceUtil.hashCode(iNobleLevel),
			JceUtil.hashCode(iEnterTopN),
			JceUtil.hashCode(tNobleLevel)
		});
	}

	/**
	 * Each field is read with the same tag that writeTo uses (lPid 0 through tNobleLevel 7) and is
	 * marked optional, so the two methods must change together.
	 */
	public void readFrom(JceInputStream _is){
		this.lPid = (long) _is.read(lPid, 0, false);
		this.lUid = (long) _is.read(lUid, 1, false);
		this.iRank = (int) _is.read(iRank, 2, false);
		this.sNickName = _is.readString(3, false);
		this.sLogoURL = _is.readString(4, false);
		this.iNobleLevel = (int) _is.read(iNobleLevel, 5, false);
		this.iEnterTopN = (int) _is.read(iEnterTopN, 6, false);
		// cache_tNobleLevel is created on the first decode and shared by every instance; it is
		// passed to read as the NobleLevelInfo template, and the result is cast back.
		if(cache_tNobleLevel == null){
			cache_tNobleLevel = new NobleLevelInfo();
		}
		this.tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 7, false);
	}

	static NobleLevelInfo cache_tNobleLevel;

	/**
	 * Primitives are always written, but sNickName, sLogoURL and tNobleLevel are skipped when
	 * null; a null sNickName, for example, yields tags 0, 1, 2, 4, 5, 6 and 7, with no tag 3.
	 */
	public void writeTo(JceOutputStream _os){
		_os.write(lPid, 0);
		_os.write(lUid, 1);
		_os.write(iRank, 2);
		if(sNickName != null){
			_os.write(sNickName, 3);
		}
		if(sLogoURL != null){
			_os.write(sLogoURL, 4);
		}
		_os.write(iNobleLevel, 5);
		_os.write(iEnterTopN, 6);
		if(tNobleLevel != null){
			_os.write(tNobleLevel, 7);
		}
	}

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public int getIRank() {
        return iRank;
    }

    public long getLPid() {
        return lPid;
    }

    public String getSNickName() {
        return sNickName;
    }
}
