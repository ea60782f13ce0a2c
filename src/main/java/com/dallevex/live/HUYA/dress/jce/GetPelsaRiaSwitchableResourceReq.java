/*
 * Holds the request for one actor's switchable resources, naming the user, the actor id and the
 * actor type, and converts it to and from the JCE tagged form. writeTo sends the user at tag 0,
 * the id at tag 1 and the type string at tag 2, and readFrom reads the same tags in the same
 * order. equals, hashCode and display cover all three fields.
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
 * Request of the switchable resources (materials and suits) of one actor.
 */
public class GetPelsaRiaSwitchableResourceReq extends JceStruct implements Cloneable {
    /**
     * Shared type sample for decoding the user id at tag 0, built on the first readFrom.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public int iActorId = 0;
    public String sActorType = "";

    public GetPelsaRiaSwitchableResourceReq() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaSwitchableResourceReq";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceReq";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaSwitchableResourceReq t = (GetPelsaRiaSwitchableResourceReq) o;
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(iActorId, t.iActorId)
                && JceUtil.equals(sActorType, t.sActorType);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iActorId), JceUtil.hashCode(sActorType)});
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
        if (tId != null) {
            os.write(tId, 0);
        }
        os.write(iActorId, 1);
        // Both object fields are skipped when null, while the actor id at tag 1 is always sent.
        if (sActorType != null) {
            os.write(sActorType, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) is.read(cache_tId, 0, false);
        iActorId = is.read(iActorId, 1, false);
        // Unlike the numeric read, readString is given no current value, so after decoding
        // sActorType holds whatever the stream returns, not necessarily the empty-string default.
        sActorType = is.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tId, "tId");
        ds.display(iActorId, "iActorId");
        ds.display(sActorType, "sActorType");
    }
}
