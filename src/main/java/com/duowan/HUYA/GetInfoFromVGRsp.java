/*
 * Holds a uid, a server number, an int uri, a protocol name and an opaque byte payload, encoded as
 * JCE tags 0 to 4 in the same order by writeTo and readFrom. The byte-array prototype cache_sMsg
 * is created on the first readFrom and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The video gateway's answer: the packed message sMsg of protocol sProtoName for user lUid from server ServerId.
 */
public class GetInfoFromVGRsp extends JceStruct implements Cloneable {

    static byte[] cache_sMsg;

    public long lUid = 0;
    public int ServerId = 0;
    public int iUri = 0;
    public String sProtoName = "";
    public byte[] sMsg = null;

    public GetInfoFromVGRsp() {
    }

    public String className() {
        return "HUYA.GetInfoFromVGRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromVGRsp";
    }

    /**
     * Returns the stored array itself, so any change a caller makes to it shows up in this object.
     */
    public byte[] getSMsg() {
        return sMsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The three numbers are written on every call; sProtoName and sMsg are written only when
        // non-null.
        os.write(this.lUid, 0);
        os.write(this.ServerId, 1);
        os.write(this.iUri, 2);
        if (this.sProtoName != null) {
            os.write(this.sProtoName, 3);
        }
        if (this.sMsg != null) {
            os.write(this.sMsg, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.lUid = is.read(this.lUid, 0, false);
        this.ServerId = is.read(this.ServerId, 1, false);
        this.iUri = is.read(this.iUri, 2, false);
        this.sProtoName = is.read(this.sProtoName, 3, false);
        // The one-byte array only tells the stream to decode tag 4 as bytes.
        if (cache_sMsg == null) {
            cache_sMsg = new byte[1];
        }
        this.sMsg = (byte[]) is.read(cache_sMsg, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.ServerId, "ServerId");
        displayer.display(this.iUri, "iUri");
        displayer.display(this.sProtoName, "sProtoName");
        displayer.display(this.sMsg, "sMsg");
    }
}
