/*
 * Holds seventeen fields (ids, counts, scores, names and a nested NobleLevelInfo) as a Jce struct
 * under tags 0 to 16, with a getter and setter for each. Both constructors and readFrom assign
 * through the setters. writeTo emits the fields in ascending tag order, and equals, hashCode and
 * display walk the same seventeen fields in that order. The class does not implement Parcelable,
 * so it is encoded only through writeTo and readFrom. Decoding of the nested struct relies on the
 * static cache_tNobleLevel prototype declared at the end of the class.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserDIYMountsChanged extends JceStruct implements Cloneable{
	public long lUid = 0L;
	public int iChangedType = 0;
	public long lMountsId = 0L;
	public String sMountsName = "";
	public String sUserNickName = "";
	public String sModuleName = "";
	public int iCount = 0;
	public long lScore = 0L;
	public String sLevel = "";
	public String sEffectName = "";
	public String sUserLogo = "";
	public long lPid = 0L;
	public long lScoreChanged = 0L;
	/**
	 * Optional nested struct at tag 13; it is null by default, and writeTo skips it while it stays
	 * null.
	 */
	public NobleLevelInfo tNobleLevel = null;
	public int iOldBaseLevel = 0;
	public int iDIYMountsType = 0;
	public String sOldMountsName = "";


	/**
	 * Passes each field's own initializer value back through its setter, so a new instance keeps
	 * the defaults: zeros, empty strings and a null tNobleLevel.
	 */
	public UserDIYMountsChanged() {
		this.setLUid( lUid );
		this.setIChangedType( iChangedType );
		this.setLMountsId( lMountsId );
		this.setSMountsName( sMountsName );
		this.setSUserNickName( sUserNickName );
		this.setSModuleName( sModuleName );
		this.setICount( iCount );
		this.setLScore( lScore );
		this.setSLevel( sLevel );
		this.setSEffectName( sEffectName );
		this.setSUserLogo( sUserLogo );
		this.setLPid( lPid );
		this.setLScoreChanged( lScoreChanged );
		this.setTNobleLevel( tNobleLevel );
		this.setIOldBaseLevel( iOldBaseLevel );
		this.setIDIYMountsType( iDIYMountsType );
		this.setSOldMountsName( sOldMountsName );
	}

	/**
	 * Stores every argument as given through the setters; nulls are accepted here and are later
	 * skipped by writeTo for the string and struct fields.
	 */
	public UserDIYMountsChanged(long lUid, int iChangedType, long lMountsId, String sMountsName, String sUserNickName, String sModuleName, int iCount, long lScore, String sLevel, String sEffectName, String sUserLogo, long lPid, long lScoreChanged, NobleLevelInfo tNobleLevel, int iOldBaseLevel, int iDIYMountsType, String sOldMountsName) {
		this.setLUid( lUid );
		this.setIChangedType( iChangedType );
		this.setLMountsId( lMountsId );
		this.setSMountsName( sMountsName );
		this.setSUserNickName( sUserNickName );
		this.setSModuleName( sModuleName );
		this.setICount( iCount );
		this.setLScore( lScore );
		this.setSLevel( sLevel );
		this.setSEffectName( sEffectName );
		this.setSUserLogo( sUserLogo );
		this.setLPid( lPid );
		this.setLScoreChanged( lScoreChanged );
		this.setTNobleLevel( tNobleLevel );
		this.setIOldBaseLevel( iOldBaseLevel );
		this.setIDIYMountsType( iDIYMountsType );
		this.setSOldMountsName( sOldMountsName );
	}

	public String className()
	{
		return "HUYA.UserDIYMountsChanged";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.UserDIYMountsChanged";
	}

	public long getLUid()
	{
		return lUid;
	}

	public void setLUid(long lUid)
	{
		this.lUid = lUid;
	}

	public int getIChangedType()
	{
		return iChangedType;
	}

	public void setIChangedType(int iChangedType)
	{
		this.iChangedType = iChangedType;
	}

	public long getLMountsId()
	{
		return lMountsId;
	}

	public void setLMountsId(long lMountsId)
	{
		this.lMountsId = lMountsId;
	}

	public String getSMountsName()
	{
		return sMountsName;
	}

	public void setSMountsName(String sMountsName)
	{
		this.sMountsName = sMountsName;
	}

	public String getSUserNickName()
	{
		return sUserNickName;
	}

	public void setSUserNickName(String sUserNickName)
	{
		this.sUserNickName = sUserNickName;
	}

	public String getSModuleName()
	{
		return sModuleName;
	}

	public void setSModuleName(String sModuleName)
	{
		this.sModuleName = sModuleName;
	}

	public int getICount()
	{
		return iCount;
	}

	public void setICount(int iCount)
	{
		this.iCount = iCount;
	}

	public long getLScore()
	{
		return lScore;
	}

	public void setLScore(long lScore)
	{
		this.lScore = lScore;
	}

	public String getSLevel()
	{
		return sLevel;
	}

	public void setSLevel(String sLevel)
	{
		this.sLevel = sLevel;
	}

	public String getSEffectName()
	{
		return sEffectName;
	}

	public void setSEffectName(String sEffectName)
	{
		this.sEffectName = sEffectName;
	}

	public String getSUserLogo()
	{
		return sUserLogo;
	}

	public void setSUserLogo(String sUserLogo)
	{
		this.sUserLogo = sUserLogo;
	}

	public long getLPid()
	{
		return lPid;
	}

	public void setLPid(long lPid)
	{
		this.lPid = lPid;
	}

	public long getLScoreChanged()
	{
		return lScoreChanged;
	}

	public void setLScoreChanged(long lScoreChanged)
	{
		this.lScoreChanged = lScoreChanged;
	}

	public NobleLevelInfo getTNobleLevel()
	{
		return tNobleLevel;
	}

	/**
	 * No copy is made, so this instance shares the given NobleLevelInfo with the caller.
	 */
	public void setTNobleLevel(NobleLevelInfo tNobleLevel)
	{
		this.tNobleLevel = tNobleLevel;
	}

	public int getIOldBaseLevel()
	{
		return iOldBaseLevel;
	}

	public void setIOldBaseLevel(int iOldBaseLevel)
	{
		this.iOldBaseLevel = iOldBaseLevel;
	}

	public int getIDIYMountsType()
	{
		return iDIYMountsType;
	}

	public void setIDIYMountsType(int iDIYMountsType)
	{
		this.iDIYMountsType = iDIYMountsType;
	}

	public String getSOldMountsName()
	{
		return sOldMountsName;
	}

	public void setSOldMountsName(String sOldMountsName)
	{
		this.sOldMountsName = sOldMountsName;
	}

	public void readFrom(JceInputStream os) {
		// Each numeric read passes the current value as the fallback for an absent optional tag,
		// so a missing tag keeps what the field held before the call.
		this.setLUid(os.read(this.lUid, 0, false));
		this.setIChangedType(os.read(this.iChangedType, 1, false));
		this.setLMountsId(os.read(this.lMountsId, 2, false));
		// Strings are read with no fallback argument, so whatever readString returns for tag 3
		// replaces the field.
		this.setSMountsName(os.readString(3, false));
		this.setSUserNickName(os.readString(4, false));
		this.setSModuleName(os.readString(5, false));
		this.setICount(os.read(this.iCount, 6, false));
		this.setLScore(os.read(this.lScore, 7, false));
		this.setSLevel(os.readString(8, false));
		this.setSEffectName(os.readString(9, false));
		this.setSUserLogo(os.readString(10, false));
		this.setLPid(os.read(this.lPid, 11, false));
		this.setLScoreChanged(os.read(this.lScoreChanged, 12, false));
		// The prototype is built once and then shared by every instance; it tells the stream which
		// struct type to decode at tag 13.
		if (null == cache_tNobleLevel) {
			cache_tNobleLevel = new NobleLevelInfo();
		}
		// The decoded struct comes back typed as JceStruct and is cast to NobleLevelInfo before
		// being stored.
		this.setTNobleLevel((NobleLevelInfo) os.read(cache_tNobleLevel, 13, false));
		this.setIOldBaseLevel(os.read(this.iOldBaseLevel, 14, false));
		this.setIDIYMountsType(os.read(this.iDIYMountsType, 15, false));
		this.setSOldMountsName(os.readString(16, false));
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.lUid, 0);
		os.write(this.iChangedType, 1);
		os.write(this.lMountsId, 2);
		// Null strings are skipped rather than written, so their tags are absent from the bytes,
		// while the numeric fields are written unconditionally.
		if (null != this.sMountsName) {
			os.write(this.sMountsName, 3);
		}
  
		if (null != this.sUserNickName) {
			os.write(this.sUserNickName, 4);
		}
  
		if (null != this.sModuleName) {
			os.write(this.sModuleName, 5);
		}
  
		os.write(this.iCount, 6);
		os.write(this.lScore, 7);
		if (null != this.sLevel) {
			os.write(this.sLevel, 8);
		}
  
		if (null != this.sEffectName) {
			os.write(this.sEffectName, 9);
		}
  
		if (null != this.sUserLogo) {
			os.write(this.sUserLogo, 10);
		}
  
		os.write(this.lPid, 11);
		os.write(this.lScoreChanged, 12);
		// A null tNobleLevel likewise leaves tag 13 out of the encoded bytes.
		if (null != this.tNobleLevel) {
			os.write(this.tNobleLevel, 13);
		}
  
		// Tags must stay in step with readFrom; renumbering one breaks the decoding of bytes
		// produced before the change.
		os.write(this.iOldBaseLevel, 14);
		os.write(this.iDIYMountsType, 15);
		if (null != this.sOldMountsName) {
			os.write(this.sOldMountsName, 16);
		}
	}

	/**
	 * Writes each field with its label through JceDisplayer into sb, in the same order as the
	 * tags.
	 */
	public void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.lUid, "lUid");
		ds.display(this.iChangedType, "iChangedType");
		ds.display(this.lMountsId, "lMountsId");
		ds.display(this.sMountsName, "sMountsName");
		ds.display(this.sUserNickName, "sUserNickName");
		ds.display(this.sModuleName, "sModuleName");
		ds.display(this.iCount, "iCount");
		ds.display(this.lScore, "lScore");
		ds.display(this.sLevel, "sLevel");
		ds.display(this.sEffectName, "sEffectName");
		ds.display(this.sUserLogo, "sUserLogo");
		ds.display(this.lPid, "lPid");
		ds.display(this.lScoreChanged, "lScoreChanged");
		ds.display(this.tNobleLevel, "tNobleLevel");
		ds.display(this.iOldBaseLevel, "iOldBaseLevel");
		ds.display(this.iDIYMountsType, "iDIYMountsType");
		ds.display(this.sOldMountsName, "sOldMountsName");
	}

	public boolean equals(Object o) {
		if (this == o) 
		{
			return true;
		}
		
		if (null == o)
		{
			return false;
		}
		
		// Requiring exactly the same class keeps equals symmetric even if a subclass adds fields.
		if (getClass() != o.getClass())
		{
			return false;
        }
		
		UserDIYMountsChanged t = (UserDIYMountsChanged) o;
		// Compares all seventeen fields with JceUtil.equals, including the nested tNobleLevel, and
		// stops at the first mismatch.
		return (
			JceUtil.equals(this.lUid, t.lUid) &&
			JceUtil.equals(this.iChangedType, t.iChangedType) &&
			JceUtil.equals(this.lMountsId, t.lMountsId) &&
			JceUtil.equals(this.sMountsName, t.sMountsName) &&
			JceUtil.equals(this.sUserNickName, t.sUserNickName) &&
			JceUtil.equals(this.sModuleName, t.sModuleName) &&
			JceUtil.equals(this.iCount, t.iCount) &&
			JceUtil.equals(this.lScore, t.lScore) &&
			JceUtil.equals(this.sLevel, t.sLevel) &&
			JceUtil.equals(this.sEffectName, t.sEffectName) &&
			JceUtil.equals(this.sUserLogo, t.sUserLogo) &&
			JceUtil.equals(this.lPid, t.lPid) &&
			JceUtil.equals(this.lScoreChanged, t.lScoreChanged) &&
			JceUtil.equals(this.tNobleLevel, t.tNobleLevel) &&
			JceUtil.equals(this.iOldBaseLevel, t.iOldBaseLevel) &&
			JceUtil.equals(this.iDIYMountsType, t.iDIYMountsType) &&
			JceUtil.equals(this.sOldMountsName, t.sOldMountsName)
		);
	}

	public int hashCode() {
		// The slot count must match the seventeen fields hashed below; Arrays.hashCode then
		// combines the slots as r = 31*r + h starting from r = 1.
		int results[] = new int[17];
		results[0] = JceUtil.hashCode(this.lUid);
		results[1] = JceUtil.hashCode(this.iChangedType);
		results[2] = JceUtil.hashCode(this.lMountsId);
		results[3] = JceUtil.hashCode(this.sMountsName);
		results[4] = JceUtil.hashCode(this.sUserNickName);
		results[5] = JceUtil.hashCode(this.sModuleName);
		results[6] = JceUtil.hashCode(this.iCount);
		results[7] = JceUtil.hashCode(this.lScore);
		results[8] = JceUtil.hashCode(this.sLevel);
		results[9] = JceUtil.hashCode(this.sEffectName);
		results[10] = JceUtil.hashCode(this.sUserLogo);
		results[11] = JceUtil.hashCode(this.lPid);
		results[12] = JceUtil.hashCode(this.lScoreChanged);
		results[13] = JceUtil.hashCode(this.tNobleLevel);
		results[14] = JceUtil.hashCode(this.iOldBaseLevel);
		results[15] = JceUtil.hashCode(this.iDIYMountsType);
		results[16] = JceUtil.hashCode(this.sOldMountsName);
  
		return Arrays.hashCode(results);
	}

	/**
	 * The return type is Object, so callers cast the result back to UserDIYMountsChanged.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}

		return o;
	}


	/**
	 * Declared after the methods but set lazily by readFrom, so it stays null until the first
	 * decode.
	 */
	static NobleLevelInfo cache_tNobleLevel ;
}
