/*
 * Logs a user into the HY SDK and keeps the verification state in static fields shared by all
 * calls. verifyIfNeed, verifyOrFetch and verifyWithFetch reuse a token cached for the same uid, or
 * they request one with getMediaAuthInfo. The token then goes to verifyWithToken, which calls
 * HYSdkModule.login2. The login callback reaches onLoginResult, which on failure calls reVerify to
 * clear the cache and fetch a new token for BaseApi.getUserId().
 */
package verify;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.HUYA.GetMediaAuthInfoReq;
import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.anchor.live.baseverify.verify.IHYSDKWupVerify;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mint.common.huyasdk.HYSdkModule;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.sdk.newapi.HYSDK;

public class HyVerifyHelper {

    /**
     * The cached token and the uid it belongs to are cleared together when the uid changes, when
     * login2 returns false, or when reVerify runs.
     */
    public static String verifyToken;
    public static long hyUid;

    public static boolean verified;
    public static boolean login_callback;

    /**
     * Limits a chain of failed login results to one automatic retry at a time.
     */
    private static boolean reVerifying;

    public static void verify(UserId id, String token, boolean is_login) {

        verifyWithToken(id, token, is_login);
    }

    public static void verifyWithToken(final UserId id, String token, final boolean is_login) {
        // If the SDK isn't ready and is_login is false, the token is only cached, so a later
        // verifyOrFetch for the same uid passes it here again.
        if (is_login || HYSDK.getInstance().getState() == HYSDK.SDKState.InitSuccess) {//非登录认证须等SDK初始化成功后才能调用
            try {
                boolean ret = HYSdkModule.getInstance().login2(WupHelper.getAppId(), id.lUid, token, new HYSdkModule.ILoginCallback() {
                    @Override
                    public void onLoginVerify(int i) {
                        onLoginResult(id,i);
                    }
                });
                // The cache follows login2's return value; an exception leaves the cache as it
                // was.
                if (ret) {
                    verifyToken = token;
                    hyUid = id.lUid;
                }else {
                    verifyToken = null;
                    hyUid = 0;
                }
            } catch (Exception e) {
                L.error("HYVerifyHelper", Log.getStackTraceString(e));
            }
        } else {
            L.warn("HYVerifyHelper", "verifyHYSDKIfNeed: hysdk haven't init:" + HYSDK.getInstance().getState());
            verifyToken = token;
            hyUid = id.lUid;
            return;
        }
    }

    /**
     * Any result marks login_callback. A nonzero result starts re-verification for
     * BaseApi.getUserId(), not for id, unless the previous result already started one.
     * verified is only ever set to true.
     */
    public static void onLoginResult(UserId id, int result) {
        L.info("HYVerifyHelper", "login_callback: " + result+",lUid:"+id.lUid);
        login_callback = true;
        if(result != 0 ){
            //重新认证
            if (reVerifying) {
                reVerifying = false;
            } else {
                reVerifying = true;
                reVerify(BaseApi.getUserId());
            }
        } else {
            reVerifying = false;
            verified =true;
        }
    }

    public static void reVerify(UserId id) {

        // Clearing the cache makes verifyOrFetch skip its cached-token branch and fetch a fresh
        // token from the server.
        verifyToken = null;
        hyUid = 0;

        L.info("HYVerifyHelper", "reVerifyHYSDK uid:" + id.lUid);

        if (id.lUid != 0) {
            verifyWithFetch(id);
        }
    }

    public static void verifyWithFetch(UserId userId) {
        verifyOrFetch(userId, false);
    }

    public static void verifyOrFetch(UserId userId, boolean isLogin) {

        // A call with uid 0 never replaces a token cached for a nonzero uid.
        if (userId.lUid == 0 && hyUid != 0 && !TextUtils.isEmpty(verifyToken)) {
            L.info("HYVerifyHelper", "verifyHYSDK uid为0时不覆盖旧的mHyUid:" + hyUid);
            return;
        }

        // A token cached for another uid is discarded so that it is never sent with this uid.
        if (hyUid != userId.lUid && !TextUtils.isEmpty(verifyToken)) {
            verifyToken = null;
            hyUid = 0;
        }
        String token = verifyToken;

        if (!TextUtils.isEmpty(token)) {
            L.info("HYVerifyHelper", "verifyHYSDK has hyVerifyToken..");
            verifyWithToken(userId, token, isLogin);
            return;
        }

        // With no token and uid 0 there is nothing to fetch, so login is attempted with an empty
        // token.
        if (userId.lUid == 0) {
            L.info("HYVerifyHelper", "verifyHYSDK=>uid is 0, " + Log.getStackTraceString(new Throwable()));
            verifyWithToken(userId, "", isLogin);
            return;
        }

        // Otherwise a token is requested from the server. Errors and cancellation only log, so
        // this method starts no retry.
        GetMediaAuthInfoReq req = new GetMediaAuthInfoReq();
        req.tId = userId;

        L.info("HYVerifyHelper", "getMediaAuthInfoRsp req=" + userId.lUid);

        NS.get(IHYSDKWupVerify.class).getMediaAuthInfo(req).enqueue(new NSCallback<GetMediaAuthInfoRsp>() {
            @Override
            public void onError(NSException e) {
                L.info("HYVerifyHelper", "getMediaAuthInfoRsp ERROR");
            }

            @Override
            public void onResponse(NSResponse<GetMediaAuthInfoRsp> response) {
                if(response != null && response.getData() != null){
                    // This local variable shadows the static field; the cache is updated later,
                    // inside verifyWithToken.
                    String verifyToken = response.getData().sToken;
                    if(!TextUtils.isEmpty(verifyToken)) {
                        L.info("HYVerifyHelper", "getMediaAuthInfoRsp SUCCESS uid:" + userId.lUid);
                        verify(userId, verifyToken, isLogin);
                    } else{
                        L.info("HYVerifyHelper", "getMediaAuthInfoRsp SUCCESS,but verifyToken is empty!");
                    }
                }
            }

            @Override
            public void onCancelled() {
                L.info("HYVerifyHelper", "getMediaAuthInfoRsp ERROR");
            }
        });
    }

    public static void verifyIfNeed(UserId myUserId) {

        long uid = myUserId.lUid;
        // A uid of 0 is ignored here, whereas verifyOrFetch would attempt login with an empty
        // token.
        if (uid == 0) {
            L.info("HYVerifyHelper", "verifyHYSDKIfNeed: uid is 0,return...");
            return;
        }

        // Unlike verifyOrFetch, an existing token here starts no login; only a missing token
        // starts a fetch.
        if (hyUid != uid && !TextUtils.isEmpty(verifyToken)) {
            verifyToken = null;
            hyUid = 0;
        }

        if (TextUtils.isEmpty(verifyToken)) {
            L.info("HYVerifyHelper", "verifyHYSDKIfNeed: mHyVerifyToken empty");
            verifyWithFetch(myUserId);
        } else {
            L.info("HYVerifyHelper", "verifyHYSDKIfNeed: has token, do nothing");
        }
    }
}
