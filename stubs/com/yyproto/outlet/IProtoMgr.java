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
 * A bad account or password is answered with error 1000508 / 1000403. A scanned QR code is answered
 * as expired (1140026): no device of this machine shows one. Other requests get no answer.
 */
public class IProtoMgr {

    public static final String ACCOUNTS_PROPERTY = "signin.accounts";
    public static final String ACCOUNTS_FILE = "signin-accounts.properties";
    /** The message an auth answer is posted with. */
    public static final int AUTH_RES = 110004;
    public static final int ERR_WRONG_PASSWORD = 1000403;
    public static final int ERR_NO_ACCOUNT = 1000508;
    public static final int ERR_QRCODE_EXPIRED = 1140026;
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
            if (!(auth instanceof AuthRequest.LoginReq)) {
                return;
            }
            AuthEvent.LoginEvent answer = check((AuthRequest.LoginReq) auth);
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

    /**
     * QR code login: no other device of this machine shows a code that waits for a login, so a
     * scanned code is answered as expired (and its confirm as failed); a cancel always succeeds.
     * Other requests get null.
     */
    static AuthEvent.AuthBaseEvent answerQRCode(AuthRequest.AuthBaseReq auth) {
        AuthEvent.AuthBaseEvent event;
        if (auth instanceof AuthRequest.QRCodeCheckReq) {
            event = new AuthEvent.QRCodeCheckEvent();
            event.uiAction = 1;
            event.errCode = ERR_QRCODE_EXPIRED;
            event.description = "qr code expired";
        } else if (auth instanceof AuthRequest.QRCodeConfirmReq) {
            event = new AuthEvent.QRCodeConfirmEvent();
            event.uiAction = 1;
            event.errCode = ERR_QRCODE_EXPIRED;
            event.description = "qr code expired";
        } else if (auth instanceof AuthRequest.QRCodeCancelReq) {
            event = new AuthEvent.QRCodeCancelEvent();
            event.uiAction = 0;
        } else {
            return null;
        }
        event.context = auth.context;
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
            CRC32 crc = new CRC32();
            crc.update(user.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            long uid = crc.getValue() & 0x7fffffffL;
            event.uiAction = 0;
            event.uid = String.valueOf(uid == 0 ? 1 : uid);
            event.passport = user;
            event.token = UUID.randomUUID().toString();
        }
        return event;
    }

    private static Properties accounts() {
        Properties accounts = new Properties();
        File file = null;
        String path = System.getProperty(ACCOUNTS_PROPERTY);
        if (path != null && !path.isEmpty()) {
            file = new File(path);
        } else {
            Context context = LoginProxy.getInstance().getContext();
            if (context == null) {
                context = sInstance.mContext;
            }
            if (context != null) {
                file = new File(context.getFilesDir(), ACCOUNTS_FILE);
            }
        }
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                accounts.load(in);
            } catch (IOException e) {
                accounts.clear();
            }
        }
        return accounts;
    }
}
