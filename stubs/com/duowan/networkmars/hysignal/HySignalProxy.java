package com.duowan.networkmars.hysignal;

import com.dallevex.mtp.hyns.api.NSLongLinkApi.HySignalMessage;
import com.dallevex.mtp.hyns.api.NSRegisterApi.RegisterPushMsgListener;
import com.duowan.live.one.module.yysdk.service.ServicePushObserver;
import com.duowan.networkmars.push.TransmitService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Stand-in for the signal SDK's long-link proxy (com.duowan.networkmars, the maker's Mars-based
 * signal library; no registry serves it). It keeps what the app hands it: the listeners, the
 * login, the groups it registered (the live room, link groups by id, voice-chat groups by
 * password) and the push observers. No signal server is reached, so the link never comes up and no
 * registration is answered. A push comes only when a stand-in of the app's servers sends one
 * ({@link #push}: the wup stand-in pushes a chat message to the room it was sent to, whose anchor
 * this app is), and the message counters count it.
 */
public class HySignalProxy {

    public interface HySignalPushMessageListenter {
        void onReceiveMessage(HySignalMessage hySignalPushMessage);
    }

    public interface HySignalLinkStateListenter {
        void onLinkStateChange(boolean login);
    }

    private static final HySignalProxy sInstance = new HySignalProxy();

    private volatile HySignalPushMessageListenter mPushListener;
    private volatile HySignalLinkStateListenter mLinkStateListener;
    /** The login handed in by the app (a com.dallevex.hysignalwrapper.LoginInfo). */
    private volatile Object mLoginInfo;
    private volatile long mUid;
    private volatile long mMaxMessageCount;
    private volatile Set<Long> mCareHistoryMsgUris = Collections.emptySet();
    private volatile RegisterPushMsgListener mLiveGroup;
    private final Map<Long, RegisterPushMsgListener> mLinkGroups = new ConcurrentHashMap<>();
    private final Map<String, RegisterPushMsgListener> mVoiceChatGroups = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<ServicePushObserver> mObservers = new CopyOnWriteArrayList<>();
    private final AtomicLong mReceived = new AtomicLong();
    private final AtomicLong mReceivedBytes = new AtomicLong();

    public static HySignalProxy getInstance() {
        return sInstance;
    }

    public void setMaxMessageCount(long count) {
        mMaxMessageCount = count;
    }

    public void setPushMessageListenter(HySignalPushMessageListenter listener) {
        mPushListener = listener;
    }

    public void setLinkStateListenter(HySignalLinkStateListenter listener) {
        mLinkStateListener = listener;
    }

    public void setLoginInfo(Object loginInfo) {
        mLoginInfo = loginInfo;
    }

    public void clearLoginInfo() {
        mLoginInfo = null;
    }

    public void updateUid(long uid) {
        mUid = uid;
    }

    public void logout() {
        mLoginInfo = null;
        mUid = 0;
    }

    /** The link is never up here, so there is nothing to reconnect. */
    public void onNetworkChange() {
    }

    /** Missed messages would be pulled now; none are kept without a server. */
    public void onAuthSuccess() {
    }

    public void setCareHistoryMsgUriSet(Set<Long> uris) {
        mCareHistoryMsgUris = uris == null ? Collections.<Long>emptySet() : new HashSet<>(uris);
    }

    public void registerGroupLive(RegisterPushMsgListener listener) {
        mLiveGroup = listener;
    }

    public void unRegisterGroupLive() {
        mLiveGroup = null;
    }

    public void registerGroupLink(long groupId, RegisterPushMsgListener listener) {
        mLinkGroups.put(groupId, listener);
    }

    public void unRegisterGroupLink(long groupId) {
        mLinkGroups.remove(groupId);
    }

    public void registerVoiceChatGroups(String password, RegisterPushMsgListener listener) {
        // A room with no password joins under the empty one.
        mVoiceChatGroups.put(password == null ? "" : password, listener);
    }

    public void unRegisterVoiceChatGroups(String password) {
        mVoiceChatGroups.remove(password == null ? "" : password);
    }

    public void addServicePushObserver(ServicePushObserver observer) {
        mObservers.addIfAbsent(observer);
    }

    public void removeServicePushObserver(ServicePushObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * The signal server pushes a message of that uri to the app: the push router (TransmitService:
     * the watchers of the uri), the push listener and the push observers get it, as the SDK
     * delivers a cast push.
     */
    public void push(int uri, byte[] msg) {
        mReceived.incrementAndGet();
        mReceivedBytes.addAndGet(msg.length);
        TransmitService.getInstance().dispatch(uri, msg);
        HySignalPushMessageListenter listener = mPushListener;
        if (listener != null) {
            HySignalMessage message = new HySignalMessage();
            message.iUri = uri;
            message.sMsg = msg;
            listener.onReceiveMessage(message);
        }
        for (ServicePushObserver observer : mObservers) {
            observer.onReceiveEvent(uri, msg);
        }
    }

    /** The messages pushed to the app through the cast channel (see {@link #push}). */
    public long getCastReceiveCount() {
        return mReceived.get();
    }

    public long getCastReceiveTotal() {
        return mReceived.get();
    }

    public long getCastPushCount() {
        return mReceived.get();
    }

    public long getCastPushSize() {
        return mReceivedBytes.get();
    }

    /** Drops the registrations, listeners and login when the app exits. */
    void release() {
        mLiveGroup = null;
        mLinkGroups.clear();
        mVoiceChatGroups.clear();
        mObservers.clear();
        mPushListener = null;
        mLinkStateListener = null;
        mLoginInfo = null;
    }
}
