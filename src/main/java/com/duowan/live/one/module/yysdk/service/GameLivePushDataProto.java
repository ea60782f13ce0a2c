/*
 * Describes a bean-count query and its reply, built on GameLiveProto's unversioned bases. The
 * request is subchannel_id then uid. The reply is resp_code, then uid and three counts.
 */
package com.duowan.live.one.module.yysdk.service;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

public final class GameLivePushDataProto {

    /**
     * Integer type codes kept beside the packets; marshall writes neither these nor kUri into the
     * bytes.
     */
    public static final class PacketType {
        public static final int kPacketGetUserBeanReq = 2156;
        public static final int kPacketGetUserBeanResp = 2157;
    }

    static public class GetUserBeanReqPacket extends GameLiveProto.RequestPacketBase {
        public final static int kUri = 552024;
        public Uint32 uid;

        public GetUserBeanReqPacket() {
        }

        @Override
        public void marshall(Pack os) {
            super.marshall(os);
            os.push(uid);
        }

        @Override
        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            uid = os.popUint32();
        }
    }

    static public class GetUserBeanRespPacket extends GameLiveProto.ResponsePacketBase {
        public final static int kUri = 552280;
        public Uint32 uid;
        public Uint32 white_bean_count;
        public Uint32 green_bean_count;
        //绑定币数量
        public Uint32 bangding_green_bean_count;

        public GetUserBeanRespPacket() {
        }

        @Override
        public void marshall(Pack os) {
            super.marshall(os);
            os.push(uid);
            os.push(white_bean_count);
            os.push(green_bean_count);
            os.push(bangding_green_bean_count);
        }

        @Override
        public void unmarshall(Unpack os) {
            // Pops in the same order marshall pushes: uid, white_bean_count, green_bean_count,
            // then bangding_green_bean_count. Changing the order in only one method misreads the
            // counts.
            super.unmarshall(os);
            uid = os.popUint32();
            white_bean_count = os.popUint32();
            green_bean_count = os.popUint32();
            bangding_green_bean_count = os.popUint32();
        }
    }
}
