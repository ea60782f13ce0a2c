package com.duowan.live.one.module.huyasdk.vp;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint16;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint8;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

/**
 * The video gateway's (VP) nested packet types used by the proxy-list requests. Each is written
 * in field order with no tags, like the requests that carry it; a boolean goes out as one byte.
 */
public class VideoGatewayProxy {

    private static Uint8 toUint8(boolean value) {
        return Uint8.toUInt(value ? 1 : 0);
    }

    /**
     * The codec limits a viewer accepts when it asks for the streams of a channel.
     */
    public static class FuzzyParam implements Marshallable {
        public boolean h264Only = false;
        public Uint16 maxCodeRateH264 = Uint16.toUInt(0);

        @Override
        public void marshall(Pack out) {
            out.push(toUint8(h264Only));
            out.push(maxCodeRateH264);
        }

        @Override
        public void unmarshall(Unpack in) {
            h264Only = in.popUint8().toInt() != 0;
            maxCodeRateH264 = in.popUint16();
        }

        @Override
        public String toString() {
            return "FuzzyParam{h264Only=" + h264Only + ", maxCodeRateH264=" + maxCodeRateH264 + '}';
        }
    }

    /**
     * Asks for the streams of a channel (sid) rather than for stream names.
     */
    public static class FuzzyQueryKey implements Marshallable {
        public Uint64 sid = Uint64.toUInt(0);
        public FuzzyParam fuzzyParam = new FuzzyParam();

        @Override
        public void marshall(Pack out) {
            out.push(sid);
            fuzzyParam.marshall(out);
        }

        @Override
        public void unmarshall(Unpack in) {
            sid = in.popUint64();
            fuzzyParam.unmarshall(in);
        }

        @Override
        public String toString() {
            return "FuzzyQueryKey{sid=" + sid + ", fuzzyParam=" + fuzzyParam + '}';
        }
    }

    /**
     * The proxy the client is on now; all zero before the first allocation.
     */
    public static class CurrentProxyInfo implements Marshallable {
        public Uint32 ip = Uint32.toUInt(0);
        public Uint16 port = Uint16.toUInt(0);

        @Override
        public void marshall(Pack out) {
            out.push(ip);
            out.push(port);
        }

        @Override
        public void unmarshall(Unpack in) {
            ip = in.popUint32();
            port = in.popUint16();
        }

        @Override
        public String toString() {
            return "CurrentProxyInfo{ip=" + ip + ", port=" + port + '}';
        }
    }

    /**
     * One proxy allocated to a stream.
     */
    public static class StreamAllocateInfo implements Marshallable {
        public Uint32 ip = Uint32.toUInt(0);
        public Uint16 port = Uint16.toUInt(0);

        @Override
        public void marshall(Pack out) {
            out.push(ip);
            out.push(port);
        }

        @Override
        public void unmarshall(Unpack in) {
            ip = in.popUint32();
            port = in.popUint16();
        }

        @Override
        public String toString() {
            return "StreamAllocateInfo{ip=" + ip + ", port=" + port + '}';
        }
    }

    /**
     * One stream a presenter is about to push: its media type, encode type and channel.
     */
    public static class PresenterLiveParam implements Marshallable {
        public Uint32 mediaType = Uint32.toUInt(0);
        public Uint32 encodeType = Uint32.toUInt(0);
        public Uint64 sid = Uint64.toUInt(0);

        public PresenterLiveParam() {
        }

        public PresenterLiveParam(int mediaType, int encodeType, long sid) {
            this.mediaType = Uint32.toUInt(mediaType);
            this.encodeType = Uint32.toUInt(encodeType);
            this.sid = Uint64.toUInt(sid);
        }

        @Override
        public void marshall(Pack out) {
            out.push(mediaType);
            out.push(encodeType);
            out.push(sid);
        }

        @Override
        public void unmarshall(Unpack in) {
            mediaType = in.popUint32();
            encodeType = in.popUint32();
            sid = in.popUint64();
        }

        @Override
        public String toString() {
            return "PresenterLiveParam{mediaType=" + mediaType + ", encodeType=" + encodeType + ", sid=" + sid + '}';
        }
    }
}
