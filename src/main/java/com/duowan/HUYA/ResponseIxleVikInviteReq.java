/*
 * Holds a four-field request and converts it to and from the JCE tagged binary format. writeTo
 * emits tags 0 to 3 in field order, and readFrom reads the same tags back as optional fields.
 * display renders the fields as indented text. equals and hashCode both cover all four fields, so
 * equal instances always hash alike. The two static cache fields are shared by every instance and
 * only serve as templates when reading the nested structs.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ResponseIxleVikInviteReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public long lInviterPid = 0;
    public int iOpType = 0;
    public IxleVikUserContext tContext = null;
    /**
     * Created lazily on the first readFrom and then reused by every instance. It is handed to the
     * stream as the template for tag 3, never kept as this object's own value.
     */
    static IxleVikUserContext cache_tContext;
    static UserId cache_tId;

    public String className() {
        return "HUYA.ResponseIxleVikInviteReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ResponseIxleVikInviteReq";
    }

    /**
     * Routes each declared default through its setter. tId and tContext start null and both
     * numbers start at zero until set or read.
     */
    public ResponseIxleVikInviteReq() {

        setTId(this.tId);
        setLInviterPid(this.lInviterPid);
        setIOpType(this.iOpType);
        setTContext(this.tContext);
    }

    public ResponseIxleVikInviteReq(UserId tId2, long lInviterPid2, int iOpType2, IxleVikUserContext tContext2) {

        setTId(tId2);
        setLInviterPid(lInviterPid2);
        setIOpType(iOpType2);
        setTContext(tContext2);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId2) {
        this.tId = tId2;
    }

    public long getLInviterPid() {
        return this.lInviterPid;
    }

    public void setLInviterPid(long lInviterPid2) {
        this.lInviterPid = lInviterPid2;
    }

    public int getIOpType() {
        return this.iOpType;
    }

    public void setIOpType(int iOpType2) {
        this.iOpType = iOpType2;
    }

    public IxleVikUserContext getTContext() {
        return this.tContext;
    }

    public void setTContext(IxleVikUserContext tContext2) {
        this.tContext = tContext2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance never equals this class even when
        // every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResponseIxleVikInviteReq other = (ResponseIxleVikInviteReq) o;
        if (!JceUtil.equals(this.tId, other.tId) || !JceUtil.equals(this.lInviterPid, other.lInviterPid) || !JceUtil.equals(this.iOpType, other.iOpType) || !JceUtil.equals(this.tContext, other.tContext)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lInviterPid), JceUtil.hashCode(this.iOpType), JceUtil.hashCode(this.tContext)});
    }

    public Object clone() {
        try {
            // Object.clone copies fields by reference, so the clone shares the same UserId and
            // IxleVikUserContext objects with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null struct is skipped rather than written, so tag 0 is simply absent from the output.
        // readFrom accepts this because every read passes required as false.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lInviterPid, 1);
        _os.write(this.iOpType, 2);
        if (this.tContext != null) {
            _os.write((JceStruct) this.tContext, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        // The current field value is passed as the fallback for when tag 1 is missing from the
        // input.
        setLInviterPid(_is.read(this.lInviterPid, 1, false));
        setIOpType(_is.read(this.iOpType, 2, false));
        if (cache_tContext == null) {
            cache_tContext = new IxleVikUserContext();
        }
        setTContext((IxleVikUserContext) _is.read((JceStruct) cache_tContext, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lInviterPid, "lInviterPid");
        _ds.display(this.iOpType, "iOpType");
        _ds.display(this.tContext, "tContext");
    }
}
