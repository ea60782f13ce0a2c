/*
 * Carries a chat message request in the tagged JCE binary form. writeTo emits the six fields under
 * tags 0 to 5, readFrom restores them from the same tags, and display renders them for logging.
 * The tag numbers are the contract between writeTo, readFrom and the remote side, so a field's tag
 * must not change or be reused.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A public-screen message sent by user tUserId: the content sContent shown in mode iShowMode, in
 * the channel lTid / lSid of presenter lPid.
 */
public class SendMessageReq extends JceStruct implements Cloneable {

    /**
     * Shared by all instances and built on the first readFrom call. It is passed to the reader
     * only as a template for decoding the nested UserId under tag 0.
     */
    static UserId cache_tUserId;

    public UserId tUserId = null;
    public long lTid = 0;
    public long lSid = 0;
    public String sContent = "";
    public int iShowMode = 0;
    public long lPid = 0;

    public SendMessageReq() {
    }

    public String className() {
        return "HUYA.SendMessageReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendMessageReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null user or null content is left out of the stream rather than written, so the
        // receiver sees that tag as absent.
        if (this.tUserId != null) {
            os.write(this.tUserId, 0);
        }
        os.write(this.lTid, 1);
        os.write(this.lSid, 2);
        if (this.sContent != null) {
            os.write(this.sContent, 3);
        }
        os.write(this.iShowMode, 4);
        os.write(this.lPid, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) is.read(cache_tUserId, 0, false);
        // Each primitive read passes the field's current value as the fallback, which is returned
        // when the optional tag is missing.
        this.lTid = is.read(this.lTid, 1, false);
        this.lSid = is.read(this.lSid, 2, false);
        this.sContent = is.read(this.sContent, 3, false);
        this.iShowMode = is.read(this.iShowMode, 4, false);
        this.lPid = is.read(this.lPid, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.lTid, "lTid");
        displayer.display(this.lSid, "lSid");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.iShowMode, "iShowMode");
        displayer.display(this.lPid, "lPid");
    }
}
