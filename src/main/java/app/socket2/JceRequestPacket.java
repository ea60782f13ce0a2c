/*
 * Bundles a JceStruct request with its sequence id and an int type. getSeqId exposes the id.
 */
package app.socket2;

import com.duowan.taf.jce.JceStruct;

public class JceRequestPacket {

    public JceStruct request;

    public long seqId;

    public int type;


    public JceRequestPacket(JceStruct request, long seqId, int type) {
        this.request = request;
        this.seqId = seqId;
        this.type = type;
    }

    public long getSeqId() {
        return seqId;
    }

}
