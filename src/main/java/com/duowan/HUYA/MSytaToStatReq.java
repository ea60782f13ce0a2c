/*
 * Request carrying only the caller's UserId at tag 0; writeTo omits it when null, and readFrom
 * rebuilds it through a shared template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Request for the current mic-seat state (getMSytaToStat).
 */
public class MSytaToStatReq extends JceStruct implements Cloneable {

    /**
     * Type sample for tag 0, created on the first readFrom and then reused by every instance of
     * this class.
     */
    static UserId cache_tId;

    public UserId tId = null;

    public MSytaToStatReq() {
    }

    public String className() {
        return "HUYA.MSytaToStatReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSytaToStatReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The returned value replaces tId; the template is passed only to tell the stream which
        // struct to build.
        this.tId = (UserId) is.read(cache_tId, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
    }
}
