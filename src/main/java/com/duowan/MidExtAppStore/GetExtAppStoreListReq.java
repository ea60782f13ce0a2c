/*
 * Carries the request for the app store list: a user id, an area name, the common request header,
 * game type and id, a sign channel and two terminal ints. writeTo encodes each field under a fixed
 * JCE tag from 0 to 7 and readFrom decodes the same tags, so the two must change together or peers
 * will misread fields. writeToParcel and CREATOR reuse this encoding to pass the struct through an
 * Android Parcel as one byte array. The static cache fields are shared by all instances and only
 * act as type templates while decoding.
 */
package com.duowan.MidExtAppStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 获取商店APP列表
 */
public class GetExtAppStoreListReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Created on the first readFrom and reused by every later decode of any instance, as the
	 * template that tells the reader to decode tag 0 as a UserId.
	 */
	static UserId cache_tId;

	/**
	 * Same role as cache_tId, for the ExtCommonRequest under tag 2.
	 */
	static ExtCommonRequest cache_request;

	/**
	 * Rebuilds an instance from the bytes written by writeToParcel: they are wrapped in a
	 * JceInputStream and decoded by readFrom onto a fresh default object, so a numeric field
	 * missing from the bytes keeps its initial value, e.g. iScreenType stays 1.
	 */
	public static final Creator<GetExtAppStoreListReq> CREATOR = new Creator<GetExtAppStoreListReq>() {
        @Override
        public GetExtAppStoreListReq createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			GetExtAppStoreListReq res = new GetExtAppStoreListReq();
			res.readFrom(is);
            return res;
        }

        @Override
        public GetExtAppStoreListReq[] newArray(int size) {
            return new GetExtAppStoreListReq[size];
        }
    };

	/**
	 * 用户id
	 */
	public UserId tId = null;

	/**
	 * 区域英文名
	 */
	public String areaInnerName = "";

	/**
	 * 请求头
	 */
	public ExtCommonRequest request = null;

	/**
	 * 游戏类型
	 */
	public int gameType = 0;

	/**
	 * 游戏id
	 */
	public int gameId = 0;

	/**
	 * 签名channel
	 */
	public long signChannel = 0;

	/**
	 * 终端通道
	 */
	public int iScreenType = 1;

	/**
	 * 终端系统
	 */
	public int iSourceType = 0;

	public GetExtAppStoreListReq() {
	}

	/**
	 * Stores the given references as they are, with no copying; a null areaInnerName here is later
	 * skipped by writeTo.
	 */
	public GetExtAppStoreListReq(UserId tId, String areaInnerName, ExtCommonRequest request, int gameType, int gameId, long signChannel, int iScreenType, int iSourceType) {
		this.tId = tId;
		this.areaInnerName = areaInnerName;
		this.request = request;
		this.gameType = gameType;
		this.gameId = gameId;
		this.signChannel = signChannel;
		this.iScreenType = iScreenType;
		this.iSourceType = iSourceType;
	}

	public String className() {
		return "MidExtAppStore.GetExtAppStoreListReq";
	}

	public String fullClassName() {
		return "com.duowan.MidExtAppStore.GetExtAppStoreListReq";
	}

	/**
	 * Object.clone copies field references, so the copy shares the same tId and request objects
	 * with this one.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(tId, "tId");
		_os.display(areaInnerName, "areaInnerName");
		_os.display(request, "request");
		_os.display(gameType, "gameType");
		_os.display(gameId, "gameId");
		_os.display(signChannel, "signChannel");
		_os.display(iScreenType, "iScreenType");
		_os.display(iSourceType, "iSourceType");
	}

	/**
	 * Compares all eight fields through JceUtil; the getClass() test means a subclass instance
	 * never equals an instance of this class.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetExtAppStoreListReq that = (GetExtAppStoreListReq) o;

		return JceUtil.equals(tId, that.tId)
				&& JceUtil.equals(areaInnerName, that.areaInnerName)
				&& JceUtil.equals(request, that.request)
				&& JceUtil.equals(gameType, that.gameType)
				&& JceUtil.equals(gameId, that.gameId)
				&& JceUtil.equals(signChannel, that.signChannel)
				&& JceUtil.equals(iScreenType, that.iScreenType)
				&& JceUtil.equals(iSourceType, that.iSourceType);

	}

	/**
	 * Hashes the same eight fields that equals compares, so equal objects always get equal hash
	 * codes.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] {
				JceUtil.hashCode(tId),
				JceUtil.hashCode(areaInnerName),
				JceUtil.hashCode(request),
				JceUtil.hashCode(gameType),
				JceUtil.hashCode(gameId),
				JceUtil.hashCode(signChannel),
				JceUtil.hashCode(iScreenType),
				JceUtil.hashCode(iSourceType)
		});
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if(cache_tId == null) {
			cache_tId = new UserId();
		}
		// Tag 0; false marks the field optional, so a stream without it does not fail here.
		tId = (UserId) _is.read(cache_tId, 0, false);
		areaInnerName = _is.readString(1, false);
		if(cache_request == null) {
			cache_request = new ExtCommonRequest();
		}
		request = (ExtCommonRequest) _is.read(cache_request, 2, false);
		// The current value is passed as the fallback for a missing tag, so a numeric field left
		// out of the stream keeps what it held before the read.
		gameType = _is.read(gameType, 3, false);
		gameId = _is.read(gameId, 4, false);
		signChannel = _is.read(signChannel, 5, false);
		iScreenType = _is.read(iScreenType, 6, false);
		iSourceType = _is.read(iSourceType, 7, false);
	}

	/**
	 * Object fields are written only when non-null, which leaves their tag out of the output; the
	 * five numeric fields are always written, even at their defaults.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (tId != null) {
			_os.write(tId, 0);
		}
		if (areaInnerName != null) {
			_os.write(areaInnerName, 1);
		}
		if (request != null) {
			_os.write(request, 2);
		}
		_os.write(gameType, 3);
		_os.write(gameId, 4);
		_os.write(signChannel, 5);
		_os.write(iScreenType, 6);
		_os.write(iSourceType, 7);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel payload is the whole JCE encoding as a single byte array, read back by
		// createFromParcel with createByteArray.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
}
