package com.solletix;

import android.content.Context;

import com.sydarel.bean.H5Config;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.bean.ResGetUidFromUnionId;
import com.sydarel.bean.ResHuyaLoginDataCookiesInfo;
import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the sign-in SDK's proxy (com.solletix.LoginProxy, not served by any registry).
 * It holds the state of the signed-in account that ProxyEventHandlerEx writes from the answers,
 * relays those answers to the handlers added here, and gives the SDK's settings and web links.
 * The service behind it is the IProtoMgr stand-in. It issues the union ids (a user's id for one
 * app) and resolves the ones it issued. Members that need the SDK's ticket and cookie types
 * (getDefaultToken, setRegTrustCallBack) are left out.
 */
public class LoginProxy {

    /** The kind of the current login, handed to bindUidAndByPass. */
    public enum LoginType {
        PASSPORT(0);

        private final int type;

        LoginType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static long uid;
    public static String passport = "";
    public static String mobileMask = "";
    public static H5Config mH5Config = new H5Config();

    private static final LoginProxy sInstance = new LoginProxy();
    private static String sVerifyAppId = "";
    private static int sByPass;

    public LoginType mType = LoginType.PASSPORT;
    private volatile boolean mLogin;
    /** The token issued at the last login; null while nobody is signed in. */
    private volatile String mToken;
    private volatile Context mContext;
    private boolean mRelayStarted;
    private boolean mDeveloper;
    private boolean mForbidLog = true;
    private String mTcpLogPath = "";
    private String mTcpAppId = "";
    private String mGuid = "";

    public static LoginProxy getInstance() {
        return sInstance;
    }

    /** Union ids issued, by "appId/uid", and the uid of each issued union id. */
    private final Map<String, String> mUnionIds = new ConcurrentHashMap<>();
    private final Map<String, Long> mUnionIdUids = new ConcurrentHashMap<>();

    /** The union id of uid for the app appId: issued on first ask, the same one afterwards. */
    public String getUnionId(long uid, String appId) {
        String key = appId + "/" + uid;
        String unionId = mUnionIds.get(key);
        if (unionId == null) {
            unionId = UUID.randomUUID().toString().replace("-", "");
            mUnionIdUids.put(unionId, uid);
            mUnionIds.put(key, unionId);
        }
        return unionId;
    }

    /** The uid of a union id this proxy issued; uid 0 for one it does not know. */
    public ResGetUidFromUnionId getUidFromUnionId(String unionId) {
        Long uid = unionId == null ? null : mUnionIdUids.get(unionId);
        return new ResGetUidFromUnionId(unionId, uid == null ? 0 : uid);
    }

    public void init(Context context, String tokenId) {
        init(context, tokenId, "", "");
    }

    public void init(Context context, String tokenId, String appKey, String clientType) {
        mContext = context == null ? null : context.getApplicationContext();
        synchronized (this) {
            if (!mRelayStarted) {
                relay("init", new Class<?>[0]);
                mRelayStarted = true;
            }
        }
    }

    /**
     * Calls the answer relay, com.solletix.ProxyEventHandlerEx, which the app's own tree holds
     * (so it is reached by name: this stand-in compiles before it).
     */
    private static Object relay(String method, Class<?>[] types, Object... args) {
        try {
            Class<?> c = Class.forName("com.solletix.ProxyEventHandlerEx");
            Object relay = c.getMethod("getInstance").invoke(null);
            return method == null ? c.getField("mHandlerMgr").get(relay) : c.getMethod(method, types).invoke(relay, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ProxyEventHandlerEx not in the build", e);
        }
    }

    /** The app context init was given; null before init. */
    public Context getContext() {
        return mContext;
    }

    public YYHandlerMgr getYYHandlerMgr() {
        return (YYHandlerMgr) relay(null, null);
    }

    public void addHandler(YYHandler handler) {
        relay("addHandler", new Class<?>[]{YYHandler.class}, handler);
    }

    public boolean isLogin() {
        return mLogin;
    }

    public void setLogin(boolean login) {
        mLogin = login;
        mToken = login ? java.util.UUID.randomUUID().toString() : null;
    }

    /** The ticket issued at login for the signed-in uid; null for any other uid or when signed out. */
    public ResGetTicket getToken(long forUid) {
        String token = mToken;
        if (!mLogin || token == null || forUid != uid) {
            return null;
        }
        return new ResGetTicket(mType.getType(), uid, token);
    }

    /** The version of the cookie set that getLoginDataCookies gives. */
    private static final String COOKIE_VERSION = "1";

    /**
     * The web-login cookie values for the signed-in uid: the token issued at login, the passport
     * and uid, the app id the client named and the login kind; null for any other uid or when
     * signed out.
     */
    public ResHuyaLoginDataCookiesInfo getLoginDataCookies(long forUid) {
        ResGetTicket ticket = getToken(forUid);
        if (ticket == null) {
            return null;
        }
        return new ResHuyaLoginDataCookiesInfo(ticket.getToken(), passport, ticket.getUid(), mTcpAppId,
                ticket.getTokenType(), COOKIE_VERSION);
    }

    public void regTrustInfo() {
    }

    public void bindUidAndByPass(int type, long uid) {
        sByPass = type;
    }

    public static int getHyUdbByPass() {
        return sByPass;
    }

    public static void insertVerifyAppid(String appId) {
        sVerifyAppId = appId == null ? "" : appId;
    }

    public void setDeveloper(boolean developer) {
        mDeveloper = developer;
    }

    public void setForbidLog(boolean forbidLog) {
        mForbidLog = forbidLog;
    }

    public void setTcpLogPath(String path) {
        mTcpLogPath = path;
    }

    public void setTcpAppId(String appId) {
        mTcpAppId = appId;
    }

    public void setTcpAppId(int appId) {
        setTcpAppId(String.valueOf(appId));
    }

    public void setGuid(String guid) {
        mGuid = guid == null ? "" : guid;
    }

    /**
     * Hands a web page's third-party login (QQ, WeChat, Weibo) to the service; third-party
     * sign-in is not part of this stand-in, so it starts none.
     */
    public void thirdLoginAuth(String event, boolean isBind) {
    }

    /** Reports the start of a login page; the service keeps no such record here. */
    public void loginStart(double x, double y, String ip, String a, String b) {
    }

    /** Reports a touch on a login page; the service keeps no such record here. */
    public void loginUserAction(String action, int x, int y) {
    }

    /** The H5 login data of a web page's sign-in; the web sign-in is not part of this stand-in. */
    public void loginH5Data(String data) {
    }

    /** The signed-in account as the web pages read it: empty when nobody is signed in. */
    public String getH5Info() {
        return mLogin ? "uid=" + uid + "&passport=" + passport : "";
    }

    public String getH5InfoEx() {
        return getH5Info();
    }

    /** The signed-in account as a page opened by a link reads it (uid, ticket and its type given by the app). */
    public String getQUrlData(long forUid, String ticket, String ticketType) {
        return mLogin ? "uid=" + forUid + "&ticket=" + ticket + "&ticketType=" + ticketType : "";
    }

    public String getBusinessUrl(String url, String opType, String version, String from) {
        return url;
    }

    /**
     * The service's login-jump page (it writes the session cookie, then opens the page asked for) has
     * no address here: the page asked for opens directly. Callers give it third (WebViewActivity
     * through LoginModule, LoginUrlBuilder); without one, the url.
     */
    public String getLgnJumpUrl(String url, String opType, String openType, String title) {
        return openType != null && !openType.isEmpty() ? openType : url;
    }

    public String getLgnJumpUrl(String url, String opType, String bindUrl, String jumpUrl, String from) {
        return url;
    }

    /** The service's web pages have no address on this machine. */
    public String getH5UrlRegister() {
        return "";
    }

    public String getH5UrlFindPassword() {
        return "";
    }

    public String getAuthUrl() {
        return "";
    }

    public String getBindMobileUrl() {
        return "";
    }
}
