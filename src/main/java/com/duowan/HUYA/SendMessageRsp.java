/*
 * Holds the single status code answering a message send. It is encoded and decoded under tag 0 and
 * printable through display.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer to a SendMessageReq: iStatus 0 is sent; 0x11 means no permission.
 */
public class SendMessageRsp extends JceStruct implements Cloneable {

    public int iStatus = 0;

    public SendMessageRsp() {
    }

    public String className() {
        return "HUYA.SendMessageRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendMessageRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iStatus, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The read is optional, so a response without tag 0 keeps the value iStatus already holds,
        // which is 0 on a fresh instance.
        this.iStatus = is.read(this.iStatus, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iStatus, "iStatus");
    }
}
