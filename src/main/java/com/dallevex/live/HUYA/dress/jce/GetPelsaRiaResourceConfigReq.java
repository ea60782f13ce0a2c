/*
 * Holds the request for the dress resource configuration, made of a user id and a platform number,
 * and moves it to and from the tagged JCE form. writeTo and readFrom both use tag 0 for the user
 * id and tag 1 for the platform, and these tags must stay in step with each other and with the
 * server's schema.
 */
package com.dallevex.live.HUYA.dress.jce;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.Arrays;

/**
 * Request of getPelsaRiaResourceConfig: the user and the platform.
 */
public class GetPelsaRiaResourceConfigReq extends JceStruct implements Cloneable {
    /**
     * Type sample for reading tag 0, created on the first readFrom and shared across instances.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public int iPlatformType = 0;

    public GetPelsaRiaResourceConfigReq() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaResourceConfigReq";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigReq";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaResourceConfigReq t = (GetPelsaRiaResourceConfigReq) o;
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(iPlatformType, t.iPlatformType);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal requests hash alike; for
        // example, two requests with a null user id and platform 2 produce the same array and so
        // the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iPlatformType)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null user id is simply not written; the platform at tag 1 is always written, zero
        // included.
        if (tId != null) {
            os.write(tId, 0);
        }
        os.write(iPlatformType, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) is.read(cache_tId, 0, false);
        iPlatformType = is.read(iPlatformType, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tId, "tId");
        ds.display(iPlatformType, "iPlatformType");
    }
}
