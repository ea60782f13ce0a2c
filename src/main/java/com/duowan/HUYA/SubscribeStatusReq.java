/*
 * JCE request struct with three optional nested structs at tags 0, 1 and 2. The caller fills them
 * through the setters, writeTo encodes each one that is not null, and readFrom decodes them back
 * using lazily built static prototypes. The three static cache fields are shared by every instance
 * and serve only as type samples for the reader.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks whether tFrom subscribes to tTo and how many subscribers tTo has.
 */
public class SubscribeStatusReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public Subscriber tFrom = null;
    public Activity tTo = null;
    /**
     * Each prototype is created on the first readFrom and then reused by every instance, so later
     * reads allocate no new samples.
     */
    static UserId cache_tId;
    static Subscriber cache_tFrom;
    static Activity cache_tTo;

    public SubscribeStatusReq() {
    }

    public String className() {
        return "HUYA.SubscribeStatusReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeStatusReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tFrom) {
            _os.write(tFrom, 1);
        }
        if (null != tTo) {
            _os.write(tTo, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The required flag is false, so a missing tag 0 does not fail the read, and tId takes
        // whatever the stream returns for it.
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (null == cache_tFrom) {
            cache_tFrom = new Subscriber();
        }
        tFrom = (Subscriber) _is.read(cache_tFrom, 1, false);
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        tTo = (Activity) _is.read(cache_tTo, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
    }

    public void setTFrom(Subscriber tFrom) {
        this.tFrom = tFrom;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setTTo(Activity tTo) {
        this.tTo = tTo;
    }
}
