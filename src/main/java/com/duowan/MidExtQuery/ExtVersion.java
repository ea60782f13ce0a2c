/*
 * Holds one extension version record and converts it to and from the JCE tagged binary form, with
 * tags 0 through 19 following the field declaration order. writeTo and readFrom are the two halves
 * of that format: writeTo emits every int and each non-null reference under its tag, and readFrom
 * reads each tag back as optional. The Parcelable side wraps the same JCE output in a single
 * Parcel byte array, so parcelling and JCE encoding share one layout. equals, hashCode and display
 * walk the same twenty fields in the same order.
 */
package com.duowan.MidExtQuery;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtVersion extends JceStruct implements Cloneable,android.os.Parcelable {
	/**
	 * Prototype list used only by readFrom to tell the stream what element type tag 16 holds; it
	 * is built lazily on the first read and shared by every instance.
	 */
	static java.util.ArrayList<ExtComEndpoint> cache_extEndpoints;
	/**
	 * Prototype map for tag 19, holding one Long-to-String sample entry so the reader has concrete
	 * key and value types at runtime despite generic erasure.
	 */
	static java.util.Map<Long, String> cache_extTagInfos;
	public int extVersionId;
	public String extName;
	public String extAuthorName;
	public String extVersion;
	public int extVersionType;
	public int extVersionAudit;
	public int extVersionDisable;
	public int extIsEbs;
	public String extEbsDomain;
	public String extTestUri;
	public String extResourceUrl;
	public String extBuildUrl;
	public String extLogo;
	public String extIcon;
	public String extBrief;
	public String extDesc;
	public java.util.ArrayList<ExtComEndpoint> extEndpoints;
	public String extSdkVersion;
	public int extVersionOnline;
	public java.util.Map<Long, String> extTagInfos;

	/**
	 * Strings start empty and numbers start at zero, but extEndpoints and extTagInfos stay null,
	 * so a fresh instance passed to writeTo emits tags 0 to 15, 17 and 18 and omits 16 and 19.
	 */
	public ExtVersion() {
		this.extVersionId = 0;
		this.extName = "";
		this.extAuthorName = "";
		this.extVersion = "";
		this.extVersionType = 0;
		this.extVersionAudit = 0;
		this.extVersionDisable = 0;
		this.extIsEbs = 0;
		this.extEbsDomain = "";
		this.extTestUri = "";
		this.extResourceUrl = "";
		this.extBuildUrl = "";
		this.extLogo = "";
		this.extIcon = "";
		this.extBrief = "";
		this.extDesc = "";
		this.extEndpoints = null;
		this.extSdkVersion = "";
		this.extVersionOnline = 0;
		this.extTagInfos = null;
	}
	public String className() {
		return "MidExtQuery.ExtVersion";
	}
	/**
	 * The result comes from the superclass clone with no further copying here, so this method does
	 * not duplicate the list or map fields; a CloneNotSupportedException is swallowed and yields
	 * null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.extVersionId, "extVersionId");
		_ds.display(this.extName, "extName");
		_ds.display(this.extAuthorName, "extAuthorName");
		_ds.display(this.extVersion, "extVersion");
		_ds.display(this.extVersionType, "extVersionType");
		_ds.display(this.extVersionAudit, "extVersionAudit");
		_ds.display(this.extVersionDisable, "extVersionDisable");
		_ds.display(this.extIsEbs, "extIsEbs");
		_ds.display(this.extEbsDomain, "extEbsDomain");
		_ds.display(this.extTestUri, "extTestUri");
		_ds.display(this.extResourceUrl, "extResourceUrl");
		_ds.display(this.extBuildUrl, "extBuildUrl");
		_ds.display(this.extLogo, "extLogo");
		_ds.display(this.extIcon, "extIcon");
		_ds.display(this.extBrief, "extBrief");
		_ds.display(this.extDesc, "extDesc");
		_ds.display(this.extEndpoints, "extEndpoints");
		_ds.display(this.extSdkVersion, "extSdkVersion");
		_ds.display(this.extVersionOnline, "extVersionOnline");
		_ds.display(this.extTagInfos, "extTagInfos");
	}
	/**
	 * Requires the exact same runtime class, so a subclass instance never equals an ExtVersion,
	 * then compares all twenty fields through JceUtil.equals; a field added to the wire format
	 * must be added here and in hashCode together.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ExtVersion t = (ExtVersion) o;
		return (JceUtil.equals(this.extVersionId, t.extVersionId))
				&& (JceUtil.equals(this.extName, t.extName))
				&& (JceUtil.equals(this.extAuthorName, t.extAuthorName))
				&& (JceUtil.equals(this.extVersion, t.extVersion))
				&& (JceUtil.equals(this.extVersionType, t.extVersionType))
				&& (JceUtil.equals(this.extVersionAudit, t.extVersionAudit))
				&& (JceUtil.equals(this.extVersionDisable, t.extVersionDisable))
				&& (JceUtil.equals(this.extIsEbs, t.extIsEbs))
				&& (JceUtil.equals(this.extEbsDomain, t.extEbsDomain))
				&& (JceUtil.equals(this.extTestUri, t.extTestUri))
				&& (JceUtil.equals(this.extResourceUrl, t.extResourceUrl))
				&& (JceUtil.equals(this.extBuildUrl, t.extBuildUrl))
				&& (JceUtil.equals(this.extLogo, t.extLogo))
				&& (JceUtil.equals(this.extIcon, t.extIcon))
				&& (JceUtil.equals(this.extBrief, t.extBrief))
				&& (JceUtil.equals(this.extDesc, t.extDesc))
				&& (JceUtil.equals(this.extEndpoints, t.extEndpoints))
				&& (JceUtil.equals(this.extSdkVersion, t.extSdkVersion))
				&& (JceUtil.equals(this.extVersionOnline, t.extVersionOnline))
				&& (JceUtil.equals(this.extTagInfos, t.extTagInfos));
	}
	public String fullClassName() {
		return "com.duowan.MidExtQuery.ExtVersion";
	}
	/**
	 * Collects one hash per field into a 20-slot array and folds it with Arrays.hashCode, which
	 * computes 31*r + h over the slots starting from r = 1; slot order follows tag order, so
	 * reordering slots changes the hash even though equals is unaffected.
	 */
	public int hashCode() {
		int[] __h = new int[20];
		__h[0] = JceUtil.hashCode(this.extVersionId);
		__h[1] = JceUtil.hashCode(this.extName);
		__h[2] = JceUtil.hashCode(this.extAuthorName);
		__h[3] = JceUtil.hashCode(this.extVersion);
		__h[4] = JceUtil.hashCode(this.extVersionType);
		__h[5] = JceUtil.hashCode(this.extVersionAudit);
		__h[6] = JceUtil.hashCode(this.extVersionDisable);
		__h[7] = JceUtil.hashCode(this.extIsEbs);
		__h[8] = JceUtil.hashCode(this.extEbsDomain);
		__h[9] = JceUtil.hashCode(this.extTestUri);
		__h[10] = JceUtil.hashCode(this.extResourceUrl);
		__h[11] = JceUtil.hashCode(this.extBuildUrl);
		__h[12] = JceUtil.hashCode(this.extLogo);
		__h[13] = JceUtil.hashCode(this.extIcon);
		__h[14] = JceUtil.hashCode(this.extBrief);
		__h[15] = JceUtil.hashCode(this.extDesc);
		__h[16] = JceUtil.hashCode(this.extEndpoints);
		__h[17] = JceUtil.hashCode(this.extSdkVersion);
		__h[18] = JceUtil.hashCode(this.extVersionOnline);
		__h[19] = JceUtil.hashCode(this.extTagInfos);
		return Arrays.hashCode(__h);
	}
	/**
	 * Reads fields in ascending tag order with every tag marked not required, so a stream lacking
	 * some tags still decodes; int reads pass the field's current value alongside the tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.extVersionId = _is.read(this.extVersionId, 0, false);
		this.extName = _is.readString(1, false);
		this.extAuthorName = _is.readString(2, false);
		this.extVersion = _is.readString(3, false);
		this.extVersionType = _is.read(this.extVersionType, 4, false);
		this.extVersionAudit = _is.read(this.extVersionAudit, 5, false);
		this.extVersionDisable = _is.read(this.extVersionDisable, 6, false);
		this.extIsEbs = _is.read(this.extIsEbs, 7, false);
		this.extEbsDomain = _is.readString(8, false);
		this.extTestUri = _is.readString(9, false);
		this.extResourceUrl = _is.readString(10, false);
		this.extBuildUrl = _is.readString(11, false);
		this.extLogo = _is.readString(12, false);
		this.extIcon = _is.readString(13, false);
		this.extBrief = _is.readString(14, false);
		this.extDesc = _is.readString(15, false);
		// Lazily builds the one-element sample list; the dummy ExtComEndpoint serves as the type
		// template for decoding tag 16.
		if (null == cache_extEndpoints) {
			cache_extEndpoints = new java.util.ArrayList<ExtComEndpoint>();
			ExtComEndpoint endpoint = new ExtComEndpoint();
			cache_extEndpoints.add(endpoint);
		}
		this.extEndpoints = (java.util.ArrayList<ExtComEndpoint>) _is
				.read(cache_extEndpoints, 16, false);
		this.extSdkVersion = _is.readString(17, false);
		this.extVersionOnline = _is.read(this.extVersionOnline, 18, false);
		// Same lazy prototype pattern for the tag map: the sample entry, with key 0 and an
		// empty-string value, fixes the Long and String types for tag 19.
		if (null == cache_extTagInfos) {
			cache_extTagInfos = new java.util.HashMap<Long, String>();
			Long key = Long.valueOf(0);
			String value = "";
			cache_extTagInfos.put(key, value);
		}
		this.extTagInfos = (java.util.Map<Long, String>) _is.read(
				cache_extTagInfos, 19, false);
	}
	/**
	 * Ints are written unconditionally, while each reference field is guarded by a null check, so
	 * a null string, list or map is left out of the stream and readFrom, which treats every tag as
	 * optional, simply skips it.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.extVersionId, 0);
		if (null != this.extName) {
			_os.write(this.extName, 1);
		}
		if (null != this.extAuthorName) {
			_os.write(this.extAuthorName, 2);
		}
		if (null != this.extVersion) {
			_os.write(this.extVersion, 3);
		}
		_os.write(this.extVersionType, 4);
		_os.write(this.extVersionAudit, 5);
		_os.write(this.extVersionDisable, 6);
		_os.write(this.extIsEbs, 7);
		if (null != this.extEbsDomain) {
			_os.write(this.extEbsDomain, 8);
		}
		if (null != this.extTestUri) {
			_os.write(this.extTestUri, 9);
		}
		if (null != this.extResourceUrl) {
			_os.write(this.extResourceUrl, 10);
		}
		if (null != this.extBuildUrl) {
			_os.write(this.extBuildUrl, 11);
		}
		if (null != this.extLogo) {
			_os.write(this.extLogo, 12);
		}
		if (null != this.extIcon) {
			_os.write(this.extIcon, 13);
		}
		if (null != this.extBrief) {
			_os.write(this.extBrief, 14);
		}
		if (null != this.extDesc) {
			_os.write(this.extDesc, 15);
		}
		if (null != this.extEndpoints) {
			_os.write(this.extEndpoints, 16);
		}
		if (null != this.extSdkVersion) {
			_os.write(this.extSdkVersion, 17);
		}
		_os.write(this.extVersionOnline, 18);
		if (null != this.extTagInfos) {
			_os.write(this.extTagInfos, 19);
		}
	}
	/**
	 * Rebuilds an instance by wrapping the Parcel's byte array in a JceInputStream and running
	 * readFrom, the inverse of writeToParcel.
	 */
	public static final android.os.Parcelable.Creator<ExtVersion> CREATOR = new android.os.Parcelable.Creator<ExtVersion>() {
		public ExtVersion createFromParcel(android.os.Parcel _is) {
			ExtVersion v = new ExtVersion();
			JceInputStream stream = new JceInputStream();
			stream.warp(_is.createByteArray());
			v.readFrom(stream);
			return v;
		}

		public ExtVersion[] newArray(int size) {
			return new ExtVersion[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * Serializes through writeTo into a fresh JceOutputStream and stores the result as one byte
	 * array, which createFromParcel reads back with createByteArray; flags are ignored.
	 */
	public void writeToParcel(android.os.Parcel parcel, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		parcel.writeByteArray(os.toByteArray());
	}

	/**
	 * Assigns each argument directly, without copying the list or map and without replacing null,
	 * so passing null for a string leaves that tag out of writeTo output.
	 */
	public ExtVersion(int extVersionId, String extName, String extAuthorName,
			String extVersion, int extVersionType, int extVersionAudit,
			int extVersionDisable, int extIsEbs, String extEbsDomain,
			String extTestUri, String extResourceUrl, String extBuildUrl,
			String extLogo, String extIcon, String extBrief, String extDesc,
			java.util.ArrayList<ExtComEndpoint> extEndpoints,
			String extSdkVersion, int extVersionOnline,
			java.util.Map<Long, String> extTagInfos) {
		this.extVersionId = extVersionId;
		this.extName = extName;
		this.extAuthorName = extAuthorName;
		this.extVersion = extVersion;
		this.extVersionType = extVersionType;
		this.extVersionAudit = extVersionAudit;
		this.extVersionDisable = extVersionDisable;
		this.extIsEbs = extIsEbs;
		this.extEbsDomain = extEbsDomain;
		this.extTestUri = extTestUri;
		this.extResourceUrl = extResourceUrl;
		this.extBuildUrl = extBuildUrl;
		this.extLogo = extLogo;
		this.extIcon = extIcon;
		this.extBrief = extBrief;
		this.extDesc = extDesc;
		this.extEndpoints = extEndpoints;
		this.extSdkVersion = extSdkVersion;
		this.extVersionOnline = extVersionOnline;
		this.extTagInfos = extTagInfos;
	}
}
