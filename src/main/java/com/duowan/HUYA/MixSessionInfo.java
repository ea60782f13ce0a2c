/*
 * Carries five numeric fields, two longs and three ints, and moves them to and from the Jce tagged
 * binary format. writeTo and readFrom both use tags 0, 1, 4, 5 and 6, so a tag number changed in
 * one must change in the other. equals and hashCode cover the same five fields, which keeps them
 * consistent, and display prints each field by name. The class is not final, but equals compares
 * exact classes, so a subclass instance never equals a plain MixSessionInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MixSessionInfo extends JceStruct implements Cloneable {
    public long lSessionId = 0;
    public long lProxyId = 0;
    public int iIp = 0;
    public int iPort = 0;
    public int iVideoGrpId = 0;

    public String className() {
        return "HUYA.MixSessionInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MixSessionInfo";
    }

    /**
     * Routes each field's initializer value through its setter, leaving every field at 0.
     */
    public MixSessionInfo() {
        setLSessionId(this.lSessionId);
        setLProxyId(this.lProxyId);
        setIIp(this.iIp);
        setIPort(this.iPort);
        setIVideoGrpId(this.iVideoGrpId);
    }

    public MixSessionInfo(long lSessionId, long lProxyId, int iIp, int iPort, int iVideoGrpId) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() equality rather than instanceof keeps equals symmetric when subclasses exist.
        if (o != null && getClass() == o.getClass()) {
            MixSessionInfo mixSessionInfo = (MixSessionInfo) o;
            return JceUtil.equals(this.lSessionId, mixSessionInfo.lSessionId) && JceUtil.equals(this.lProxyId, mixSessionInfo.lProxyId) && JceUtil.equals(this.iIp, mixSessionInfo.iIp) && JceUtil.equals(this.iPort, mixSessionInfo.iPort) && JceUtil.equals(this.iVideoGrpId, mixSessionInfo.iVideoGrpId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, per field in declaration order, multiplies by 31 and adds that field's
        // JceUtil hash; if every field hashed to 0 the result would be 31^5 = 28629151.
        return (((((((((1 * 31) + JceUtil.hashCode(this.lSessionId)) * 31) + JceUtil.hashCode(this.lProxyId)) * 31) + JceUtil.hashCode(this.iIp)) * 31) + JceUtil.hashCode(this.iPort)) * 31) + JceUtil.hashCode(this.iVideoGrpId);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies field by field; every field here is primitive, so the copy
            // shares nothing with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // All fields are primitives, so none is skipped for null; tags 2 and 3 are not used by
        // this struct.
        jceOutputStream.write(this.lSessionId, 0);
        jceOutputStream.write(this.lProxyId, 1);
        jceOutputStream.write(this.iIp, 4);
        jceOutputStream.write(this.iPort, 5);
        jceOutputStream.write(this.iVideoGrpId, 6);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Mirrors writeTo's tags in the same order; each current value is passed in with false,
        // marking the tag as not required.
        setLSessionId(jceInputStream.read(this.lSessionId, 0, false));
        setLProxyId(jceInputStream.read(this.lProxyId, 1, false));
        setIIp(jceInputStream.read(this.iIp, 4, false));
        setIPort(jceInputStream.read(this.iPort, 5, false));
        setIVideoGrpId(jceInputStream.read(this.iVideoGrpId, 6, false));
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lSessionId, "lSessionId");
        jceDisplayer.display(this.lProxyId, "lProxyId");
        jceDisplayer.display(this.iIp, "iIp");
        jceDisplayer.display(this.iPort, "iPort");
        jceDisplayer.display(this.iVideoGrpId, "iVideoGrpId");
    }
}
