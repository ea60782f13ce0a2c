/*
 * Defines a stream group id record that is written to and read from the package's Pack/Unpack
 * binary format. StreamGroupIDContent holds six unsigned fields and serializes them in a fixed
 * order. StreamGroupID adds constructors that either zero every field or set them all at once.
 */
package com.duowan.live.one.module.huyasdk.vp;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint16;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint8;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

public class MediaEvent {
    public static class StreamGroupIDContent implements Marshallable {

        /**
         * These fields are package-private, so only code in this package or subclasses sets them
         * directly. The no-arg constructor leaves them all null until memset or unmarshall runs.
         */
        Uint8 appid;
        Uint8 streamType;
        Uint16 codecType;
        Uint64 sid;
        Uint32 startTs;
        Uint16 serverGenSeq;

        public StreamGroupIDContent() {

        }

        /**
         * Replaces each field with a zero value; StreamGroupID's no-arg constructor relies on this
         * to give a marshallable default.
         */
        public void memset() {
            appid = Uint8.toUInt(0);
            streamType = Uint8.toUInt(0);
            codecType = Uint16.toUInt(0);
            sid = Uint64.toUInt(0);
            startTs = Uint32.toUInt(0);
            serverGenSeq = Uint16.toUInt(0);
        }

        @Override
        public void marshall(Pack out) {
            out.push(appid);
            out.push(streamType);
            out.push(codecType);
            out.push(sid);
            out.push(startTs);
            out.push(serverGenSeq);
        }

        @Override
        public void unmarshall(Unpack in) {
            appid = in.popUint8();
            streamType = in.popUint8();
            codecType = in.popUint16();
            sid = in.popUint64();
            startTs = in.popUint32();
            serverGenSeq = in.popUint16();
        }

        @Override
        public String toString() {
            return "StreamGroupIDContent{" +
                    "appid=" + appid +
                    ", streamType=" + streamType +
                    ", codecType=" + codecType +
                    ", sid=" + sid +
                    ", startTs=" + startTs +
                    ", serverGenSeq=" + serverGenSeq +
                    '}';
        }
    }


    public static class StreamGroupID extends StreamGroupIDContent {
        public StreamGroupID() {
            super.memset();
        }

        /**
         * Takes every field at once and stores each argument object by reference.
         */
        public StreamGroupID(Uint8 appid, Uint8 streamType, Uint16 codecType, Uint64 sid,
                             Uint32 startTs, Uint16 serverGenSeq) {
            super.appid = appid;
            super.streamType = streamType;
            super.codecType = codecType;
            super.sid = sid;
            super.startTs = startTs;
            super.serverGenSeq = serverGenSeq;
        }
    }
}
