/*
 * JCE request that wraps a TransMsg with the sending UserId and two long channel ids, under tags 0
 * to 3. It is filled by the four-argument constructor or by direct field writes. writeTo skips the
 * two structs when null but always writes both longs, and readFrom decodes the structs through
 * static prototypes shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks the server to pass a message on to the viewers of a channel and subchannel.
 */
public class TransMsgToViewerReq extends JceStruct implements Cloneable {

    /**
     * Type samples for reading tags 0 and 1, created lazily on the first readFrom.
     */
    static UserId cache_tId;
    static TransMsg cache_tTransMsg;

    public UserId tId = null;
    public TransMsg tTransMsg = null;
    public long lChannelId = 0;
    public long lSubchannelId = 0;

    public TransMsgToViewerReq() {
    }

    public TransMsgToViewerReq(UserId tId, TransMsg tTransMsg, long lChannelId, long lSubchannelId) {
        this.tId = tId;
        this.tTransMsg = tTransMsg;
        this.lChannelId = lChannelId;
        this.lSubchannelId = lSubchannelId;
    }

    public String className() {
        return "HUYA.TransMsgToViewerReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransMsgToViewerReq";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (tId != null) {
            os.write(tId, 0);
        }
        if (tTransMsg != null) {
            os.write(tTransMsg, 1);
        }
        // The ids are primitives and always written, so a receiver sees tags 2 and 3 even when
        // their values are 0.
        os.write(lChannelId, 2);
        os.write(lSubchannelId, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) is.read(cache_tId, 0, false);
        if (cache_tTransMsg == null) {
            cache_tTransMsg = new TransMsg();
        }
        tTransMsg = (TransMsg) is.read(cache_tTransMsg, 1, false);
        // A missing id tag leaves the current value, which is 0 on a new object.
        lChannelId = is.read(lChannelId, 2, false);
        lSubchannelId = is.read(lSubchannelId, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(tId, "tId");
        displayer.display(tTransMsg, "tTransMsg");
        displayer.display(lChannelId, "lChannelId");
        displayer.display(lSubchannelId, "lSubchannelId");
    }
}
