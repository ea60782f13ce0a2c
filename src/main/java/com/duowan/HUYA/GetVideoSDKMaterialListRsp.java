/*
 * Carries one page of material results, a list of materials and a has-more flag, and encodes them
 * with Jce under tags 0 and 1. readFrom builds a one-element sample list once in a static field so
 * the decoder knows the element type. equals and hashCode use the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetVideoSDKMaterialListRsp extends JceStruct implements  Cloneable {
	
	public ArrayList<VideoSDKMaterial> vMaterial = null;
	public int iHasMore = 0;

	/**
	 * Each field is passed its own initial value, so a new object starts with a null list and
	 * iHasMore 0.
	 */
	public GetVideoSDKMaterialListRsp() {
		this.setVMaterial(vMaterial);
		this.setIHasMore(iHasMore);
	}

	public GetVideoSDKMaterialListRsp(ArrayList<VideoSDKMaterial> vMaterial, int iHasMore) {
		this.setVMaterial(vMaterial);
		this.setIHasMore(iHasMore);
	}

	public String className() {
		return "HUYA.GetVideoSDKMaterialListRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetVideoSDKMaterialListRsp";
	}

	/**
	 * A null list is omitted, leaving tag 0 absent, while iHasMore is always written.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		if (null != this.vMaterial) {
			jceoutputstream.write(this.vMaterial, 0);
		}
		jceoutputstream.write(this.iHasMore, 1);
	}

	public void readFrom(JceInputStream jcereadstream) {
		if (cache_vMaterial == null) {
			cache_vMaterial = new ArrayList();
			VideoSDKMaterial material = new VideoSDKMaterial();
			cache_vMaterial.add(material);
		}
		this.setVMaterial((ArrayList) jcereadstream.read(cache_vMaterial, 0, false));
		// If tag 1 is missing, the current iHasMore, which is 0 on a new object, is kept.
		this.setIHasMore(jcereadstream.read(this.iHasMore, 1, false));
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(this.vMaterial, "vMaterial");
		jcedisplayer.display(this.iHasMore, "iHasMore");
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null != obj && this.getClass() == obj.getClass()) {
			GetVideoSDKMaterialListRsp that = (GetVideoSDKMaterialListRsp) obj;
			return JceUtil.equals(this.vMaterial, that.vMaterial) && JceUtil.equals(this.iHasMore, that.iHasMore);
		} else {
			return false;
		}
	}

	public int hashCode() {
		// With list hash a and flag hash b the result is 31*(31+a)+b, so both fields affect it.
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.vMaterial), JceUtil.hashCode(this.iHasMore) });
	}

	public ArrayList<VideoSDKMaterial> getVMaterial() {
		return this.vMaterial;
	}

	public void setVMaterial(ArrayList<VideoSDKMaterial> arraylist) {
		this.vMaterial = arraylist;
	}

	public int getIHasMore() {
		return this.iHasMore;
	}

	public void setIHasMore(int iHasMore) {
		this.iHasMore = iHasMore;
	}

	/**
	 * Shallow copy: the clone refers to the same vMaterial list as the original.
	 */
	public Object clone() {
		Object o = null;

		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}

		return o;
	}

	/**
	 * One-element sample list shared by every instance; it only guides decoding and is never
	 * encoded.
	 */
	static ArrayList<VideoSDKMaterial> cache_vMaterial;
}
