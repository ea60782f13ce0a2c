/*
 * Singleton wrapper over four HuyaAuth calls: adding guardian info, guardian authorization,
 * checking real-name status and real-name certification. Each call passes a HuyaAuthCallBack built
 * with the result class. When the callback fires with a header ret of -2, the description is
 * replaced with a request-timeout message before the result goes to the caller. If the caller's
 * callback is null, the result is dropped.
 */
package com.solletix;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResCertification;
import com.sydarel.bean.ResCheckIdentity;
import com.sydarel.bean.ResGameAddGuardian;
import com.sydarel.bean.ResGuardianAuth;
import com.sydarel.inter.HuyaAuthCallBack;
import com.sydarel.inter.IResponseCallBack;

public class HuyaLoginExtendProxy {
    // 保护人
    public void addGameGuardianInfo(long appId, final String guardianName,final String guardianIdCard, final IResponseCallBack<ResGameAddGuardian> callBack) {
        HuyaAuth.getInstance().addGameProtectorInfo(appId, guardianName,guardianIdCard, new HuyaAuthCallBack<ResGameAddGuardian>(ResGameAddGuardian.class) {
            @Override
            public void hyCallBack(ResGameAddGuardian resGameAddGuardian) {
                if (callBack != null) {
                    // Only ret -2 gets a new description; every other code passes through
                    // unchanged.
                    if (resGameAddGuardian.getHeader().getRet() == -2) {
                        resGameAddGuardian.getHeader().setDescription("请求超时");
                    }
                    callBack.onResponse(resGameAddGuardian);
                }
            }
        });
    }

    public void authByGameGuardian(long appId, final int authType, final IResponseCallBack<ResGuardianAuth> callBack) {
        HuyaAuth.getInstance().authByGuardian(appId, authType, new HuyaAuthCallBack<ResGuardianAuth>(ResGuardianAuth.class) {
            @Override
            public void hyCallBack(ResGuardianAuth resGuardianAuth) {
                if (callBack != null) {
                    if (resGuardianAuth.getHeader().getRet() == -2) {
                        resGuardianAuth.getHeader().setDescription("请求超时");
                    }
                    callBack.onResponse(resGuardianAuth);
                }
            }
        });
    }

    /**
     * gameId is a String here, but verifyGameRealnameInfo takes gameId as a long and appId as a
     * String.
     */
    public void queryGameRealnameStatus(long uin, String gameId, final IResponseCallBack<ResCheckIdentity> responseCb) {
        HuyaAuth.getInstance().checkAppGameIdentity(uin, gameId, new HuyaAuthCallBack<ResCheckIdentity>(ResCheckIdentity.class) {
            @Override
            public void hyCallBack(ResCheckIdentity resCheckIdentity) {
                if (responseCb != null) {
                    if (resCheckIdentity.getHeader().getRet() == -2) {
                        resCheckIdentity.getHeader().setDescription("请求超时");
                    }
                    responseCb.onResponse(resCheckIdentity);
                }
            }
        });
    }

    public void verifyGameRealnameInfo(String appId, String idCard, long gameId, String uid, final IResponseCallBack<ResCertification> responseCb) {
        HuyaAuth.getInstance().hyCertification(appId, idCard, gameId, uid, new HuyaAuthCallBack<ResCertification>(ResCertification.class) {
            @Override
            public void hyCallBack(ResCertification resCertification) {
                if (responseCb != null) {
                    if (resCertification.getHeader().getRet() == -2) {
                        resCertification.getHeader().setDescription("请求超时");
                    }
                    responseCb.onResponse(resCertification);
                }
            }
        });
    }

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile HuyaLoginExtendProxy mInstance;

    public static HuyaLoginExtendProxy getInstance() {
        if (mInstance == null) {
            // Locks on LoginProxy.class, not this class, so this creation shares a monitor with
            // any other code that synchronizes on LoginProxy.
            synchronized (LoginProxy.class) {
                if (mInstance == null) {
                    mInstance = new HuyaLoginExtendProxy();
                }
            }
        }
        return mInstance;
    }
}
