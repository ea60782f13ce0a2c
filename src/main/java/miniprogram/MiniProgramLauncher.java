package miniprogram;

import android.app.Activity;

import com.dallevex.mtp.social.base.PlatformConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program through the WeChat app, with the app id the social login was
 * configured with.
 */
public class MiniProgramLauncher {

    /**
     * userName is the mini program's original id, path the page to open (empty: its home page).
     */
    public static void launchMiniProgram(Activity activity, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PlatformConfig.wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
