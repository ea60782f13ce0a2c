/*
 * Carries the app store list reply: the common response header under JCE tag 0 and a list of
 * AppStoreAreaInfo entries under tag 1. readFrom and writeTo use the same two tags, and
 * writeToParcel and CREATOR wrap that encoding in a byte array for Android Parcels. The static
 * caches are built once and shared by all instances as decoding templates.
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

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 获取商店APP列表反馈
 */
public class GetExtAppStoreListResp extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Created on first decode and reused for every later one, as the type template for tag 0.
	 */
	static ExtCommonResponse cache_response;
	/**
	 * Holds exactly one AppStoreAreaInfo, added on creation, so the reader has an element to take
	 * the list's entry type from; it is not the decoded data.
	 */
	static ArrayList<AppStoreAreaInfo> cache_areaList;

	/**
	 * Decodes the byte array written by writeToParcel onto a new default instance through
	 * readFrom.
	 */
	public static final Creator<GetExtAppStoreListResp> CREATOR = new Creator<GetExtAppStoreListResp>() {
        @Override
        public GetExtAppStoreListResp createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			GetExtAppStoreListResp res = new GetExtAppStoreListResp();
			res.readFrom(is);
            return res;
        }

        @Override
        public GetExtAppStoreListResp[] newArray(int size) {
            return new GetExtAppStoreListResp[size];
        }
    };

	/**
	 * 包头
	 */
	public ExtCommonResponse response = null;

	/**
	 * 区域列表
	 */
	public ArrayList<AppStoreAreaInfo> areaList = null;

	public GetExtAppStoreListResp() {
	}

	public GetExtAppStoreListResp(ExtCommonResponse response, ArrayList<AppStoreAreaInfo> areaList) {
		this.response = response;
		this.areaList = areaList;
	}

	public String className() {
		return "MidExtAppStore.GetExtAppStoreListResp";
	}

	public String fullClassName() {
		return "com.duowan.MidExtAppStore.GetExtAppStoreListResp";
	}

	/**
	 * Shallow copy: the clone shares the same response object and the same areaList list with this
	 * instance.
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
		_os.display(areaList, "areaList");
	}

	/**
	 * Equal only when both the header and the area list compare equal through JceUtil; subclasses
	 * never match because of the getClass() test.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetExtAppStoreListResp that = (GetExtAppStoreListResp) o;

		return JceUtil.equals(response, that.response)
				&& JceUtil.equals(areaList, that.areaList);

	}

	/**
	 * Built from the same two fields equals uses, keeping equal objects at equal hash codes.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] {
				JceUtil.hashCode(response),
				JceUtil.hashCode(areaList)
		});
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if(cache_response == null) {
			cache_response = new ExtCommonResponse();
		}
		response = (ExtCommonResponse) _is.read(cache_response, 0, false);
		if(cache_areaList == null) {
			cache_areaList = new ArrayList<AppStoreAreaInfo>();
			AppStoreAreaInfo info = new AppStoreAreaInfo();
			cache_areaList.add(info);
		}
		// The reader returns a list decoded by the template's element type; the cast to ArrayList
		// is unchecked.
		areaList = (ArrayList<AppStoreAreaInfo>) _is.read(cache_areaList, 1, false);
	}

	/**
	 * A null header or null list is simply left out, so the reading side sees that tag as absent.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (response != null) {
			_os.write(response, 0);
		}
		if (areaList != null) {
			_os.write(areaList, 1);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Serialises the full JCE form into one byte array in the Parcel, which CREATOR reads
		// back.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
}
