/*
 * Empty JCE reply to a user heartbeat. writeTo, readFrom and display all do nothing, so only the
 * reply's type matters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to a user heartbeat; the callers only log that it came.
 */
public class UserHeartBeatRsp extends JceStruct implements Cloneable {

    public UserHeartBeatRsp() {
    }

    public String className() {
        return "HUYA.UserHeartBeatRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserHeartBeatRsp";
    }

    public void writeTo(JceOutputStream _os) {
    }

    /**
     * No tags are consumed, so any fields in the reply are never read into this object.
     */
    public void readFrom(JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
    }
}
