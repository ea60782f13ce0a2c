/*
 * Holds fourteen numeric fields of one play panel and converts them to and from the JCE tagged
 * binary format. writeTo and readFrom pair each field with a fixed tag number, so both methods
 * must keep the same field-to-tag mapping for a round trip to restore every value. display renders
 * the same fields as labelled text through JceDisplayer. equals compares all fourteen fields,
 * while hashCode returns a constant.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PlayPannel extends JceStruct implements Cloneable
{
	/**
	 * Each setter call gives a field back its own initializer value, so a new default instance
	 * holds zero in every field.
	 */
	public PlayPannel()
	{
		setIStage(iStage);
		setLPid(lPid);
		setILeftSec(iLeftSec);
		setIPlayType(iPlayType);
		setIScore(iScore);
		setIHotLevel(iHotLevel);
		setINeedScore(iNeedScore);
		setIAwardStauts(iAwardStauts);
		setIPartNum(iPartNum);
		setIRecommondScore(iRecommondScore);
		setIBurstLightScore(iBurstLightScore);
		setIAddDura(iAddDura);
		setIDrawStatus(iDrawStatus);
		setIAwardNum(iAwardNum);
	}

	/**
	 * Fills every field from the matching argument. The argument order follows the field
	 * declaration order, and lPid is the only long.
	 */
	public PlayPannel(int iStage, long lPid, int iLeftSec, int iPlayType, int iScore, int iHotLevel, int iNeedScore, int iAwardStauts, int iPartNum, int iRecommondScore, int iBurstLightScore, int iAddDura, int iDrawStatus, int iAwardNum)
	{
		setIStage(iStage);
		setLPid(lPid);
		setILeftSec(iLeftSec);
		setIPlayType(iPlayType);
		setIScore(iScore);
		setIHotLevel(iHotLevel);
		setINeedScore(iNeedScore);
		setIAwardStauts(iAwardStauts);
		setIPartNum(iPartNum);
		setIRecommondScore(iRecommondScore);
		setIBurstLightScore(iBurstLightScore);
		setIAddDura(iAddDura);
		setIDrawStatus(iDrawStatus);
		setIAwardNum(iAwardNum);
	}

	public String className()
	{
		return "HUYA.PlayPannel";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.PlayPannel";
	}

	public int getIStage()
	{
		return this.iStage;
	}

	public void setIStage(int iStage)
	{
		this.iStage = iStage;
	}

	public long getLPid()
	{
		return this.lPid;
	}

	public void setLPid(long lPid)
	{
		this.lPid = lPid;
	}

	public int getILeftSec()
	{
		return this.iLeftSec;
	}

	public void setILeftSec(int iLeftSec)
	{
		this.iLeftSec = iLeftSec;
	}

	public int getIPlayType()
	{
		return this.iPlayType;
	}

	public void setIPlayType(int iPlayType)
	{
		this.iPlayType = iPlayType;
	}

	public int getIScore()
	{
		return this.iScore;
	}

	public void setIScore(int iScore)
	{
		this.iScore = iScore;
	}

	public int getIHotLevel()
	{
		return this.iHotLevel;
	}

	public void setIHotLevel(int iHotLevel)
	{
		this.iHotLevel = iHotLevel;
	}

	public int getINeedScore()
	{
		return this.iNeedScore;
	}

	public void setINeedScore(int iNeedScore)
	{
		this.iNeedScore = iNeedScore;
	}

	public int getIAwardStauts()
	{
		return this.iAwardStauts;
	}

	public void setIAwardStauts(int iAwardStauts)
	{
		this.iAwardStauts = iAwardStauts;
	}

	public int getIPartNum()
	{
		return this.iPartNum;
	}

	public void setIPartNum(int iPartNum)
	{
		this.iPartNum = iPartNum;
	}

	public int getIRecommondScore()
	{
		return this.iRecommondScore;
	}

	public void setIRecommondScore(int iRecommondScore)
	{
		this.iRecommondScore = iRecommondScore;
	}

	public int getIBurstLightScore()
	{
		return this.iBurstLightScore;
	}

	public void setIBurstLightScore(int iBurstLightScore)
	{
		this.iBurstLightScore = iBurstLightScore;
	}

	public int getIAddDura()
	{
		return this.iAddDura;
	}

	public void setIAddDura(int iAddDura)
	{
		this.iAddDura = iAddDura;
	}

	public int getIDrawStatus()
	{
		return this.iDrawStatus;
	}

	public void setIDrawStatus(int iDrawStatus)
	{
		this.iDrawStatus = iDrawStatus;
	}

	public int getIAwardNum()
	{
		return this.iAwardNum;
	}

	public void setIAwardNum(int iAwardNum)
	{
		this.iAwardNum = iAwardNum;
	}

	/**
	 * Returns true only for another PlayPannel whose fourteen fields all match. Null and instances
	 * of any other class compare unequal.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;

		PlayPannel t = (PlayPannel) o;
		return (JceUtil.equals(iStage, t.iStage)) && (JceUtil.equals(lPid, t.lPid)) && (JceUtil.equals(iLeftSec, t.iLeftSec)) && (JceUtil.equals(iPlayType, t.iPlayType)) && (JceUtil.equals(iScore, t.iScore)) && (JceUtil.equals(iHotLevel, t.iHotLevel)) && (JceUtil.equals(iNeedScore, t.iNeedScore)) && (JceUtil.equals(iAwardStauts, t.iAwardStauts)) && (JceUtil.equals(iPartNum, t.iPartNum)) && (JceUtil.equals(iRecommondScore, t.iRecommondScore)) && (JceUtil.equals(iBurstLightScore, t.iBurstLightScore)) && (JceUtil.equals(iAddDura, t.iAddDura)) && (JceUtil.equals(iDrawStatus, t.iDrawStatus)) && (JceUtil.equals(iAwardNum, t.iAwardNum));
	}

	/**
	 * On every call this prints the stack trace of an exception it throws and catches itself, then
	 * returns 0, so all instances share one hash code.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies every field, and because all fields are primitives the copy is
	 * independent of the original. If cloning were refused, the assert fires only when assertions
	 * are enabled; otherwise null is returned.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Tags run 0 to 4 and then 6 to 14, and tag 5 is never written. As a result iHotLevel
		// travels under tag 6, and every later field's tag is one higher than its declaration
		// position.
		_os.write(iStage, 0);
		_os.write(lPid, 1);
		_os.write(iLeftSec, 2);
		_os.write(iPlayType, 3);
		_os.write(iScore, 4);
		_os.write(iHotLevel, 6);
		_os.write(iNeedScore, 7);
		_os.write(iAwardStauts, 8);
		_os.write(iPartNum, 9);
		_os.write(iRecommondScore, 10);
		_os.write(iBurstLightScore, 11);
		_os.write(iAddDura, 12);
		_os.write(iDrawStatus, 13);
		_os.write(iAwardNum, 14);
	}

	public void readFrom(JceInputStream _is)
	{

		// Each read is optional (false) and passes the field's current value as the fallback, so a
		// tag absent from the stream leaves that field unchanged. Tag numbers must match writeTo
		// exactly; for example, iHotLevel is read from tag 6.
		this.setIStage(_is.read(iStage, 0, false));
		this.setLPid(_is.read(lPid, 1, false));
		this.setILeftSec(_is.read(iLeftSec, 2, false));
		this.setIPlayType(_is.read(iPlayType, 3, false));
		this.setIScore(_is.read(iScore, 4, false));
		this.setIHotLevel(_is.read(iHotLevel, 6, false));
		this.setINeedScore(_is.read(iNeedScore, 7, false));
		this.setIAwardStauts(_is.read(iAwardStauts, 8, false));
		this.setIPartNum(_is.read(iPartNum, 9, false));
		this.setIRecommondScore(_is.read(iRecommondScore, 10, false));
		this.setIBurstLightScore(_is.read(iBurstLightScore, 11, false));
		this.setIAddDura(_is.read(iAddDura, 12, false));
		this.setIDrawStatus(_is.read(iDrawStatus, 13, false));
		this.setIAwardNum(_is.read(iAwardNum, 14, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		// Appends one labelled entry per field to the caller's builder at nesting depth _level.
		// Each label is the field's own name.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iStage, "iStage");
		_ds.display(lPid, "lPid");
		_ds.display(iLeftSec, "iLeftSec");
		_ds.display(iPlayType, "iPlayType");
		_ds.display(iScore, "iScore");
		_ds.display(iHotLevel, "iHotLevel");
		_ds.display(iNeedScore, "iNeedScore");
		_ds.display(iAwardStauts, "iAwardStauts");
		_ds.display(iPartNum, "iPartNum");
		_ds.display(iRecommondScore, "iRecommondScore");
		_ds.display(iBurstLightScore, "iBurstLightScore");
		_ds.display(iAddDura, "iAddDura");
		_ds.display(iDrawStatus, "iDrawStatus");
		_ds.display(iAwardNum, "iAwardNum");
	}

	/**
	 * Every field defaults to zero, and readFrom uses the current values as fallbacks for tags
	 * missing from the input.
	 */
	public int iStage = 0;
	public long lPid = 0L;
	public int iLeftSec = 0;
	public int iPlayType = 0;
	public int iScore = 0;
	public int iHotLevel = 0;
	public int iNeedScore = 0;
	public int iAwardStauts = 0;
	public int iPartNum = 0;
	public int iRecommondScore = 0;
	public int iBurstLightScore = 0;
	public int iAddDura = 0;
	public int iDrawStatus = 0;
	public int iAwardNum = 0;
}
