/*
 * Carries the parameters sent when an extension is launched: user id and request header under JCE
 * tags 0 and 1, extension uuid and version under tags 2 and 3, and game type, game id and sign
 * channel under tags 4 to 6. writeTo and readFrom must keep these tag numbers identical, and the
 * Parcel methods reuse the same encoding as one byte array. Game type, game id and sign channel
 * also appear in GetExtAppStoreListReq but under tags 3 to 5 there, so values must not be copied
 * between the two encodings by tag number.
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
 * 启动初始化传参
 */
public class LaunchVerifyExtReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Created on first decode and shared by every instance as the template for the UserId at tag
	 * 0.
	 */
	static UserId cache_tId;

	/**
	 * Shared template for the request header at tag 1, created once on demand.
	 */
	static ExtCommonRequest cache_request;

	/**
	 * Decodes the byte array written by writeToParcel through readFrom onto a new default
	 * instance, so missing numeric tags stay at 0.
	 */
	public static final Creator<LaunchVerifyExtReq> CREATOR = new Creator<LaunchVerifyExtReq>() {
        @Override
        public LaunchVerifyExtReq createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			LaunchVerifyExtReq res = new LaunchVerifyExtReq();
			res.readFrom(is);
            return res;
        }

        @Override
        public LaunchVerifyExtReq[] newArray(int size) {
            return new LaunchVerifyExtReq[size];
        }
    };

	/**
	 * 用户ID
	 */
	public UserId tId = null;

	/**
	 * 请求头
	 */
	public ExtCommonRequest request = null;

	/**
	 * 安装的extUuid
	 */
	public String extUuid = "";

	/**
	 * 安装的版本
	 */
	public long extVersionId = 0;

	/**
	 * 游戏类型
	 */
	public int gameType = 0;

	/**
	 * 游戏ID
	 */
	public int gameId = 0;

	/**
	 * 签名渠道
	 */
	public long signChannel = 0;

	public LaunchVerifyExtReq() {
	}

	/**
	 * Assigns all seven fields from the arguments, keeping references without copying.
	 */
	public LaunchVerifyExtReq(UserId tId, ExtCommonRequest request, String extUuid, long extVersionId, int gameType, int gameId, long signChannel) {
		this.tId = tId;
		this.request = request;
		this.extUuid = extUuid;
		this.extVersionId = extVersionId;
		this.gameType = gameType;
		this.gameId = gameId;
		this.signChannel = signChannel;
	}

	public String className() {
		return "MidExtAppStore.LaunchVerifyExtReq";
	}

	public String fullClassName() {
		return "com.duowan.MidExtAppStore.LaunchVerifyExtReq";
	}

	/**
	 * Shallow copy; the clone points at the same tId and request objects.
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
		_os.display(request, "request");
		_os.display(extUuid, "extUuid");
		_os.display(extVersionId, "extVersionId");
		_os.display(gameType, "gameType");
		_os.display(gameId, "gameId");
		_os.display(signChannel, "signChannel");
	}

	/**
	 * Compares all seven fields through JceUtil, and only objects of exactly this class can be
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LaunchVerifyExtReq that = (LaunchVerifyExtReq) o;

		return JceUtil.equals(tId, that.tId)
				&& JceUtil.equals(request, that.request)
				&& JceUtil.equals(extUuid, that.extUuid)
				&& JceUtil.equals(extVersionId, that.extVersionId)
				&& JceUtil.equals(gameType, that.gameType)
				&& JceUtil.equals(gameId, that.gameId)
				&& JceUtil.equals(signChannel, that.signChannel);

	}

	/**
	 * Hashes the same seven fields as equals, so equal requests always hash alike.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] {
				JceUtil.hashCode(tId),
				JceUtil.hashCode(request),
				JceUtil.hashCode(extUuid),
				JceUtil.hashCode(extVersionId),
				JceUtil.hashCode(gameType),
				JceUtil.hashCode(gameId),
				JceUtil.hashCode(signChannel)
		});
	}

	/**
	 * Decodes tags 0 to 6 in the same order writeTo emits them, reading each as optional.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if(cache_tId == null) {
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);
		if(cache_request == null) {
			cache_request = new ExtCommonRequest();
		}
		request = (ExtCommonRequest) _is.read(cache_request, 1, false);
		extUuid = _is.readString(2, false);
		// Each numeric read passes the field's current value as the fallback for a missing tag, so
		// absent fields keep their prior values.
		extVersionId = _is.read(extVersionId, 3, false);
		gameType = _is.read(gameType, 4, false);
		gameId = _is.read(gameId, 5, false);
		signChannel = _is.read(signChannel, 6, false);
	}

	/**
	 * Object fields are written only when non-null; the four numeric fields are always written,
	 * even when 0.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (tId != null) {
			_os.write(tId, 0);
		}
		if (request != null) {
			_os.write(request, 1);
		}
		if (extUuid != null) {
			_os.write(extUuid, 2);
		}
		_os.write(extVersionId, 3);
		_os.write(gameType, 4);
		_os.write(gameId, 5);
		_os.write(signChannel, 6);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the full JCE encoding into the Parcel as one byte array, which CREATOR reads back
		// with createByteArray.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
}
