/*
 * Holds the RTMP push address and key returned to a client, decoded from JCE tags 0 and 1 and
 * written back the same way, with getters for both and a log printout.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The RTMP push address and key; the stream goes to sRtmpAddr/sRtmpKey.
 */
public class OpenRtmpAddrRsp extends JceStruct implements Cloneable {

    public String sRtmpAddr = "";
    public String sRtmpKey = "";

    public OpenRtmpAddrRsp() {
    }

    public String className() {
        return "HUYA.OpenRtmpAddrRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OpenRtmpAddrRsp";
    }

    public String getSRtmpAddr() {
        return sRtmpAddr;
    }

    public String getSRtmpKey() {
        return sRtmpKey;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null address or key is left off the wire instead of being written.
        if (this.sRtmpAddr != null) {
            os.write(this.sRtmpAddr, 0);
        }
        if (this.sRtmpKey != null) {
            os.write(this.sRtmpKey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag 0 must stay the address and tag 1 the key, the same numbers writeTo uses, or the two
        // strings swap on decode.
        this.sRtmpAddr = is.read(this.sRtmpAddr, 0, false);
        this.sRtmpKey = is.read(this.sRtmpKey, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sRtmpAddr, "sRtmpAddr");
        displayer.display(this.sRtmpKey, "sRtmpKey");
    }
}
