/*
 * Carries one string, sMessage, over the JCE tagged encoding. writeTo puts it at tag 0, readFrom
 * takes it back from tag 0, and display prints it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to AddMFVirtualPKDurationReq: the server's message at tag 0, as in StartMFVirtualPKRsp.
 */
public class AddMFVirtualPKDurationRsp extends JceStruct implements Cloneable {

    public String sMessage = "";

    public AddMFVirtualPKDurationRsp() {
    }

    public String className() {
        return "HUYA.AddMFVirtualPKDurationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AddMFVirtualPKDurationRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null message is left out of the stream, so a reader finds tag 0 absent.
        if (this.sMessage != null) {
            os.write(this.sMessage, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // readString takes no default argument, so the previous sMessage is not kept as a fallback
        // when tag 0 is missing.
        this.sMessage = is.readString(0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sMessage, "sMessage");
    }
}
