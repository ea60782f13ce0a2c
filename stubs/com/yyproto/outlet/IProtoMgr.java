package com.yyproto.outlet;

import android.content.Context;
import android.util.SparseArray;

import com.solletix.LoginProxy;
import com.yy.mobile.YYHandlerMgr;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yyproto.base.ISessWatcher;
import com.yyproto.base.IWatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.CRC32;

/*
 * Stand-in for the signal SDK and the sign-in service behind it (com.yyproto, not served by any
 * registry). The service is not rebuilt: an account and password login is checked against the
 * accounts file of this machine, a properties file of `account=password` lines, found at the path
 * of the system property `signin.accounts`, else at `signin-accounts.properties` in the files dir
 * of the app context that LoginProxy.init got. An account's uid is the CRC32 of its name (31 bits).
 * A bad account or password is answered with error 1000508 / 1000403. An SMS code request sends a
 * fresh code to the outbox file (the phone of this machine, see sendSms); an SMS login signs the
 * number in with the code last sent to it. Each login issues a token, kept in the service's token
 * file (see TOKENS_FILE), and a credential login of a uid with a token issued to it signs it in again. A carrier's one-key token is never valid: no
 * carrier issues one here. A scanned QR code is answered as expired (1140026): no device of this
 * machine shows one. Other requests get no answer.
 */
public class IProtoMgr {

    public static final String ACCOUNTS_PROPERTY = "signin.accounts";
    public static final String ACCOUNTS_FILE = "signin-accounts.properties";
    /** The message an auth answer is posted with. */
    public static final int AUTH_RES = 110004;
    public static final int ERR_WRONG_PASSWORD = 1000403;
    public static final int ERR_NO_ACCOUNT = 1000508;
    public static final int ERR_QRCODE_EXPIRED = 1140026;
    public static final int ERR_WRONG_SMS_CODE = 1000410;
    public static final int ERR_NO_MOBILE = 1000411;
    public static final int ERR_SMS_NOT_SENT = 1000412;
    public static final int ERR_BAD_CREDIT = 1000413;
    public static final int ERR_BAD_MOBILE_TOKEN = 1000414;
    /** The login strategy of a carrier's one-key token (LoginYYProxy.mobileTokenLogin). */
    static final int STRATEGY_MOBILE_TOKEN = 2;
    public static final String SMS_PROPERTY = "signin.sms";
    public static final String SMS_FILE = "signin-sms.txt";

    /**
     * The service's store of the tokens it issued: one `TOKEN=UID PASSPORT` line each, in the file at
     * the path in the system property `signin.tokens`, else `signin-tokens.properties` in the files dir.
     */
    public static final String TOKENS_PROPERTY = "signin.tokens";
    public static final String TOKENS_FILE = "signin-tokens.properties";

    /** The code last sent to each number. */
    private static final java.util.Map<String, String> SMS_CODES = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
    /** uSrvResCode of a login answer whose strAuthData holds an AuthEvent for event watchers. */
    public static final int AUTH_DATA = 4;

    private static final IProtoMgr sInstance = new IProtoMgr();

    private final ProtoLogin mLogin = new ProtoLogin();
    private final Session mSess = new Session();
    private final MediaVideo mMedia = new MediaVideo();
    private final Svc mSvc = new Svc();

    public static IProtoMgr instance() {
        return sInstance;
    }

    /** The older SDK's name for instance(). */
    public static IProtoMgr getInstance() {
        return sInstance;
    }

    private Context mContext;

    /** Starts the SDK for the app: its context also locates the accounts file. */
    public void init(Context context, SDKParam.AppInfo info) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** The older SDK's start: the app's name token, log folder and version given one by one. */
    public void init(Context context, byte[] appName, byte[] logPath, int appVer) {
        SDKParam.AppInfo info = new SDKParam.AppInfo();
        info.appname = appName;
        info.logPath = logPath;
        info.appVer = String.valueOf(appVer).getBytes();
        init(context, info);
    }

    public ILogin getLogin() {
        return mLogin;
    }

    public Session getSess() {
        return mSess;
    }

    public IMediaVideo getMedia() {
        return mMedia;
    }

    public Svc getSvc() {
        return mSvc;
    }

    /**
     * The media side: keeps the media configs it was given and the started streams and added
     * views. No stream is received through this stand-in, so nothing is drawn.
     */
    private static final class MediaVideo implements IMediaVideo {
        private final java.util.Map<Integer, Integer> mConfigs = new java.util.concurrent.ConcurrentHashMap<>();
        private final java.util.Set<String> mStreams = new CopyOnWriteArraySet<>();
        private final java.util.Set<com.duowan.mobile.mediaproxy.YSpVideoView> mViews = new CopyOnWriteArraySet<>();
        private final java.util.Map<Byte, Integer> mExtraMetaData = new java.util.concurrent.ConcurrentHashMap<>();
        private final java.util.Map<Long, com.duowan.mobile.mediaproxy.MediaInvoke.ChannelMetaData> mChannelMetaData =
                new java.util.concurrent.ConcurrentHashMap<>();
        private final java.util.Set<android.os.Handler> mMsgHandlers = new CopyOnWriteArraySet<>();
        private volatile boolean mMicOpen;

        @Override
        public void addMsgHandler(android.os.Handler handler) {
            mMsgHandlers.add(handler);
        }

        @Override
        public void removeMsgHandler(android.os.Handler handler) {
            mMsgHandlers.remove(handler);
        }

        /** No stream is sent through this stand-in, so every running figure (rates, counts) is 0. */
        @Override
        public int getRunningData(int key) {
            return 0;
        }

        @Override
        public void setExtraMetaData(java.util.Map<Byte, Integer> metaData) {
            mExtraMetaData.putAll(metaData);
        }

        @Override
        public void setChannelMetaData(int appId,
                java.util.Map<Long, com.duowan.mobile.mediaproxy.MediaInvoke.ChannelMetaData> channelsMetaData) {
            mChannelMetaData.clear();
            mChannelMetaData.putAll(channelsMetaData);
        }

        @Override
        public void openMic() {
            mMicOpen = true;
        }

        @Override
        public void closeMic() {
            mMicOpen = false;
        }

        @Override
        public boolean isMicOpen() {
            return mMicOpen;
        }

        @Override
        public void leave() {
            mMicOpen = false;
            mStreams.clear();
            mExtraMetaData.clear();
            mChannelMetaData.clear();
        }

        @Override
        public int getConfig(int key) {
            Integer value = mConfigs.get(key);
            return value == null ? 0 : value;
        }

        @Override
        public void setConfigs(int appId, java.util.Map<Integer, Integer> configs) {
            mConfigs.putAll(configs);
        }

        @Override
        public void startVideo(long groupId, long streamId) {
            mStreams.add(groupId + "-" + streamId);
        }

        @Override
        public void stopVideo(long groupId, long streamId) {
            mStreams.remove(groupId + "-" + streamId);
        }

        @Override
        public void addSpVideoView(com.duowan.mobile.mediaproxy.YSpVideoView view) {
            mViews.add(view);
        }

        @Override
        public void removeSpVideoView(com.duowan.mobile.mediaproxy.YSpVideoView view) {
            mViews.remove(view);
        }
    }

    /**
     * The channel session: keeps the channel ids it joined and its watchers. No channel server is
     * reached through this stand-in, so requests get no answer and no event is sent.
     */
    public static final class Session {
        private final CopyOnWriteArraySet<ISessWatcher> mWatchers = new CopyOnWriteArraySet<>();
        private volatile boolean mActive;
        private volatile long mSid;
        private volatile long mSubSid;

        public void join(int sid, int subSid, SparseArray<byte[]> props, byte[] context) {
            mSid = sid;
            mSubSid = subSid;
            mActive = true;
        }

        public void leave() {
            mActive = false;
            mSid = 0;
            mSubSid = 0;
        }

        public boolean hasActiveSess() {
            return mActive;
        }

        public long getSid() {
            return mSid;
        }

        public long getSubSid() {
            return mSubSid;
        }

        public int sendRequest(Object request) {
            return 0;
        }

        public void watch(ISessWatcher watcher) {
            mWatchers.add(watcher);
        }

        public void revoke(ISessWatcher watcher) {
            mWatchers.remove(watcher);
        }
    }

    /**
     * The service channel: keeps its watchers. No service server is reached through this
     * stand-in, so its state stays "not ready" and requests get no answer.
     */
    public static final class Svc {
        private final CopyOnWriteArraySet<IWatcher> mWatchers = new CopyOnWriteArraySet<>();

        public int sendRequest(Object request) {
            return 0;
        }

        public void watch(IWatcher watcher) {
            mWatchers.add(watcher);
        }

        public void revoke(IWatcher watcher) {
            mWatchers.remove(watcher);
        }
    }

    public void deInit() {
        mLogin.mWatchers.clear();
    }

    private static final class ProtoLogin implements ILogin {
        final CopyOnWriteArraySet<YYHandlerMgr> mWatchers = new CopyOnWriteArraySet<>();
        final CopyOnWriteArraySet<IWatcher> mEventWatchers = new CopyOnWriteArraySet<>();

        @Override
        public void sendRequest(Object request) {
            if (PasswordLogin.handle(request, mEventWatchers)) {
                return;
            }
            if (!(request instanceof LoginRequest.LoginWithAuthReq)) {
                return;
            }
            AuthRequest.AuthBaseReq auth = AuthSDK.toAuthRequest(((LoginRequest.LoginWithAuthReq) request).mAuthData);
            AuthEvent.AuthBaseEvent qrAnswer = answerQRCode(auth);
            if (qrAnswer != null) {
                LoginEvent.LoginResNGEvent res = new LoginEvent.LoginResNGEvent();
                res.uSrvResCode = AUTH_DATA;
                res.strAuthData = qrAnswer.marshall();
                for (IWatcher watcher : mEventWatchers) {
                    watcher.onEvent(res);
                }
                return;
            }
            AuthEvent.AuthBaseEvent answer = answer(auth);
            if (answer == null) {
                return;
            }
            LoginEvent.LoginResNGEvent res = new LoginEvent.LoginResNGEvent();
            res.uSrvResCode = 200;
            res.strAuthData = answer.marshall();
            for (YYHandlerMgr mgr : mWatchers) {
                mgr.notify2(AUTH_RES, res);
            }
        }

        @Override
        public void watch(YYHandlerMgr mgr) {
            mWatchers.add(mgr);
        }

        @Override
        public void revoke(YYHandlerMgr mgr) {
            mWatchers.remove(mgr);
        }

        @Override
        public void watch(IWatcher watcher) {
            mEventWatchers.add(watcher);
        }

        @Override
        public void revoke(IWatcher watcher) {
            mEventWatchers.remove(watcher);
        }
    }

    /** The QR codes that a PC's login page shows, waiting for a phone to confirm them (see showQRCode). */
    private static final CopyOnWriteArraySet<String> sShownQRCodes = new CopyOnWriteArraySet<>();

    /**
     * A PC's login page asks the service for a code (its id) and shows it; no PC tool runs on this
     * machine, so only a test that plays the PC calls this.
     */
    public static void showQRCode(String qrId) {
        sShownQRCodes.add(qrId);
    }

    /**
     * QR code login: a scanned code that a PC shows (showQRCode) is accepted, and its confirm signs
     * the PC in (the code is used up); any other code is answered as expired (and its confirm as
     * failed); a cancel always succeeds and drops the code. Other requests get null.
     */
    static AuthEvent.AuthBaseEvent answerQRCode(AuthRequest.AuthBaseReq auth) {
        AuthEvent.AuthBaseEvent event;
        if (auth instanceof AuthRequest.QRCodeCheckReq) {
            event = new AuthEvent.QRCodeCheckEvent();
            boolean shown = sShownQRCodes.contains(((AuthRequest.QRCodeCheckReq) auth).qrId);
            event.uiAction = shown ? 0 : 1;
            event.errCode = shown ? 0 : ERR_QRCODE_EXPIRED;
            event.description = shown ? "" : "qr code expired";
        } else if (auth instanceof AuthRequest.QRCodeConfirmReq) {
            event = new AuthEvent.QRCodeConfirmEvent();
            boolean shown = sShownQRCodes.remove(((AuthRequest.QRCodeConfirmReq) auth).qrId);
            event.uiAction = shown ? 0 : 1;
            event.errCode = shown ? 0 : ERR_QRCODE_EXPIRED;
            event.description = shown ? "" : "qr code expired";
        } else if (auth instanceof AuthRequest.QRCodeCancelReq) {
            sShownQRCodes.remove(((AuthRequest.QRCodeCancelReq) auth).qrId);
            event = new AuthEvent.QRCodeCancelEvent();
            event.uiAction = 0;
        } else {
            return null;
        }
        event.context = auth.context;
        return event;
    }

    /** The service's answer to a login, SMS or credential request; null for the others (no answer). */
    static AuthEvent.AuthBaseEvent answer(AuthRequest.AuthBaseReq auth) {
        if (auth instanceof AuthRequest.LoginReq) {
            AuthRequest.LoginReq req = (AuthRequest.LoginReq) auth;
            return req.strategy == STRATEGY_MOBILE_TOKEN ? refuseMobileToken(req) : check(req);
        } else if (auth instanceof AuthRequest.SendSmsReq) {
            return sendSms((AuthRequest.SendSmsReq) auth);
        } else if (auth instanceof AuthRequest.SmsRegloginReq) {
            return smsLogin((AuthRequest.SmsRegloginReq) auth);
        } else if (auth instanceof AuthRequest.CreditLoginReq) {
            return creditLogin((AuthRequest.CreditLoginReq) auth);
        }
        return null;
    }

    /**
     * Sends a fresh six-digit code to the number: the SMS goes as a line "number code" to the
     * outbox file (the path in the system property `signin.sms`, else `signin-sms.txt` in the files
     * dir), the phone of this machine. A new code replaces the number's earlier one.
     */
    static AuthEvent.AuthBaseEvent sendSms(AuthRequest.SendSmsReq req) {
        AuthEvent.SendSmsEvent event = new AuthEvent.SendSmsEvent();
        event.context = req.context;
        String mobile = req.mobile == null ? "" : req.mobile.trim();
        if (mobile.isEmpty()) {
            event.uiAction = 1;
            event.errCode = ERR_NO_MOBILE;
            event.description = "no mobile number";
            return event;
        }
        String code = String.format(java.util.Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        File outbox = file(SMS_PROPERTY, SMS_FILE);
        if (outbox == null) {
            event.uiAction = 1;
            event.errCode = ERR_SMS_NOT_SENT;
            event.description = "sms not sent";
            return event;
        }
        try (java.io.Writer w = new java.io.OutputStreamWriter(new java.io.FileOutputStream(outbox, true),
                java.nio.charset.StandardCharsets.UTF_8)) {
            w.write(mobile + " " + code + "\n");
        } catch (IOException e) {
            event.uiAction = 1;
            event.errCode = ERR_SMS_NOT_SENT;
            event.description = "sms not sent";
            return event;
        }
        SMS_CODES.put(mobile, code);
        event.uiAction = 0;
        return event;
    }

    /** Signs the number in (a new number gets its account) when the code is the one last sent to it. */
    static AuthEvent.LoginEvent smsLogin(AuthRequest.SmsRegloginReq req) {
        String mobile = req.mobile == null ? "" : req.mobile.trim();
        String code = SMS_CODES.get(mobile);
        if (code == null || !code.equals(req.smsCode)) {
            AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
            event.context = req.context;
            event.uiAction = 1;
            event.errCode = ERR_WRONG_SMS_CODE;
            event.description = "wrong verify code";
            return event;
        }
        SMS_CODES.remove(mobile);
        return signedIn(mobile, req.context);
    }

    /** Signs a uid in with a token that this service issued to it at an earlier login. */
    static AuthEvent.LoginEvent creditLogin(AuthRequest.CreditLoginReq req) {
        String issued = req.credit == null || req.credit.isEmpty() ? null : tokens().getProperty(req.credit);
        int space = issued == null ? -1 : issued.indexOf(' ');
        if (space < 0 || !issued.substring(0, space).equals(req.uid)) {
            AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
            event.context = req.context;
            event.uiAction = 1;
            event.errCode = ERR_BAD_CREDIT;
            event.description = "invalid token";
            return event;
        }
        return signedIn(issued.substring(space + 1), req.context);
    }

    /** A carrier's one-key token: no carrier issues one on this machine, so none is valid. */
    static AuthEvent.LoginEvent refuseMobileToken(AuthRequest.LoginReq req) {
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.context = req.context;
        event.uiAction = 1;
        event.errCode = ERR_BAD_MOBILE_TOKEN;
        event.description = "invalid mobile token";
        return event;
    }

    /** A successful login of the passport: its uid (CRC32 of the name, 31 bits), as its YY number too, and a fresh token. */
    private static AuthEvent.LoginEvent signedIn(String passport, String context) {
        CRC32 crc = new CRC32();
        crc.update(passport.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        long uid = crc.getValue() & 0x7fffffffL;
        if (uid == 0) {
            uid = 1;
        }
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.context = context;
        event.uiAction = 0;
        event.uid = String.valueOf(uid);
        // this service numbers an account's YY number as its uid
        event.yyid = event.uid;
        event.passport = passport;
        event.token = UUID.randomUUID().toString();
        issue(event.token, uid, passport);
        return event;
    }

    static AuthEvent.LoginEvent check(AuthRequest.LoginReq req) {
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.context = req.context;
        String user = req.user == null ? "" : req.user.trim();
        String password = accounts().getProperty(user);
        if (user.isEmpty() || password == null) {
            event.uiAction = 1;
            event.errCode = ERR_NO_ACCOUNT;
            event.description = "no such account";
        } else if (!password.equals(req.password)) {
            event.uiAction = 1;
            event.errCode = ERR_WRONG_PASSWORD;
            event.description = "wrong password";
        } else {
            event = signedIn(user, req.context);
        }
        return event;
    }

    private static synchronized Properties tokens() {
        Properties tokens = new Properties();
        File file = file(TOKENS_PROPERTY, TOKENS_FILE);
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                tokens.load(in);
            } catch (IOException e) {
                tokens.clear();
            }
        }
        return tokens;
    }

    /** The uid that the token was issued to at a login (the service's token check, as other servers ask it), else 0. */
    public static long uidOfToken(String token) {
        String issued = token == null ? null : tokens().getProperty(token);
        return issued == null ? 0 : Long.parseLong(issued.substring(0, issued.indexOf(' ')));
    }

    /** Keeps the token as issued to the uid and passport. */
    private static synchronized void issue(String token, long uid, String passport) {
        File file = file(TOKENS_PROPERTY, TOKENS_FILE);
        if (file == null) {
            return;
        }
        Properties tokens = tokens();
        tokens.setProperty(token, uid + " " + passport);
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            tokens.store(out, null);
        } catch (IOException e) {
            // the token is then not kept: a later credential login with it is refused
        }
    }

    static Properties accounts() {
        Properties accounts = new Properties();
        File file = file(ACCOUNTS_PROPERTY, ACCOUNTS_FILE);
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                accounts.load(in);
            } catch (IOException e) {
                accounts.clear();
            }
        }
        return accounts;
    }

    /** The file at the path in the system property, else of that name in the app's files dir. */
    private static File file(String property, String name) {
        File file = null;
        String path = System.getProperty(property);
        if (path != null && !path.isEmpty()) {
            file = new File(path);
        } else {
            Context context = LoginProxy.getInstance().getContext();
            if (context == null) {
                context = sInstance.mContext;
            }
            if (context != null) {
                file = new File(context.getFilesDir(), name);
            }
        }
        return file;
    }
}
