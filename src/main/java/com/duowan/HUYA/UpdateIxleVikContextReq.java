/*
 * Request carrying a nested user id and a nested user context struct, encoded under Jce tags 0 and
 * 1. writeTo omits either one when it is null, and readFrom decodes them back using static
 * prototype objects shared by the class.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UpdateIxleVikContextReq extends JceStruct
		implements
			Cloneable {

	public java.lang.String className() {
		return "HUYA.UpdateIxleVikContextReq";
	}
    //用户id
    public UserId tId = null;
    //多人PK上下文
    public IxleVikUserContext tContext = null;

	public java.lang.String fullClassName() {
		return "com.duowan.HUYA.UpdateIxleVikContextReq";
	}
	
    /**
     * Both fields start null, so an instance built this way writes nothing until they are set.
     */
    public UpdateIxleVikContextReq() {
		setTId(this.tId);
		setTContext(this.tContext);
    }
    public UpdateIxleVikContextReq(UserId tId, IxleVikUserContext tContext) {
		setTId(tId);
		setTContext(tContext);
    }

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public IxleVikUserContext getTContext() {
		return tContext;
	}

	public void setTContext(IxleVikUserContext tContext) {
		this.tContext = tContext;
	}

    public boolean equals(Object o) {
    	if (this == o) {
    		return true;
    	} else if(o == null || getClass() != o.getClass()) {
    		return false;
    	}
    	UpdateIxleVikContextReq other = (UpdateIxleVikContextReq)o;
    	return JceUtil.equals(tId, other.tId) &&
    		JceUtil.equals(tContext, other.tContext);
    }

    public int hashCode() {
    	return Arrays.hashCode(new int[] {
			JceUtil.hashCode(tId),
			JceUtil.hashCode(tContext)
		});
    }

    public java.lang.Object clone() {
		try {
			return (UpdateIxleVikContextReq) super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			return null;
		}
    }

	/**
	 * Null nested structs are skipped entirely, so the encoded output can be empty.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != tContext) {
			_os.write(tContext, 1);
		}
	}

	/**
	 * Class-wide prototypes, created lazily on the first readFrom and shared by every instance;
	 * read uses them to know which struct type to decode for each tag.
	 */
	static UserId cache_tId;
	static IxleVikUserContext cache_tContext;
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		if (null == cache_tContext) {
			cache_tContext = new IxleVikUserContext();
		}
		this.setTContext((IxleVikUserContext) _is.read(cache_tContext, 1, false));
	}

	/**
	 * Appends both nested structs under their field names at the given indent level.
	 */
	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(tContext, "tContext");
	}

}
