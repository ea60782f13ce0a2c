/*
 * Carries the reply to a presenter's proxy-list request as a Marshallable with a fixed field
 * layout. marshall writes the six fields in declaration order, and unmarshall pops them back in
 * that same order. Both methods and the peer must agree on that order: adding, removing or
 * reordering a field shifts every later one. The proxy list goes through the container helpers,
 * with StreamAllocateInfo given as the element type when reading.
 */
package com.duowan.live.one.module.huyasdk.vp;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.MarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.UnmarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

import java.util.ArrayList;

/**
 * The reply to PPresenterGetProxyListReq: the proxies allocated for the presenter's streams and a
 * result (0 ok, 1 retry, anything else final, as VpPresenterHandler reads it). Field order, no tags.
 */
public class PPresenterGetProxyListRsp implements Marshallable {
    public static final int uri = 0x81602;

    /**
     * Every field starts non-null, so a packet that was never filled still marshals, as zeros and
     * an empty list.
     */
    public Uint64 uid = Uint64.toUInt(0);
    public ArrayList<VideoGatewayProxy.StreamAllocateInfo> allocatedProxies = new ArrayList<>();
    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);
    public Uint32 result = Uint32.toUInt(0);

    @Override
    public void marshall(Pack out) {
        out.push(uid);
        MarshalContainer.marshalColMarshallable(out, allocatedProxies);
        out.push(clientAppid);
        out.push(clientType);
        out.push(sendTime);
        out.push(result);
    }

    @Override
    public void unmarshall(Unpack in) {
        uid = in.popUint64();
        // The existing list is passed in to be filled, and the element class lets the helper build
        // each StreamAllocateInfo before it unmarshalls it.
        UnmarshalContainer.unmarshalColMarshallable(in, allocatedProxies,
                VideoGatewayProxy.StreamAllocateInfo.class);
        clientAppid = in.popUint32();
        clientType = in.popUint32();
        sendTime = in.popUint32();
        result = in.popUint32();
    }

    @Override
    public String toString() {
        return "PPresenterGetProxyListRsp{" +
                "uid=" + uid +
                ", allocatedProxies=" + allocatedProxies +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", sendTime=" + sendTime +
                ", result=" + result +
                '}';
    }
}
