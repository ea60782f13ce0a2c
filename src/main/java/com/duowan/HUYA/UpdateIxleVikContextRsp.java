/*
 * Response holding a numeric result code and an error message, encoded as Jce tags 0 and 1. The
 * code is always written, while a null message is left out; readFrom reads both as optional tags.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UpdateIxleVikContextRsp extends JceStruct
		implements
			Cloneable {

	public java.lang.String className() {
		return "HUYA.UpdateIxleVikContextRsp";
	}
    //错误码
    public int iRetCode = 0;
    //错误信息
    public String sErrMsg = "";

	public java.lang.String fullClassName() {
		return "com.duowan.HUYA.UpdateIxleVikContextRsp";
	}
	
    public UpdateIxleVikContextRsp() {
		setIRetCode(this.iRetCode);
		setSErrMsg(this.sErrMsg);
    }
    public UpdateIxleVikContextRsp(int iRetCode, String sErrMsg) {
		setIRetCode(iRetCode);
		setSErrMsg(sErrMsg);
    }

	public int getIRetCode() {
		return iRetCode;
	}

	public void setIRetCode(int iRetCode) {
		this.iRetCode = iRetCode;
	}

	public String getSErrMsg() {
		return sErrMsg;
	}

	public void setSErrMsg(String sErrMsg) {
		this.sErrMsg = sErrMsg;
	}

    public boolean equals(Object o) {
    	if (this == o) {
    		return true;
    	} else if(o == null || getClass() != o.getClass()) {
    		return false;
    	}
    	UpdateIxleVikContextRsp other = (UpdateIxleVikContextRsp)o;
    	return JceUtil.equals(iRetCode, other.iRetCode) &&
    		JceUtil.equals(sErrMsg, other.sErrMsg);
    }

    /**
     * Arrays.hashCode combines the two field hashes as 31 * (31 * 1 + code hash) + message hash,
     * using the same fields equals compares.
     */
    public int hashCode() {
    	return Arrays.hashCode(new int[] {
			JceUtil.hashCode(iRetCode),
			JceUtil.hashCode(sErrMsg)
		});
    }

    /**
     * Returns the super.clone copy; the catch path returns null, and its assertion fires only when
     * assertions are enabled.
     */
    public java.lang.Object clone() {
		try {
			return (UpdateIxleVikContextRsp) super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			return null;
		}
    }

	public void writeTo(JceOutputStream _os) {
		_os.write(iRetCode, 0);
		if (null != sErrMsg) {
			_os.write(sErrMsg, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Passing iRetCode selects the int overload and supplies the value kept when tag 0 is
		// absent, so a missing code leaves the current one, which is 0 on a new instance.
		this.setIRetCode(_is.read(iRetCode, 0, false));
		this.setSErrMsg(_is.readString(1, false));
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRetCode, "iRetCode");
		_ds.display(sErrMsg, "sErrMsg");
	}

}
