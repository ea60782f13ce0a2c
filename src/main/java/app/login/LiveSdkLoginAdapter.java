/*
 * Implements the live SDK login interface by forwarding most calls to the LoginProxy singleton.
 * The GUID comes from UserApi and the uid string from LoginProperties.passport instead. Each call
 * reads current state at that moment, and nothing is cached here.
 */
package app.login;

import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.sdk.login.ILiveSdkLoginApi;
import com.sydarel.bean.ResGetTicket;
import com.solletix.LoginProxy;

public class LiveSdkLoginAdapter implements ILiveSdkLoginApi {
    @Override
    public boolean isLogin() {
        return LoginProxy.getInstance().isLogin();
    }

    @Override
    public String getLgnJumpUrl(String str, String channelName, String channelId, String redirectUrl) {
        return LoginProxy.getInstance().getLgnJumpUrl(str, channelName, channelId, redirectUrl);
    }

    @Override
    public String getBusinessUrl(String str, String channelName, String channelId, String redirectUrl) {
        return LoginProxy.getInstance().getBusinessUrl(str, channelName, channelId, redirectUrl);
    }

    @Override
    public String getH5Info() {
        return LoginProxy.getInstance().getH5Info();
    }

    @Override
    public String getH5InfoEx() {
        return LoginProxy.getInstance().getH5InfoEx();
    }

    @Override
    public String getGuid() {
        return UserApi.getGUID();
    }

    @Override
    public String getUid() {
        return LoginProperties.passport.get();
    }

    /**
     * Gives 0 when not logged in, so the proxy is asked only after a login.
     */
    @Override
    public int getHyUdbByPass() {
        return LoginProxy.getInstance().isLogin() ? LoginProxy.getInstance().getHyUdbByPass() : 0;
    }

    /**
     * Takes the numeric uid from LoginApi rather than the passport string used by getUid, asks the
     * proxy for its ticket, and copies its token, type and uid into a TokenInfo; it yields null
     * when the proxy has none.
     */
    @Override
    public TokenInfo getTokenInfo() {
        long uid = LoginApi.getUid();
        ResGetTicket tokenResult = LoginProxy.getInstance().getToken(uid);
        if (tokenResult == null) {
            return null;
        }
        return new TokenInfo(tokenResult.getToken(), tokenResult.getTokenType(), tokenResult.getUid());
    }

    @Override
    public boolean isHyUdbLoging() {
        return LoginProxy.getInstance().isLogin();
    }
}
