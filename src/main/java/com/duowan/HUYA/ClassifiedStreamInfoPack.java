/*
 * Groups the stream descriptions for one live session: a scenario type, a list of
 * LimitedStreamInfo entries, a list of CDN names, a live id, a link group id, and three
 * string-to-integer maps for web, PC and mobile clients. writeTo emits these under tags 0 to 7 in
 * field order. readFrom decodes the same tags using static prototype collections that are built
 * once and shared across every instance. Reference fields left null are skipped on write, while
 * the two primitives are always written. Each field's tag number and element types must stay the
 * same in both methods for encoded data to round-trip.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ClassifiedStreamInfoPack extends JceStruct implements Cloneable {
	public int iLiveScenarioType = 0;
	public ArrayList<LimitedStreamInfo> vStreamInfo = null;
	public ArrayList<String> vCdnList = null;
	public long lLiveId = 0L;
	public String sLinkGroupId = "";
	public Map<String, Integer> mStreamRatioWeb = null;
	public Map<String, Integer> mStreamRatioPC = null;
	public Map<String, Integer> mStreamRatioMobile = null;

	public String className() {
		return "HUYA.ClassifiedStreamInfoPack";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.ClassifiedStreamInfoPack";
	}

	/**
	 * Only sLinkGroupId starts non-null, as an empty string, so a default pack still writes tag 4
	 * but none of tags 1, 2, 5, 6 and 7.
	 */
	public ClassifiedStreamInfoPack() {
		setILiveScenarioType(iLiveScenarioType);
		setVStreamInfo(vStreamInfo);
		setVCdnList(vCdnList);
		setLLiveId(lLiveId);
		setSLinkGroupId(sLinkGroupId);
		setMStreamRatioWeb(mStreamRatioWeb);
		setMStreamRatioPC(mStreamRatioPC);
		setMStreamRatioMobile(mStreamRatioMobile);
	}

	public ClassifiedStreamInfoPack(int iLiveScenarioType, ArrayList<LimitedStreamInfo> vStreamInfo, ArrayList<String> vCdnList, long lLiveId, String sLinkGroupId, Map<String, Integer> mStreamRatioWeb, Map<String, Integer> mStreamRatioPC, Map<String, Integer> mStreamRatioMobile) {
		setILiveScenarioType(iLiveScenarioType);
		setVStreamInfo(vStreamInfo);
		setVCdnList(vCdnList);
		setLLiveId(lLiveId);
		setSLinkGroupId(sLinkGroupId);
		setMStreamRatioWeb(mStreamRatioWeb);
		setMStreamRatioPC(mStreamRatioPC);
		setMStreamRatioMobile(mStreamRatioMobile);
	}

	public int getILiveScenarioType() {
		return this.iLiveScenarioType;
	}

	public void setILiveScenarioType(int iLiveScenarioType) {
		this.iLiveScenarioType = iLiveScenarioType;
	}

	public ArrayList<LimitedStreamInfo> getVStreamInfo() {
		return this.vStreamInfo;
	}

	public void setVStreamInfo(ArrayList<LimitedStreamInfo> vStreamInfo) {
		this.vStreamInfo = vStreamInfo;
	}

	public ArrayList<String> getVCdnList() {
		return this.vCdnList;
	}

	public void setVCdnList(ArrayList<String> vCdnList) {
		this.vCdnList = vCdnList;
	}

	public long getLLiveId() {
		return this.lLiveId;
	}

	public void setLLiveId(long lLiveId) {
		this.lLiveId = lLiveId;
	}

	public String getSLinkGroupId() {
		return this.sLinkGroupId;
	}

	public void setSLinkGroupId(String sLinkGroupId) {
		this.sLinkGroupId = sLinkGroupId;
	}

	public Map<String, Integer> getMStreamRatioWeb() {
		return this.mStreamRatioWeb;
	}

	public void setMStreamRatioWeb(Map<String, Integer> mStreamRatioWeb) {
		this.mStreamRatioWeb = mStreamRatioWeb;
	}

	public Map<String, Integer> getMStreamRatioPC() {
		return this.mStreamRatioPC;
	}

	public void setMStreamRatioPC(Map<String, Integer> mStreamRatioPC) {
		this.mStreamRatioPC = mStreamRatioPC;
	}

	public Map<String, Integer> getMStreamRatioMobile() {
		return this.mStreamRatioMobile;
	}

	public void setMStreamRatioMobile(Map<String, Integer> mStreamRatioMobile) {
		this.mStreamRatioMobile = mStreamRatioMobile;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ClassifiedStreamInfoPack t = (ClassifiedStreamInfoPack) o;
		// Compares all eight fields in order and stops at the first that differs; the class check
		// means only another ClassifiedStreamInfoPack can match.
		return (JceUtil.equals(iLiveScenarioType, t.iLiveScenarioType))
				&& (JceUtil.equals(vStreamInfo, t.vStreamInfo))
				&& (JceUtil.equals(vCdnList, t.vCdnList))
				&& (JceUtil.equals(lLiveId, t.lLiveId))
				&& (JceUtil.equals(sLinkGroupId, t.sLinkGroupId))
				&& (JceUtil.equals(mStreamRatioWeb, t.mStreamRatioWeb))
				&& (JceUtil.equals(mStreamRatioPC, t.mStreamRatioPC))
				&& (JceUtil.equals(mStreamRatioMobile, t.mStreamRatioMobile));
	}

	/**
	 * Prints a stack trace and returns 0 on every call, so hash-based collections of these packs
	 * rely entirely on equals to tell entries apart.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The copy is shallow: the lists and maps stay shared, so changing a map through the clone
	 * also changes it for the original.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag 0 is always written because the scenario type is a primitive int.
		_os.write(iLiveScenarioType, 0);
		if (null != vStreamInfo) {
			_os.write(vStreamInfo, 1);
		}
		if (null != vCdnList) {
			_os.write(vCdnList, 2);
		}
		_os.write(lLiveId, 3);
		// sLinkGroupId is null only if a caller set it so; the empty default is still written.
		if (null != sLinkGroupId) {
			_os.write(sLinkGroupId, 4);
		}
		if (null != mStreamRatioWeb) {
			_os.write(mStreamRatioWeb, 5);
		}
		if (null != mStreamRatioPC) {
			_os.write(mStreamRatioPC, 6);
		}
		if (null != mStreamRatioMobile) {
			_os.write(mStreamRatioMobile, 7);
		}
	}

	/**
	 * Static prototypes that tell readFrom the element, key and value types to decode; they are
	 * created on the first decode and reused afterwards.
	 */
	static ArrayList<LimitedStreamInfo> cache_vStreamInfo;
	static ArrayList<String> cache_vCdnList;
	static Map<String, Integer> cache_mStreamRatioWeb;
	static Map<String, Integer> cache_mStreamRatioPC;
	static Map<String, Integer> cache_mStreamRatioMobile;

	@Override
	public void readFrom(JceInputStream _is) {
		setILiveScenarioType(_is.read(iLiveScenarioType, 0, false));
		// the sample entries in the caches tell the stream which types to decode
		if (cache_vStreamInfo == null) {
			cache_vStreamInfo = new ArrayList<LimitedStreamInfo>();
			LimitedStreamInfo streamInfoSample = new LimitedStreamInfo();
			cache_vStreamInfo.add(streamInfoSample);
		}
		setVStreamInfo((ArrayList<LimitedStreamInfo>) _is.read(cache_vStreamInfo, 1, false));
		if (cache_vCdnList == null) {
			cache_vCdnList = new ArrayList<String>();
			String cdnSample = "";
			cache_vCdnList.add(cdnSample);
		}
		setVCdnList((ArrayList<String>) _is.read(cache_vCdnList, 2, false));
		setLLiveId(_is.read(lLiveId, 3, false));
		// Unlike the other fields, the string is read without passing the current value in.
		setSLinkGroupId(_is.readString(4, false));
		// Each map prototype holds one entry, a String key mapped to an Integer; only those types
		// matter, not the entry itself.
		if (cache_mStreamRatioWeb == null) {
			cache_mStreamRatioWeb = new HashMap<String, Integer>();
			String webKeySample = "";
			Integer webValueSample = 0;
			cache_mStreamRatioWeb.put(webKeySample, webValueSample);
		}
		setMStreamRatioWeb((Map<String, Integer>) _is.read(cache_mStreamRatioWeb, 5, false));
		// Tags 6 and 7 follow the same pattern with their own prototypes, so each map field keeps
		// a separate cache.
		if (cache_mStreamRatioPC == null) {
			cache_mStreamRatioPC = new HashMap<String, Integer>();
			String pcKeySample = "";
			Integer pcValueSample = 0;
			cache_mStreamRatioPC.put(pcKeySample, pcValueSample);
		}
		setMStreamRatioPC((Map<String, Integer>) _is.read(cache_mStreamRatioPC, 6, false));
		if (cache_mStreamRatioMobile == null) {
			cache_mStreamRatioMobile = new HashMap<String, Integer>();
			String mobileKeySample = "";
			Integer mobileValueSample = 0;
			cache_mStreamRatioMobile.put(mobileKeySample, mobileValueSample);
		}
		setMStreamRatioMobile((Map<String, Integer>) _is.read(cache_mStreamRatioMobile, 7, false));
	}

	/**
	 * Lists each field by name in tag order at the given indent level.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iLiveScenarioType, "iLiveScenarioType");
		_ds.display(vStreamInfo, "vStreamInfo");
		_ds.display(vCdnList, "vCdnList");
		_ds.display(lLiveId, "lLiveId");
		_ds.display(sLinkGroupId, "sLinkGroupId");
		_ds.display(mStreamRatioWeb, "mStreamRatioWeb");
		_ds.display(mStreamRatioPC, "mStreamRatioPC");
		_ds.display(mStreamRatioMobile, "mStreamRatioMobile");
	}
}
