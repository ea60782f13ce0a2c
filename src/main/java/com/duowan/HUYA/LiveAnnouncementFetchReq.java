/*
 * Request with a UserId at tag 0 and a long lUId at tag 1. writeTo skips a null tId, readFrom
 * decodes both fields as optional tags, and display lists them in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the live announcement of presenter lUId for user tId.
 */
public class LiveAnnouncementFetchReq extends JceStruct implements Cloneable {

    /**
     * A shared prototype, created on the first readFrom call, used only as the type template for
     * decoding tag 0.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lUId = 0;

    public LiveAnnouncementFetchReq() {
    }

    public String className() {
        return "HUYA.LiveAnnouncementFetchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAnnouncementFetchReq";
    }

    public LiveAnnouncementFetchReq(UserId tId, long lUId) {
        this.tId = tId;
        this.lUId = lUId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        // lUId is always written, as 0 if the no-argument constructor was used and nothing was
        // assigned.
        os.write(this.lUId, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lUId = is.read(this.lUId, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUId, "lUId");
    }
}
