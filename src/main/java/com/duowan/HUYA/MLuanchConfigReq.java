/*
 * Request struct that encodes a UserId at tag 0 and an int type at tag 1. The setters fill the
 * fields before writeTo is called, and writeTo and readFrom must use the same tags.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the launch config of type iType for user tId.
 */
public class MLuanchConfigReq extends JceStruct implements Cloneable {

    /**
     * Shared template handed to the stream so it knows to build a UserId for tag 0; it is created
     * on the first readFrom and reused by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public int iType = 0;

    public MLuanchConfigReq() {
    }

    public String className() {
        return "HUYA.MLuanchConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MLuanchConfigReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // tId is left out when null, while iType is always written.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.iType, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.iType = is.read(this.iType, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iType, "iType");
    }
}
