/*
 * JCE reply carrying two ints, a status at tag 0 and a subscriber count at tag 1, which the caller
 * reads through the getters after readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Subscription status of a SubscribeStatusReq and the subscribed count.
 */
public class SubscribeStatusResp extends JceStruct implements Cloneable {
    public int iStatus = 0;
    public int iSubscribedCount = 0;

    public SubscribeStatusResp() {
    }

    public String className() {
        return "HUYA.SubscribeStatusResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeStatusResp";
    }

    /**
     * Both ints are written unconditionally, because primitives cannot be null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iStatus, 0);
        _os.write(iSubscribedCount, 1);
    }

    /**
     * Each read passes the current value as its default, so a missing tag leaves the field as it
     * was, which is 0 on a new object.
     */
    public void readFrom(JceInputStream _is) {
        iStatus = _is.read(iStatus, 0, false);
        iSubscribedCount = _is.read(iSubscribedCount, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
        _ds.display(iSubscribedCount, "iSubscribedCount");
    }

    public int getIStatus() {
        return iStatus;
    }

    public int getISubscribedCount() {
        return iSubscribedCount;
    }
}
