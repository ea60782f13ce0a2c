/*
 * Request message holding a user id, an app id and an auth code, encoded as JCE tags 0, 1 and 2.
 * Unlike the other messages here, it is not Parcelable and exposes getters and setters. The
 * constructors and readFrom assign fields through those setters rather than directly. cache_tId is
 * a static template shared by all instances and created on the first decode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ClientP2PConnectReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    public String sAppId;
    public String sAuthCode;
    public UserId tId;

    /**
     * Ends with tId null and both strings empty; the setter calls write back the values just
     * assigned.
     */
    public ClientP2PConnectReq() {
        this.tId = null;
        this.sAppId = "";
        this.sAuthCode = "";
        setTId(null);
        setSAppId(this.sAppId);
        setSAuthCode(this.sAuthCode);
    }

    public ClientP2PConnectReq(UserId tId, String sAppId, String sAuthCode) {
        this.tId = null;
        this.sAppId = "";
        this.sAuthCode = "";
        // The setters store arguments as given, so a null string here leaves that tag out of
        // writeTo.
        setTId(tId);
        setSAppId(sAppId);
        setSAuthCode(sAuthCode);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sAppId != null) {
            jceOutputStream.write(this.sAppId, 1);
        }
        if (this.sAuthCode != null) {
            jceOutputStream.write(this.sAuthCode, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Each tag is read as optional with the same numbers writeTo uses, and the result goes
        // through the matching setter.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSAppId(jceInputStream.readString(1, false));
        setSAuthCode(jceInputStream.readString(2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sAppId, "sAppId");
        jceDisplayer.display(this.sAuthCode, "sAuthCode");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality needs the exact same class and matching values in all three fields, compared
        // with JceUtil.equals.
        if (obj != null && getClass() == obj.getClass()) {
            ClientP2PConnectReq clientP2PConnectReq = (ClientP2PConnectReq) obj;
            return JceUtil.equals(this.tId, clientP2PConnectReq.tId) && JceUtil.equals(this.sAppId, clientP2PConnectReq.sAppId) && JceUtil.equals(this.sAuthCode, clientP2PConnectReq.sAuthCode);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sAppId), JceUtil.hashCode(this.sAuthCode)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.ClientP2PConnectReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PConnectReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public String getSAuthCode() {
        return this.sAuthCode;
    }

    public void setSAuthCode(String sAuthCode) {
        this.sAuthCode = sAuthCode;
    }
}
