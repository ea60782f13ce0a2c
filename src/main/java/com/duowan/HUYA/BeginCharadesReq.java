/*
 * Encodes a request as JCE tags 0 to 2: a user identity and two channel ids. readFrom decodes them
 * in the same order and display prints them. The constructor with arguments fills all three fields
 * for sending.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Request to start a charades (draw and guess) round in channel lChannelId / lSubchannel, sent by
 * user tId.
 */
public class BeginCharadesReq extends JceStruct implements Cloneable {

    /**
     * Template for decoding tag 0; it is built on the first readFrom and shared by all instances
     * of this class.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lChannelId = 0;
    public long lSubchannel = 0;

    public BeginCharadesReq() {
    }

    public BeginCharadesReq(UserId tId, long lChannelId, long lSubchannel) {
        this.tId = tId;
        this.lChannelId = lChannelId;
        this.lSubchannel = lSubchannel;
    }

    public String className() {
        return "HUYA.BeginCharadesReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BeginCharadesReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Without a user id, tag 0 is skipped. Both channel ids are always written, so zero ids
        // still appear in the stream.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lChannelId, 1);
        os.write(this.lSubchannel, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // The channel ids keep their current values when tags 1 and 2 are missing.
        this.lChannelId = is.read(this.lChannelId, 1, false);
        this.lSubchannel = is.read(this.lSubchannel, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lChannelId, "lChannelId");
        displayer.display(this.lSubchannel, "lSubchannel");
    }
}
