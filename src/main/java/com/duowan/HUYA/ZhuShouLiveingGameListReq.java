/*
 * Sends a UserId at tag 0 and the sMd5 string at tag 1 as a JCE request struct. writeTo skips
 * either field when it is null. readFrom decodes the id against a UserId prototype that is built
 * on first use and shared across instances, then reads the string. equals and hashCode both use
 * the two fields through JceUtil, and clone returns super.clone's result, or null when that
 * throws.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Request for the game list of the channel picker; sMd5 names the cached list, if any.
 */
public class ZhuShouLiveingGameListReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public String sMd5 = "";

    public ZhuShouLiveingGameListReq() {
    }

    public ZhuShouLiveingGameListReq(UserId tId, String sMd5) {
        this.tId = tId;
        this.sMd5 = sMd5;
    }

    public String className() {
        return "HUYA.ZhuShouLiveingGameListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ZhuShouLiveingGameListReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // The empty catch leaves o null, so callers get null instead of an exception when cloning
        // is refused.
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tId, "tId");
        ds.display(sMd5, "sMd5");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZhuShouLiveingGameListReq t = (ZhuShouLiveingGameListReq) o;
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(sMd5, t.sMd5);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sMd5)});
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (tId != null) {
            os.write(tId, 0);
        }
        if (sMd5 != null) {
            os.write(sMd5, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Casting the prototype to JceStruct selects the struct overload of read; the id is read
        // before sMd5 to follow ascending tag order.
        tId = (UserId) is.read((JceStruct) cache_tId, 0, false);
        sMd5 = is.readString(1, false);
    }

    static UserId cache_tId;
}
