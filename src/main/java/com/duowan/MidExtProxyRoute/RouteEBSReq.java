/*
 * Routing envelope that carries an EbsRequest together with tId, appId, extUuid, extVersion, uid,
 * jwt and an ExtCommonRequest, encoded as a JCE struct on tags 0 to 7. writeTo hands the three
 * nested structs to the stream under their tags, and readFrom reads them back using the cached
 * instances as type templates. The Parcelable methods pass the encoded bytes through a parcel.
 * equals, hashCode and display cover the same eight fields.
 */
package com.duowan.MidExtProxyRoute;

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

public class RouteEBSReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Templates for decoding tags 0, 6 and 7. Each is created on first use by readFrom and then
	 * shared by every instance.
	 */
	static UserId cache_tId;
	static EbsRequest cache_ebsRequest;
	static ExtCommonRequest cache_request;

	public UserId tId;
	public String appId;
	public String extUuid;
	public String extVersion;
	public long uid;
	public String jwt;
	public EbsRequest ebsRequest;
	public ExtCommonRequest request;

	/**
	 * Nested structs start null and are omitted by writeTo. The empty strings and uid 0 are still
	 * written.
	 */
	public RouteEBSReq() {
		tId = null;
		appId = "";
		extUuid = "";
		extVersion = "";
		uid = 0L;
		jwt = "";
		ebsRequest = null;
		request = null;
	}

	public RouteEBSReq(UserId tId, String appId, String extUuid,
			String extVersion, long uid, String jwt, EbsRequest ebsRequest,
			ExtCommonRequest request) {
		this.tId = tId;
		this.appId = appId;
		this.extUuid = extUuid;
		this.extVersion = extVersion;
		this.uid = uid;
		this.jwt = jwt;
		this.ebsRequest = ebsRequest;
		this.request = request;
	}

	public String className() {
		return "MidExtProxyRoute.RouteEBSReq";
	}

	/**
	 * Shallow copy: the clone shares tId, ebsRequest and request with the original, so changing a
	 * nested struct affects both. The catch cannot run because the class implements Cloneable.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.appId, "appId");
		_ds.display(this.extUuid, "extUuid");
		_ds.display(this.extVersion, "extVersion");
		_ds.display(this.uid, "uid");
		_ds.display(this.jwt, "jwt");
		_ds.display(this.ebsRequest, "ebsRequest");
		_ds.display(this.request, "request");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		RouteEBSReq t = (RouteEBSReq) o;
		return (JceUtil.equals(this.tId, t.tId)
				&& JceUtil.equals(this.appId, t.appId)
				&& JceUtil.equals(this.extUuid, t.extUuid)
				&& JceUtil.equals(this.extVersion, t.extVersion)
				&& JceUtil.equals(this.uid, t.uid)
				&& JceUtil.equals(this.jwt, t.jwt)
				&& JceUtil.equals(this.ebsRequest, t.ebsRequest) && JceUtil
					.equals(this.request, t.request));
	}

	public String fullClassName() {
		return "com.duowan.MidExtProxyRoute.RouteEBSReq";
	}

	@Override
	public int hashCode() {
		int[] arr = new int[8];
		arr[0] = JceUtil.hashCode(this.tId);
		arr[1] = JceUtil.hashCode(this.appId);
		arr[2] = JceUtil.hashCode(this.extUuid);
		arr[3] = JceUtil.hashCode(this.extVersion);
		arr[4] = JceUtil.hashCode(this.uid);
		arr[5] = JceUtil.hashCode(this.jwt);
		arr[6] = JceUtil.hashCode(this.ebsRequest);
		arr[7] = JceUtil.hashCode(this.request);
		return Arrays.hashCode(arr);
	}

	/**
	 * Reads every tag as optional because writeTo skips null fields. Tag numbers and types must
	 * stay in step with writeTo, including tag 6 for the nested EbsRequest.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.appId = _is.readString(1, false);
		this.extUuid = _is.readString(2, false);
		this.extVersion = _is.readString(3, false);
		// The current uid is passed so it is kept (0L on a fresh instance) if tag 4 is missing.
		this.uid = _is.read(this.uid, 4, false);
		this.jwt = _is.readString(5, false);
		if (null == cache_ebsRequest) {
			cache_ebsRequest = new EbsRequest();
		}
		this.ebsRequest = (EbsRequest) _is.read(cache_ebsRequest, 6, false);
		if (null == cache_request) {
			cache_request = new ExtCommonRequest();
		}
		this.request = (ExtCommonRequest) _is.read(cache_request, 7, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		if (null != this.appId) {
			_os.write(this.appId, 1);
		}
		if (null != this.extUuid) {
			_os.write(this.extUuid, 2);
		}
		if (null != this.extVersion) {
			_os.write(this.extVersion, 3);
		}
		// uid is a primitive long, so tag 4 is always written, even as 0.
		_os.write(this.uid, 4);
		if (null != this.jwt) {
			_os.write(this.jwt, 5);
		}
		if (null != this.ebsRequest) {
			_os.write(this.ebsRequest, 6);
		}
		if (null != this.request) {
			_os.write(this.request, 7);
		}
	}

	/**
	 * Rebuilds an envelope from writeToParcel's byte array by wrapping it in a JceInputStream and
	 * running readFrom on a new default instance.
	 */
	public static final Parcelable.Creator<RouteEBSReq> CREATOR = new Parcelable.Creator<RouteEBSReq>() {
		@Override
		public RouteEBSReq createFromParcel(Parcel unmarshaller) {
			byte[] arr = unmarshaller.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(arr);
			RouteEBSReq result = new RouteEBSReq();
			result.readFrom(jis);
			return result;
		}

		@Override
		public RouteEBSReq[] newArray(int size) {
			return new RouteEBSReq[size];
		}
	};

	@Override
	public void writeToParcel(Parcel marshaller, int flags) {
		JceOutputStream jos = new JceOutputStream();
		this.writeTo(jos);
		marshaller.writeByteArray(jos.toByteArray());
	}

}
