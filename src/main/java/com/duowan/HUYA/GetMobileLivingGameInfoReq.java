/*
 * Carries a UserId and a digest string under JCE tags 0 and 1; each field is written only when
 * non-null, and both are read back as optional tags.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the mobile live game (channel) list; sDataMd5 is the md5 of the list the client holds.
 */
public class GetMobileLivingGameInfoReq extends JceStruct implements Cloneable {

    /**
     * Prototype for decoding tag 0, built on the first readFrom and shared by every instance.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sDataMd5 = "";

    public GetMobileLivingGameInfoReq() {
    }

    public String className() {
        return "HUYA.GetMobileLivingGameInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileLivingGameInfoReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        // An empty string is still written; only null is skipped.
        if (this.sDataMd5 != null) {
            os.write(this.sDataMd5, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // sDataMd5 is a String, so readString needs no prototype.
        this.sDataMd5 = is.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sDataMd5, "sDataMd5");
    }
}
