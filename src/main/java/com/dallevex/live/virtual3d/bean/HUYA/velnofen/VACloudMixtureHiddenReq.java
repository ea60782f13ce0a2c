/*
 * Serializes one int flag under JCE tag 0 so it can be sent to or read from the virtual actor
 * service; writeTo, readFrom and display all work on that single field.
 */
package com.dallevex.live.virtual3d.bean.HUYA.velnofen;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Request to hide (1) or show (0) the virtual image in the cloud mix. Tag 0 is hidden.
 */
public class VACloudMixtureHiddenReq extends JceStruct implements Cloneable {
    public int hidden = 0;

    public VACloudMixtureHiddenReq() {
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureHiddenReq";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureHiddenReq";
    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.hidden, 0);
    }

    public void readFrom(JceInputStream jis) {
        // The false marks the tag optional, so a message without tag 0 leaves hidden at its
        // current value, which is 0 on a new object.
        this.hidden = jis.read(this.hidden, 0, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.hidden, "hidden");
    }
}
