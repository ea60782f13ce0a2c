/*
 * Builds a heartbeat request from a UserId, a long lPid and a String-to-String map stored at Jce
 * tags 0, 1 and 2. writeTo emits the two references only when non-null and lPid always; readFrom
 * reads the tags back in order using two shared static templates, one of them a sample map. The
 * Parcelable methods place these same Jce bytes in a Parcel and take them back out, and equals and
 * hashCode cover all three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 *  连麦心跳请求参数
 */
public class MGGUMaixuHeartbeatReq extends JceStruct implements Cloneable,
        Parcelable {

    /**
     * 请求参数
     */
    public UserId tId = null;
    public long lPid = 0L;
    /**
     * 心跳扩展key-value
     */
    public Map<String, String> mapContext = null;

    static UserId cache_tId;
    /**
     * Both templates are static, so every instance shares them; each is built on the first
     * readFrom.
     */
    static Map<String, String> cache_mapContext;

    public MGGUMaixuHeartbeatReq() {
    }

    public MGGUMaixuHeartbeatReq(
            UserId tId,
            long lPid,
            Map<String, String> mapContext
    ) {
        this.tId = tId;
        this.lPid = lPid;
        this.mapContext = mapContext;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The clone shares the same map object, so changes to its entries show in both copies.
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MGGUMaixuHeartbeatReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUMaixuHeartbeatReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        // Written even when 0, so tag 1 is always present in the output.
        _os.write(lPid, 1);
        if (null != mapContext) {
            _os.write(mapContext, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        // The template map gets one String key and one String value so the stream has a sample
        // entry that gives the key and value types when decoding tag 2.
        if (null == cache_mapContext) {
            cache_mapContext = new HashMap<String, String>();
            String key = "";
            String value = "";
            cache_mapContext.put(key, value);
        }
        // The cast is unchecked; the element types of the result come from the template's sample
        // entry.
        mapContext = (Map<String, String>) _is.read(cache_mapContext, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
        _ds.display(mapContext, "mapContext");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MGGUMaixuHeartbeatReq p = (MGGUMaixuHeartbeatReq) o;
        if (!JceUtil.equals(tId, p.tId)) {
            return false;
        }
        if (!JceUtil.equals(lPid, p.lPid)) {
            return false;
        }
        if (!JceUtil.equals(mapContext, p.mapContext)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int[] _it = new int[3];
        _it[0] = JceUtil.hashCode(tId);
        _it[1] = JceUtil.hashCode(lPid);
        // The map's hash is mixed in like the others; for field hashes 1, 0 and 0 the result is
        // ((31+1)*31+0)*31+0 = 30752.
        _it[2] = JceUtil.hashCode(mapContext);

        return Arrays.hashCode(_it);
    }

    /*
    * Parcelable接口方法
     */

    public static final Creator<MGGUMaixuHeartbeatReq> CREATOR =
            new Creator<MGGUMaixuHeartbeatReq>() {
                @Override
                public MGGUMaixuHeartbeatReq createFromParcel(Parcel parcel) {
                    // The byte array must be one produced by writeToParcel, since readFrom expects
                    // tags 0 to 2 in this layout.
                    byte[] _bos = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(_bos);
                    MGGUMaixuHeartbeatReq p = new MGGUMaixuHeartbeatReq();
                    p.readFrom(_is);
                    return p;
                }

                @Override
                public MGGUMaixuHeartbeatReq[] newArray(int size) {
                    return new MGGUMaixuHeartbeatReq[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();

        writeTo(_os);
        // flags are not consulted; the map travels inside the Jce bytes rather than as a Parcel
        // map.
        out.writeByteArray(_os.toByteArray());
    }
}
