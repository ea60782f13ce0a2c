/*
 * Holds the request sent to fetch common resources and converts it to and from the tagged JCE
 * binary form. writeTo puts the user id at tag 0 and the four numbers at tags 1 to 4, and readFrom
 * reads the same tags back in the same order, so the two methods and the peer's schema must agree
 * on every tag. equals, hashCode and display all cover the same five fields.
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
 * Request of getPelsaRiaCommResource: the user, the live game, the platform, the resource version
 * and the business type.
 */
public class GetPelsaRiaCommResourceReq extends JceStruct implements Cloneable {
    /**
     * Prototype passed to the stream so it knows which struct type tag 0 holds; it is created
     * lazily on the first readFrom and shared by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public int iLiveGameId = 0;
    public int iPlatformType = 0;
    public long lVersion = 0;
    public int iBizType = 0;

    public GetPelsaRiaCommResourceReq() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaCommResourceReq";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceReq";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaCommResourceReq t = (GetPelsaRiaCommResourceReq) o;
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(iLiveGameId, t.iLiveGameId)
                && JceUtil.equals(iPlatformType, t.iPlatformType)
                && JceUtil.equals(lVersion, t.lVersion)
                && JceUtil.equals(iBizType, t.iBizType);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iLiveGameId), JceUtil.hashCode(iPlatformType), JceUtil.hashCode(lVersion), JceUtil.hashCode(iBizType)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same UserId as the
            // original; the catch branch cannot run while the class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null user id is left out of the output entirely, while the numeric fields at tags 1 to
        // 4 are always written, even when zero.
        if (tId != null) {
            os.write(tId, 0);
        }
        os.write(iLiveGameId, 1);
        os.write(iPlatformType, 2);
        os.write(lVersion, 3);
        os.write(iBizType, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // With required set to false a missing tag does not throw, and each numeric read returns
        // the value passed in, here the field's current value, when its tag is absent.
        tId = (UserId) is.read(cache_tId, 0, false);
        iLiveGameId = is.read(iLiveGameId, 1, false);
        iPlatformType = is.read(iPlatformType, 2, false);
        lVersion = is.read(lVersion, 3, false);
        iBizType = is.read(iBizType, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tId, "tId");
        ds.display(iLiveGameId, "iLiveGameId");
        ds.display(iPlatformType, "iPlatformType");
        ds.display(lVersion, "lVersion");
        ds.display(iBizType, "iBizType");
    }
}
