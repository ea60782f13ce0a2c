/*
 * Carries a single UserId at tag 0, set through setTId. writeTo omits it when null, and readFrom
 * decodes it as an optional tag through a prototype built on demand. display prints it by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The launch report of user tId.
 */
public class LiveLaunchReq extends JceStruct implements Cloneable {

    /**
     * A shared prototype, created on the first readFrom call, used only as the decode template for
     * tag 0.
     */
    static UserId cache_tId;

    public UserId tId = null;

    public LiveLaunchReq() {
    }

    public String className() {
        return "HUYA.LiveLaunchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveLaunchReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // If setTId was never called, tId is null and the encoded message is empty.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
    }
}
