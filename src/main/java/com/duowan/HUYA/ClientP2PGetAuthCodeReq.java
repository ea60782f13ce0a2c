/*
 * Holds a request that pairs a UserId struct with an app id string, encoded in JCE tagged form.
 * The UserId goes under tag 0 and the string under tag 1. readFrom decodes them in that same order
 * and stores them through the setters. A static UserId, built lazily, is passed to the input
 * stream as the template for decoding the nested struct at tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ClientP2PGetAuthCodeReq extends JceStruct implements Cloneable {
    /**
     * Static, so it is shared by every instance; it is used only by readFrom, as the template for
     * tag 0.
     */
    static UserId cache_tId = null;
    public UserId tId = null;
    public String sAppId = "";

    /**
     * Leaves tId null and sAppId empty; the setter calls only reassign the initializer values.
     */
    public ClientP2PGetAuthCodeReq() {
        setTId(this.tId);
        setSAppId(this.sAppId);
    }

    public ClientP2PGetAuthCodeReq(UserId tId, String sAppId) {
        setTId(tId);
        setSAppId(sAppId);
    }

    public String className() {
        return "HUYA.ClientP2PGetAuthCodeReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (ClientP2PGetAuthCodeReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sAppId, "sAppId");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o != null && getClass() == _o.getClass()) {
            ClientP2PGetAuthCodeReq clientP2PGetAuthCodeReq = (ClientP2PGetAuthCodeReq) _o;
            return JceUtil.equals(this.tId, clientP2PGetAuthCodeReq.tId) && JceUtil.equals(this.sAppId, clientP2PGetAuthCodeReq.sAppId);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PGetAuthCodeReq";
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sAppId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Built on the first decode by any instance, then reused by every later readFrom call.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cast is needed because the stream's struct read returns a general struct type.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSAppId(_is.readString(1, false));
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        // A null tId or sAppId is left out of the stream, so the receiver sees that tag as
        // missing.
        if (userId != null) {
            _os.write(userId, 0);
        }
        String str = this.sAppId;
        if (str != null) {
            _os.write(str, 1);
        }
    }
}
