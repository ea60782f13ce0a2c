/*
 * Describes one ranked user entry: user id, nickname, a score kept in both an int field (iScore)
 * and a long field (lScore), guard, noble and user levels, logo, rank, an optional NobleLevelInfo,
 * the flag iSFFlag and a list of WeekRankItemDecoration entries. writeTo and readFrom map these
 * twelve fields to JCE tags 0 to 11. The Parcelable members reuse that pair by carrying the
 * encoded bytes as a single byte array. Nested values are decoded against static template objects
 * shared by all instances.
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

public class WeekRankItem extends JceStruct implements Cloneable, Parcelable{

	public long lUid = 0;			//用户UID

	public String sNickName = "";	//用户昵称

	public int iScore = 0;			//积分

	public int iGuardLevel = 0;		//守护等级

	public int iNobleLevel = 0;		//爵位等级

	public String sLogo = "";		//用户头像

	public int iUserLevel = 0;		//用户等级

	public int iRank = 0;			//用户排名

	public long lScore = 0;			//积分

	public NobleLevelInfo tNobleLevel = null;

	public int iSFFlag = 0;

	public ArrayList<WeekRankItemDecoration> vDecoration = null;			//装扮属性

	public WeekRankItem(){
	}

	/**
	 * Keeps the caller's references, so later edits to the passed vDecoration list show up in this
	 * object and in anything it encodes afterwards.
	 */
	public WeekRankItem(long lUid, String sNickName, int iScore, int iGuardLevel, int iNobleLevel, String sLogo, int iUserLevel, int iRank, long lScore, NobleLevelInfo tNobleLevel, int iSFFlag, ArrayList<WeekRankItemDecoration> vDecoration){
		this.lUid = lUid;
		this.sNickName = sNickName;
		this.iScore = iScore;
		this.iGuardLevel = iGuardLevel;
		this.iNobleLevel = iNobleLevel;
		this.sLogo = sLogo;
		this.iUserLevel = iUserLevel;
		this.iRank = iRank;
		this.lScore = lScore;
		this.tNobleLevel = tNobleLevel;
		this.iSFFlag = iSFFlag;
		this.vDecoration = vDecoration;
	}

    /**
     * Reads back exactly one byte array, the one writeToParcel wrote, and decodes it with readFrom
     * into a default-constructed item.
     */
    public static final Creator<WeekRankItem> CREATOR = new Creator<WeekRankItem>() {
        public WeekRankItem createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            WeekRankItem ret = new WeekRankItem();
            ret.readFrom(is);
            return ret;
        }

        public WeekRankItem[] newArray(int size) {
            return new WeekRankItem[size];
        }
    };

    public int describeContents() {
        return 0;
	}

    /**
     * The parcel flags are ignored; the whole item, decorations included, travels as one
     * JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }


	public String className(){
		return "HUYA.WeekRankItem";
	}
	

	public String fullClassName(){
		return "com.duowan.HUYA.WeekRankItem";
	}
	

	/**
	 * Returns null if the superclass clone throws CloneNotSupportedException.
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
		_ds.display(lUid, "lUid");
		_ds.display(sNickName, "sNickName");
		_ds.display(iScore, "iScore");
		_ds.display(iGuardLevel, "iGuardLevel");
		_ds.display(iNobleLevel, "iNobleLevel");
		_ds.display(sLogo, "sLogo");
		_ds.display(iUserLevel, "iUserLevel");
		_ds.display(iRank, "iRank");
		_ds.display(lScore, "lScore");
		_ds.display(tNobleLevel, "tNobleLevel");
		_ds.display(iSFFlag, "iSFFlag");
		_ds.display(vDecoration, "vDecoration");
	}

	/**
	 * Requires exactly the same class and equality of all twelve fields, the decoration list
	 * included, in the same order that hashCode uses.
	 */
	public boolean equals(Object o){
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeekRankItem that = (WeekRankItem)o;
		return 
		JceUtil.equals(lUid, that.lUid)&&
		JceUtil.equals(sNickName, that.sNickName)&&
		JceUtil.equals(iScore, that.iScore)&&
		JceUtil.equals(iGuardLevel, that.iGuardLevel)&&
		JceUtil.equals(iNobleLevel, that.iNobleLevel)&&
		JceUtil.equals(sLogo, that.sLogo)&&
		JceUtil.equals(iUserLevel, that.iUserLevel)&&
		JceUtil.equals(iRank, that.iRank)&&
		JceUtil.equals(lScore, that.lScore)&&
		JceUtil.equals(tNobleLevel, that.tNobleLevel)&&
		JceUtil.equals(iSFFlag, that.iSFFlag)&&
		JceUtil.equals(vDecoration, that.vDecoration)&&
		true;
	}

	public int hashCode(){
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(lUid),
			JceUtil.hashCode(sNickName),
			JceUtil.hashCode(iScore),
			JceUtil.hashCode(iGuardLevel),
			JceUtil.hashCode(iNobleLevel),
			JceUtil.hashCode(sLogo),
			JceUtil.hashCode(iUserLevel),
			JceUtil.hashCode(iRank),
			JceUtil.hashCode(lScore),
			JceUtil.hashCode(tNobleLevel),
			JceUtil.hashCode(iSFFlag),
			JceUtil.hashCode(vDecoration)
		});
	}

	/**
	 * Tag numbers mirror writeTo one for one, and every field is optional; lScore at tag 8 is read
	 * separately from iScore at tag 2.
	 */
	public void readFrom(JceInputStream _is){
		this.lUid = (long) _is.read(lUid, 0, false);
		this.sNickName = _is.readString(1, false);
		this.iScore = (int) _is.read(iScore, 2, false);
		this.iGuardLevel = (int) _is.read(iGuardLevel, 3, false);
		this.iNobleLevel = (int) _is.read(iNobleLevel, 4, false);
		this.sLogo = _is.readString(5, false);
		this.iUserLevel = (int) _is.read(iUserLevel, 6, false);
		this.iRank = (int) _is.read(iRank, 7, false);
		this.lScore = (long) _is.read(lScore, 8, false);
		// cache_tNobleLevel is allocated on the first decode and then shared by every WeekRankItem
		// as the NobleLevelInfo template.
		if(cache_tNobleLevel == null){
			cache_tNobleLevel = new NobleLevelInfo();
		}
		this.tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 9, false);
		this.iSFFlag = (int) _is.read(iSFFlag, 10, false);
		// The list template holds one blank WeekRankItemDecoration, which gives read an element of
		// the list's type; it too is built once and shared across instances.
		if(cache_vDecoration == null){
			cache_vDecoration = new ArrayList<WeekRankItemDecoration>();
			WeekRankItemDecoration tmp_WeekRankItemDecoration0 = new WeekRankItemDecoration();
			cache_vDecoration.add(tmp_WeekRankItemDecoration0);
		}
		this.vDecoration = (ArrayList<WeekRankItemDecoration>) _is.read(cache_vDecoration, 11, false);
	}

	static NobleLevelInfo cache_tNobleLevel;

	static ArrayList<WeekRankItemDecoration> cache_vDecoration;

	/**
	 * Eight primitive fields are always written, while sNickName, sLogo, tNobleLevel and
	 * vDecoration are left out when null. An item from the no-argument constructor therefore
	 * writes tags 0 to 8 and 10, with no tag 9 or 11.
	 */
	public void writeTo(JceOutputStream _os){
		_os.write(lUid, 0);
		if(sNickName != null){
			_os.write(sNickName, 1);
		}
		_os.write(iScore, 2);
		_os.write(iGuardLevel, 3);
		_os.write(iNobleLevel, 4);
		if(sLogo != null){
			_os.write(sLogo, 5);
		}
		_os.write(iUserLevel, 6);
		_os.write(iRank, 7);
		_os.write(lScore, 8);
		if(tNobleLevel != null){
			_os.write(tNobleLevel, 9);
		}
		_os.write(iSFFlag, 10);
		if(vDecoration != null){
			_os.write(vDecoration, 11);
		}
	}

    /**
     * Accessors cover seven of the twelve fields; the others are reached only through the public
     * fields.
     */
    public int getINobleLevel() {
        return iNobleLevel;
    }

    public int getIScore() {
        return iScore;
    }

    public int getIUserLevel() {
        return iUserLevel;
    }

    public long getLScore() {
        return lScore;
    }

    public long getLUid() {
        return lUid;
    }

    public String getSLogo() {
        return sLogo;
    }

    public String getSNickName() {
        return sNickName;
    }
}
