/*
 * Receives push packets only while started, because onStart registers with the default EventBus
 * and onStop unregisters. onStart fills the uri-to-class map with the two notify types. Later
 * lookups in onServerPushMessage depend on that map, so a command that was never registered is
 * logged and dropped. Registration keeps the first class for a uri, and removal needs the matching
 * class.
 */
package com.dallevex.game.virtual.module;

import android.util.Log;

import com.duowan.HUYA.ZennoRioPacket;
import com.duowan.HUYA.DisconnectNotify;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.HUYA.UserLoginNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Forwards EventBus push packets to Ark. ProtocolPackets are forwarded unchanged; ZennoRioPacket
 * payloads are decoded into the class registered for their command.
 */
public class ServerPushModule extends ArkModule {
    private static final String TAG = "ServerPushModule";
    /**
     * Keys are compared with the packet's sCommand exactly, as HashMap string keys, so case and
     * spelling must match.
     */
    private final HashMap<String, Class> mMessageClassMap = new HashMap<>();

    @Subscribe
    public void zennoRio(ProtocolPacket protocolPacket) {
        // Nothing is decoded here. The packet object itself is what Ark subscribers receive.
        L.info(TAG, "zennoRio: packet.protocolId = " + protocolPacket.protocolId);
        ArkUtils.send(protocolPacket);
    }

    /**
     * Only logs. The result object is not read.
     */
    @IASlot
    public void onReceiveBadNetWork(TelbeRaInterface.ShowResult result) {
        L.info(TAG, "onReceiveBadNetWork");
    }

    /**
     * Decodes the pushed bytes into the JceStruct class registered for the packet's command and forwards it.
     */
    @Subscribe
    public void onServerPushMessage(ZennoRioPacket packet) {
        String uri = packet.sCommand;
        L.info(TAG, String.format("onServerPushMessage uri:%s", uri));
        if(!mMessageClassMap.containsKey(uri)){
            Log.w(TAG, "onServerPushMessage: no class registered for uri " + uri);
            return ;
        }
        Class handlerClass = mMessageClassMap.get(uri);
        // Registration accepts any Class, so this check is what keeps the cast below from throwing
        // ClassCastException.
        if(!JceStruct.class.isAssignableFrom(handlerClass)){
            Log.i(TAG, "onServerPushMessage: class handler is not derived from JceStruct");
            return ;
        }

        JceStruct jceStruct;
        try {
            // newInstance needs an accessible no-argument constructor. Instantiation or access
            // failures are printed and the packet is dropped. Exceptions thrown by readFrom are
            // not caught here.
            jceStruct = (JceStruct)handlerClass.newInstance();
            jceStruct.readFrom(new JceInputStream(packet.packetBytes));
            ArkUtils.send(jceStruct);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // Not cleared in onStop, so a second onStart finds these uris already present and only
        // logs duplicate errors, keeping the existing entries.
        registerMessageClass("userloginnotify", UserLoginNotify.class);
        registerMessageClass("disconnectnotify", DisconnectNotify.class);
        L.info(TAG, "ServerPushModule onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        L.info(TAG, "ServerPushModule onStop");
    }

    public void registerMessageClass(String uri, Class clazz) {
        // The first registration wins. A later class for the same uri is rejected, not swapped in.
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
        // Removal needs the same class that was registered. On a mismatch the entry stays and an
        // error is logged.
        if (!mMessageClassMap.get(uri).equals(clazz)) {
            Log.e(TAG, "unregisterMessageClass error: the class registered is different from the param class for uri " + uri);
            return;
        }
        mMessageClassMap.remove(uri);
    }
}
