/*
 * Holds a UserId and two String-to-String maps, and encodes them with JCE at tags 0, 1 and 2.
 * writeTo skips any null field. readFrom decodes each tag against a static prototype that all
 * instances share and that is built on the first read: a UserId, and two one-entry maps whose
 * entries show the stream the key and value types. hashCode does not combine the fields; it
 * returns 0 for every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 此结构体为“修改上下文环境请求包”的结构体
 */
public final class ModifyContextReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.ModifyContextReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyContextReq";
    }

    /**
     * 登录信息
     */
    public UserId tId = null;

    /**
     * 用户添加的上下文环境
     */
    public Map<String, String> mpAddValue = null;

    /**
     * 用户删除的上下文环境
     */
    public Map<String, String> mpDelValue = null;

    /**
     * All three fields start null, passed through the setters.
     */
    public ModifyContextReq() {

        setTId(this.tId);
        setMpAddValue(this.mpAddValue);
        setMpDelValue(this.mpDelValue);
    }

    public ModifyContextReq(UserId tId, Map<String, String> mpAddValue, Map<String, String> mpDelValue) {

        setTId(tId);
        setMpAddValue(mpAddValue);
        setMpDelValue(mpDelValue);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Map<String, String> getMpAddValue() {
        return this.mpAddValue;
    }

    public void setMpAddValue(Map<String, String> mpAddValue) {
        this.mpAddValue = mpAddValue;
    }

    public Map<String, String> getMpDelValue() {
        return this.mpDelValue;
    }

    public void setMpDelValue(Map<String, String> mpDelValue) {
        this.mpDelValue = mpDelValue;
    }

    /**
     * Compares the identity and both maps with JceUtil.equals, and requires exactly this runtime
     * class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ModifyContextReq t = (ModifyContextReq) obj;
        return (JceUtil.equals(this.tId, t.tId) )&&
                (JceUtil.equals(this.mpAddValue, t.mpAddValue) )&&
                (JceUtil.equals(this.mpDelValue, t.mpDelValue) );
    }

    /**
     * Every call throws and catches a local exception, prints its stack trace and returns 0, so
     * all instances share one hash value whatever their fields.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * super.clone() supplies the copy; an enabled assert is the only reaction to
     * CloneNotSupportedException, after which null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    /**
     * Each tag is written only for a non-null field, so a request can carry any subset of the
     * three.
     */
    public void writeTo(JceOutputStream os) {
        if (null != this.tId) {
            os.write(this.tId, 0);
        }

        if (null != this.mpAddValue) {
            os.write(this.mpAddValue, 1);
        }

        if (null != this.mpDelValue) {
            os.write(this.mpDelValue, 2);
        }
    }

    static UserId cache_tId;

    /**
     * Map prototypes for tags 1 and 2; each gets one String entry so the stream knows the key and
     * value types it is decoding.
     */
    static Map<String, String> cache_mpAddValue;

    static Map<String, String> cache_mpDelValue;

    public void readFrom(JceInputStream is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        setTId((UserId) is.read(cache_tId, 0, false));

        // Created on first use only; later reads reuse the same static map.
        if (null == cache_mpAddValue) {
            cache_mpAddValue = new HashMap<String, String>();

            cache_mpAddValue.put("", "");

        }

        // The unchecked cast restores the generic map type of the value returned by the stream.
        setMpAddValue(((Map<String, String>) is.read(cache_mpAddValue, 1, false)));

        if (null == cache_mpDelValue) {
            cache_mpDelValue = new HashMap<String, String>();

            cache_mpDelValue.put("", "");

        }

        // Tag 2 is decoded the same way as tag 1, but with its own static prototype.
        setMpDelValue(((Map<String, String>) is.read(cache_mpDelValue, 2, false)));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tId, "tId");
        _os.display(this.mpAddValue, "mpAddValue");
        _os.display(this.mpDelValue, "mpDelValue");
    }
}
