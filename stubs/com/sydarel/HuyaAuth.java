package com.sydarel;

import com.sydarel.bean.ResCertification;
import com.sydarel.bean.ResCheckIdentity;
import com.sydarel.bean.ResGameAddGuardian;
import com.sydarel.bean.ResGuardianAuth;
import com.sydarel.bean.ResShareAppLoginData;
import com.sydarel.bean.ResponseHeander;
import com.sydarel.inter.HuyaAuthCallBack;

/**
 * Stand-in for the sign-in SDK's account service (com.sydarel, not served by any registry): the
 * guardian and real-name requests of games go to the sign-in server, which does not exist here,
 * so each is answered with result -1 ("no sign-in server"); no login is shared with other apps.
 */
public class HuyaAuth {
    public static final int RET_NO_SERVER = -1;
    private static final String NO_SERVER = "no sign-in server";
    private static final HuyaAuth INSTANCE = new HuyaAuth();

    public static HuyaAuth getInstance() {
        return INSTANCE;
    }

    public ResShareAppLoginData getShareAppLoginDate() {
        return null;
    }

    public void addGameProtectorInfo(long appId, String guardianName, String guardianIdCard,
                                     HuyaAuthCallBack<ResGameAddGuardian> callBack) {
        if (callBack != null) {
            callBack.hyCallBack(new ResGameAddGuardian(new ResponseHeander(RET_NO_SERVER, NO_SERVER)));
        }
    }

    public void authByGuardian(long appId, int authType, HuyaAuthCallBack<ResGuardianAuth> callBack) {
        if (callBack != null) {
            ResGuardianAuth res = new ResGuardianAuth();
            res.setHeader(new ResponseHeander(RET_NO_SERVER, NO_SERVER));
            callBack.hyCallBack(res);
        }
    }

    public void checkAppGameIdentity(long uin, String gameId, HuyaAuthCallBack<ResCheckIdentity> callBack) {
        if (callBack != null) {
            callBack.hyCallBack(new ResCheckIdentity(new ResponseHeander(RET_NO_SERVER, NO_SERVER)));
        }
    }

    public void hyCertification(String appId, String idCard, long gameId, String uid,
                                HuyaAuthCallBack<ResCertification> callBack) {
        if (callBack != null) {
            callBack.hyCallBack(new ResCertification(new ResponseHeander(RET_NO_SERVER, NO_SERVER)));
        }
    }
}
