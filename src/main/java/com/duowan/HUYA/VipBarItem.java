/*
 * Holds one user's entry as a tagged JCE struct: numeric ids and levels, display strings, optional
 * nested info structs and a list of VipBarItemDecoration entries. writeTo encodes the fields into
 * a JceOutputStream under fixed numeric tags, skipping null references, and readFrom decodes them
 * by the same tags, so the two methods must change together. The static cache_ fields are shared
 * templates that readFrom hands to the stream so it knows which struct or element type to decode.
 * Android parceling reuses that path: writeToParcel stores the writeTo bytes as one byte array and
 * CREATOR rebuilds a fresh instance through readFrom.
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

public class VipBarItem extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Decoding templates shared by every instance; readFrom creates each one the first time it is
	 * needed and passes it to the stream to name the type to decode for its tag.
	 */
	static NobleInfo cache_tNobleInfo;
	static GuardInfo cache_tGuardInfo;
	static FansInfo cache_tFansInfo;
	static GuildMemInfo cache_tGuildMemInfo;
	static InnerWeekRankInfo cache_tWeekRankInfo;
	static TrialFans cache_tTrialFans;
	static VipMatchPass cache_tVipMatchPass;
	static InnerFansMementoCard cache_tFansMementoCard;
	/**
	 * Built in readFrom with exactly one default element, which gives the stream the element type
	 * for the list under tag 22.
	 */
	static ArrayList<VipBarItemDecoration> cache_vDecoration;
	/**
	 * Primitive and string fields start at zero or empty, so writeTo always has a value for its
	 * unconditional tags; struct and list fields start null and stay out of the encoding until
	 * set.
	 */
	public long lUid = 0L;
	public NobleInfo tNobleInfo = null;
	public GuardInfo tGuardInfo = null;
	public FansInfo tFansInfo = null;
	public int iTypes = 0;
	public String sNickName = "";
	public int iSuperPupleLevel = 0;
	public int iPotentialTypes = 0;
	public String sLogo = "";
	public long lExpiredTS = 0L;
	public int iUserLevel = 0;
	public String sLon = "";
	public String sLat = "";
	public String sSession = "";
	public GuildMemInfo tGuildMemInfo = null;
	public String sLogoDecoUrl = "";
	public InnerWeekRankInfo tWeekRankInfo = null;
	public TrialFans tTrialFans = null;
	public VipMatchPass tVipMatchPass = null;
	public InnerFansMementoCard tFansMementoCard = null;
	public ArrayList<VipBarItemDecoration> vDecoration = null;
	public long lDecoId = 0L;
	public int iRedName = 0;

	public VipBarItem() {
	}

	/**
	 * Parameters follow tag order, with iTypes second after lUid, rather than field declaration
	 * order. References are stored as given, so the caller's nested objects and list are shared
	 * with this item, and a null string passed here makes writeTo skip that tag.
	 */
	public VipBarItem(long lUid, int iTypes, NobleInfo tNobleInfo, GuardInfo tGuardInfo,
			FansInfo tFansInfo, String sNickName, int iSuperPupleLevel, int iPotentialTypes,
			String sLogo, long lExpiredTS, int iUserLevel, String sLon,
			String sLat, String sSession, GuildMemInfo tGuildMemInfo,
			String sLogoDecoUrl, InnerWeekRankInfo tWeekRankInfo, TrialFans tTrialFans,
			VipMatchPass tVipMatchPass, InnerFansMementoCard tFansMementoCard,
			ArrayList<VipBarItemDecoration> vDecoration, long lDecoId, int iRedName) {
		this.lUid = lUid;
		this.iTypes = iTypes;
		this.tNobleInfo = tNobleInfo;
		this.tGuardInfo = tGuardInfo;
		this.tFansInfo = tFansInfo;
		this.sNickName = sNickName;
		this.iSuperPupleLevel = iSuperPupleLevel;
		this.iPotentialTypes = iPotentialTypes;
		this.sLogo = sLogo;
		this.lExpiredTS = lExpiredTS;
		this.iUserLevel = iUserLevel;
		this.sLon = sLon;
		this.sLat = sLat;
		this.sSession = sSession;
		this.tGuildMemInfo = tGuildMemInfo;
		this.sLogoDecoUrl = sLogoDecoUrl;
		this.tWeekRankInfo = tWeekRankInfo;
		this.tTrialFans = tTrialFans;
		this.tVipMatchPass = tVipMatchPass;
		this.tFansMementoCard = tFansMementoCard;
		this.vDecoration = vDecoration;
		this.lDecoId = lDecoId;
		this.iRedName = iRedName;
	}

	/**
	 * The struct name without the Java package prefix; fullClassName returns it with the package.
	 */
	public String className() {
		return "HUYA.VipBarItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.VipBarItem";
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public NobleInfo getTNobleInfo() {
		return tNobleInfo;
	}

	public void setTNobleInfo(NobleInfo tNobleInfo) {
		this.tNobleInfo = tNobleInfo;
	}

	public GuardInfo getTGuardInfo() {
		return tGuardInfo;
	}

	public void setTGuardInfo(GuardInfo tGuardInfo) {
		this.tGuardInfo = tGuardInfo;
	}

	public FansInfo getTFansInfo() {
		return tFansInfo;
	}

	public void setTFansInfo(FansInfo tFansInfo) {
		this.tFansInfo = tFansInfo;
	}

	public int getITypes() {
		return iTypes;
	}

	public void setITypes(int iTypes) {
		this.iTypes = iTypes;
	}

	public String getSNickName() {
		return sNickName;
	}

	public void setSNickName(String sNickName) {
		this.sNickName = sNickName;
	}

	public int getISuperPupleLevel() {
		return iSuperPupleLevel;
	}

	public void setISuperPupleLevel(int iSuperPupleLevel) {
		this.iSuperPupleLevel = iSuperPupleLevel;
	}

	public int getIPotentialTypes() {
		return iPotentialTypes;
	}

	public void setIPotentialTypes(int iPotentialTypes) {
		this.iPotentialTypes = iPotentialTypes;
	}

	public String getSLogo() {
		return sLogo;
	}

	public void setSLogo(String sLogo) {
		this.sLogo = sLogo;
	}

	public long getLExpiredTS() {
		return lExpiredTS;
	}

	public void setLExpiredTS(long lExpiredTS) {
		this.lExpiredTS = lExpiredTS;
	}

	public int getIUserLevel() {
		return iUserLevel;
	}

	public void setIUserLevel(int iUserLevel) {
		this.iUserLevel = iUserLevel;
	}

	public String getSLon() {
		return sLon;
	}

	public void setSLon(String sLon) {
		this.sLon = sLon;
	}

	public String getSLat() {
		return sLat;
	}

	public void setSLat(String sLat) {
		this.sLat = sLat;
	}

	public String getSSession() {
		return sSession;
	}

	public void setSSession(String sSession) {
		this.sSession = sSession;
	}

	public GuildMemInfo getTGuildMemInfo() {
		return tGuildMemInfo;
	}

	public void setTGuildMemInfo(GuildMemInfo tGuildMemInfo) {
		this.tGuildMemInfo = tGuildMemInfo;
	}

	public String getSLogoDecoUrl() {
		return sLogoDecoUrl;
	}

	public void setSLogoDecoUrl(String sLogoDecoUrl) {
		this.sLogoDecoUrl = sLogoDecoUrl;
	}

	public InnerWeekRankInfo getTWeekRankInfo() {
		return tWeekRankInfo;
	}

	public void setTWeekRankInfo(InnerWeekRankInfo tWeekRankInfo) {
		this.tWeekRankInfo = tWeekRankInfo;
	}

	public TrialFans getTTrialFans() {
		return tTrialFans;
	}

	public void setTTrialFans(TrialFans tTrialFans) {
		this.tTrialFans = tTrialFans;
	}

	public VipMatchPass getTVipMatchPass() {
		return tVipMatchPass;
	}

	public void setTVipMatchPass(VipMatchPass tVipMatchPass) {
		this.tVipMatchPass = tVipMatchPass;
	}

	public InnerFansMementoCard getTFansMementoCard() {
		return tFansMementoCard;
	}

	public void setTFansMementoCard(InnerFansMementoCard tFansMementoCard) {
		this.tFansMementoCard = tFansMementoCard;
	}

	public ArrayList<VipBarItemDecoration> getVDecoration() {
		return vDecoration;
	}

	public void setVDecoration(ArrayList<VipBarItemDecoration> vDecoration) {
		this.vDecoration = vDecoration;
	}

	public long getLDecoId() {
		return lDecoId;
	}

	public void setLDecoId(long lDecoId) {
		this.lDecoId = lDecoId;
	}

	public int getIRedName() {
		return iRedName;
	}

	public void setIRedName(int iRedName) {
		this.iRedName = iRedName;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a VipBarItem,
	 * then compares every field through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		VipBarItem other = (VipBarItem) o;

		return JceUtil.equals(this.lUid, other.lUid) &&
				JceUtil.equals(this.iTypes, other.iTypes) &&
				JceUtil.equals(this.tNobleInfo, other.tNobleInfo) &&
				JceUtil.equals(this.tGuardInfo, other.tGuardInfo) &&
				JceUtil.equals(this.tFansInfo, other.tFansInfo) &&
				JceUtil.equals(this.sNickName, other.sNickName) &&
				JceUtil.equals(this.iSuperPupleLevel, other.iSuperPupleLevel) &&
				JceUtil.equals(this.iPotentialTypes, other.iPotentialTypes) &&
				JceUtil.equals(this.sLogo, other.sLogo) &&
				JceUtil.equals(this.lExpiredTS, other.lExpiredTS) &&
				JceUtil.equals(this.iUserLevel, other.iUserLevel) &&
				JceUtil.equals(this.sLon, other.sLon) &&
				JceUtil.equals(this.sLat, other.sLat) &&
				JceUtil.equals(this.sSession, other.sSession) &&
				JceUtil.equals(this.tGuildMemInfo, other.tGuildMemInfo) &&
				JceUtil.equals(this.sLogoDecoUrl, other.sLogoDecoUrl) &&
				JceUtil.equals(this.tWeekRankInfo, other.tWeekRankInfo) &&
				JceUtil.equals(this.tTrialFans, other.tTrialFans) &&
				JceUtil.equals(this.tVipMatchPass, other.tVipMatchPass) &&
				JceUtil.equals(this.tFansMementoCard, other.tFansMementoCard) &&
				JceUtil.equals(this.vDecoration, other.vDecoration) &&
				JceUtil.equals(this.lDecoId, other.lDecoId) && JceUtil.equals(this.iRedName, other.iRedName);
	}

	@Override
	public int hashCode() {
		// Collects one JceUtil hash per field in the same order as equals and folds them with
		// Arrays.hashCode; a field added to equals should be added here too, so equal items keep
		// equal hashes.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iTypes),
				JceUtil.hashCode(this.tNobleInfo), JceUtil.hashCode(this.tGuardInfo),
				JceUtil.hashCode(this.tFansInfo), JceUtil.hashCode(this.sNickName),
				JceUtil.hashCode(this.iSuperPupleLevel), JceUtil.hashCode(this.iPotentialTypes),
				JceUtil.hashCode(this.sLogo), JceUtil.hashCode(this.lExpiredTS),
				JceUtil.hashCode(this.iUserLevel), JceUtil.hashCode(this.sLon),
				JceUtil.hashCode(this.sLat), JceUtil.hashCode(this.sSession),
				JceUtil.hashCode(this.tGuildMemInfo), JceUtil.hashCode(this.sLogoDecoUrl),
				JceUtil.hashCode(this.tWeekRankInfo), JceUtil.hashCode(this.tTrialFans),
				JceUtil.hashCode(this.tVipMatchPass), JceUtil.hashCode(this.tFansMementoCard),
				JceUtil.hashCode(this.vDecoration), JceUtil.hashCode(this.lDecoId),
				JceUtil.hashCode(this.iRedName)});
	}

	/**
	 * Object.clone makes a shallow copy: nested structs, the vDecoration list and strings are
	 * shared with the original, so changing a nested object through the copy changes it in both.
	 * The class implements Cloneable, so the null branch is not reached here.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Writes fields in ascending tag order. Primitives are written unconditionally, while a null
	 * reference skips its tag entirely, so a reader sees that tag as absent rather than as an
	 * empty value.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lUid, 0);
		_os.write(this.iTypes, 1);
		if (this.tNobleInfo != null) {
			_os.write(this.tNobleInfo, 2);
		}
		if (this.tGuardInfo != null) {
			_os.write(this.tGuardInfo, 3);
		}
		if (this.tFansInfo != null) {
			_os.write(this.tFansInfo, 4);
		}
		if (this.sNickName != null) {
			_os.write(this.sNickName, 5);
		}
		_os.write(this.iSuperPupleLevel, 6);
		_os.write(this.iPotentialTypes, 7);
		if (this.sLogo != null) {
			_os.write(this.sLogo, 8);
		}
		_os.write(this.lExpiredTS, 9);
		_os.write(this.iUserLevel, 10);
		// Tags jump from 10 to 13 here; readFrom reads sLon at 13 as well, and the two methods
		// must stay matched tag for tag.
		if (this.sLon != null) {
			_os.write(this.sLon, 13);
		}
		if (this.sLat != null) {
			_os.write(this.sLat, 14);
		}
		if (this.sSession != null) {
			_os.write(this.sSession, 15);
		}
		if (this.tGuildMemInfo != null) {
			_os.write(this.tGuildMemInfo, 16);
		}
		if (this.sLogoDecoUrl != null) {
			_os.write(this.sLogoDecoUrl, 17);
		}
		if (this.tWeekRankInfo != null) {
			_os.write(this.tWeekRankInfo, 18);
		}
		if (this.tTrialFans != null) {
			_os.write(this.tTrialFans, 19);
		}
		if (this.tVipMatchPass != null) {
			_os.write(this.tVipMatchPass, 20);
		}
		if (this.tFansMementoCard != null) {
			_os.write(this.tFansMementoCard, 21);
		}
		if (this.vDecoration != null) {
			_os.write(this.vDecoration, 22);
		}
		_os.write(this.lDecoId, 23);
		// iRedName goes under tag 27, not 24, so tags 24 to 26 carry nothing from this class;
		// readFrom reads 27 too.
		_os.write(this.iRedName, 27);
	}

	/**
	 * Every read passes required=false, so a tag missing from the input does not fail the decode.
	 * For primitives the current field value is the default, so on a fresh instance a missing tag
	 * 0 leaves lUid at 0L. Results go through the setters in the same tag order writeTo uses.
	 */
	public void readFrom(JceInputStream _is) {
		setLUid(_is.read(this.lUid, 0, false));
		setITypes(_is.read(this.iTypes, 1, false));
		// Created once and kept in the static field, so later reads by any instance reuse the same
		// template instead of allocating a new one.
		if (cache_tNobleInfo == null) {
			cache_tNobleInfo = new NobleInfo();
		}
		setTNobleInfo((NobleInfo) _is.read(cache_tNobleInfo, 2, false));
		if (cache_tGuardInfo == null) {
			cache_tGuardInfo = new GuardInfo();
		}
		setTGuardInfo((GuardInfo) _is.read(cache_tGuardInfo, 3, false));
		if (cache_tFansInfo == null) {
			cache_tFansInfo = new FansInfo();
		}
		setTFansInfo((FansInfo) _is.read(cache_tFansInfo, 4, false));
		setSNickName(_is.readString(5, false));
		setISuperPupleLevel(_is.read(this.iSuperPupleLevel, 6, false));
		setIPotentialTypes(_is.read(this.iPotentialTypes, 7, false));
		setSLogo(_is.readString(8, false));
		setLExpiredTS(_is.read(this.lExpiredTS, 9, false));
		setIUserLevel(_is.read(this.iUserLevel, 10, false));
		setSLon(_is.readString(13, false));
		setSLat(_is.readString(14, false));
		setSSession(_is.readString(15, false));
		if (cache_tGuildMemInfo == null) {
			cache_tGuildMemInfo = new GuildMemInfo();
		}
		setTGuildMemInfo((GuildMemInfo) _is.read(cache_tGuildMemInfo, 16, false));
		setSLogoDecoUrl(_is.readString(17, false));
		if (cache_tWeekRankInfo == null) {
			cache_tWeekRankInfo = new InnerWeekRankInfo();
		}
		setTWeekRankInfo((InnerWeekRankInfo) _is.read(cache_tWeekRankInfo, 18, false));
		if (cache_tTrialFans == null) {
			cache_tTrialFans = new TrialFans();
		}
		setTTrialFans((TrialFans) _is.read(cache_tTrialFans, 19, false));
		if (cache_tVipMatchPass == null) {
			cache_tVipMatchPass = new VipMatchPass();
		}
		setTVipMatchPass((VipMatchPass) _is.read(cache_tVipMatchPass, 20, false));
		if (cache_tFansMementoCard == null) {
			cache_tFansMementoCard = new InnerFansMementoCard();
		}
		setTFansMementoCard((InnerFansMementoCard) _is.read(cache_tFansMementoCard, 21, false));
		// The single default VipBarItemDecoration is what tells the stream the element type of
		// each entry encoded under tag 22.
		if (cache_vDecoration == null) {
			cache_vDecoration = new ArrayList();
			VipBarItemDecoration decoration = new VipBarItemDecoration();
			cache_vDecoration.add(decoration);
		}
		setVDecoration((ArrayList) _is.read(cache_vDecoration, 22, false));
		setLDecoId(_is.read(this.lDecoId, 23, false));
		setIRedName(_is.read(this.iRedName, 27, false));
	}

	/**
	 * Appends each field with its name to _os through a JceDisplayer at indent level _level, in
	 * tag order, producing readable debug text; nested structs and the list are handed to the
	 * displayer as whole objects.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lUid, "lUid");
		_ds.display(this.iTypes, "iTypes");
		_ds.display(this.tNobleInfo, "tNobleInfo");
		_ds.display(this.tGuardInfo, "tGuardInfo");
		_ds.display(this.tFansInfo, "tFansInfo");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.iSuperPupleLevel, "iSuperPupleLevel");
		_ds.display(this.iPotentialTypes, "iPotentialTypes");
		_ds.display(this.sLogo, "sLogo");
		_ds.display(this.lExpiredTS, "lExpiredTS");
		_ds.display(this.iUserLevel, "iUserLevel");
		_ds.display(this.sLon, "sLon");
		_ds.display(this.sLat, "sLat");
		_ds.display(this.sSession, "sSession");
		_ds.display(this.tGuildMemInfo, "tGuildMemInfo");
		_ds.display(this.sLogoDecoUrl, "sLogoDecoUrl");
		_ds.display(this.tWeekRankInfo, "tWeekRankInfo");
		_ds.display(this.tTrialFans, "tTrialFans");
		_ds.display(this.tVipMatchPass, "tVipMatchPass");
		_ds.display(this.tFansMementoCard, "tFansMementoCard");
		_ds.display(this.vDecoration, "vDecoration");
		_ds.display(this.lDecoId, "lDecoId");
		_ds.display(this.iRedName, "iRedName");
	}

	/**
	 * Zero means the parcel holds no file descriptors; the item travels only as plain bytes.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Encodes the whole struct with writeTo and stores it as a single byte array, so parcel
	 * compatibility depends only on the tag layout; flags is not used.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * Reads back the byte array from writeToParcel, wraps it in a JceInputStream and decodes into
	 * a new instance; primitive tags absent from the bytes keep the fresh instance's defaults,
	 * such as 0 for iRedName.
	 */
	public static final Creator<VipBarItem> CREATOR = new Creator<VipBarItem>() {
		public VipBarItem createFromParcel(Parcel parcel) {
			byte[] barray = parcel.createByteArray();

			JceInputStream _is = new JceInputStream();
			_is.warp(barray);

			VipBarItem _jce = new VipBarItem();
			_jce.readFrom(_is);
			return _jce;
		}

		// Array factory required by Parcelable.Creator; every slot starts null.
		public VipBarItem[] newArray(int i) {
			return new VipBarItem[i];
		}
	};
}
