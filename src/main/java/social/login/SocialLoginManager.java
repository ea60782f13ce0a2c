/*
 * Starts third-party login for a chosen platform through a strategy looked up in
 * social.login2.SocialLoginManager. The static currentStrategy field remembers the strategy that
 * last began a login. onActivityResult or handleWxResponse can then pass the platform's reply back
 * to it and clear the field. Because only one strategy is kept, a login started before the
 * previous reply arrives takes over the callbacks.
 */
package social.login;

import android.app.Activity;
import android.content.Intent;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.social.base.ISocialStrategy;
import com.dallevex.mtp.social.base.SocialTool;
import com.dallevex.mtp.social.weixin.WXSocialStrategy;
import com.brisaria.social.login.SocialInfo;
import com.brisaria.social.login.listener.OnLoginListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SocialLoginManager {
    /**
     * Set only after a strategy's login call returns, and cleared once a result has been passed
     * on.
     */
    public static ISocialStrategy currentStrategy;

    public static void login(Activity activity, SocialInfo.PlaformType platformType, OnLoginListener onLoginListener) {
        // Failures are reported only through the listener, so a null listener means the call
        // silently does nothing.
        if (onLoginListener == null) {
            return;
        }
        // If setup fails, the listener gets RUNTIME_ERROE and no strategy is looked up.
        if (!social.login2.SocialLoginManager.ensureInitialized(activity)) {
            onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, "init fail");
            SocialTool.errorLog("login --> init fail");
            return;
        }
        // platformType must be non-null, since switching on a null enum throws
        // NullPointerException. Douyin and WeChat first check that their app package is installed
        // and report NOT_INSTALL if not. QQ and Weibo skip that check. For all four, a null
        // strategy means the SDK is absent and is reported as INVALID_PARAMETER.
        switch (platformType) {
            case TYPE_DOUYIN:
                if (SocialTool.packageIsExist(activity, "com.ss.android.ugc.aweme")) {
                    ISocialStrategy strategy = social.login2.SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_DOUYIN);
                    if (strategy != null) {
                        strategy.login(activity, onLoginListener);
                        currentStrategy = strategy;
                    } else {
                        onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.INVALID_PARAMETER, "Douyin sdk not include");
                    }
                } else {
                    onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.NOT_INSTALL, "Douyin not install");
                }
                break;
            case TYPE_QQ:
                ISocialStrategy strategy = social.login2.SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_QQ);
                if (strategy != null) {
                    strategy.login(activity, onLoginListener);
                    currentStrategy = strategy;
                } else {
                    onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.INVALID_PARAMETER, "qq sdk not include");
                }
                break;
            case TYPE_YY:
                // This platform always fails at once with a fixed message.
                onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.INVALID_PARAMETER, "YY登陆已下线");
                break;
            case TYPE_WE_CHAT:
                if (SocialTool.packageIsExist(activity, "com.tencent.mm")) {
                    ISocialStrategy weChatStrategy = social.login2.SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_WE_CHAT);
                    if (weChatStrategy != null) {
                        weChatStrategy.login(activity, onLoginListener);
                        currentStrategy = weChatStrategy;
                    } else {
                        onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.INVALID_PARAMETER, "wechat sdk not include");
                    }
                } else {
                    onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.NOT_INSTALL, "wechat not install");
                }
                break;
            case TYPE_WEI_BO:
                ISocialStrategy sinaLoginStrategy = social.login2.SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_WEI_BO);
                if (sinaLoginStrategy != null) {
                    sinaLoginStrategy.login(activity, onLoginListener);
                    currentStrategy = sinaLoginStrategy;
                } else {
                    onLoginListener.onAuthFail(OnLoginListener.LoginErrorType.INVALID_PARAMETER, "weibo sdk not include");
                }
                break;
            // Any other platform is only logged, so the listener never receives a callback.
            default:
                SocialTool.debugLog("not support logout");
                break;

        }
    }

    /**
     * 需要在对应Activity的onActivityResult方法中调此
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        MTPApi.LOGGER.error("SocialSDK", "onLoginActivityResult");
        try {
            // The strategy gets exactly one result and is then cleared. If its handler throws, the
            // error is logged and currentStrategy stays set.
            if (currentStrategy != null) {
                currentStrategy.onActivityResult(requestCode, resultCode, data);
                currentStrategy = null;
            } else {
                SocialTool.debugLog("onActivityResult login strategy is null");
            }
        } catch (Throwable e) {
            MTPApi.LOGGER.error("SocialSDK", "onLoginActivityResult error:" + e.getMessage());
        }
    }

    /**
     * 微信回调
     */
    public static void handleWxResponse(BaseResp BaseResp) {
        // Acts only when the pending login is WeChat; otherwise the response is ignored and
        // currentStrategy is left unchanged. The response goes to the static onWxResp, not to the
        // instance.
        if (currentStrategy instanceof WXSocialStrategy) {
            WXSocialStrategy wxLoginStrategy = (WXSocialStrategy) currentStrategy;
            WXSocialStrategy.onWxResp(BaseResp);
            currentStrategy = null;
        }
    }
}
