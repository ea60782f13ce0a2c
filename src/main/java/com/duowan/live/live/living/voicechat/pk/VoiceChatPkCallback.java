/*
 * Plain event holders that carry the outcome of each PK server call from VoiceChatPkHelper, which
 * posts them through ArkUtils.send, to the matching slot methods in VoiceChatPkManager; none does
 * anything beyond storing its constructor arguments.
 */
package com.duowan.live.live.living.voicechat.pk;

import com.duowan.HUYA.GetMakeFriendsPKInfoRsp;
import com.duowan.HUYA.StartMakeFriendsPKRsp;
import com.duowan.HUYA.StopMakeFriendsPKRsp;

public class VoiceChatPkCallback {

    public static class GetPKPrivilege {
        public String msg;
        public int privilege;

        public GetPKPrivilege(String msg, int privilege) {
            this.msg = msg;
            this.privilege = privilege;
        }
    }

    public static class GetPkInfo {
        public GetMakeFriendsPKInfoRsp rsp;
        /**
         * True when the query came from the manager's periodic poll; the manager then acts on the
         * result only if it ends the PK.
         */
        public boolean timer;

        public GetPkInfo(GetMakeFriendsPKInfoRsp rsp, boolean timer) {
            this.rsp = rsp;
            this.timer = timer;
        }
    }

    public static class StopPk {
        public StopMakeFriendsPKRsp rsp;

        public StopPk(StopMakeFriendsPKRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class StartPk {
        public StartMakeFriendsPKRsp rsp;
        /**
         * 0 on success; on failure it holds the WupError code, or -901 when there was none, and
         * rsp may then be null.
         */
        public int errorCode;

        public StartPk(int errorCode, StartMakeFriendsPKRsp rsp) {
            this.rsp = rsp;
            this.errorCode = errorCode;
        }
    }
}
