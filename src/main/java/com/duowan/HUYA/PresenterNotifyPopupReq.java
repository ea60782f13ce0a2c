/*
 * Requests popups for a user, encoding tId, lSid, lSubSid, iLiveType, iFromType and iProceesId as
 * JCE tags 0 to 5 in that order. The six-argument constructor fills every field, and equals and
 * hashCode cover all six. readFrom decodes tag 0 against the static cache_tId prototype declared
 * at the end of the class.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Request for the popups to show the presenter for a channel and live type.
 */
public class PresenterNotifyPopupReq extends JceStruct implements Cloneable {

    /**
     * Null by default. A null tId drops tag 0 from the message, but the five numeric tags are
     * still written.
     */
    public UserId tId = null;
    public long lSid = 0;
    public long lSubSid = 0;
    public int iLiveType = 0;
    public int iFromType = 0;
    public int iProceesId = 0;

    public PresenterNotifyPopupReq() {
    }

    public PresenterNotifyPopupReq(UserId tId, long lSid, long lSubSid, int iLiveType, int iFromType, int iProceesId) {
        this.tId = tId;
        this.lSid = lSid;
        this.lSubSid = lSubSid;
        this.iLiveType = iLiveType;
        this.iFromType = iFromType;
        this.iProceesId = iProceesId;
    }

    public String className() {
        return "HUYA.PresenterNotifyPopupReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterNotifyPopupReq";
    }

    @Override
    public Object clone() {
        // Starts null and stays null if the superclass clone throws CloneNotSupportedException, so
        // callers must handle a null copy.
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
        ds.display(lSid, "lSid");
        ds.display(lSubSid, "lSubSid");
        ds.display(iLiveType, "iLiveType");
        ds.display(iFromType, "iFromType");
        ds.display(iProceesId, "iProceesId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterNotifyPopupReq t = (PresenterNotifyPopupReq) o;
        // All six fields must match, with the nested tId compared through JceUtil.equals. Requests
        // with the same numbers but different users are therefore unequal.
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(lSid, t.lSid)
                && JceUtil.equals(lSubSid, t.lSubSid)
                && JceUtil.equals(iLiveType, t.iLiveType)
                && JceUtil.equals(iFromType, t.iFromType)
                && JceUtil.equals(iProceesId, t.iProceesId);
    }

    @Override
    public int hashCode() {
        // Position matters here: the hash array follows the same field order that equals uses.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lSid), JceUtil.hashCode(lSubSid), JceUtil.hashCode(iLiveType), JceUtil.hashCode(iFromType), JceUtil.hashCode(iProceesId)});
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (tId != null) {
            os.write(tId, 0);
        }
        os.write(lSid, 1);
        os.write(lSubSid, 2);
        os.write(iLiveType, 3);
        os.write(iFromType, 4);
        os.write(iProceesId, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // The prototype is created on the first read by any instance and is never replaced.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) is.read((JceStruct) cache_tId, 0, false);
        lSid = is.read(lSid, 1, false);
        lSubSid = is.read(lSubSid, 2, false);
        iLiveType = is.read(iLiveType, 3, false);
        iFromType = is.read(iFromType, 4, false);
        iProceesId = is.read(iProceesId, 5, false);
    }

    /**
     * Static, so one prototype is shared by every instance of this type.
     */
    static UserId cache_tId;
}
