/*
 * Keeps the message overlay from MessageHubLayout on screen and feeds it. Static helpers start
 * this service with a key.command value, and onStartCommand turns each into a MessageHubHandler
 * message. The handler attaches, detaches, shows text, passes raw push data to YYProtocolHub, or
 * refits the width. Gift packets with id 480088 arrive through MessageHubProtoReceiver, which
 * calls the layout directly. Width refits come from configuration-change broadcasts, a delayed
 * start message and, when Configures.isListenerSensor() is true, an orientation listener active
 * only while the overlay is attached.
 */
package com.duowan.live.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.OrientationEventListener;

import com.duowan.live.Configures;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.utils.JDebugUtils;
import com.duowan.sdk.yyprotocol.core.Marshallable;
import com.duowan.sdk.yyprotocol.game.GameLiveProto;
import com.duowan.sdk.yyprotocol.util.YYProtocolHub;

import java.lang.ref.WeakReference;

public class MessageHubService extends Service {

    private MessageHubLayout layout;
    private MessageHubHandler handler;
    private MessageHubProtoReceiver protoReceiver;
    private OrientationEventListener orientationListener;

    /**
     * ACTION_CONFIGURATION_CHANGED reaches only runtime-registered receivers, hence the
     * registration in onCreate; each change queues a width refit.
     */
    public BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JLog.debug(Developer.Jagle, "received->" + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                handler.sendEmptyMessage(MessageHubHandler.MSG_UPDATE_WIDTH);
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        JLog.info(Developer.Jagle, "onCreate");
        // The layout and handler must exist before either receiver is registered, since both
        // callbacks dereference them.
        layout = new MessageHubLayout(this);
        handler = new MessageHubHandler(this);
        protoReceiver = new MessageHubProtoReceiver();

        YYProtocolHub.registerReceiver(protoReceiver);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, filter);

        // The first refit waits 100 ms; an attach command from the starting intent is queued
        // without delay, so on a first start it normally runs before this refit.
        handler.sendEmptyMessageDelayed(MessageHubHandler.MSG_UPDATE_WIDTH, 100);

        if (Configures.isListenerSensor()) {
            // Created disabled: MSG_ATTACH enables it, MSG_DETACH and onDestroy disable it, so
            // sensor callbacks flow only while the overlay is visible.
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    JLog.debug(Developer.Jagle, "onOrientationChanged:" + orientation);
                    handler.sendEmptyMessage(MessageHubHandler.MSG_UPDATE_WIDTH);
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay before the service goes away, then unregisters both receivers set up
        // in onCreate.
        if (layout.isAttached()) {
            layout.detach();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        YYProtocolHub.unregisterReceiver(protoReceiver);
        unregisterReceiver(configReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing command yields -1 and falls to the default branch, which does nothing.
        switch (intent.getIntExtra("key.command", -1)) {
            case 0:
                handler.sendEmptyMessage(MessageHubHandler.MSG_ATTACH);
                break;
            case 1:
                handler.sendEmptyMessage(MessageHubHandler.MSG_DETACH);
                break;
            case 2: {
                String message = intent.getStringExtra("key.message.content");
                // The text travels in msg.obj to the handler, which passes it to showMessage.
                handler.obtainMessage(MessageHubHandler.MSG_MESSAGE, message).sendToTarget();
                break;
            }
            case 3:
                byte[] data = intent.getByteArrayExtra("key.packet.data");
                // The byte array is passed unchanged as msg.obj, and MSG_DATA hands it to
                // YYProtocolHub.dispatchPushData.
                handler.obtainMessage(MessageHubHandler.MSG_DATA, data).sendToTarget();
                break;
            default:
                break;
        }

        return START_NOT_STICKY;
    }


    /**
     * Each helper restricts the action intent to this app's package; the command values 0 to 3
     * match the switch in onStartCommand.
     */
    public static void showLayout(Context context) {
        Intent intent = new Intent("com.duowan.live.MessageHubService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("key.command", 0);
        context.startService(intent);
    }

    public static void hideLayout(Context context) {
        Intent intent = new Intent("com.duowan.live.MessageHubService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("key.command", 1);
        context.startService(intent);
    }

    public static void sendMessage(Context context, String message) {
        Intent intent = new Intent("com.duowan.live.MessageHubService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("key.command", 2);
        intent.putExtra("key.message.content", message);
        context.startService(intent);
    }

    public static void sendPacket(Context context, byte[] data) {
        Intent intent = new Intent("com.duowan.live.MessageHubService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("key.command", 3);
        intent.putExtra("key.packet.data", data);
        context.startService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Message codes equal the key.command values 0 to 3, plus 4 for the width refits posted by the
     * receivers and the delayed start message.
     */
    private static class MessageHubHandler extends Handler {
        public static final int MSG_ATTACH = 0;
        public static final int MSG_DETACH = 1;
        public static final int MSG_MESSAGE = 2;
        public static final int MSG_DATA = 3;
        public static final int MSG_UPDATE_WIDTH = 4;

        /**
         * A weak reference keeps queued messages from holding the service.
         */
        private final WeakReference<MessageHubService> ownerRef;

        private MessageHubHandler(MessageHubService service) {
            ownerRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ATTACH:
                    // The attached check turns every repeat of a show or hide command into a no-op
                    // after the first.
                    if (!ownerRef.get().layout.isAttached()) {
                        ownerRef.get().layout.attach();
                        if (ownerRef.get().orientationListener != null) {
                            ownerRef.get().orientationListener.enable();
                        }
                    }
                    break;
                case MSG_DETACH:
                    if (ownerRef.get().layout.isAttached()) {
                        ownerRef.get().layout.detach();
                        if (ownerRef.get().orientationListener != null) {
                            ownerRef.get().orientationListener.disable();
                        }
                    }
                    break;
                case MSG_MESSAGE:
                    String message = (String) msg.obj;
                    ownerRef.get().layout.showMessage(message);
                    break;
                case MSG_DATA:
                    byte[] data = (byte[]) msg.obj;
                    YYProtocolHub.dispatchPushData(data);
                    break;
                case MSG_UPDATE_WIDTH: {
                    ownerRef.get().layout.updateWidth();
                    break;
                }
                default:
                    JLog.error(Developer.Jagle, "unkonw message id:" + msg.what);
                    break;
            }
        }
    }


    /**
     * An inner, non-static class, so onMessage can reach the enclosing service's layout.
     */
    public class MessageHubProtoReceiver extends YYProtocolHub.LiveProtoReceiver {
        public MessageHubProtoReceiver() {
            // Subscribes to message id 480088 only; onMessage handles that id and ignores every
            // other.
            addMsgIds(new int[]{480088});
        }

        @Override
        public void onMessage(int messageId, Marshallable packet) {
            switch (messageId) {
                case 480088: {
                    JDebugUtils.logText((CharSequence) "SendItemReqPacket onReceive");
                    // The cast relies on id 480088 carrying a SendItemReqPacket; showGift then
                    // looks up the icon.
                    GameLiveProto.SendItemReqPacket requestPacket = (GameLiveProto.SendItemReqPacket) packet;
                    layout.showGift(requestPacket);
                    break;
                }
                default:
                    break;
            }
        }
    }

}
