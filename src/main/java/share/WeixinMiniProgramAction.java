package share;

import android.content.Context;

import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens a WeChat mini program through the share service: "username" is the mini program's
 * original id, "path" the page (empty: its home page). Ignores context; without a share service
 * or a user name nothing opens.
 */
public class WeixinMiniProgramAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        ShareApi shareApi = BaseApi.getShareApi();
        if (shareApi == null || request.getBundle() == null) {
            return;
        }
        String userName = request.getBundle().getString("username");
        if (userName == null || userName.isEmpty()) {
            return;
        }
        shareApi.launchWeiXinMiniProgram(userName, request.getBundle().getString("path", ""));
    }
}
