/*
 * Request struct with nine fields encoded at tags 0 to 8 in declaration order. writeTo always
 * emits the numeric fields and skips only null object fields: tUserId, sVersion and sMd5. readFrom
 * reads all nine as optional tags in the same order, and display prints them in that order. clone
 * returns the superclass copy, or null if cloning is refused.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the props (gifts) list of a template in a presenter's channel. An empty sMd5 asks for
 * the full list.
 */
public class GetMobilePropsListReq extends JceStruct implements Cloneable {

    static UserId cache_tUserId;

    public UserId tUserId = null;
    /**
     * Sent at tag 1 even when it is 0, because primitives are never skipped in writeTo.
     */
    public int iTemplateType = 0;
    public String sVersion = "";
    public int iAppId = 0;
    public long lPresenterUid = 0;
    public long lSid = 0;
    public long lSubSid = 0;
    public int iGameId = 0;
    public String sMd5 = "";

    public GetMobilePropsListReq() {
    }

    public String className() {
        return "HUYA.GetMobilePropsListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePropsListReq";
    }

    /**
     * Returns null if CloneNotSupportedException is thrown, so callers have to handle a null
     * result.
     */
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
        // The tag numbers here must match those in readFrom. Renumbering or reordering them breaks
        // the decoding of messages written with the old tags.
        if (tUserId != null) {
            os.write(tUserId, 0);
        }
        os.write(iTemplateType, 1);
        if (sVersion != null) {
            os.write(sVersion, 2);
        }
        os.write(iAppId, 3);
        os.write(lPresenterUid, 4);
        os.write(lSid, 5);
        os.write(lSubSid, 6);
        os.write(iGameId, 7);
        // A null sMd5 writes nothing at tag 8, while an empty string is still written as a value.
        if (sMd5 != null) {
            os.write(sMd5, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Every read passes the field's current value as the fallback, so numeric fields keep
        // their current value when their tag is absent.
        tUserId = (UserId) is.read(cache_tUserId, 0, false);
        iTemplateType = is.read(iTemplateType, 1, false);
        sVersion = is.read(sVersion, 2, false);
        iAppId = is.read(iAppId, 3, false);
        lPresenterUid = is.read(lPresenterUid, 4, false);
        lSid = is.read(lSid, 5, false);
        lSubSid = is.read(lSubSid, 6, false);
        iGameId = is.read(iGameId, 7, false);
        sMd5 = is.read(sMd5, 8, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(tUserId, "tUserId");
        displayer.display(iTemplateType, "iTemplateType");
        displayer.display(sVersion, "sVersion");
        displayer.display(iAppId, "iAppId");
        displayer.display(lPresenterUid, "lPresenterUid");
        displayer.display(lSid, "lSid");
        displayer.display(lSubSid, "lSubSid");
        displayer.display(iGameId, "iGameId");
        displayer.display(sMd5, "sMd5");
    }
}
