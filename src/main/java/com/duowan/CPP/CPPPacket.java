/*
 * Wraps a payload byte array together with string fields for a token, a signal identifier, a user
 * id, a request id, a login address, a session and extra data, and converts them to and from the
 * JCE tagged binary format. The token uses tag 0 and the other seven fields use tags 3 to 9 in
 * declaration order, so tags 1 and 2 are neither written nor read. Every assignment in the
 * constructors and in readFrom goes through the setters. equals and hashCode cover all eight
 * fields.
 */
package com.duowan.CPP;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CPPPacket extends JceStruct implements Cloneable  {
    public String token = "";
    public String signalGUID = "";
    public byte[] packetBytes = null;
    public String uid = "";
    public String requestId = "";
    public String loginIp = "";
    public String session = "";
    public String extraData = "";
    /**
     * token is set to an empty string and every other field to its own initializer, so a fresh
     * packet holds seven empty strings and a null payload.
     */
    public CPPPacket() {
        this.setToken("");
        this.setSignalGUID(this.signalGUID);
        this.setPacketBytes(this.packetBytes);
        this.setUid(this.uid);
        this.setRequestId(this.requestId);
        this.setLoginIp(this.loginIp);
        this.setSession(this.session);
        this.setExtraData(this.extraData);
    }
    public String className() {
        return "CPP.CPPPacket";
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CPPPacket)super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void display(StringBuilder ps, int indent) {
        JceDisplayer jd = new JceDisplayer(ps, indent);
        jd.display(token, "token");
        jd.display(signalGUID, "signalGUID");
        jd.display(packetBytes, "packetBytes");
        jd.display(uid, "uid");
        jd.display(requestId, "requestId");
        jd.display(loginIp, "loginIp");
        jd.display(session, "session");
        jd.display(extraData, "extraData");
    }
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if (null == o || (this.getClass() != o.getClass())) return false;
        CPPPacket t = (CPPPacket)o;
        return (JceUtil.equals(this.token, t.token))
                && (JceUtil.equals(this.signalGUID, t.signalGUID))
                && (JceUtil.equals(this.packetBytes, t.packetBytes))
                && (JceUtil.equals(this.uid, t.uid))
                && (JceUtil.equals(this.requestId, t.requestId))
                && (JceUtil.equals(this.loginIp, t.loginIp))
                && (JceUtil.equals(this.session, t.session))
                && (JceUtil.equals(this.extraData, t.extraData));
    }
    public String fullClassName() {
        return "com.duowan.CPP.CPPPacket";
    }
    public String getExtraData() {
        return extraData;
    }
    public String getLoginIp() {
        return loginIp;
    }
    public byte[] getPacketBytes() {
        return packetBytes;
    }
    public String getRequestId() {
        return requestId;
    }
    public String getSession() {
        return session;
    }
    public String getSignalGUID() {
        return signalGUID;
    }
    public String getToken() {
        return token;
    }
    public String getUid() {
        return uid;
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.token), JceUtil.hashCode(this.signalGUID), JceUtil.hashCode(this.packetBytes), JceUtil.hashCode(this.uid), JceUtil.hashCode(this.requestId), JceUtil.hashCode(this.loginIp), JceUtil.hashCode(this.session), JceUtil.hashCode(this.extraData)});
    }
    /**
     * Reads the tags in the same order that writeTo writes them, and every call passes false as
     * the required flag, so each field is optional on the wire.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setToken(_is.readString(0, false));
        this.setSignalGUID(_is.readString(3, false));
        // A one-element array built once and shared by all instances. It serves only as the type
        // sample that makes tag 4 decode as a byte array.
        if (cache_packetBytes == null) {
            cache_packetBytes = new byte[1];
            byte r = 0;
            cache_packetBytes[0] = r;
        }
        this.setPacketBytes(_is.read(cache_packetBytes, 4, false));
        this.setUid(_is.readString(5, false));
        this.setRequestId(_is.readString(6, false));
        this.setLoginIp(_is.readString(7, false));
        this.setSession(_is.readString(8, false));
        this.setExtraData(_is.readString(9, false));
    }
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }
    public void setPacketBytes(byte[] packetBytes) {
        this.packetBytes = packetBytes;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public void setSession(String session) {
        this.session = session;
    }
    public void setSignalGUID(String signalGUID) {
        this.signalGUID = signalGUID;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is written only when non-null, so a packet whose fields are all null encodes
        // to an empty stream. For that reason readFrom must cope with any subset of tags 0 and 3
        // to 9.
        if ((this.token) != null) {
            _os.write(this.token, 0);
        }
        if ((this.signalGUID) != null) {
            _os.write(this.signalGUID, 3);
        }
        if ((this.packetBytes) != null) {
            _os.write(this.packetBytes, 4);
        }
        if ((this.uid) != null) {
            _os.write(this.uid, 5);
        }
        if ((this.requestId) != null) {
            _os.write(this.requestId, 6);
        }
        if ((this.loginIp) != null) {
            _os.write(this.loginIp, 7);
        }
        if ((this.session) != null) {
            _os.write(this.session, 8);
        }
        if ((this.extraData) != null) {
            _os.write(this.extraData, 9);
        }
    }
    /**
     * Takes its arguments in wire-tag order, the token first and then tags 3 to 9, and stores them
     * exactly as given, including nulls, which writeTo then skips.
     */
    public CPPPacket(String token, String signalGUID, byte[] packetBytes, String uid, String requestId, String loginIp, String session, String extraData) {
        this.setToken(token);
        this.setSignalGUID(signalGUID);
        this.setPacketBytes(packetBytes);
        this.setUid(uid);
        this.setRequestId(requestId);
        this.setLoginIp(loginIp);
        this.setSession(session);
        this.setExtraData(extraData);
    }
    /**
     * Starts as null and is filled on the first readFrom call; after that, every later decode in
     * any instance reuses it.
     */
    static byte[] cache_packetBytes;
}
