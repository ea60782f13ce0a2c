/*
 * Carries one item of a lottery query result: an id, a pid, start and end timestamps, seven
 * integer fields and three text fields, and encodes it as a JCE tagged struct. Each field has a
 * fixed tag from 0 to 13 in declaration order; writeTo and readFrom must use the same numbers, and
 * display prints the fields in that order too. equals and hashCode cover all fourteen fields, so
 * two items match only when every value matches.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QueryLotteryItem extends JceStruct implements Cloneable 
{
	public String className() 
	{
		return "HUYA.QueryLotteryItem";
	}
	public String fullClassName() 
	{
		return "com.duowan.HUYA.QueryLotteryItem";
	}
	/**
	 * Reassigns the initializer defaults, so a new item has zero numbers and empty, not null,
	 * strings.
	 */
	public QueryLotteryItem() 
	{
		setLLotteryId(lLotteryId);
		setLPid(lPid);
		setLStartTS(lStartTS);
		setLEndTS(lEndTS);
		setIUserNum(iUserNum);
		setITicketNum(iTicketNum);
		setIClass(iClass);
		setIBeanAwardNum(iBeanAwardNum);
		setIBeanAwardUserNum(iBeanAwardUserNum);
		setSSpecialAward(sSpecialAward);
		setISpecialAwardUserNum(iSpecialAwardUserNum);
		setSExtraAward(sExtraAward);
		setIExtraAwardUserNum(iExtraAwardUserNum);
		setSDiyAwardNum(sDiyAwardNum);
	}
	/**
	 * Arguments are stored as given; nothing relates lStartTS to lEndTS or rejects negative
	 * counts, and null strings are kept.
	 */
	public QueryLotteryItem(long lLotteryId, long lPid, long lStartTS, long lEndTS, int iUserNum, int iTicketNum, int iClass, int iBeanAwardNum, int iBeanAwardUserNum, String sSpecialAward, int iSpecialAwardUserNum, String sExtraAward, int iExtraAwardUserNum, String sDiyAwardNum) 
	{
		setLLotteryId(lLotteryId);
		setLPid(lPid);
		setLStartTS(lStartTS);
		setLEndTS(lEndTS);
		setIUserNum(iUserNum);
		setITicketNum(iTicketNum);
		setIClass(iClass);
		setIBeanAwardNum(iBeanAwardNum);
		setIBeanAwardUserNum(iBeanAwardUserNum);
		setSSpecialAward(sSpecialAward);
		setISpecialAwardUserNum(iSpecialAwardUserNum);
		setSExtraAward(sExtraAward);
		setIExtraAwardUserNum(iExtraAwardUserNum);
		setSDiyAwardNum(sDiyAwardNum);
	}
	public long getLLotteryId() 
	{
		return lLotteryId;
	}
	public void setLLotteryId(long lLotteryId) 
	{
		this.lLotteryId = lLotteryId;
	}
	public long getLPid() 
	{
		return lPid;
	}
	public void setLPid(long lPid) 
	{
		this.lPid = lPid;
	}
	public long getLStartTS() 
	{
		return lStartTS;
	}
	public void setLStartTS(long lStartTS) 
	{
		this.lStartTS = lStartTS;
	}
	public long getLEndTS() 
	{
		return lEndTS;
	}
	public void setLEndTS(long lEndTS) 
	{
		this.lEndTS = lEndTS;
	}
	public int getIUserNum() 
	{
		return iUserNum;
	}
	public void setIUserNum(int iUserNum) 
	{
		this.iUserNum = iUserNum;
	}
	public int getITicketNum() 
	{
		return iTicketNum;
	}
	public void setITicketNum(int iTicketNum) 
	{
		this.iTicketNum = iTicketNum;
	}
	public int getIClass() 
	{
		return iClass;
	}
	public void setIClass(int iClass) 
	{
		this.iClass = iClass;
	}
	public int getIBeanAwardNum() 
	{
		return iBeanAwardNum;
	}
	public void setIBeanAwardNum(int iBeanAwardNum) 
	{
		this.iBeanAwardNum = iBeanAwardNum;
	}
	public int getIBeanAwardUserNum() 
	{
		return iBeanAwardUserNum;
	}
	public void setIBeanAwardUserNum(int iBeanAwardUserNum) 
	{
		this.iBeanAwardUserNum = iBeanAwardUserNum;
	}
	public String getSSpecialAward() 
	{
		return sSpecialAward;
	}
	public void setSSpecialAward(String sSpecialAward) 
	{
		this.sSpecialAward = sSpecialAward;
	}
	public int getISpecialAwardUserNum() 
	{
		return iSpecialAwardUserNum;
	}
	public void setISpecialAwardUserNum(int iSpecialAwardUserNum) 
	{
		this.iSpecialAwardUserNum = iSpecialAwardUserNum;
	}
	public String getSExtraAward() 
	{
		return sExtraAward;
	}
	public void setSExtraAward(String sExtraAward) 
	{
		this.sExtraAward = sExtraAward;
	}
	public int getIExtraAwardUserNum() 
	{
		return iExtraAwardUserNum;
	}
	public void setIExtraAwardUserNum(int iExtraAwardUserNum) 
	{
		this.iExtraAwardUserNum = iExtraAwardUserNum;
	}
	public String getSDiyAwardNum() 
	{
		return sDiyAwardNum;
	}
	public void setSDiyAwardNum(String sDiyAwardNum) 
	{
		this.sDiyAwardNum = sDiyAwardNum;
	}
	@Override
	public boolean equals(Object o) 
	{
		if (this == o) 
		{
			return true;
		}
		if (o == null || getClass() != o.getClass()) 
		{
			return false;
		}
		QueryLotteryItem oQueryLotteryItem = (QueryLotteryItem) o;
		// Fields are compared one by one through JceUtil.equals; a single differing value, such as
		// one more ticket in iTicketNum, makes the items unequal.
		return (JceUtil.equals(lLotteryId, oQueryLotteryItem.lLotteryId) && JceUtil.equals(lPid, oQueryLotteryItem.lPid) && JceUtil.equals(lStartTS, oQueryLotteryItem.lStartTS) && JceUtil.equals(lEndTS, oQueryLotteryItem.lEndTS) && JceUtil.equals(iUserNum, oQueryLotteryItem.iUserNum) && JceUtil.equals(iTicketNum, oQueryLotteryItem.iTicketNum) && JceUtil.equals(iClass, oQueryLotteryItem.iClass) && JceUtil.equals(iBeanAwardNum, oQueryLotteryItem.iBeanAwardNum) && JceUtil.equals(iBeanAwardUserNum, oQueryLotteryItem.iBeanAwardUserNum) && JceUtil.equals(sSpecialAward, oQueryLotteryItem.sSpecialAward) && JceUtil.equals(iSpecialAwardUserNum, oQueryLotteryItem.iSpecialAwardUserNum) && JceUtil.equals(sExtraAward, oQueryLotteryItem.sExtraAward) && JceUtil.equals(iExtraAwardUserNum, oQueryLotteryItem.iExtraAwardUserNum) && JceUtil.equals(sDiyAwardNum, oQueryLotteryItem.sDiyAwardNum));
	}
	@Override
	public int hashCode() 
	{
		// Each field hash goes into an array whose combined hash is 31 times the running value
		// plus the next entry, starting from 1; with two entries 1 and 2 that would be (31+1)*31+2
		// = 994.
		int[] value = 
		{
			JceUtil.hashCode(lLotteryId), JceUtil.hashCode(lPid), JceUtil.hashCode(lStartTS), JceUtil.hashCode(lEndTS), JceUtil.hashCode(iUserNum), JceUtil.hashCode(iTicketNum), JceUtil.hashCode(iClass), JceUtil.hashCode(iBeanAwardNum), JceUtil.hashCode(iBeanAwardUserNum), JceUtil.hashCode(sSpecialAward), JceUtil.hashCode(iSpecialAwardUserNum), JceUtil.hashCode(sExtraAward), JceUtil.hashCode(iExtraAwardUserNum), JceUtil.hashCode(sDiyAwardNum)
		};
		return Arrays.hashCode(value);
	}
	@Override
	public Object clone() 
	{
		// Shallow copy from Object.clone; since every field is a primitive or an immutable String,
		// the copy shares no mutable state with this item.
		Object o=null;
		try
		{
			o=super.clone();
		} 
		catch(CloneNotSupportedException e) 
		{
			assert false;
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		// Numbers are written unconditionally, zero included, so tags 0 to 8, 10 and 12 are always
		// present in the output.
		_os.write(lLotteryId, 0);
		_os.write(lPid, 1);
		_os.write(lStartTS, 2);
		_os.write(lEndTS, 3);
		_os.write(iUserNum, 4);
		_os.write(iTicketNum, 5);
		_os.write(iClass, 6);
		_os.write(iBeanAwardNum, 7);
		_os.write(iBeanAwardUserNum, 8);
		// A null string is left out rather than written, so its tag is absent from the stream; the
		// default empty string is still written.
		if (null != sSpecialAward) 
		{
			_os.write(sSpecialAward, 9);
		}
		_os.write(iSpecialAwardUserNum, 10);
		if (null != sExtraAward) 
		{
			_os.write(sExtraAward, 11);
		}
		_os.write(iExtraAwardUserNum, 12);
		if (null != sDiyAwardNum) 
		{
			_os.write(sDiyAwardNum, 13);
		}
	}
	@Override
	public void readFrom(JceInputStream _is) 
	{
		// Each numeric read passes the current field value as the fallback for an absent,
		// non-required tag, so a missing tag leaves that field as it was.
		setLLotteryId(_is.read(lLotteryId, 0, false));
		setLPid(_is.read(lPid, 1, false));
		setLStartTS(_is.read(lStartTS, 2, false));
		setLEndTS(_is.read(lEndTS, 3, false));
		setIUserNum(_is.read(iUserNum, 4, false));
		setITicketNum(_is.read(iTicketNum, 5, false));
		setIClass(_is.read(iClass, 6, false));
		setIBeanAwardNum(_is.read(iBeanAwardNum, 7, false));
		setIBeanAwardUserNum(_is.read(iBeanAwardUserNum, 8, false));
		// readString takes no fallback value, unlike the numeric reads, so the existing string is
		// not offered as a default here.
		setSSpecialAward(_is.readString(9, false));
		setISpecialAwardUserNum(_is.read(iSpecialAwardUserNum, 10, false));
		setSExtraAward(_is.readString(11, false));
		setIExtraAwardUserNum(_is.read(iExtraAwardUserNum, 12, false));
		setSDiyAwardNum(_is.readString(13, false));
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		// Prints each field with its name at the given indent level, in tag order.
		JceDisplayer _ds=new JceDisplayer(_os, _level);
		_ds.display(lLotteryId, "lLotteryId");
		_ds.display(lPid, "lPid");
		_ds.display(lStartTS, "lStartTS");
		_ds.display(lEndTS, "lEndTS");
		_ds.display(iUserNum, "iUserNum");
		_ds.display(iTicketNum, "iTicketNum");
		_ds.display(iClass, "iClass");
		_ds.display(iBeanAwardNum, "iBeanAwardNum");
		_ds.display(iBeanAwardUserNum, "iBeanAwardUserNum");
		_ds.display(sSpecialAward, "sSpecialAward");
		_ds.display(iSpecialAwardUserNum, "iSpecialAwardUserNum");
		_ds.display(sExtraAward, "sExtraAward");
		_ds.display(iExtraAwardUserNum, "iExtraAwardUserNum");
		_ds.display(sDiyAwardNum, "sDiyAwardNum");
	}
	/**
	 * Field defaults double as the values a fresh instance encodes if nothing is set.
	 */
	public long lLotteryId = 0L;
	public long lPid = 0L;
	public long lStartTS = 0L;
	public long lEndTS = 0L;
	public int iUserNum = 0;
	public int iTicketNum = 0;
	public int iClass = 0;
	public int iBeanAwardNum = 0;
	public int iBeanAwardUserNum = 0;
	/**
	 * String fields default to empty rather than null, so writeTo emits them unless a setter or
	 * constructor stores null.
	 */
	public String sSpecialAward = "";
	public int iSpecialAwardUserNum = 0;
	public String sExtraAward = "";
	public int iExtraAwardUserNum = 0;
	public String sDiyAwardNum = "";
}
