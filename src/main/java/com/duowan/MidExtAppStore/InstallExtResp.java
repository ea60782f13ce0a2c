/*
 * Carries the reply to an install request: the common response header under JCE tag 0 and the
 * installed extension uuid under tag 1. readFrom and writeTo share this two-tag layout, and
 * writeToParcel and CREATOR pass it through Android Parcels as a single byte array. The static
 * header template is built once and shared by all instances.
 */
package com.duowan.MidExtAppStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 安装Ext应用返回结果
 */
public class InstallExtResp extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Created on the first readFrom and reused by all later decodes as the type template for tag
	 * 0.
	 */
	static ExtCommonResponse cache_response;

	/**
	 * Rebuilds an instance by decoding the Parcel's byte array with readFrom onto a fresh default
	 * object.
	 */
	public static final Creator<InstallExtResp> CREATOR = new Creator<InstallExtResp>() {
        @Override
        public InstallExtResp createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			InstallExtResp res = new InstallExtResp();
			res.readFrom(is);
            return res;
        }

        @Override
        public InstallExtResp[] newArray(int size) {
            return new InstallExtResp[size];
        }
    };

	/**
	 * 包头
	 */
	public ExtCommonResponse response = null;

	/**
	 * 安装的extUuid
	 */
	public String extUuid = "";

	public InstallExtResp() {
	}

	/**
	 * Stores the arguments as given; a null extUuid is later left out by writeTo.
	 */
	public InstallExtResp(ExtCommonResponse response, String extUuid) {
		this.response = response;
		this.extUuid = extUuid;
	}

	public String className() {
		return "MidExtAppStore.InstallExtResp";
	}

	public String fullClassName() {
		return "com.duowan.MidExtAppStore.InstallExtResp";
	}

	/**
	 * Returns a shallow copy that shares the same response object.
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
		_os.display(response, "response");
		_os.display(extUuid, "extUuid");
	}

	/**
	 * Both fields must match through JceUtil; the getClass() check rules out subclass instances.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		InstallExtResp that = (InstallExtResp) o;

		return JceUtil.equals(response, that.response)
				&& JceUtil.equals(extUuid, that.extUuid);

	}

	/**
	 * Uses the same two fields as equals, so equal replies give equal hash codes.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] {
				JceUtil.hashCode(response),
				JceUtil.hashCode(extUuid)
		});
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if(cache_response == null) {
			cache_response = new ExtCommonResponse();
		}
		response = (ExtCommonResponse) _is.read(cache_response, 0, false);
		// Tag 1, read as optional.
		extUuid = _is.readString(1, false);
	}

	/**
	 * Each field is written only when non-null, so an empty reply encodes to no tags at all.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (response != null) {
			_os.write(response, 0);
		}
		if (extUuid != null) {
			_os.write(extUuid, 1);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Packs the complete JCE encoding into the Parcel as one byte array.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
}
