/*
 * Carries a single UserId, tId, as a JCE struct. writeTo puts tId under tag 0 when it is set, and
 * readFrom reads tag 0 back against a shared static prototype. equals and hashCode compare tId
 * through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Request to end an RTMP (open push) live of the user.
 */
public class OpenRtmpEndLiveReq extends JceStruct implements Cloneable {

    /**
     * Null by default. While it is null, writeTo writes no tag, so the encoded struct is empty.
     */
    public UserId tId = null;

    public OpenRtmpEndLiveReq() {
    }

    public OpenRtmpEndLiveReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.OpenRtmpEndLiveReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OpenRtmpEndLiveReq";
    }

    @Override
    public Object clone() {
        // Returns the superclass copy, or null when that call throws CloneNotSupportedException,
        // so callers must allow for a null result.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tId, "tId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OpenRtmpEndLiveReq t = (OpenRtmpEndLiveReq) o;
        return JceUtil.equals(tId, t.tId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId)});
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (tId != null) {
            os.write(tId, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // The prototype is made lazily on the first read and then kept for every later instance.
        // It is declared at the bottom of the class.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) is.read((JceStruct) cache_tId, 0, false);
    }

    static UserId cache_tId;
}
