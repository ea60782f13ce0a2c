/*
 * Builds a subscribe request from four parts set through setters: the acting user, the subscriber,
 * the target activity and an action code. writeTo sends them under tags 0 to 3 and omits any null
 * reference. readFrom decodes them using three class-wide templates created on first use, and
 * display prints all four.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Subscribes (iAction) subscriber tFrom to tTo, sent by user tId.
 */
public class SubscribeReq extends JceStruct implements Cloneable {

    /**
     * All three static templates are shared across instances and exist only to tell readFrom which
     * struct type each tag holds.
     */
    static UserId cache_tId;
    static Subscriber cache_tFrom;
    static Activity cache_tTo;

    public UserId tId = null;
    public Subscriber tFrom = null;
    public Activity tTo = null;
    public int iAction = 0;

    public SubscribeReq() {
    }

    public String className() {
        return "HUYA.SubscribeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setTFrom(Subscriber tFrom) {
        this.tFrom = tFrom;
    }

    public void setTTo(Activity tTo) {
        this.tTo = tTo;
    }

    public void setIAction(int iAction) {
        this.iAction = iAction;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        if (this.tFrom != null) {
            os.write(this.tFrom, 1);
        }
        if (this.tTo != null) {
            os.write(this.tTo, 2);
        }
        // iAction is a primitive, so it is always written, and it is 0 when never set.
        os.write(this.iAction, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        if (cache_tFrom == null) {
            cache_tFrom = new Subscriber();
        }
        this.tFrom = (Subscriber) is.read(cache_tFrom, 1, false);
        if (cache_tTo == null) {
            cache_tTo = new Activity();
        }
        this.tTo = (Activity) is.read(cache_tTo, 2, false);
        // A missing tag 3 leaves iAction at its current value, since that value is passed as the
        // fallback.
        this.iAction = is.read(this.iAction, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.tFrom, "tFrom");
        displayer.display(this.tTo, "tTo");
        displayer.display(this.iAction, "iAction");
    }
}
