/*
 * Holds six award fields (two strings, three ints and a long) and moves them between JCE binary
 * form, Android parcels and text. writeTo emits tags 0 to 5 in field order, and readFrom reads the
 * same tags back. The parcel path wraps both: it encodes through writeTo into a byte array and
 * decodes that array through readFrom into a default-constructed instance. equals and hashCode
 * cover all six fields, so two instances match only when every field matches.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AwardInfo extends JceStruct implements Cloneable, Parcelable
{
	public String awardName;

	public int awardNum;

	public int playCondition;

	public int playMode;

	public long playTime;

	public String playContent;

	public AwardInfo()
	{
		// Strings start empty rather than null, so a fresh instance writes every tag, including 0
		// and 5.
		this.awardName = "";
		this.awardNum = 0;
		this.playCondition = 0;
		this.playMode = 0;
		this.playTime = 0L;
		this.playContent = "";
	}

	public AwardInfo( String awardName, int awardNum, int playCondition, int playMode,
			long playTime, String playContent )
	{
		this.awardName = awardName;
		this.awardNum = awardNum;
		this.playCondition = playCondition;
		this.playMode = playMode;
		this.playTime = playTime;
		this.playContent = playContent;
	}

	public String className()
	{
		return "HUYAVIDEO.AwardInfo";
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.awardName, "awardName");
		_ds.display(this.awardNum, "awardNum");
		_ds.display(this.playCondition, "playCondition");
		_ds.display(this.playMode, "playMode");
		_ds.display(this.playTime, "playTime");
		_ds.display(this.playContent, "playContent");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		// Comparing exact classes means a subclass instance never equals an AwardInfo, even when
		// the field values are the same.
		if (getClass() != o.getClass())
			return false;
		AwardInfo t = (AwardInfo)o;
		return ((JceUtil.equals(this.awardName, t.awardName))
				&& (JceUtil.equals(this.awardNum, t.awardNum))
				&& (JceUtil.equals(this.playCondition, t.playCondition))
				&& (JceUtil.equals(this.playMode, t.playMode))
				&& (JceUtil.equals(this.playTime, t.playTime)) && (JceUtil.equals(
				this.playContent, t.playContent)));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYAVIDEO.AwardInfo";
	}

	public int hashCode()
	{
		return Arrays.hashCode( new int[] { JceUtil.hashCode(this.awardName),
				JceUtil.hashCode(this.awardNum), JceUtil.hashCode(this.playCondition),
				JceUtil.hashCode(this.playMode), JceUtil.hashCode(this.playTime),
				JceUtil.hashCode(this.playContent) } );
	}

	public void readFrom( JceInputStream _is )
	{
		// readString takes no fallback argument, unlike the numeric reads below, which pass the
		// current field value as the default for an absent tag.
		this.awardName = _is.readString(0, false);
		this.awardNum = _is.read(this.awardNum, 1, false);
		this.playCondition = _is.read(this.playCondition, 2, false);
		this.playMode = _is.read(this.playMode, 3, false);
		// playTime goes through the long overload, so tag 4 keeps its 64-bit range.
		this.playTime = _is.read(this.playTime, 4, false);
		this.playContent = _is.readString(5, false);
	}

	public void writeTo( JceOutputStream _os )
	{
		// A null string is skipped rather than written, so tag 0 is then absent from the output
		// and the reader must cope with its absence.
		if (this.awardName != null)
			_os.write(this.awardName, 0);
		_os.write(this.awardNum, 1);
		_os.write(this.playCondition, 2);
		_os.write(this.playMode, 3);
		_os.write(this.playTime, 4);
		if (this.playContent != null)
			_os.write(this.playContent, 5);
	}

	public static final Parcelable.Creator<AwardInfo> CREATOR = new Parcelable.Creator<AwardInfo>()
	{
	  public AwardInfo[] newArray(int i)
	  {
	    return new AwardInfo[i];
	  }

	  public AwardInfo createFromParcel(Parcel p)
	  {
	    byte[] buf = p.createByteArray();
	    JceInputStream is = new JceInputStream();
	    is.warp(buf);

	    AwardInfo o = new AwardInfo();
	    o.readFrom( is );

	    return o;
	  }
	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel p, int flags)
	{
		JceOutputStream os = new JceOutputStream();
		writeTo( os );

		p.writeByteArray( os.toByteArray() );
	}
}
