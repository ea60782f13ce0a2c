/*
 * Starts and drives the signal SDK for the app and passes its traffic on. `onStart` sets up
 * logging, a message cap, the push and link-state listeners, the preference provider, SDK init and
 * the care-history uri set, in that order. Incoming push messages are fanned out to every
 * registered `ServicePushObserver` while holding `mObserverLock`, and link-state changes are
 * posted as `HySignalLinkState` events. The remaining methods pass login, live-room, link-group
 * and voice-group calls straight through to `HySignalProxy` or `HySignalSDK`.
 */
package com.duowan.live.one.module.hysingnal;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.auk.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.ServicePushObserver;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.WupUrl;
import com.duowan.networkmars.hysignal.HySignalProxy;
import com.duowan.networkmars.hysignal.HySignalSDK;
import com.dallevex.mtp.hyns.api.NSLongLinkApi.HySignalMessage;
import com.dallevex.hysignalwrapper.LoginInfo;
import com.dallevex.mtp.hyns.api.NSRegisterApi.RegisterPushMsgListener;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * hysignal服务
 **/

public class HySignalServiceModule extends BaseModule {

    private static final String TAG = "HySignalServiceModule";

    public static final String KEY_IS_USE_CHANNEL = "isUseChannel";


    /**
     * This field is set to false in `onStart` and is only used in log output; `saveIsUseChannel`
     * and `isUseChannel` read and write the stored preference instead of this field.
     */
    public boolean mIsUseChannel;
    /**
     * Guards `mPushObserverList` for `register`, `unregister` and push dispatch, which may run on
     * different threads.
     */
    private Object mObserverLock = new Object();
    private List<ServicePushObserver> mPushObserverList = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();

        // If the native log library is missing, the resulting `UnsatisfiedLinkError` is logged
        // inside `initMarsLog` and startup goes on.
        initMarsLog();

        HySignalProxy.getInstance().setMaxMessageCount(100000L);
        HySignalProxy.getInstance().setPushMessageListenter(mPushListener);
        HySignalProxy.getInstance().setLinkStateListenter(mLinkStateListenter);

        mIsUseChannel = false;
        L.info(TAG, "isUseChannel:" + mIsUseChannel);

        // `init` below performs this same `Config.init` again with the same `SharedPreferences`
        // provider.
        Config.init(BaseApp.gContext, new Config.IConfig() {
            @Override
            public SharedPreferences getSpImpl(Context c, String spName) {
                return c.getSharedPreferences(spName, Context.MODE_PRIVATE);
            }
        });
        // A debuggable build starts the SDK in test mode.
        init(BaseApp.gContext, ArkValue.debuggable(), WupHelper.getSHuYaUA());
        setCareHistoryMsgUriSet();
    }

    /**
     * Builds the uri set from a property string of `|`-separated numbers. For example,
     * `"1001|abc||1002"` gives `{1001, 1002}`: the empty piece is skipped and `"abc"` fails to
     * parse and is dropped. An empty or unset property still sends an empty set to the proxy.
     */
    public void setCareHistoryMsgUriSet() {
        HashSet<Long> careUri = new HashSet<>();
        if (!FP.empty(Properties.careHistoryMsgUri.get())) {
            // The pipe is escaped because `split` takes a regular expression, in which a bare `|`
            // would match the empty string.
            String[] split = Properties.careHistoryMsgUri.get().split("\\|");
            for (int i = 0; i < split.length; i++) {
                if (!FP.empty(split[i])) {
                    try {
                        long uri = Long.parseLong(split[i]);
                        careUri.add(uri);
                    } catch (Exception e) {
                        // 忽略无法解析的uri
                    }
                }
            }
        }
        setCareHistoryMsgUriSet(careUri);
    }

    /**
     * Each observer is called while the lock is held, so other threads calling `register` or
     * `unregister` wait until dispatch ends. An observer must not register or unregister from
     * inside `onReceiveEvent`, because that would change the list during the loop.
     */
    private HySignalProxy.HySignalPushMessageListenter mPushListener = new HySignalProxy.HySignalPushMessageListenter() {
        @Override
        public void onReceiveMessage(HySignalMessage hySignalPushMessage) {
            synchronized (mObserverLock) {
                for (ServicePushObserver servicePushObserver : mPushObserverList) {
                    servicePushObserver.onReceiveEvent(hySignalPushMessage.getIUri(), hySignalPushMessage.getSMsg());
                }
            }
        }
    };


    /**
     * Turns each boolean link change into a `HySignalLinkState` event and sends it through
     * `ArkUtils`, so that listeners subscribe to the event rather than to the proxy.
     */
    private HySignalProxy.HySignalLinkStateListenter mLinkStateListenter = new HySignalProxy.HySignalLinkStateListenter() {
        @Override
        public void onLinkStateChange(boolean login) {
            HySignalCallback.HySignalLinkState linkState = new HySignalCallback.HySignalLinkState(login);
            ArkUtils.send(linkState);
        }
    };

    private void initMarsLog() {
        try {
            // The log is initialised with the current process name, and its path and file name are
            // then reset.
            LogProxy.init(true, Utils.getProcessName());
            String LOG_PATH = "/live/logs";
            LogProxy.resetLogPath(LOG_PATH);
            LogProxy.resetLogName("mars");
            KLog.resume();
            KLog.info("xLog init");
        } catch (UnsatisfiedLinkError e) {
            L.error(TAG, e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the push listener is cleared; the link-state listener set in `onStart` stays
        // registered.
        HySignalProxy.getInstance().setPushMessageListenter(null);
    }


    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> set) {
        // The proxy is told about every change in network availability, but the wup address is
        // queried again only when the network becomes available.
        HySignalProxy.getInstance().onNetworkChange();
        if (set.newValue) {
            WupUrl.getInstance().queryWupIpAddress();
        }
    }

    @IASlot(executorID = 1, mark = "enableMarsLog")
    public void onEnableMarsLog(PropertySet<Boolean> property) {
        L.info(TAG, "onEnableMarsLog " + String.valueOf(property.newValue));
    }

    /**
     * 初始化信令SDK
     */
    public void init(Context appContext, boolean isTestModel, String huyaUA) {
        Config.init(appContext, new Config.IConfig() {
            @Override
            public SharedPreferences getSpImpl(Context c, String spName) {
                return c.getSharedPreferences(spName, Context.MODE_PRIVATE);
            }
        });
        // Whether a launch is needed is read from `GlobalPreference` and handed to the SDK along
        // with the context, test flag and user agent.
        HySignalSDK.getInstance().init(appContext, isTestModel, huyaUA, GlobalPreference.getIsNeedLaunch());
    }

    /**
     * 更新IP列表
     */
    public static void updateIpList(ArrayList<String> httpIpList, ArrayList<String> wsIpList) {
        HySignalSDK.getInstance().updateIpList(httpIpList, wsIpList);
    }

    /**
     * 设置登录信息
     */
    public void login(LoginInfo loginInfo) {
        // `loginInfo` must be non-null, since its uid is read here and is also passed to the SDK.
        L.info(TAG, "login,uid:" + loginInfo.getUid());
        HySignalProxy.getInstance().setLoginInfo(loginInfo);
        HySignalSDK.getInstance().setUid(loginInfo.getUid());
    }

    /**
     * 信令SDK退出登录
     */
    public void loginout() {
        HySignalProxy.getInstance().clearLoginInfo();
    }

    /**
     * 加入直播间
     */
    public void joinLiveRoom(long sid, long subSid, long groupId, long groupType, RegisterPushMsgListener registerPushMsgListener) {
        // `sid`, `subSid`, `groupId` and `groupType` only appear in this log line; the
        // registration itself receives only the listener.
        KLog.info(TAG, "joinLink, mIsUseChannel:" + mIsUseChannel + ",sid:" + sid + ",subSid:" + subSid + ",groupId:" + groupId + ",groupType:" + groupType);
        HySignalProxy.getInstance().registerGroupLive(registerPushMsgListener);
    }


    /**
     * 离开直播间
     */
    public void leaveLiveRoom() {
        KLog.info(TAG, "leaveLiveRoom..." + mIsUseChannel);
        HySignalProxy.getInstance().unRegisterGroupLive();
    }

    /**
     * 注册Link分组
     */
    public void joinLink(long groupId, long groupType, RegisterPushMsgListener registerPushMsgListener) {
        L.info(TAG, "joinLink, mIsUseChannel:" + mIsUseChannel + ",groupId:" + groupId);
        // Registration is keyed by `groupId`, and `leaveLink` must be given the same id to undo
        // it.
        HySignalProxy.getInstance().registerGroupLink(groupId, registerPushMsgListener);
    }

    /**
     * 注销Link分组
     */
    public void leaveLink(long groupId) {
        HySignalProxy.getInstance().unRegisterGroupLink(groupId);
    }

    /**
     * 加入上麦分组
     */
    public void joinLiveGroups(String password, RegisterPushMsgListener registerPushMsgListener) {
        // The password serves as the group key, and `leaveLiveGroups` must pass the same password
        // to unregister.
        HySignalProxy.getInstance().registerVoiceChatGroups(password, registerPushMsgListener);
    }

    /**
     * 离开上麦分组
     */
    public void leaveLiveGroups(String password) {
        HySignalProxy.getInstance().unRegisterVoiceChatGroups(password);
    }

    /**
     * 保存长连接类型
     *
     * @param isUseChannel true:channel长链接，false:grp长链接
     */
    public void saveIsUseChannel(boolean isUseChannel) {
        // The key gets a build-type suffix: a debuggable build stores the value under
        // `isUseChannel0` and a release build under `isUseChannel1`, so each build type keeps its
        // own value.
        Ln.config().setBooleanAsync(KEY_IS_USE_CHANNEL + (ArkValue.debuggable() ? 0 : 1), isUseChannel);
    }

    /**
     * 读取长连接类型
     */
    public boolean isUseChannel(boolean defaultValue) {
        // Uses the same suffixed key as `saveIsUseChannel`, and returns `defaultValue` when
        // nothing has been stored under that key.
        return Ln.config().getBoolean(KEY_IS_USE_CHANNEL + (ArkValue.debuggable() ? 0 : 1), defaultValue);
    }

    public void setCareHistoryMsgUriSet(Set<Long> set) {
        HySignalProxy.getInstance().setCareHistoryMsgUriSet(set);
    }

    public void onAuthSuccess() {
        HySignalProxy.getInstance().onAuthSuccess();
    }

    /**
     * The list allows duplicates, so an observer registered twice receives each message twice, and
     * a single `unregister` call removes only one of those entries.
     */
    public void register(ServicePushObserver observer) {
        synchronized (mObserverLock) {
            mPushObserverList.add(observer);
        }
    }

    public void unregister(ServicePushObserver observer) {
        synchronized (mObserverLock) {
            mPushObserverList.remove(observer);
        }
    }
}
