/*
 * Carries a request to install one extension for a user: user id and request header under JCE tags
 * 0 and 1, the extension uuid under tag 2, its version under tag 3 and a cover-install flag under
 * tag 4. writeTo and readFrom must keep this tag layout in step, and the Parcel methods reuse it
 * by writing the encoded bytes as one array. Note that tag 1 here is the request header, unlike
 * GetExtAppStoreListReq, so the two layouts are not interchangeable.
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
 * 安装Ext应用
 */
public class InstallExtReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Created on first readFrom and shared by every instance as the decoding template for the
	 * UserId at tag 0.
	 */
	static UserId cache_tId;

	/**
	 * Decoding template for the request header at tag 1, created once and shared.
	 */
	static ExtCommonRequest cache_request;

	/**
	 * Wraps the Parcel's byte array in a JceInputStream and fills a new default instance through
	 * readFrom.
	 */
	public static final Creator<InstallExtReq> CREATOR = new Creator<InstallExtReq>() {
        @Override
        public InstallExtReq createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			InstallExtReq res = new InstallExtReq();
			res.readFrom(is);
            return res;
        }

        @Override
        public InstallExtReq[] newArray(int size) {
            return new InstallExtReq[size];
        }
    };

	/**
	 * 用户id
	 */
	public UserId tId = null;

	/**
	 * 请求头
	 */
	public ExtCommonRequest request = null;

	/**
	 * 期望安装的ext uuid
	 */
	public String extUuid = "";

	/**
	 * 当前安装的版本
	 */
	public long extVersionId = 0;

	/**
	 * 是否强制覆盖安装
	 */
	public int isCoverInstall = 0;

	public InstallExtReq() {
	}

	/**
	 * Keeps the passed references without copying; a null extUuid is skipped by writeTo.
	 */
	public InstallExtReq(UserId tId, ExtCommonRequest request, String extUuid, long extVersionId, int isCoverInstall) {
		this.tId = tId;
		this.request = request;
		this.extUuid = extUuid;
		this.extVersionId = extVersionId;
		this.isCoverInstall = isCoverInstall;
	}

	public String className() {
		return "MidExtAppStore.InstallExtReq";
	}

	public String fullClassName() {
		return "com.duowan.MidExtAppStore.InstallExtReq";
	}

	/**
	 * Shallow copy; tId and request stay shared between this instance and the clone.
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
		_os.display(isCoverInstall, "isCoverInstall");
	}

	/**
	 * Compares all five fields through JceUtil; an object of any other class, subclasses included,
	 * is never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		InstallExtReq that = (InstallExtReq) o;

		return JceUtil.equals(tId, that.tId)
				&& JceUtil.equals(request, that.request)
				&& JceUtil.equals(extUuid, that.extUuid)
				&& JceUtil.equals(extVersionId, that.extVersionId)
				&& JceUtil.equals(isCoverInstall, that.isCoverInstall);

	}

	/**
	 * Hashes the same five fields equals checks, so equal requests share a hash code.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] {
				JceUtil.hashCode(tId),
				JceUtil.hashCode(request),
				JceUtil.hashCode(extUuid),
				JceUtil.hashCode(extVersionId),
				JceUtil.hashCode(isCoverInstall)
		});
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Lazily builds the shared template; later decodes reuse it.
		if(cache_tId == null) {
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);
		if(cache_request == null) {
			cache_request = new ExtCommonRequest();
		}
		request = (ExtCommonRequest) _is.read(cache_request, 1, false);
		extUuid = _is.readString(2, false);
		// The field's current value is the fallback for a missing tag, so on a fresh object an
		// absent version stays 0 and an absent isCoverInstall stays 0.
		extVersionId = _is.read(extVersionId, 3, false);
		isCoverInstall = _is.read(isCoverInstall, 4, false);
	}

	/**
	 * Writes tags in ascending order; object fields are skipped when null, while extVersionId and
	 * isCoverInstall are always written.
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
		_os.write(isCoverInstall, 4);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel holds the whole JCE encoding as one byte array, matching what CREATOR expects
		// to read.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
}
