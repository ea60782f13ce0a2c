/*
 * Describes a mixed-stream output: its width, height, bitrate and frame rate, plus a list of
 * MediaDetail entries and a list of PkDetail entries. The four ints go to tags 0 to 3 and the two
 * lists to tags 4 and 5. writeTo skips a null list, and readFrom decodes each list using a static
 * single-element template list. Both equality and hashing are derived from all six fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
	混流具体参数
*/
public class MixDetail extends JceStruct implements Cloneable
{
	/**
	 * 混流输出宽
	 */
	public int iOutWidth = 0;

	/**
	 * 混流输出高
	 */
	public int iOutHeight = 0;

	/**
	 * 混流输出码率
	 */
	public int iOutKbps = 0;

	/**
	 * 混流输出帧率
	 */
	public int iOutFps = 0;

	/**
	 *  混流各路信息
	 */
	public ArrayList<MediaDetail> vMedia = null;

	/**
	 * PK信息
	 */
	public ArrayList<PkDetail> vPk = null;


	public String className() {
		return "HUYA.MixDetail";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.MixDetail";
	}
	public MixDetail()
	{
		setIOutWidth(this.iOutWidth);
		setIOutHeight(this.iOutHeight);
		setIOutKbps(this.iOutKbps);
		setIOutFps(this.iOutFps);
		setVMedia(this.vMedia);
		setVPk(this.vPk);
	}
	public MixDetail(int iOutWidth, int iOutHeight, int iOutKbps, int iOutFps, ArrayList<MediaDetail> vMedia, ArrayList<PkDetail> vPk)
	{
		setIOutWidth(iOutWidth);
		setIOutHeight(iOutHeight);
		setIOutKbps(iOutKbps);
		setIOutFps(iOutFps);
		setVMedia(vMedia);
		setVPk(vPk);
	}
	public int getIOutWidth()
	{
		return this.iOutWidth;
	}
	public void setIOutWidth(int iOutWidth)
	{
		this.iOutWidth = iOutWidth;
	}
	public int getIOutHeight()
	{
		return this.iOutHeight;
	}
	public void setIOutHeight(int iOutHeight)
	{
		this.iOutHeight = iOutHeight;
	}
	public int getIOutKbps()
	{
		return this.iOutKbps;
	}
	public void setIOutKbps(int iOutKbps)
	{
		this.iOutKbps = iOutKbps;
	}
	public int getIOutFps()
	{
		return this.iOutFps;
	}
	public void setIOutFps(int iOutFps)
	{
		this.iOutFps = iOutFps;
	}
	public ArrayList<MediaDetail> getVMedia()
	{
		return this.vMedia;
	}
	public void setVMedia(ArrayList<MediaDetail> vMedia)
	{
		this.vMedia = vMedia;
	}
	public ArrayList<PkDetail> getVPk()
	{
		return this.vPk;
	}
	public void setVPk(ArrayList<PkDetail> vPk)
	{
		this.vPk = vPk;
	}
	/**
	 * Returns true at once on identity, then requires the exact same runtime class, so an instance
	 * of a subclass is never equal to a plain MixDetail.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MixDetail t = (MixDetail) o;
                return (JceUtil.equals(this.iOutWidth, t.iOutWidth))
		&& (JceUtil.equals(this.iOutHeight, t.iOutHeight))
		&& (JceUtil.equals(this.iOutKbps, t.iOutKbps))
		&& (JceUtil.equals(this.iOutFps, t.iOutFps))
		&& (JceUtil.equals(this.vMedia, t.vMedia))
		&& (JceUtil.equals(this.vPk, t.vPk));
	}
	/**
	 * Hashes the same six fields that equals compares, each through JceUtil, and combines the six
	 * results with Arrays.hashCode.
	 */
	public int hashCode() {
		int[] objects = new int[] {
				JceUtil.hashCode(iOutWidth), 
				JceUtil.hashCode(iOutHeight), 
				JceUtil.hashCode(iOutKbps), 
				JceUtil.hashCode(iOutFps), 
				JceUtil.hashCode(vMedia), 
				JceUtil.hashCode(vPk) };
		return Arrays.hashCode(objects);
	}
	/**
	 * Shallow copy: the clone shares the vMedia and vPk lists with the original, so adding an
	 * entry to one shows up in the other.
	 */
	public Object clone()
	{
		Object o = null;
		try 
		{
			o = (MixDetail)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	/**
	 * The four output settings are always written; for example, a detail with vMedia set and vPk
	 * null encodes only tags 0 to 4.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iOutWidth, 0);
		_os.write(this.iOutHeight, 1);
		_os.write(this.iOutKbps, 2);
		_os.write(this.iOutFps, 3);
		if (null != this.vMedia) {
			_os.write(this.vMedia, 4);
		}
		if (null != this.vPk) {
			_os.write(this.vPk, 5);
		}
	}
	/**
	 * Both templates are static and built lazily on the first read. Each holds one default element
	 * that gives the stream the entry type for tag 4 or tag 5.
	 */
	static ArrayList<MediaDetail> cache_vMedia;
	static ArrayList<PkDetail> cache_vPk;
	public void readFrom(JceInputStream _is) {
		this.setIOutWidth(_is.read(this.iOutWidth, 0, false));
		this.setIOutHeight(_is.read(this.iOutHeight, 1, false));
		this.setIOutKbps(_is.read(this.iOutKbps, 2, false));
		this.setIOutFps(_is.read(this.iOutFps, 3, false));
		if (null == cache_vMedia) {
			cache_vMedia = new ArrayList<MediaDetail>();
			MediaDetail temp = new MediaDetail();
			cache_vMedia.add(temp);
		}
		this.setVMedia((ArrayList<MediaDetail>) _is.read(cache_vMedia, 4, false));
		if (null == cache_vPk) {
			cache_vPk = new ArrayList<PkDetail>();
			PkDetail temp = new PkDetail();
			cache_vPk.add(temp);
		}
		this.setVPk((ArrayList<PkDetail>) _is.read(cache_vPk, 5, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iOutWidth, "iOutWidth");
		_ds.display(this.iOutHeight, "iOutHeight");
		_ds.display(this.iOutKbps, "iOutKbps");
		_ds.display(this.iOutFps, "iOutFps");
		_ds.display(this.vMedia, "vMedia");
		_ds.display(this.vPk, "vPk");
	}
}
