/*
 * A request message asking for proxy lists for a set of stream names, serialized with the
 * package's Pack/Unpack primitives. The constructor sets every field to zero or an empty
 * container, so marshall works on a fresh object. marshall and unmarshall walk the fields in the
 * same fixed order: the stream names as a count-prefixed string list, the fuzzy keys through the
 * container helpers, and currentInfo inline.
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

public class PAudienceGetProxyListReq implements Marshallable {
    public static final int uri = 0x81702;

    public Uint64 uid;
    public Uint8 version;
    public ArrayList<String> streamNames;
    public ArrayList<VideoGatewayProxy.FuzzyQueryKey> fuzzyQueryKeys;
    public VideoGatewayProxy.CurrentProxyInfo currentInfo;
    public Uint8 appid;
    public Uint32 clientAppid;
    public Uint32 clientType;
    public Uint32 ip;
    public Uint32 sendTime;
    public Uint32 sdkVersion;
    public Uint64 imsi;
    public Uint8 useCase;

    /**
     * Every field starts non-null, so marshall can run without setup and unmarshall can append
     * into the lists.
     */
    public PAudienceGetProxyListReq() {
        //Default
        uid = Uint64.toUInt(0);
        version = Uint8.toUInt(0);
        streamNames = new ArrayList<String>();
        fuzzyQueryKeys = new ArrayList<>();
        currentInfo = new VideoGatewayProxy.CurrentProxyInfo();
        appid = Uint8.toUInt(0);
        clientAppid = Uint32.toUInt(0);
        clientType = Uint32.toUInt(0);
        ip = Uint32.toUInt(0);
        sendTime = Uint32.toUInt(0);
        sdkVersion = Uint32.toUInt(0);
        imsi = Uint64.toUInt(0);
        useCase = Uint8.toUInt(0);
    }

    @Override
    public void marshall(Pack out) {
        out.push(uid);
        out.push(version);
        {
            if (streamNames == null) {
                // A null list is written as count 0, the same bytes as an empty list, so a reader
                // cannot tell them apart. For example, ["a","b"] writes count 2, then "a", then
                // "b".
                out.push(Uint32.toUInt(0));
            } else {
                out.push(Uint32.toUInt(streamNames.size()));
                for (String streamName : streamNames) {
                    out.push(streamName);
                }
            }
        }

        // Element encoding is left to MarshalContainer, so the reader must use the matching
        // UnmarshalContainer call with the FuzzyQueryKey class.
        MarshalContainer.marshalColMarshallable(out, fuzzyQueryKeys);

        // currentInfo writes its own fields in place with no count or marker; a null currentInfo
        // throws NullPointerException here.
        currentInfo.marshall(out);
        out.push(appid);
        out.push(clientAppid);
        out.push(clientType);
        out.push(ip);
        out.push(sendTime);
        out.push(sdkVersion);
        out.push(imsi);
        out.push(useCase);
    }

    @Override
    public void unmarshall(Unpack in) {
        uid = in.popUint64();
        version = in.popUint8();
        {
            // The count is read as an unsigned 32-bit value and converted with toInt before the
            // loop. Names are appended to the existing list, so this expects the empty list set by
            // the constructor.
            int streamNameCount = in.popUint32().toInt();
            for (int i = 0; i < streamNameCount; ++i) {
                streamNames.add(in.popString());
            }
        }

        UnmarshalContainer.unmarshalColMarshallable(in, fuzzyQueryKeys,
                VideoGatewayProxy.FuzzyQueryKey.class);

        // From here on, fields follow the same order as marshall; any change to one side must be
        // mirrored on the other.
        currentInfo.unmarshall(in);
        appid = in.popUint8();
        clientAppid = in.popUint32();
        clientType = in.popUint32();
        ip = in.popUint32();
        sendTime = in.popUint32();
        sdkVersion = in.popUint32();
        imsi = in.popUint64();
        useCase = in.popUint8();
    }

    @Override
    public String toString() {
        return "PAudienceGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", streamNames=" + streamNames +
                ", fuzzyQueryKeys=" + fuzzyQueryKeys +
                ", currentInfo=" + currentInfo +
                ", appid=" + appid +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", ip=" + ip +
                ", sendTime=" + sendTime +
                ", sdkVersion=" + sdkVersion +
                ", imsi=" + imsi +
                ", useCase=" + useCase +
                '}';
    }
}
