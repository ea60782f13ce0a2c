/*
 * Session record of two longs and three ints, serialized to and from Jce with writeTo and
 * readFrom. The tags are 0 and 1 for the longs and 4, 5 and 6 for the ints, with 2 and 3 unused.
 * Every field is primitive, so each tag is always written. It has no Parcel support; equality
 * covers all five fields, while hashCode ignores them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class VelnoFenSessionInfo extends JceStruct implements Cloneable {
    public int iIp;
    public int iPort;
    public int iVideoGrpId;
    public long lProxyId;
    public long lSessionId;

    public String className() {
        return "HUYA.VelnoFenSessionInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VelnoFenSessionInfo";
    }

    public VelnoFenSessionInfo() {
        this.lSessionId = 0;
        this.lProxyId = 0;
        this.iIp = 0;
        this.iPort = 0;
        this.iVideoGrpId = 0;
        setLSessionId(this.lSessionId);
        setLProxyId(this.lProxyId);
        setIIp(this.iIp);
        setIPort(this.iPort);
        setIVideoGrpId(this.iVideoGrpId);
    }

    /**
     * Arguments are stored as given through the setters, with no range check on the ints.
     */
    public VelnoFenSessionInfo(long lSessionId, long lProxyId, int iIp, int iPort, int iVideoGrpId) {
        this.lSessionId = 0;
        this.lProxyId = 0;
        this.iIp = 0;
        this.iPort = 0;
        this.iVideoGrpId = 0;
        setLSessionId(lSessionId);
        setLProxyId(lProxyId);
        setIIp(iIp);
        setIPort(iPort);
        setIVideoGrpId(iVideoGrpId);
    }

    public long getLSessionId() {
        return this.lSessionId;
    }

    public void setLSessionId(long lSessionId) {
        this.lSessionId = lSessionId;
    }

    public long getLProxyId() {
        return this.lProxyId;
    }

    public void setLProxyId(long lProxyId) {
        this.lProxyId = lProxyId;
    }

    public int getIIp() {
        return this.iIp;
    }

    public void setIIp(int iIp) {
        this.iIp = iIp;
    }

    public int getIPort() {
        return this.iPort;
    }

    public void setIPort(int iPort) {
        this.iPort = iPort;
    }

    public int getIVideoGrpId() {
        return this.iVideoGrpId;
    }

    public void setIVideoGrpId(int iVideoGrpId) {
        this.iVideoGrpId = iVideoGrpId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VelnoFenSessionInfo velnoFenSessionInfo = (VelnoFenSessionInfo) obj;
        // getClass must match and all five values must be equal for a true result.
        if (!JceUtil.equals(this.lSessionId, velnoFenSessionInfo.lSessionId) || !JceUtil.equals(this.lProxyId, velnoFenSessionInfo.lProxyId) || !JceUtil.equals(this.iIp, velnoFenSessionInfo.iIp) || !JceUtil.equals(this.iPort, velnoFenSessionInfo.iPort) || !JceUtil.equals(this.iVideoGrpId, velnoFenSessionInfo.iVideoGrpId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Prints a stack trace and returns 0 on every call.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies the five primitive values, so the clone shares no state with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The tag numbers must match readFrom exactly; writing iIp under tag 2 instead of 4, for
        // example, would leave readFrom with nothing at tag 4, and iIp would keep its fallback.
        jceOutputStream.write(this.lSessionId, 0);
        jceOutputStream.write(this.lProxyId, 1);
        jceOutputStream.write(this.iIp, 4);
        jceOutputStream.write(this.iPort, 5);
        jceOutputStream.write(this.iVideoGrpId, 6);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the current field value as the fallback used when its tag is absent, so
        // a fresh object keeps 0 for a missing field.
        setLSessionId(jceInputStream.read(this.lSessionId, 0, false));
        setLProxyId(jceInputStream.read(this.lProxyId, 1, false));
        setIIp(jceInputStream.read(this.iIp, 4, false));
        setIPort(jceInputStream.read(this.iPort, 5, false));
        setIVideoGrpId(jceInputStream.read(this.iVideoGrpId, 6, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lSessionId, "lSessionId");
        jceDisplayer.display(this.lProxyId, "lProxyId");
        jceDisplayer.display(this.iIp, "iIp");
        jceDisplayer.display(this.iPort, "iPort");
        jceDisplayer.display(this.iVideoGrpId, "iVideoGrpId");
    }
}
