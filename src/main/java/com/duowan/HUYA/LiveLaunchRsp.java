/*
 * Carries one string, sGuid, over the JCE tag-value encoding: writeTo puts it at tag 0, readFrom
 * takes it back from tag 0, and display prints it under its field name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The launch answer: the guid the server gives this client.
 */
public class LiveLaunchRsp extends JceStruct implements Cloneable {

    public String sGuid = "";

    public LiveLaunchRsp() {
    }

    public String className() {
        return "HUYA.LiveLaunchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveLaunchRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null sGuid is left out of the output instead of being written.
        if (this.sGuid != null) {
            os.write(this.sGuid, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sGuid = is.read(this.sGuid, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sGuid, "sGuid");
    }
}
