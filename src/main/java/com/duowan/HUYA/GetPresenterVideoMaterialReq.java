/*
 * Request carrying a user id, a long material id and an int type, encoded to and decoded from a
 * JCE stream under tags 0, 1 and 2. Unlike the Parcelable classes here it has getters and setters,
 * and both constructors and readFrom assign every field through the setters rather than directly.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class GetPresenterVideoMaterialReq extends JceStruct implements Cloneable {

	public UserId tId = null;
	public long lMaterialId = 0L;
	public int iType = 0;

	/**
	 * Passes the field initialisers back through the setters, so a subclass that overrides a
	 * setter sees the defaults too.
	 */
	public GetPresenterVideoMaterialReq() {
		setTId(this.tId);
		setLMaterialId(this.lMaterialId);
		setIType(this.iType);
	}

	public GetPresenterVideoMaterialReq(UserId tId, long lMaterialId, int iType) {
		setTId(tId);
		setLMaterialId(lMaterialId);
		setIType(iType);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		GetPresenterVideoMaterialReq t = (GetPresenterVideoMaterialReq) o;
		return (JceUtil.equals(this.tId, t.tId))
				&& (JceUtil.equals(this.lMaterialId, t.lMaterialId))
				&& (JceUtil.equals(this.iType, t.iType));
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
		int [] __result = new int[3];
        __result[0] = JceUtil.hashCode(tId);
        __result[1] = JceUtil.hashCode(lMaterialId);
        __result[2] = JceUtil.hashCode(iType);

		return java.util.Arrays.hashCode(__result);
	}

	public int getIType() {
		return this.iType;
	}

	public long getLMaterialId() {
		return this.lMaterialId;
	}

	public UserId getTId() {
		return this.tId;
	}
	/**
	 * Shared template built once on the first decode so the reader knows to create a UserId for
	 * tag 0.
	 */
	static UserId cache_tId;
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		setTId((UserId) _is.read(cache_tId, 0, false));
		setLMaterialId(_is.read(this.lMaterialId, 1, false));
		setIType(_is.read(this.iType, 2, false));
	}

	public void setIType(int iType) {
		this.iType = iType;
	}

	public void setLMaterialId(long lMaterialId) {
		this.lMaterialId = lMaterialId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public void writeTo(JceOutputStream _os) {
		// A null tId is left out of the stream, while the two primitives are always written.
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		_os.write(this.lMaterialId, 1);
		_os.write(this.iType, 2);
	}


	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lMaterialId, "lMaterialId");
		_ds.display(iType, "iType");
	}

	/**
	 * Returns the name without the com.duowan prefix; fullClassName adds it.
	 */
	public String className() {
		return "HUYA.GetPresenterVideoMaterialReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetPresenterVideoMaterialReq";
	}
}
