/*
 * Relays login protocol events to a set of registered YYHandlers. init creates a ProxyHandler on
 * the main looper and adds it to mHandlerMgr. Message 110004 is decoded into an AuthEvent, applied
 * by checkEvent to LoginProxy's shared static login state, and re-sent to every registered
 * handler; any other message is copied to them unchanged. The dispatch methods let callers inject
 * events into the same fan-out.
 */
package com.solletix;

import android.os.Looper;
import android.os.Message;

import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yyproto.outlet.LoginEvent;

import java.util.concurrent.CopyOnWriteArraySet;

public class ProxyEventHandlerEx {


    class ProxyHandler extends YYHandler {
        public ProxyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean canHandleMessage(int wat) {
            // Accepting every message id leaves all routing to handleMessage.
            return true;
        }

        @YYHandler.MessageHandler(message = 110004)
        public void onAuthRes(LoginEvent.LoginResNGEvent res) {
            despatchLoginResNGEventMsg(res);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only 110004 goes to the superclass, which invokes the @MessageHandler method
            // onAuthRes; every other id is forwarded raw to the registered handlers.
            if (msg.what == 110004) {
                super.handleMessage(msg);
            } else {
                ProxyEventHandlerEx.getInstance().despatchMsg(msg);
            }
        }
    }

    public ProxyHandler mHander = null;
    public YYHandlerMgr mHandlerMgr = new YYHandlerMgr();

    // 所有的event handlers
    private CopyOnWriteArraySet<YYHandler> mHandlers = new CopyOnWriteArraySet<>();

    static volatile ProxyEventHandlerEx sAuthEventHandler;

    public static ProxyEventHandlerEx getInstance() {
        if (sAuthEventHandler == null) {
            synchronized (ProxyEventHandlerEx.class) {
                if (sAuthEventHandler == null) {
                    sAuthEventHandler = new ProxyEventHandlerEx();
                }
            }
        }
        return sAuthEventHandler;
    }

    public void init() {

        // Must run before any messages are expected; until then mHander is null and nothing
        // reaches the relay.
        mHander = new ProxyHandler(Looper.getMainLooper());
        mHandlerMgr.add(mHander);
    }

    public void addHandler(YYHandler h) {
        mHandlers.add(h);
    }

    public void removeHandler(YYHandler h) {
        mHandlers.remove(h);
    }

    public void dispatchAuthEvent(AuthEvent.AuthBaseEvent event) {
        ProxyLoginResNGEvent etProxy = new ProxyLoginResNGEvent();
        etProxy.event = event;
        // Locally produced events get a fixed uSrvResCode of 4 rather than a value copied from a
        // server reply.
        etProxy.uSrvResCode = 4;
        checkEvent(event);
        despatchMsgEx(110004, etProxy);
    }

    public static class ProxyLoginResNGEvent extends LoginEvent.LoginResNGEvent {
        public AuthEvent.AuthBaseEvent event = null;
    }


    public void dispatchKickOff(LoginEvent.ETLoginKickoff et) {
        despatchMsgEx(10019, et);
    }

    public void dispatchAnonymInfo(LoginEvent.ETMyInfoAnonym etInfo) {
        despatchMsgEx(10029, etInfo);
    }

    /**
     * handle AuthEvent
     */
    public void despatchLoginResNGEventMsg(LoginEvent.LoginResNGEvent res) {
        // Copies the four response fields into a ProxyLoginResNGEvent, so receivers get the raw
        // fields and the decoded AuthEvent in one object.
        ProxyLoginResNGEvent etProxy = new ProxyLoginResNGEvent();
        etProxy.uSrvResCode = res.uSrvResCode;
        etProxy.uMyIp = res.uMyIp;
        etProxy.strAuthData = res.strAuthData;
        etProxy.uAuthType = res.uAuthType;
        AuthEvent.AuthBaseEvent event = AuthSDK.toAuthEvent(etProxy.strAuthData);
        etProxy.event = event;
        checkEvent(event);
        despatchMsgEx(110004, etProxy);
    }

    protected void checkEvent(AuthEvent.AuthBaseEvent event) {
        // Only an AuthEvent.LoginEvent changes state; any other event type passes through
        // untouched. On success, an empty uid string keeps the previous LoginProxy.uid, and
        // bindUidAndByPass then uses that value.
        if (event instanceof AuthEvent.LoginEvent) {
            AuthEvent.LoginEvent et = (AuthEvent.LoginEvent) event;
            if (et.uiAction == 0) {//成功
                if (!et.getUid().isEmpty())
                    LoginProxy.uid = Long.parseLong(et.getUid());

                LoginProxy.passport = et.passport;
                LoginProxy.mobileMask = et.mobileMask;

                LoginProxy.getInstance().setLogin(true);
                LoginProxy.getInstance().regTrustInfo();
                LoginProxy.getInstance().bindUidAndByPass(LoginProxy.getInstance().mType.getType(), LoginProxy.uid);
                if (LoginHYProxy.mPartInfo != null) {
                    synchronized (LoginHYProxy.mLockPart) {
                        // A pending third-party info is attached only when the event has none. It
                        // is cleared either way, so it is used at most once.
                        if (et.thirdPartyInfo == null) {
                            et.thirdPartyInfo = LoginHYProxy.mPartInfo;
                        }
                        LoginHYProxy.mPartInfo = null;
                    }
                }
            } else {
                // Any non-zero action resets the login state to logged out, with uid 0 and empty
                // strings.
                LoginProxy.getInstance().setLogin(false);
                LoginProxy.uid = 0;
                LoginProxy.passport = "";
                LoginProxy.mobileMask = "";
            }
        }
    }

    public void despatchMsg(Message msg) {
        for (YYHandler handler : mHandlers) {
            // A fresh Message is needed per handler because an Android Message can be queued only
            // once. Only what and obj are copied; other fields such as arg1 are not.
            Message msgNew = Message.obtain();
            msgNew.what = msg.what;
            msgNew.obj = msg.obj;
            if (handler.canHandleMessage(msgNew.what)) {
                handler.sendMessage(msgNew);
            }
        }
    }

    public void despatchMsgEx(int what, Object... params) {

        for (YYHandler handler : mHandlers) {
            Message msg = Message.obtain();
            msg.what = what;
            // obj is the varargs array itself, so a receiver gets an Object[]; for the calls in
            // this class that is a one-element array holding the event.
            msg.obj = params;
            if (handler.canHandleMessage(msg.what)) {
                handler.sendMessage(msg);
            }
        }
    }

}
