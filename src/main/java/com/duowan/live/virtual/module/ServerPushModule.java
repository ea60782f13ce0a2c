/*
 * Turns server push packets into typed messages on the Ark bus. Each ZennoRioPacket's command
 * string is looked up in a map of registered message classes; a new instance of that class is
 * decoded from the packet bytes and sent with ArkUtils.send. onStart registers with EventBus and
 * adds the two notify types, while onStop only unregisters from EventBus and leaves the map
 * filled, so a later onStart's registrations are rejected as duplicates and the earlier entries
 * stay in use. The module also relays ProtocolPacket as is, fetches all images after login, and
 * shows a toast on bad network while interaction is off.
 */
package com.duowan.live.virtual.module;

import android.util.Log;

import app.virtual.ui.VirtualLiveConfig;

import com.duowan.HUYA.ZennoRioPacket;
import com.duowan.HUYA.DisconnectNotify;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.HUYA.UserLoginNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

import java.util.HashMap;

import telbera.manager.TelbeRaCache;

import events.EventBus;
import events.Interceptor;

public class ServerPushModule extends ArkModule {
    private static final String TAG = "ServerPushModule";

    /**
     * Maps a push command string to the class decoded for it; registerMessageClass and
     * unregisterMessageClass are the only writers.
     */
    private final HashMap<String, Class> mMessageClassMap = new HashMap<>();

    /**
     * Relays the ProtocolPacket to the Ark bus unchanged; nothing is decoded here.
     */
    @Interceptor
    public void zennoRio(ProtocolPacket msg) {
        L.info(TAG, "zennoRio: packet.protocolId = " + msg.protocolId);
        ArkUtils.send(msg);
    }

    @IASlot
    public void onLoginSuccess(LoginEvent.LoginSuccess loginSuccess) {
        L.info(TAG, "ServerPushModule onLoginSuccess");
        TelbeRaCache.getInstance().fetchAllImages(null);
    }

    @IASlot
    public void onReceiveBadNetWork(TelbeRaInterface.ShowResult showResult) {
        L.info(TAG, "onReceiveBadNetWork");
        // The toast appears only when interaction is closed; with interaction open the event is
        // just logged.
        if (!VirtualLiveConfig.getInstance().isInteractOpen()) {
            ToastUtil.showToastShort("当前网络较差，建议切换到2D模式");
        }

    }

    @Interceptor
    public void onServerPushMessage(ZennoRioPacket packet) {
        String uri = packet.sCommand;
        L.info(TAG, String.format("onServerPushMessage uri:%s", uri));

        // Commands with no registered class are dropped with a warning; the match is exact and
        // case-sensitive against sCommand.
        if (!mMessageClassMap.containsKey(uri)) {
            Log.w(TAG, "onServerPushMessage: no class registered for uri " + uri);
            return;
        }

        Class messageClass = mMessageClassMap.get(uri);
        // Guards the cast below, so a registered class that is not a JceStruct is skipped rather
        // than throwing ClassCastException.
        if (!JceStruct.class.isAssignableFrom(messageClass)) {
            Log.i(TAG, "onServerPushMessage: class handler is not derived from JceStruct");
            return;
        }

        try {
            // newInstance needs an accessible no-arg constructor; if it fails, the exception is
            // printed and the message is dropped.
            JceStruct jceStruct = (JceStruct) messageClass.newInstance();
            JceInputStream is = new JceInputStream(packet.packetBytes);
            jceStruct.readFrom(is);
            ArkUtils.send(jceStruct);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // These keys are lower case and must equal sCommand exactly to match.
        registerMessageClass("userloginnotify", UserLoginNotify.class);
        registerMessageClass("disconnectnotify", DisconnectNotify.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void registerMessageClass(String uri, Class clazz) {
        // The first class registered for a uri wins; later attempts only log an error.
        if (mMessageClassMap.containsKey(uri)) {
            Log.e(TAG, "registerMessageClass error: duplicate uri handler for uri " + uri);
            return;
        }

        mMessageClassMap.put(uri, clazz);
    }

    public void unregisterMessageClass(String uri, Class clazz) {
        if (!mMessageClassMap.containsKey(uri)) {
            Log.e(TAG, "unregisterMessageClass error: no class registered for uri " + uri);
            return;
        }

        // The entry is removed only when the caller passes the same class that was registered, so
        // one caller cannot remove another's mapping by uri alone.
        if (!mMessageClassMap.get(uri).equals(clazz)) {
            Log.e(TAG, "unregisterMessageClass error: the class registered is different from the param class for uri " + uri);
            return;
        }

        mMessageClassMap.remove(uri);
    }
}
