package com.duowan.jce.wup;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * The wup wire packet: servant and function name, a request id, a result code and the named
 * JCE-encoded values put into it. encode() gives a 4-byte big-endian length followed by the JCE
 * packet (version 0, request id 1, servant 2, function 3, values 4, result code 5, result text 6);
 * decode() reads the same back.
 */
public class UniPacket {

    private static final short VERSION_3 = 3;

    protected short version = 2;
    protected int requestId;
    protected String servantName = "";
    protected String funcName = "";
    protected int tafResultCode;
    protected String tafResultDesc = "";
    protected HashMap<String, byte[]> data = new HashMap<>();

    public UniPacket() {
    }

    public UniPacket(boolean useVersion3) {
        if (useVersion3) {
            useVersion3();
        }
    }

    public void useVersion3() {
        version = VERSION_3;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName == null ? "" : servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName == null ? "" : funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getTafResultCode() {
        return tafResultCode;
    }

    public void setTafResultCode(int tafResultCode) {
        this.tafResultCode = tafResultCode;
    }

    public String getTafResultDesc() {
        return tafResultDesc;
    }

    public void setTafResultDesc(String tafResultDesc) {
        this.tafResultDesc = tafResultDesc == null ? "" : tafResultDesc;
    }

    /** Stores a value (struct, string, number, list, map or bytes) under a name, JCE-encoded. */
    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put: name and value must not be null");
        }
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        data.put(name, os.toByteArray());
    }

    /** Reads the value stored under name into the type of proto; null when the name is absent. */
    public <T> T get(String name, T proto) {
        byte[] bytes = data.get(name);
        if (bytes == null) {
            return null;
        }
        return new JceInputStream(bytes).read(proto, 0, true);
    }

    /** As get(name, proto), where proto only names the type to read. */
    public <T> T getByClass(String name, T proto) {
        return get(name, proto);
    }

    /** As get(name, proto), with defaultValue when the name is absent. */
    public <T> T get(String name, T proto, T defaultValue) {
        T value = get(name, proto);
        return value == null ? defaultValue : value;
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.write(version, 0);
        os.write(requestId, 1);
        os.write(servantName, 2);
        os.write(funcName, 3);
        os.write(data, 4);
        os.write(tafResultCode, 5);
        os.write(tafResultDesc, 6);
        byte[] body = os.toByteArray();
        ByteBuffer buf = ByteBuffer.allocate(4 + body.length);
        buf.putInt(4 + body.length).put(body);
        return buf.array();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new IllegalArgumentException("decode: packet shorter than its length field");
        }
        byte[] body = new byte[buffer.length - 4];
        System.arraycopy(buffer, 4, body, 0, body.length);
        JceInputStream is = new JceInputStream(body);
        version = is.read(version, 0, true);
        requestId = is.read(requestId, 1, true);
        servantName = is.read(servantName, 2, true);
        funcName = is.read(funcName, 3, true);
        Map<String, byte[]> template = new HashMap<>();
        template.put("", new byte[0]);
        data = new HashMap<>((Map<String, byte[]>) (Map<?, ?>) is.read(template, 4, true));
        tafResultCode = is.read(tafResultCode, 5, false);
        tafResultDesc = is.read(tafResultDesc, 6, false);
    }
}
