/*
 * Holds one prop record as a JCE struct, with 50 public fields that each map to a numeric tag, and
 * moves it between three forms. readFrom decodes and writeTo encodes the fields in ascending tag
 * order from 1 to 52, and every tag is optional. display renders the fields as labelled text, and
 * equals and hashCode work over the same 50 fields. Android Parcel transport reuses the JCE
 * encoding: writeToParcel stores the encoded bytes as one byte array, and CREATOR decodes them
 * into a fresh instance. Static cache_ prototypes are shared by all instances and built on the
 * first read; they tell the decoder which element or struct type each list or nested field holds.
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

/**
 * 道具信息结构
 */
public class PropsItem extends JceStruct implements Cloneable,  android.os.Parcelable {
	/**
	 *  道具ID
	 */
	public int iPropsId = 0;
	/**
	 *  道具名称
	 */
	public String sPropsName = "";
	/**
	 *  每个道具对应的代币数
	 */
	public int iPropsYb = 0;
	/**
	 * This field and the next three are tags 4 to 7; like every primitive field here, they are
	 * always written, even when they hold 0.
	 */
	public int iPropsGreenBean = 0;
	public int iPropsWhiteBean = 0;
	public int iPropsGoldenBean = 0;
	public int iPropsRed = 0;
	/**
	 *  每个道具对应的人气
	 */
	public int iPropsPopular = 0;
	/**
	 * Starts at -1 instead of 0, and readFrom passes the current value as the default for tag 9;
	 * an instance from the no-arg constructor decoding a stream without tag 9 keeps -1.
	 */
	public int iPropsExpendNum = -1;
	/**
	 * Same -1 default as the field above, but for tag 10.
	 */
	public int iPropsFansValue = -1;
	/**
	 * Tag 11; stays null until it is set or decoded, and writeTo emits no tag 11 while it is null.
	 */
	public ArrayList<Integer> vPropsNum;
	/**
	 *  道具批量使用最大值
	 */
	public int iPropsMaxNum = 0;
	/**
	 * Tag 13, a plain int that is always written.
	 */
	public int iPropsBatterFlag = 0;
	/**
	 * Tag 14; decoded with cache_vPropsChannel as its Integer element template.
	 */
	public ArrayList<Integer> vPropsChannel;
	/**
	 *  道具Tips
	 */
	public String sPropsToolTip = "";
	/**
	 * Tag 16; decoded as a list of PropsIdentity structs, using a one-element prototype list.
	 */
	public ArrayList<PropsIdentity> vPropsIdentity;
	public int iPropsWeights = 0;
	public int iPropsLevel = 0;
	/**
	 * Tag 19, a nested struct; it is null until set or decoded, and writeTo skips it while null.
	 */
	public DisplayInfo tDisplayInfo;
	/**
	 *  特效信息
	 */
	public SpecialInfo tSpecialInfo;
	/**
	 *  等级
	 */
	public int iPropsGrade = 0;
	/**
	 *  分组的编号
	 */
	public int iPropsGroupNum = 0;
	/**
	 *  普通横幅区
	 */
	public String sPropsCommBannerResource = "";
	/**
	 *  独有横幅区
	 */
	public String sPropsOwnBannerResource = "";
	/**
	 * This field and the next two are tags 25 to 27, always written.
	 */
	public int iPropsShowFlag = 0;
	public int iTemplateType = 0;
	public int iShelfStatus = 0;
	/**
	 *  安卓道具logo
	 */
	public String sAndroidLogo = "";
	/**
	 * Tags 29 and 30 (with the next field); they default to "", so writeTo emits them unless a
	 * caller sets them to null.
	 */
	public String sIpadLogo = "";
	public String sIphoneLogo = "";
	/**
	 *  普通横幅区
	 */
	public String sPropsCommBannerResourceEx = "";
	/**
	 *  独有横幅区
	 */
	public String sPropsOwnBannerResourceEx = "";
	/**
	 * Tag 33, a list of longs decoded with a single 0L prototype element.
	 */
	public ArrayList<Long> vPresenterUid;
	/**
	 * Tag 34; decoded as PropView structs through cache_vPropView.
	 */
	public ArrayList<PropView> vPropView;
	/**
	 * This field and the next two are shorts on tags 35 to 37, decoded through the short overload
	 * of read.
	 */
	public short iFaceUSwitch = 0;
	public short iDisplayCd = 0;
	public short iCount = 0;
	/**
	 * Tag 38, always written.
	 */
	public int iVbCount = 0;
	/**
	 * Tag 39, a list of strings decoded with a single "" prototype element.
	 */
	public ArrayList<String> vWebPropsNum;
	public int iPropsType = 0;
	public int iPropsTypeLevel = 0;
	/**
	 * Tag 42, the last tag before tEffectInfo at tag 45.
	 */
	public ArrayList<PropsIdentityGod> vPropsIdentityGod;
	/**
	 *  效果信息
	 */
	public EffectInfo tEffectInfo;
	/**
	 * Tags 46 and 47 (with the next field), both always written.
	 */
	public int iPropsPermission = 0;
	public int iTabId = 0;
	/**
	 * This list and the next are tags 48 and 49, both lists of longs.
	 */
	public ArrayList<Long> vExPresenterUid;
	public ArrayList<Long> vPropsPersonUid;
	/**
	 * Tags 50 and 51 (with the next field), always written.
	 */
	public int iPropsUseType = 0;
	public int iPropsUpgradeType = 0;
	/**
	 * Tag 52, the highest tag this struct reads or writes.
	 */
	public ArrayList<String> vInnerWebPropsNum;

	/**
	 * Leaves every field at its declared default, which readFrom then keeps for any tag absent
	 * from the stream; CREATOR relies on this.
	 */
	public PropsItem()
	{
	}

	/**
	 * Stores each argument as given: lists and nested structs stay shared with the caller, and
	 * passing null for a string or list makes writeTo omit that tag.
	 */
	public PropsItem(int iPropsId, String sPropsName, int iPropsYb, int iPropsGreenBean, int iPropsWhiteBean, int iPropsGoldenBean, int iPropsRed, int iPropsPopular, int iPropsExpendNum, int iPropsFansValue, ArrayList<Integer> vPropsNum, int iPropsMaxNum, int iPropsBatterFlag, ArrayList<Integer> vPropsChannel, String sPropsToolTip, ArrayList<PropsIdentity> vPropsIdentity, int iPropsWeights, int iPropsLevel, DisplayInfo tDisplayInfo, SpecialInfo tSpecialInfo, int iPropsGrade, int iPropsGroupNum, String sPropsCommBannerResource, String sPropsOwnBannerResource, int iPropsShowFlag, int iTemplateType, int iShelfStatus, String sAndroidLogo, String sIpadLogo, String sIphoneLogo, String sPropsCommBannerResourceEx, String sPropsOwnBannerResourceEx, ArrayList<Long> vPresenterUid, ArrayList<PropView> vPropView, short iFaceUSwitch, short iDisplayCd, short iCount, int iVbCount, ArrayList<String> vWebPropsNum, int iPropsType, int iPropsTypeLevel, ArrayList<PropsIdentityGod> vPropsIdentityGod, EffectInfo tEffectInfo, int iPropsPermission, int iTabId, ArrayList<Long> vExPresenterUid, ArrayList<Long> vPropsPersonUid, int iPropsUseType, int iPropsUpgradeType, ArrayList<String> vInnerWebPropsNum) {
		this.iPropsId = iPropsId;
		this.sPropsName = sPropsName;
		this.iPropsYb = iPropsYb;
		this.iPropsGreenBean = iPropsGreenBean;
		this.iPropsWhiteBean = iPropsWhiteBean;
		this.iPropsGoldenBean = iPropsGoldenBean;
		this.iPropsRed = iPropsRed;
		this.iPropsPopular = iPropsPopular;
		this.iPropsExpendNum = iPropsExpendNum;
		this.iPropsFansValue = iPropsFansValue;
		this.vPropsNum = vPropsNum;
		this.iPropsMaxNum = iPropsMaxNum;
		this.iPropsBatterFlag = iPropsBatterFlag;
		this.vPropsChannel = vPropsChannel;
		this.sPropsToolTip = sPropsToolTip;
		this.vPropsIdentity = vPropsIdentity;
		this.iPropsWeights = iPropsWeights;
		this.iPropsLevel = iPropsLevel;
		this.tDisplayInfo = tDisplayInfo;
		this.tSpecialInfo = tSpecialInfo;
		this.iPropsGrade = iPropsGrade;
		this.iPropsGroupNum = iPropsGroupNum;
		this.sPropsCommBannerResource = sPropsCommBannerResource;
		this.sPropsOwnBannerResource = sPropsOwnBannerResource;
		this.iPropsShowFlag = iPropsShowFlag;
		this.iTemplateType = iTemplateType;
		this.iShelfStatus = iShelfStatus;
		this.sAndroidLogo = sAndroidLogo;
		this.sIpadLogo = sIpadLogo;
		this.sIphoneLogo = sIphoneLogo;
		this.sPropsCommBannerResourceEx = sPropsCommBannerResourceEx;
		this.sPropsOwnBannerResourceEx = sPropsOwnBannerResourceEx;
		this.vPresenterUid = vPresenterUid;
		this.vPropView = vPropView;
		this.iFaceUSwitch = iFaceUSwitch;
		this.iDisplayCd = iDisplayCd;
		this.iCount = iCount;
		this.iVbCount = iVbCount;
		this.vWebPropsNum = vWebPropsNum;
		this.iPropsType = iPropsType;
		this.iPropsTypeLevel = iPropsTypeLevel;
		this.vPropsIdentityGod = vPropsIdentityGod;
		this.tEffectInfo = tEffectInfo;
		this.iPropsPermission = iPropsPermission;
		this.iTabId = iTabId;
		this.vExPresenterUid = vExPresenterUid;
		this.vPropsPersonUid = vPropsPersonUid;
		this.iPropsUseType = iPropsUseType;
		this.iPropsUpgradeType = iPropsUpgradeType;
		this.vInnerWebPropsNum = vInnerWebPropsNum;
	}

	/**
	 * Shallow copy through Object.clone: lists and nested structs are shared, so adding to a list
	 * in the clone also changes the original; null comes back only if CloneNotSupportedException
	 * is thrown, which implementing Cloneable prevents.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return null;
	}

	/**
	 * Returns the name without the Java package prefix; fullClassName below returns the
	 * package-qualified form.
	 */
	public String className()
	{
		return "HUYA.PropsItem";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.PropsItem";
	}

	/**
	 * Appends all 50 fields to _os in declaration order, each labelled with its field name and
	 * indented by _level through JceDisplayer.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iPropsId, "iPropsId");
		_ds.display(sPropsName, "sPropsName");
		_ds.display(iPropsYb, "iPropsYb");
		_ds.display(iPropsGreenBean, "iPropsGreenBean");
		_ds.display(iPropsWhiteBean, "iPropsWhiteBean");
		_ds.display(iPropsGoldenBean, "iPropsGoldenBean");
		_ds.display(iPropsRed, "iPropsRed");
		_ds.display(iPropsPopular, "iPropsPopular");
		_ds.display(iPropsExpendNum, "iPropsExpendNum");
		_ds.display(iPropsFansValue, "iPropsFansValue");
		_ds.display(vPropsNum, "vPropsNum");
		_ds.display(iPropsMaxNum, "iPropsMaxNum");
		_ds.display(iPropsBatterFlag, "iPropsBatterFlag");
		_ds.display(vPropsChannel, "vPropsChannel");
		_ds.display(sPropsToolTip, "sPropsToolTip");
		_ds.display(vPropsIdentity, "vPropsIdentity");
		_ds.display(iPropsWeights, "iPropsWeights");
		_ds.display(iPropsLevel, "iPropsLevel");
		_ds.display(tDisplayInfo, "tDisplayInfo");
		_ds.display(tSpecialInfo, "tSpecialInfo");
		_ds.display(iPropsGrade, "iPropsGrade");
		_ds.display(iPropsGroupNum, "iPropsGroupNum");
		_ds.display(sPropsCommBannerResource, "sPropsCommBannerResource");
		_ds.display(sPropsOwnBannerResource, "sPropsOwnBannerResource");
		_ds.display(iPropsShowFlag, "iPropsShowFlag");
		_ds.display(iTemplateType, "iTemplateType");
		_ds.display(iShelfStatus, "iShelfStatus");
		_ds.display(sAndroidLogo, "sAndroidLogo");
		_ds.display(sIpadLogo, "sIpadLogo");
		_ds.display(sIphoneLogo, "sIphoneLogo");
		_ds.display(sPropsCommBannerResourceEx, "sPropsCommBannerResourceEx");
		_ds.display(sPropsOwnBannerResourceEx, "sPropsOwnBannerResourceEx");
		_ds.display(vPresenterUid, "vPresenterUid");
		_ds.display(vPropView, "vPropView");
		_ds.display(iFaceUSwitch, "iFaceUSwitch");
		_ds.display(iDisplayCd, "iDisplayCd");
		_ds.display(iCount, "iCount");
		_ds.display(iVbCount, "iVbCount");
		_ds.display(vWebPropsNum, "vWebPropsNum");
		_ds.display(iPropsType, "iPropsType");
		_ds.display(iPropsTypeLevel, "iPropsTypeLevel");
		_ds.display(vPropsIdentityGod, "vPropsIdentityGod");
		_ds.display(tEffectInfo, "tEffectInfo");
		_ds.display(iPropsPermission, "iPropsPermission");
		_ds.display(iTabId, "iTabId");
		_ds.display(vExPresenterUid, "vExPresenterUid");
		_ds.display(vPropsPersonUid, "vPropsPersonUid");
		_ds.display(iPropsUseType, "iPropsUseType");
		_ds.display(iPropsUpgradeType, "iPropsUpgradeType");
		_ds.display(vInnerWebPropsNum, "vInnerWebPropsNum");
	}

	/**
	 * Exact class match is required, so an instance of a subclass never equals a PropsItem; fields
	 * are compared one by one through JceUtil.equals, and the comparison stops at the first
	 * mismatch.
	 */
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (null == o || getClass() != o.getClass()) return false;
		PropsItem t = (PropsItem) o;
		return (JceUtil.equals(iPropsId, t.iPropsId) && JceUtil.equals(sPropsName, t.sPropsName) && JceUtil.equals(iPropsYb, t.iPropsYb) && JceUtil.equals(iPropsGreenBean, t.iPropsGreenBean) && JceUtil.equals(iPropsWhiteBean, t.iPropsWhiteBean) && JceUtil.equals(iPropsGoldenBean, t.iPropsGoldenBean) && JceUtil.equals(iPropsRed, t.iPropsRed) && JceUtil.equals(iPropsPopular, t.iPropsPopular) && JceUtil.equals(iPropsExpendNum, t.iPropsExpendNum) && JceUtil.equals(iPropsFansValue, t.iPropsFansValue) && JceUtil.equals(vPropsNum, t.vPropsNum) && JceUtil.equals(iPropsMaxNum, t.iPropsMaxNum) && JceUtil.equals(iPropsBatterFlag, t.iPropsBatterFlag) && JceUtil.equals(vPropsChannel, t.vPropsChannel) && JceUtil.equals(sPropsToolTip, t.sPropsToolTip) && JceUtil.equals(vPropsIdentity, t.vPropsIdentity) && JceUtil.equals(iPropsWeights, t.iPropsWeights) && JceUtil.equals(iPropsLevel, t.iPropsLevel) && JceUtil.equals(tDisplayInfo, t.tDisplayInfo) && JceUtil.equals(tSpecialInfo, t.tSpecialInfo) && JceUtil.equals(iPropsGrade, t.iPropsGrade) && JceUtil.equals(iPropsGroupNum, t.iPropsGroupNum) && JceUtil.equals(sPropsCommBannerResource, t.sPropsCommBannerResource) && JceUtil.equals(sPropsOwnBannerResource, t.sPropsOwnBannerResource) && JceUtil.equals(iPropsShowFlag, t.iPropsShowFlag) && JceUtil.equals(iTemplateType, t.iTemplateType) && JceUtil.equals(iShelfStatus, t.iShelfStatus) && JceUtil.equals(sAndroidLogo, t.sAndroidLogo) && JceUtil.equals(sIpadLogo, t.sIpadLogo) && JceUtil.equals(sIphoneLogo, t.sIphoneLogo) && JceUtil.equals(sPropsCommBannerResourceEx, t.sPropsCommBannerResourceEx) && JceUtil.equals(sPropsOwnBannerResourceEx, t.sPropsOwnBannerResourceEx) && JceUtil.equals(vPresenterUid, t.vPresenterUid) && JceUtil.equals(vPropView, t.vPropView) && JceUtil.equals(iFaceUSwitch, t.iFaceUSwitch) && JceUtil.equals(iDisplayCd, t.iDisplayCd) && JceUtil.equals(iCount, t.iCount) && JceUtil.equals(iVbCount, t.iVbCount) && JceUtil.equals(vWebPropsNum, t.vWebPropsNum) && JceUtil.equals(iPropsType, t.iPropsType) && JceUtil.equals(iPropsTypeLevel, t.iPropsTypeLevel) && JceUtil.equals(vPropsIdentityGod, t.vPropsIdentityGod) && JceUtil.equals(tEffectInfo, t.tEffectInfo) && JceUtil.equals(iPropsPermission, t.iPropsPermission) && JceUtil.equals(iTabId, t.iTabId) && JceUtil.equals(vExPresenterUid, t.vExPresenterUid) && JceUtil.equals(vPropsPersonUid, t.vPropsPersonUid) && JceUtil.equals(iPropsUseType, t.iPropsUseType) && JceUtil.equals(iPropsUpgradeType, t.iPropsUpgradeType) && JceUtil.equals(vInnerWebPropsNum, t.vInnerWebPropsNum));
	}

	/**
	 * Hashes exactly the 50 fields that equals compares, in the same order, so a field added to
	 * one method must be added to the other to keep the two consistent.
	 */
	public int hashCode()
	{
		return Arrays.hashCode(new int[] {
			JceUtil.hashCode(iPropsId),
			JceUtil.hashCode(sPropsName),
			JceUtil.hashCode(iPropsYb),
			JceUtil.hashCode(iPropsGreenBean),
			JceUtil.hashCode(iPropsWhiteBean),
			JceUtil.hashCode(iPropsGoldenBean),
			JceUtil.hashCode(iPropsRed),
			JceUtil.hashCode(iPropsPopular),
			JceUtil.hashCode(iPropsExpendNum),
			JceUtil.hashCode(iPropsFansValue),
			JceUtil.hashCode(vPropsNum),
			JceUtil.hashCode(iPropsMaxNum),
			JceUtil.hashCode(iPropsBatterFlag),
			JceUtil.hashCode(vPropsChannel),
			JceUtil.hashCode(sPropsToolTip),
			JceUtil.hashCode(vPropsIdentity),
			JceUtil.hashCode(iPropsWeights),
			JceUtil.hashCode(iPropsLevel),
			JceUtil.hashCode(tDisplayInfo),
			JceUtil.hashCode(tSpecialInfo),
			JceUtil.hashCode(iPropsGrade),
			JceUtil.hashCode(iPropsGroupNum),
			JceUtil.hashCode(sPropsCommBannerResource),
			JceUtil.hashCode(sPropsOwnBannerResource),
			JceUtil.hashCode(iPropsShowFlag),
			JceUtil.hashCode(iTemplateType),
			JceUtil.hashCode(iShelfStatus),
			JceUtil.hashCode(sAndroidLogo),
			JceUtil.hashCode(sIpadLogo),
			JceUtil.hashCode(sIphoneLogo),
			JceUtil.hashCode(sPropsCommBannerResourceEx),
			JceUtil.hashCode(sPropsOwnBannerResourceEx),
			JceUtil.hashCode(vPresenterUid),
			JceUtil.hashCode(vPropView),
			JceUtil.hashCode(iFaceUSwitch),
			JceUtil.hashCode(iDisplayCd),
			JceUtil.hashCode(iCount),
			JceUtil.hashCode(iVbCount),
			JceUtil.hashCode(vWebPropsNum),
			JceUtil.hashCode(iPropsType),
			JceUtil.hashCode(iPropsTypeLevel),
			JceUtil.hashCode(vPropsIdentityGod),
			JceUtil.hashCode(tEffectInfo),
			JceUtil.hashCode(iPropsPermission),
			JceUtil.hashCode(iTabId),
			JceUtil.hashCode(vExPresenterUid),
			JceUtil.hashCode(vPropsPersonUid),
			JceUtil.hashCode(iPropsUseType),
			JceUtil.hashCode(iPropsUpgradeType),
			JceUtil.hashCode(vInnerWebPropsNum)
		});
	}

	/**
	 * Each read passes false, so no tag is required. Primitive reads pass the field's current
	 * value as the fallback, so a missing tag leaves that field unchanged. For example, a fresh
	 * instance reading a stream without tag 1 keeps iPropsId at 0.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.iPropsId = _is.read(iPropsId, 1, false);
		this.sPropsName = _is.readString(2, false);
		this.iPropsYb = _is.read(iPropsYb, 3, false);
		this.iPropsGreenBean = _is.read(iPropsGreenBean, 4, false);
		this.iPropsWhiteBean = _is.read(iPropsWhiteBean, 5, false);
		this.iPropsGoldenBean = _is.read(iPropsGoldenBean, 6, false);
		this.iPropsRed = _is.read(iPropsRed, 7, false);
		this.iPropsPopular = _is.read(iPropsPopular, 8, false);
		this.iPropsExpendNum = _is.read(iPropsExpendNum, 9, false);
		this.iPropsFansValue = _is.read(iPropsFansValue, 10, false);
		// The prototype holds one 0 element so the decoder can tell the list carries Integers; it
		// is built once and shared by every instance and call.
		if (null == cache_vPropsNum)
		{
			cache_vPropsNum = new ArrayList<Integer>();
			cache_vPropsNum.add(0);
		}
		// Unchecked cast: the decoder returns Object, and the prototype is what fixes the element
		// type.
		this.vPropsNum = (ArrayList<Integer>) _is.read(cache_vPropsNum, 11, false);
		this.iPropsMaxNum = _is.read(iPropsMaxNum, 12, false);
		this.iPropsBatterFlag = _is.read(iPropsBatterFlag, 13, false);
		if (null == cache_vPropsChannel)
		{
			cache_vPropsChannel = new ArrayList<Integer>();
			cache_vPropsChannel.add(0);
		}
		this.vPropsChannel = (ArrayList<Integer>) _is.read(cache_vPropsChannel, 14, false);
		this.sPropsToolTip = _is.readString(15, false);
		// The one PropsIdentity in this prototype serves only as the struct type template for tag
		// 16.
		if (null == cache_vPropsIdentity)
		{
			cache_vPropsIdentity = new ArrayList<PropsIdentity>();
			cache_vPropsIdentity.add(new PropsIdentity());
		}
		this.vPropsIdentity = (ArrayList<PropsIdentity>) _is.read(cache_vPropsIdentity, 16, false);
		this.iPropsWeights = _is.read(iPropsWeights, 17, false);
		this.iPropsLevel = _is.read(iPropsLevel, 18, false);
		// A bare DisplayInfo is enough as a template for a nested struct; no list wrapper is
		// needed.
		if (null == cache_tDisplayInfo)
		{
			cache_tDisplayInfo = new DisplayInfo();
		}
		this.tDisplayInfo = (DisplayInfo) _is.read(cache_tDisplayInfo, 19, false);
		if (null == cache_tSpecialInfo)
		{
			cache_tSpecialInfo = new SpecialInfo();
		}
		this.tSpecialInfo = (SpecialInfo) _is.read(cache_tSpecialInfo, 20, false);
		this.iPropsGrade = _is.read(iPropsGrade, 21, false);
		this.iPropsGroupNum = _is.read(iPropsGroupNum, 22, false);
		this.sPropsCommBannerResource = _is.readString(23, false);
		this.sPropsOwnBannerResource = _is.readString(24, false);
		this.iPropsShowFlag = _is.read(iPropsShowFlag, 25, false);
		this.iTemplateType = _is.read(iTemplateType, 26, false);
		this.iShelfStatus = _is.read(iShelfStatus, 27, false);
		this.sAndroidLogo = _is.readString(28, false);
		this.sIpadLogo = _is.readString(29, false);
		this.sIphoneLogo = _is.readString(30, false);
		this.sPropsCommBannerResourceEx = _is.readString(31, false);
		this.sPropsOwnBannerResourceEx = _is.readString(32, false);
		if (null == cache_vPresenterUid)
		{
			cache_vPresenterUid = new ArrayList<Long>();
			cache_vPresenterUid.add(0l);
		}
		this.vPresenterUid = (ArrayList<Long>) _is.read(cache_vPresenterUid, 33, false);
		if (null == cache_vPropView)
		{
			cache_vPropView = new ArrayList<PropView>();
			cache_vPropView.add(new PropView());
		}
		this.vPropView = (ArrayList<PropView>) _is.read(cache_vPropView, 34, false);
		// Passing a short selects the short overload, so tags 35 to 37 decode as shorts.
		this.iFaceUSwitch = _is.read(iFaceUSwitch, 35, false);
		this.iDisplayCd = _is.read(iDisplayCd, 36, false);
		this.iCount = _is.read(iCount, 37, false);
		this.iVbCount = _is.read(iVbCount, 38, false);
		if (null == cache_vWebPropsNum)
		{
			cache_vWebPropsNum = new ArrayList<String>();
			cache_vWebPropsNum.add("");
		}
		this.vWebPropsNum = (ArrayList<String>) _is.read(cache_vWebPropsNum, 39, false);
		this.iPropsType = _is.read(iPropsType, 40, false);
		this.iPropsTypeLevel = _is.read(iPropsTypeLevel, 41, false);
		if (null == cache_vPropsIdentityGod)
		{
			cache_vPropsIdentityGod = new ArrayList<PropsIdentityGod>();
			cache_vPropsIdentityGod.add(new PropsIdentityGod());
		}
		this.vPropsIdentityGod = (ArrayList<PropsIdentityGod>) _is.read(cache_vPropsIdentityGod, 42, false);
		if (null == cache_tEffectInfo)
		{
			cache_tEffectInfo = new EffectInfo();
		}
		// Tag 45 follows tag 42; tags 43 and 44 are neither read nor written here, and writeTo
		// also uses 45, so the two sides match.
		this.tEffectInfo = (EffectInfo) _is.read(cache_tEffectInfo, 45, false);
		this.iPropsPermission = _is.read(iPropsPermission, 46, false);
		this.iTabId = _is.read(iTabId, 47, false);
		if (null == cache_vExPresenterUid)
		{
			cache_vExPresenterUid = new ArrayList<Long>();
			cache_vExPresenterUid.add(0l);
		}
		this.vExPresenterUid = (ArrayList<Long>) _is.read(cache_vExPresenterUid, 48, false);
		if (null == cache_vPropsPersonUid)
		{
			cache_vPropsPersonUid = new ArrayList<Long>();
			cache_vPropsPersonUid.add(0l);
		}
		this.vPropsPersonUid = (ArrayList<Long>) _is.read(cache_vPropsPersonUid, 49, false);
		this.iPropsUseType = _is.read(iPropsUseType, 50, false);
		this.iPropsUpgradeType = _is.read(iPropsUpgradeType, 51, false);
		if (null == cache_vInnerWebPropsNum)
		{
			cache_vInnerWebPropsNum = new ArrayList<String>();
			cache_vInnerWebPropsNum.add("");
		}
		this.vInnerWebPropsNum = (ArrayList<String>) _is.read(cache_vInnerWebPropsNum, 52, false);
	}

	/**
	 * Writes tags in the same ascending order readFrom reads them. Primitives are always emitted;
	 * strings, lists and structs are emitted only when non-null, so a null field produces no tag
	 * and the reader keeps its own default.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(iPropsId, 1);
		// Skipping a null name avoids emitting tag 2 at all, so a reader falls back to its default
		// for that tag.
		if (null != sPropsName)
		{
			_os.write(sPropsName, 2);
		}
		_os.write(iPropsYb, 3);
		_os.write(iPropsGreenBean, 4);
		_os.write(iPropsWhiteBean, 5);
		_os.write(iPropsGoldenBean, 6);
		_os.write(iPropsRed, 7);
		_os.write(iPropsPopular, 8);
		_os.write(iPropsExpendNum, 9);
		_os.write(iPropsFansValue, 10);
		// A null list is left out entirely, while an empty list is still written under tag 11.
		if (null != vPropsNum)
		{
			_os.write(vPropsNum, 11);
		}
		_os.write(iPropsMaxNum, 12);
		_os.write(iPropsBatterFlag, 13);
		if (null != vPropsChannel)
		{
			_os.write(vPropsChannel, 14);
		}
		if (null != sPropsToolTip)
		{
			_os.write(sPropsToolTip, 15);
		}
		if (null != vPropsIdentity)
		{
			_os.write(vPropsIdentity, 16);
		}
		_os.write(iPropsWeights, 17);
		_os.write(iPropsLevel, 18);
		if (null != tDisplayInfo)
		{
			_os.write(tDisplayInfo, 19);
		}
		if (null != tSpecialInfo)
		{
			_os.write(tSpecialInfo, 20);
		}
		_os.write(iPropsGrade, 21);
		_os.write(iPropsGroupNum, 22);
		if (null != sPropsCommBannerResource)
		{
			_os.write(sPropsCommBannerResource, 23);
		}
		if (null != sPropsOwnBannerResource)
		{
			_os.write(sPropsOwnBannerResource, 24);
		}
		_os.write(iPropsShowFlag, 25);
		_os.write(iTemplateType, 26);
		_os.write(iShelfStatus, 27);
		if (null != sAndroidLogo)
		{
			_os.write(sAndroidLogo, 28);
		}
		if (null != sIpadLogo)
		{
			_os.write(sIpadLogo, 29);
		}
		if (null != sIphoneLogo)
		{
			_os.write(sIphoneLogo, 30);
		}
		if (null != sPropsCommBannerResourceEx)
		{
			_os.write(sPropsCommBannerResourceEx, 31);
		}
		if (null != sPropsOwnBannerResourceEx)
		{
			_os.write(sPropsOwnBannerResourceEx, 32);
		}
		if (null != vPresenterUid)
		{
			_os.write(vPresenterUid, 33);
		}
		if (null != vPropView)
		{
			_os.write(vPropView, 34);
		}
		_os.write(iFaceUSwitch, 35);
		_os.write(iDisplayCd, 36);
		_os.write(iCount, 37);
		_os.write(iVbCount, 38);
		if (null != vWebPropsNum)
		{
			_os.write(vWebPropsNum, 39);
		}
		_os.write(iPropsType, 40);
		_os.write(iPropsTypeLevel, 41);
		if (null != vPropsIdentityGod)
		{
			_os.write(vPropsIdentityGod, 42);
		}
		// Uses tag 45 to match readFrom; writing it under another tag would leave a reader's
		// tEffectInfo unset.
		if (null != tEffectInfo)
		{
			_os.write(tEffectInfo, 45);
		}
		_os.write(iPropsPermission, 46);
		_os.write(iTabId, 47);
		if (null != vExPresenterUid)
		{
			_os.write(vExPresenterUid, 48);
		}
		if (null != vPropsPersonUid)
		{
			_os.write(vPropsPersonUid, 49);
		}
		_os.write(iPropsUseType, 50);
		_os.write(iPropsUpgradeType, 51);
		if (null != vInnerWebPropsNum)
		{
			_os.write(vInnerWebPropsNum, 52);
		}
	}

	/**
	 * Returns 0 because the parcel carries only a byte array and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flag is ignored; the whole struct travels as one JCE-encoded byte array, so the Parcel
	 * layout is exactly what writeTo produces.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		parcel.writeByteArray(jos.toByteArray());
	}

	/**
	 * Rebuilds instances from parcels written by writeToParcel; the byte array is the only value
	 * read, so both sides must keep that single-array layout.
	 */
	public static final Parcelable.Creator<PropsItem> CREATOR = new Parcelable.Creator<PropsItem>() {
		@Override
		public PropsItem createFromParcel(Parcel parcel) {
			// Reads back the one array that writeToParcel wrote, in the same position.
			byte[] bodyBuffer = parcel.createByteArray();
			JceInputStream jis = new JceInputStream();
			// Points the input stream at the received bytes before any field is decoded.
			jis.warp(bodyBuffer);
			// A fresh instance gives absent tags their declared defaults; for example,
			// iPropsFansValue stays -1 if tag 10 was not encoded.
			PropsItem props = new PropsItem();
			props.readFrom(jis);
			return props;
		}

		@Override
		public PropsItem[] newArray(int i) {
			return new PropsItem[i];
		}
	};

	/**
	 * These static prototypes start as null, are created on first use by readFrom, and are shared
	 * by every instance; they serve the decoder only as element or struct type templates.
	 */
	static ArrayList<Integer> cache_vPropsNum;
	static ArrayList<Integer> cache_vPropsChannel;
	static ArrayList<PropsIdentity> cache_vPropsIdentity;
	static DisplayInfo cache_tDisplayInfo;
	static SpecialInfo cache_tSpecialInfo;
	static ArrayList<Long> cache_vPresenterUid;
	static ArrayList<PropView> cache_vPropView;
	static ArrayList<String> cache_vWebPropsNum;
	static ArrayList<PropsIdentityGod> cache_vPropsIdentityGod;
	static EffectInfo cache_tEffectInfo;
	static ArrayList<Long> cache_vExPresenterUid;
	static ArrayList<Long> cache_vPropsPersonUid;
	static ArrayList<String> cache_vInnerWebPropsNum;
}
