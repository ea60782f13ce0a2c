/*
 * Declares push-data bodies built on the unversioned GameLiveProto bases: a bean query request
 * that carries a uid after the sequence id, and a response that carries four bean counters after
 * the 16-bit result code.
 */
package com.duowan.sdk.yyprotocol.game;

import com.duowan.sdk.yyprotocol.core.Uint32;
import com.duowan.sdk.yyprotocol.core.Unpack;

/**
 * @desc  PUSHDATA协议类
 **/
public final class GameLivePushDataProto {
    public static final class PacketType {
    }

    public static class GetUserBeanReqPacket extends GameLiveProto.RequestPacketBase {
        public Uint32 uid;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            uid = unp.readUint32();
        }
    }

    public static class GetUserBeanRespPacket extends GameLiveProto.ResponsePacketBase {
        public Uint32 beanTotal;
        public Uint32 beanGift;
        public Uint32 beanSpent;
        public Uint32 beanRemain;

        @Override
        public void unmarshal(Unpack unp) {
            // The counters are read total, gift, spent and remaining, and no relation among them
            // is checked here.
            super.unmarshal(unp);
            beanTotal = unp.readUint32();
            beanGift = unp.readUint32();
            beanSpent = unp.readUint32();
            beanRemain = unp.readUint32();
        }
    }
}
