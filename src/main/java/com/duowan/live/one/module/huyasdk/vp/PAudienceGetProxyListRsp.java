/*
 * A response message carrying, for each stream name, a list of allocation entries, plus client,
 * timing, retry and result fields, serialized with Pack/Unpack. marshall writes uid first, then
 * the map as a count followed by each key and its list, then the scalar fields; unmarshall reads
 * them in the same order. The constructor sets every field to zero or an empty map, so a fresh
 * object can be filled by unmarshall or marshalled as is.
 */
package com.duowan.live.one.module.huyasdk.vp;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.MarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint16;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint8;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.UnmarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PAudienceGetProxyListRsp implements Marshallable {
    public static final int uri = 0x81802;

    // key = streamName
    public Map<String, ArrayList<VideoGatewayProxy.StreamAllocateInfo>> allocatedStreams;
    public Uint64 uid;
    public Uint32 clientAppid;
    public Uint32 clientType;
    public Uint32 sendTime;
    public Uint32 userArea;
    public Uint32 videoGroupId;
    public Uint8 retryType;
    public Uint16 retryFreq;
    public Uint32 result;

    /**
     * proxyType and tokenVersion are the last two fields on the wire, read after result.
     */
    public Uint32 proxyType;
    public Uint32 tokenVersion;

    public PAudienceGetProxyListRsp() {
        //Default
        allocatedStreams = new HashMap<String, ArrayList<VideoGatewayProxy.StreamAllocateInfo>>();
        uid = Uint64.toUInt(0);
        clientAppid = Uint32.toUInt(0);
        clientType = Uint32.toUInt(0);
        sendTime = Uint32.toUInt(0);
        userArea = Uint32.toUInt(0);
        videoGroupId = Uint32.toUInt(0);
        retryType = Uint8.toUInt(0);
        retryFreq = Uint16.toUInt(0);
        result = Uint32.toUInt(0);

        proxyType = Uint32.toUInt(0);
        tokenVersion = Uint32.toUInt(0);
    }

    @Override
    public void marshall(Pack out) {
        out.push(uid);

        {
            // A null map is written as count 0, the same as an empty map. HashMap key order is not
            // defined, so entries may be written in any order, and two maps with equal content may
            // produce different bytes.
            if (allocatedStreams == null) {
                out.push(Uint32.toUInt(0));
            } else {
                out.push(Uint32.toUInt(allocatedStreams.size()));
                Set<String> keys = allocatedStreams.keySet();
                for (String key : keys) {
                    out.push(key);
                    // Each list is written by MarshalContainer directly after its key string, so
                    // the reader must take the key and then its list, pair by pair.
                    MarshalContainer.marshalColMarshallable(out, allocatedStreams.get(key));
                }
            }
        }
        out.push(clientAppid);
        out.push(clientType);
        out.push(sendTime);
        out.push(userArea);
        out.push(videoGroupId);
        out.push(retryType);
        out.push(retryFreq);
        out.push(result);
        out.push(proxyType);
        out.push(tokenVersion);
    }

    @Override
    public void unmarshall(Unpack in) {
        uid = in.popUint64();

        {
            // For example, count 2 followed by "s1" with its list and "s2" with its list gives a
            // map of two entries. A key repeated in the input replaces the earlier list, so the
            // map can end up smaller than the count.
            int streamCount = in.popUint32().toInt();
            for (int i = 0; i < streamCount; ++i) {
                // A new list is made for each key, so entries from different streams never share a
                // list.
                ArrayList<VideoGatewayProxy.StreamAllocateInfo> streamAllocateInfos = new ArrayList<VideoGatewayProxy.StreamAllocateInfo>();
                String key = in.popString();

                UnmarshalContainer.unmarshalColMarshallable(in, streamAllocateInfos,
                        VideoGatewayProxy.StreamAllocateInfo.class);
                // Adds to the existing map without clearing it, so any entries the object already
                // held remain.
                allocatedStreams.put(key, streamAllocateInfos);


            }
        }
        // The scalar fields follow the map in the order marshall writes them.
        clientAppid = in.popUint32();

        clientType = in.popUint32();

        sendTime = in.popUint32();

        userArea = in.popUint32();

        videoGroupId = in.popUint32();
        retryType = in.popUint8();
        retryFreq = in.popUint16();
        result = in.popUint32();

        proxyType = in.popUint32();
        tokenVersion = in.popUint32();
    }

    @Override
    public String toString() {
        return "PAudienceGetProxyListRsp{" +
                "uid=" + uid +
                ", allocatedStreams=" + allocatedStreams +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", sendTime=" + sendTime +
                ", userArea=" + userArea +
                ", videoGroupId=" + videoGroupId +
                ", retryType=" + retryType +
                ", retryFreq=" + retryFreq +
                ", result=" + result +
                ", proxyType=" + proxyType +
                ", tokenVersion=" + tokenVersion +
                '}';
    }
}
