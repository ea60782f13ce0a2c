/*
 * Request struct for the JCE wire format. writeTo puts tId at tag 0 and sMd5 at tag 1, readFrom
 * takes them back by the same tags, and display prints both. The two-argument constructor fills
 * both fields in one step.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the presenter's mobile channel for user tId; sMd5 is the md5 of a cached answer, if any.
 */
public class GetMobilePresenterChannelReq extends JceStruct implements Cloneable {

    /**
     * Static type template for decoding tag 0. It is built on the first readFrom and then reused
     * by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public String sMd5 = "";

    public GetMobilePresenterChannelReq() {
    }

    public String className() {
        return "HUYA.GetMobilePresenterChannelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePresenterChannelReq";
    }

    public GetMobilePresenterChannelReq(UserId tId, String sMd5) {
        this.tId = tId;
        this.sMd5 = sMd5;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null field is left out of the stream rather than written, so a reader then sees that
        // tag as absent.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        if (this.sMd5 != null) {
            os.write(this.sMd5, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag makes the tag optional, so a missing tag does not throw.
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.sMd5 = is.read(this.sMd5, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sMd5, "sMd5");
    }
}
