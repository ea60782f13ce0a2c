/*
 * Answers an environment-check request on a member's side. The game map decoded from the request
 * goes to the local capability check, and a result notice carrying pass or fail, the same map and
 * the local login uid is sent back only to the requester through sendRsp, which also caches it for
 * repeated requests.
 */
package game.checkenv;

import com.duowan.HUYA.CheckGameEvnNotice;
import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.HUYA.MVideoSytaToDataNotify;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.interact.game.impl.action.CheckEvnCallback;
import game.interact.notice.InteractGameMsgBuilder;

public class CheckEvnResponse extends RspHandler {

    public final CheckEvnCallback callback;

    public CheckEvnResponse(CheckEvnCallback callback) {
        super("GameControl/CheckEvnRsp");
        this.callback = callback;
    }

    @Override
    public void onReqNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        CheckGameEvnNotice checkGameEvnNotice = new CheckGameEvnNotice();
        checkGameEvnNotice.readFrom(new JceInputStream(notice.vData));
        L.info(tag, "handleReqNotice->checkEvn:" + checkGameEvnNotice + ",uid=" + response.lUid);
        // Only a result of exactly 0 counts as supported; negative and positive codes both report
        // failure.
        boolean result = callback.isGameLinkOk(checkGameEvnNotice.mapGameInfo, true) == 0;
        InteractGameMsgNotice resultNotice = InteractGameMsgBuilder.buildCheckEnvResultNotice(
                result,
                checkGameEvnNotice.mapGameInfo,
                LoginApi.getUid());
        sendRsp(response, notice, resultNotice);
    }
}
