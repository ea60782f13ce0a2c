/*
 * Holds one item-gift notification: sender and presenter ids and nicknames, the item's type, count
 * and grouping, style numbers, and optional nested identity, streamer and index-list data. writeTo
 * encodes the twenty fields under tags 0 to 19, and readFrom decodes them by the same tags, so the
 * two methods must change together. Parcel support reuses the same encoding: writeToParcel stores
 * the writeTo bytes, and CREATOR runs readFrom on a fresh instance. equals and hashCode both cover
 * every field, and static cache_ prototypes, shared by all instances, tell readFrom which types to
 * build for tags 15 to 17.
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
 * 赠送道具通知
 **/
public class SendItemPresenterNotify extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * Each field's initial value is also what readFrom passes in as its fallback, so a fresh
	 * instance decoded from a stream lacking a tag keeps these values for that tag.
	 */
	public int iItemType = 0;
	public int iItemCount = 0;
	public long lPresenterUid = 0;
	public long lSenderUid = 0;
	public String sPresenterNick = "";
	public String sSenderNick = "";
	public int lItemLevel = 0;
	public int iIndex = 0;
	public int iTemplateType = 0;
	public int iColorEfeectType = 0;
	public int iItemCountByGroup = 0;
	public int iItemGroup = 0;
	public String sExpand = "";
	public int iGameColorType = 0;
	public String sSenderIcon = "";
	/**
	 * These three default to null, and writeTo skips null references, so tags 15, 16 and 17 are
	 * absent from the encoding of a freshly built instance.
	 */
	public UserIdentityInfo userInfo = null;
	public StreamerNode streamerInfo = null;
	public ArrayList<Integer> vIndex = null;
	public int iPayType = 0;
	public int iTotalPay = 0;

	/**
	 * The getters return the public fields as they are, and callers may also set those fields
	 * directly.
	 */
	public UserIdentityInfo getUserInfo() {
		return userInfo;
	}

	public String getSSenderIcon() {
		return sSenderIcon;
	}

	public String getSPresenterNick() {
		return sPresenterNick;
	}

	public long getLPresenterUid() {
		return lPresenterUid;
	}

	public SendItemPresenterNotify()
	{
	}

	/**
	 * Every argument is assigned as given, so the vIndex list and the nested objects are the
	 * caller's own references and later changes to them show through this instance.
	 */
	public SendItemPresenterNotify(int iItemType, int iItemCount, long lPresenterUid, long lSenderUid, String sPresenterNick, String sSenderNick, int lItemLevel, int iIndex, int iTemplateType, int iColorEfeectType, int iItemCountByGroup, int iItemGroup, String sExpand, int iGameColorType, String sSenderIcon, UserIdentityInfo userInfo, StreamerNode streamerInfo, ArrayList<Integer> vIndex, int iPayType, int iTotalPay)
	{
		this.iItemType = iItemType;
		this.iItemCount = iItemCount;
		this.lPresenterUid = lPresenterUid;
		this.lSenderUid = lSenderUid;
		this.sPresenterNick = sPresenterNick;
		this.sSenderNick = sSenderNick;
		this.lItemLevel = lItemLevel;
		this.iIndex = iIndex;
		this.iTemplateType = iTemplateType;
		this.iColorEfeectType = iColorEfeectType;
		this.iItemCountByGroup = iItemCountByGroup;
		this.iItemGroup = iItemGroup;
		this.sExpand = sExpand;
		this.iGameColorType = iGameColorType;
		this.sSenderIcon = sSenderIcon;
		this.userInfo = userInfo;
		this.streamerInfo = streamerInfo;
		this.vIndex = vIndex;
		this.iPayType = iPayType;
		this.iTotalPay = iTotalPay;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Primitive fields are always written, even when zero; only the string, struct and list
		// fields below are guarded by a null check.
		_os.write(this.iItemType, 0);
		_os.write(this.iItemCount, 1);
		_os.write(this.lPresenterUid, 2);
		_os.write(this.lSenderUid, 3);
		// A null nickname is left out of the stream entirely rather than written as an empty
		// string.
		if (null != this.sPresenterNick) {
			_os.write(this.sPresenterNick, 4);
		}
		if (null != this.sSenderNick) {
			_os.write(this.sSenderNick, 5);
		}
		_os.write(this.lItemLevel, 6);
		_os.write(this.iIndex, 7);
		_os.write(this.iTemplateType, 8);
		_os.write(this.iColorEfeectType, 9);
		_os.write(this.iItemCountByGroup, 10);
		_os.write(this.iItemGroup, 11);
		if (null != this.sExpand) {
			_os.write(this.sExpand, 12);
		}
		_os.write(this.iGameColorType, 13);
		if (null != this.sSenderIcon) {
			_os.write(this.sSenderIcon, 14);
		}
		if (null != this.userInfo) {
			_os.write(this.userInfo, 15);
		}
		if (null != this.streamerInfo) {
			_os.write(this.streamerInfo, 16);
		}
		if (null != this.vIndex) {
			_os.write(this.vIndex, 17);
		}
		_os.write(this.iPayType, 18);
		_os.write(this.iTotalPay, 19);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Every read is marked not required, and the current field value is passed as the
		// fallback.
		this.iItemType = _is.read(this.iItemType, 0, false);
		this.iItemCount = _is.read(this.iItemCount, 1, false);
		this.lPresenterUid = _is.read(this.lPresenterUid, 2, false);
		this.lSenderUid = _is.read(this.lSenderUid, 3, false);
		this.sPresenterNick = _is.readString(4, false);
		this.sSenderNick = _is.readString(5, false);
		this.lItemLevel = _is.read(this.lItemLevel, 6, false);
		this.iIndex = _is.read(this.iIndex, 7, false);
		this.iTemplateType = _is.read(this.iTemplateType, 8, false);
		this.iColorEfeectType = _is.read(this.iColorEfeectType, 9, false);
		this.iItemCountByGroup = _is.read(this.iItemCountByGroup, 10, false);
		this.iItemGroup = _is.read(this.iItemGroup, 11, false);
		this.sExpand = _is.readString(12, false);
		this.iGameColorType = _is.read(this.iGameColorType, 13, false);
		this.sSenderIcon = _is.readString(14, false);
		// The prototype is created once and then kept in a static field shared by all instances;
		// the decoded struct is cast back from the generic read result.
		if (null == cache_userInfo) {
			cache_userInfo = new UserIdentityInfo();
		}
		this.userInfo = (UserIdentityInfo) _is.read(cache_userInfo, 15, false);
		if (null == cache_streamerInfo) {
			cache_streamerInfo = new StreamerNode();
		}
		this.streamerInfo = (StreamerNode) _is.read(cache_streamerInfo, 16, false);
		// The prototype list holds one Integer 0 so that the reader can take the element type from
		// the list's first entry; an empty prototype would carry no element type.
		if (null == cache_vIndex) {
			cache_vIndex = new ArrayList<Integer>();
			Integer defaultElement = Integer.valueOf(0);
			cache_vIndex.add(defaultElement);
		}
		this.vIndex = (ArrayList<Integer>) _is.read(cache_vIndex, 17, false);
		this.iPayType = _is.read(this.iPayType, 18, false);
		this.iTotalPay = _is.read(this.iTotalPay, 19, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		// Fields are printed in tag order, labelled with their own names, at the indent depth
		// given by _level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iItemType, "iItemType");
		_ds.display(this.iItemCount, "iItemCount");
		_ds.display(this.lPresenterUid, "lPresenterUid");
		_ds.display(this.lSenderUid, "lSenderUid");
		_ds.display(this.sPresenterNick, "sPresenterNick");
		_ds.display(this.sSenderNick, "sSenderNick");
		_ds.display(this.lItemLevel, "lItemLevel");
		_ds.display(this.iIndex, "iIndex");
		_ds.display(this.iTemplateType, "iTemplateType");
		_ds.display(this.iColorEfeectType, "iColorEfeectType");
		_ds.display(this.iItemCountByGroup, "iItemCountByGroup");
		_ds.display(this.iItemGroup, "iItemGroup");
		_ds.display(this.sExpand, "sExpand");
		_ds.display(this.iGameColorType, "iGameColorType");
		_ds.display(this.sSenderIcon, "sSenderIcon");
		_ds.display(this.userInfo, "userInfo");
		_ds.display(this.streamerInfo, "streamerInfo");
		_ds.display(this.vIndex, "vIndex");
		_ds.display(this.iPayType, "iPayType");
		_ds.display(this.iTotalPay, "iTotalPay");
	}

	@Override
	public boolean equals(Object _o) {
		// getClass is compared rather than instanceof, so an instance never equals an object of a
		// subclass even when all fields match.
		if (this == _o)
			return true;
		if (_o == null || getClass() != _o.getClass())
			return false;
		SendItemPresenterNotify _t = (SendItemPresenterNotify) _o;
		// All twenty fields are compared, and nested structs and the list go through
		// JceUtil.equals as well.
		return JceUtil.equals(this.iItemType, _t.iItemType) && JceUtil.equals(this.iItemCount, _t.iItemCount) && JceUtil.equals(this.lPresenterUid, _t.lPresenterUid) && JceUtil.equals(this.lSenderUid, _t.lSenderUid) && JceUtil.equals(this.sPresenterNick, _t.sPresenterNick) && JceUtil.equals(this.sSenderNick, _t.sSenderNick) && JceUtil.equals(this.lItemLevel, _t.lItemLevel) && JceUtil.equals(this.iIndex, _t.iIndex) && JceUtil.equals(this.iTemplateType, _t.iTemplateType) && JceUtil.equals(this.iColorEfeectType, _t.iColorEfeectType) && JceUtil.equals(this.iItemCountByGroup, _t.iItemCountByGroup) && JceUtil.equals(this.iItemGroup, _t.iItemGroup) && JceUtil.equals(this.sExpand, _t.sExpand) && JceUtil.equals(this.iGameColorType, _t.iGameColorType) && JceUtil.equals(this.sSenderIcon, _t.sSenderIcon) && JceUtil.equals(this.userInfo, _t.userInfo) && JceUtil.equals(this.streamerInfo, _t.streamerInfo) && JceUtil.equals(this.vIndex, _t.vIndex) && JceUtil.equals(this.iPayType, _t.iPayType) && JceUtil.equals(this.iTotalPay, _t.iTotalPay);
	}

	@Override
	public int hashCode() {
		// One slot per field in tag order, folded by Arrays.hashCode, so any two objects that
		// equals accepts hash alike.
		int[] __h = new int[20];
		__h[0] = JceUtil.hashCode(this.iItemType);
		__h[1] = JceUtil.hashCode(this.iItemCount);
		__h[2] = JceUtil.hashCode(this.lPresenterUid);
		__h[3] = JceUtil.hashCode(this.lSenderUid);
		__h[4] = JceUtil.hashCode(this.sPresenterNick);
		__h[5] = JceUtil.hashCode(this.sSenderNick);
		__h[6] = JceUtil.hashCode(this.lItemLevel);
		__h[7] = JceUtil.hashCode(this.iIndex);
		__h[8] = JceUtil.hashCode(this.iTemplateType);
		__h[9] = JceUtil.hashCode(this.iColorEfeectType);
		__h[10] = JceUtil.hashCode(this.iItemCountByGroup);
		__h[11] = JceUtil.hashCode(this.iItemGroup);
		__h[12] = JceUtil.hashCode(this.sExpand);
		__h[13] = JceUtil.hashCode(this.iGameColorType);
		__h[14] = JceUtil.hashCode(this.sSenderIcon);
		__h[15] = JceUtil.hashCode(this.userInfo);
		__h[16] = JceUtil.hashCode(this.streamerInfo);
		__h[17] = JceUtil.hashCode(this.vIndex);
		__h[18] = JceUtil.hashCode(this.iPayType);
		__h[19] = JceUtil.hashCode(this.iTotalPay);
		return Arrays.hashCode(__h);
	}

	@Override
	public Object clone()
	{
		// If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
		// returned.
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {

		// The parcel holds just the single Jce byte array, and flags has no effect on it.
		JceOutputStream _os = new JceOutputStream();
		this.writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * Returns the dotted name without the Java package, unlike fullClassName below.
	 */
	public java.lang.String className() {
		return "HUYA.SendItemPresenterNotify";
	}

	public static final android.os.Parcelable.Creator<SendItemPresenterNotify> CREATOR = new android.os.Parcelable.Creator<SendItemPresenterNotify>() {

		@Override
		public SendItemPresenterNotify createFromParcel(android.os.Parcel parcel) {
			// Reads back the one byte array that writeToParcel wrote, so the two sides must keep
			// the same single-array layout.
			byte[] data = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(data);
			SendItemPresenterNotify _InputStream = new SendItemPresenterNotify();
			// Decoding starts from a default instance, so any tag missing from the bytes leaves
			// the field initial value in place.
			_InputStream.readFrom(_is);
			return _InputStream;
		}

		@Override
		public SendItemPresenterNotify[] newArray(int size) {
			return new SendItemPresenterNotify[size];
		}
	};

	public java.lang.String fullClassName() {
		return "com.duowan.HUYA.SendItemPresenterNotify";
	}

	/**
	 * Shared by every instance and only ever used as type templates for readFrom, filled lazily on
	 * first decode.
	 */
	static UserIdentityInfo cache_userInfo;

	static StreamerNode cache_streamerInfo;

	static ArrayList<Integer> cache_vIndex;

    /**
     * Plain accessors for the remaining fields, returning them unchanged.
     */
    public int getIColorEfeectType() {
        return iColorEfeectType;
    }

    public int getIItemCount() {
        return iItemCount;
    }

    public int getIItemCountByGroup() {
        return iItemCountByGroup;
    }

    public int getIItemGroup() {
        return iItemGroup;
    }

    public int getIItemType() {
        return iItemType;
    }

    public long getLSenderUid() {
        return lSenderUid;
    }

    public String getSSenderNick() {
        return sSenderNick;
    }
}
