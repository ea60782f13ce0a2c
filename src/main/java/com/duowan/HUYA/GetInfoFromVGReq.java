/*
 * Packs a user, a uid, several int client descriptors, a protocol name, a channel id, an opaque
 * byte payload and a list of stream names into JCE tags 0 to 11, and decodes them back in the same
 * order. Each field keeps one fixed tag across writeTo, readFrom and display. The three static
 * prototypes are created on the first readFrom and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A request relayed by the video gateway: the packed message sMsg of protocol sProtoName from user lUid in channel lSid, with the stream names it is about.
 */
public class GetInfoFromVGReq extends JceStruct implements Cloneable {

    /**
     * Type prototypes for the object fields: a UserId, a byte array and a list of strings.
     */
    static UserId cache_tId;
    static byte[] cache_sMsg;
    static ArrayList<String> cache_vStreamName;

    public UserId tId = null;
    public long lUid = 0;
    public int iServiceType = 0;
    public int iClientType = 0;
    public int iClientIp = 0;
    public int iTerminalType = 0;
    public int iRequestVPType = 0;
    public int iUri = 0;
    public String sProtoName = "";
    public long lSid = 0;
    /**
     * sMsg holds raw bytes that this class never inspects; it only moves the reference into and
     * out of the stream.
     */
    public byte[] sMsg = null;
    public ArrayList<String> vStreamName = null;

    public GetInfoFromVGReq() {
    }

    public String className() {
        return "HUYA.GetInfoFromVGReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromVGReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The null object fields tId, sProtoName, sMsg and vStreamName are skipped and their tags
        // left out, while every int and long is written even when it is 0.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lUid, 1);
        os.write(this.iServiceType, 2);
        os.write(this.iClientType, 3);
        os.write(this.iClientIp, 4);
        os.write(this.iTerminalType, 5);
        os.write(this.iRequestVPType, 6);
        os.write(this.iUri, 7);
        if (this.sProtoName != null) {
            os.write(this.sProtoName, 8);
        }
        os.write(this.lSid, 9);
        if (this.sMsg != null) {
            os.write(this.sMsg, 10);
        }
        if (this.vStreamName != null) {
            os.write(this.vStreamName, 11);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lUid = is.read(this.lUid, 1, false);
        this.iServiceType = is.read(this.iServiceType, 2, false);
        this.iClientType = is.read(this.iClientType, 3, false);
        this.iClientIp = is.read(this.iClientIp, 4, false);
        this.iTerminalType = is.read(this.iTerminalType, 5, false);
        this.iRequestVPType = is.read(this.iRequestVPType, 6, false);
        this.iUri = is.read(this.iUri, 7, false);
        // Passing the current sProtoName selects the string overload; every read here marks its
        // tag optional, so a missing tag does not stop decoding.
        this.sProtoName = is.read(this.sProtoName, 8, false);
        this.lSid = is.read(this.lSid, 9, false);
        // The one-element byte array only marks tag 10 as holding bytes.
        if (cache_sMsg == null) {
            cache_sMsg = new byte[1];
        }
        this.sMsg = (byte[]) is.read(cache_sMsg, 10, false);
        // The single "" element marks the list as holding strings.
        if (cache_vStreamName == null) {
            cache_vStreamName = new ArrayList<String>();
            cache_vStreamName.add("");
        }
        this.vStreamName = (ArrayList<String>) is.read(cache_vStreamName, 11, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.iServiceType, "iServiceType");
        displayer.display(this.iClientType, "iClientType");
        displayer.display(this.iClientIp, "iClientIp");
        displayer.display(this.iTerminalType, "iTerminalType");
        displayer.display(this.iRequestVPType, "iRequestVPType");
        displayer.display(this.iUri, "iUri");
        displayer.display(this.sProtoName, "sProtoName");
        displayer.display(this.lSid, "lSid");
        displayer.display(this.sMsg, "sMsg");
        displayer.display(this.vStreamName, "vStreamName");
    }
}
