/*
 * Carries the request as public fields with zero defaults, which marshall writes to a Pack and
 * unmarshall reads back from an Unpack in the same order. The list of live params is written
 * through MarshalContainer and read back through UnmarshalContainer, which makes its entries as
 * PresenterLiveParam. Both methods must list the fields in one order, since the wire form has no
 * tags to match them by. toString shows every field for logs.
 */
package com.duowan.live.one.module.huyasdk.vp;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.MarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint8;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.UnmarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

import java.util.ArrayList;

/**
 * The presenter's proxy-list request (VpPresenterHandler packs it with uri 529666): the streams it
 * is about to push instead of the viewer's stream names. Serialized in field order, no tags.
 */
public class PPresenterGetProxyListReq implements Marshallable {
    public static final int uri = 0x81502;

    /**
     * Every numeric field starts at zero, so a field left unset goes out as 0.
     */
    public Uint64 uid = Uint64.toUInt(0);
    public Uint8 version = Uint8.toUInt(0);
    /**
     * Starts empty, so an unset list is still written and is never null.
     */
    public ArrayList<VideoGatewayProxy.PresenterLiveParam> presenterLiveParams = new ArrayList<>();
    public Uint8 appid = Uint8.toUInt(0);
    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 ip = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);
    public Uint32 sdkVersion = Uint32.toUInt(0);
    public Uint64 imsi = Uint64.toUInt(0);

    @Override
    public void marshall(Pack out) {
        out.push(uid);
        out.push(version);
        // The list goes between version and appid; the reader must take it at this same position,
        // or every later field would be read from the wrong bytes.
        MarshalContainer.marshalColMarshallable(out, presenterLiveParams);
        out.push(appid);
        out.push(clientAppid);
        out.push(clientType);
        out.push(ip);
        out.push(sendTime);
        out.push(sdkVersion);
        out.push(imsi);
    }

    @Override
    public void unmarshall(Unpack in) {
        uid = in.popUint64();
        version = in.popUint8();
        // Entries are made as PresenterLiveParam and read into the list this object already holds.
        UnmarshalContainer.unmarshalColMarshallable(in, presenterLiveParams,
                VideoGatewayProxy.PresenterLiveParam.class);
        appid = in.popUint8();
        clientAppid = in.popUint32();
        clientType = in.popUint32();
        ip = in.popUint32();
        sendTime = in.popUint32();
        sdkVersion = in.popUint32();
        // A new field must be added at the same place in marshall, unmarshall and toString.
        imsi = in.popUint64();
    }

    @Override
    public String toString() {
        return "PPresenterGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", presenterLiveParams=" + presenterLiveParams +
                ", appid=" + appid +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", ip=" + ip +
                ", sendTime=" + sendTime +
                ", sdkVersion=" + sdkVersion +
                ", imsi=" + imsi +
                '}';
    }
}
