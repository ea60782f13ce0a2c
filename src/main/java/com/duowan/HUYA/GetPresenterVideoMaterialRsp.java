/*
 * Response whose only field is a list of video materials, encoded and decoded under JCE tag 0
 * through writeTo and readFrom; equals, hashCode and display all look at that one list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class GetPresenterVideoMaterialRsp extends JceStruct implements Cloneable {

	public java.util.ArrayList<PresenterVideoMaterial> vMaterial = null;

	/**
	 * Sets the list through setVMaterial even while it is still null, matching how readFrom
	 * assigns it.
	 */
	public GetPresenterVideoMaterialRsp() {
		setVMaterial(this.vMaterial);
	}

	public GetPresenterVideoMaterialRsp(java.util.ArrayList<PresenterVideoMaterial> vMaterial) {
		setVMaterial(vMaterial);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		GetPresenterVideoMaterialRsp t = (GetPresenterVideoMaterialRsp) o;
		return (JceUtil.equals(this.vMaterial, t.vMaterial));
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	@Override
	public int hashCode() {
		// With one entry Arrays.hashCode gives 31 + h, where h is the list's JceUtil hash.
		int [] __result = new int[1];
        __result[0] = JceUtil.hashCode(vMaterial);

		return java.util.Arrays.hashCode(__result);
	}

	public java.util.ArrayList<PresenterVideoMaterial> getVMaterial() {
		return this.vMaterial;
	}
	/**
	 * Created lazily on the first decode and shared by all instances; its single sample element
	 * tells the reader what type each list entry should be.
	 */
	static java.util.ArrayList<PresenterVideoMaterial> cache_vMaterial;
	public void readFrom(JceInputStream _is) {
		if (null == cache_vMaterial) {
			cache_vMaterial = new java.util.ArrayList<PresenterVideoMaterial>();
			PresenterVideoMaterial tmp_cache = new PresenterVideoMaterial();
			cache_vMaterial.add(tmp_cache);
		}
		setVMaterial((java.util.ArrayList<PresenterVideoMaterial>) _is.read(cache_vMaterial, 0, false));
	}

	public void setVMaterial(java.util.ArrayList<PresenterVideoMaterial> vMaterial) {
		this.vMaterial = vMaterial;
	}

	public void writeTo(JceOutputStream _os) {
		// A null list writes nothing, so tag 0 is absent from the stream.
		if (null != this.vMaterial) {
			_os.write(this.vMaterial, 0);
		}
	}


	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vMaterial, "vMaterial");
	}

	public String className() {
		return "HUYA.GetPresenterVideoMaterialRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetPresenterVideoMaterialRsp";
	}
}
