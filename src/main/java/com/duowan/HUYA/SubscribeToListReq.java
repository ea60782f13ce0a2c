/*
 * JCE request with an optional UserId at tag 0 and an optional Subscriber at tag 1. The setters
 * fill them, writeTo skips whichever is null, and readFrom decodes them using static prototypes
 * shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the list that subscriber tFrom subscribes to, sent by user tId.
 */
public class SubscribeToListReq extends JceStruct implements Cloneable {

    /**
     * Type samples for the reader, built lazily in readFrom on first use and not replaced after
     * that.
     */
    static UserId cache_tId;
    static Subscriber cache_tFrom;

    public UserId tId = null;
    public Subscriber tFrom = null;

    public SubscribeToListReq() {
    }

    public String className() {
        return "HUYA.SubscribeToListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeToListReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setTFrom(Subscriber tFrom) {
        this.tFrom = tFrom;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        if (this.tFrom != null) {
            os.write(this.tFrom, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype must exist before the read, which decodes tag 0 into a struct of its type.
        // Because required is false, a missing tag is tolerated.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        if (cache_tFrom == null) {
            cache_tFrom = new Subscriber();
        }
        this.tFrom = (Subscriber) is.read(cache_tFrom, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.tFrom, "tFrom");
    }
}
