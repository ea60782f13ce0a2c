/*
 * Routes raw push bytes to registered receivers on a dedicated background thread. dispatchPushData
 * posts the bytes to that thread, where the header is read and its sequence value becomes the
 * message key. The key picks a body class from protoClassMap, a fresh instance is unpacked, and
 * each receiver whose id set contains the key gets it. Receivers are added and removed under the
 * same lock that guards dispatch, and keys with no registered class are logged and dropped.
 */
package com.duowan.sdk.yyprotocol.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.sdk.yyprotocol.core.Marshallable;
import com.duowan.sdk.yyprotocol.core.Request;
import com.duowan.sdk.yyprotocol.core.Unpack;
import com.duowan.sdk.yyprotocol.game.GameLiveProto;

import java.util.HashSet;
import java.util.LinkedList;

public class YYProtocolHub {
    private LinkedList<LiveProtoReceiver> receivers = new LinkedList<>();

    /**
     * Maps a full message key to the body class to build; the constructor registers only one key.
     */
    private SparseArray<Class<? extends Marshallable>> protoClassMap = new SparseArray<>();
    private HandlerThread handlerThread;
    private HubHandler handler;

    private YYProtocolHub() {
        //注册协议类
        protoClassMap.put(480088, GameLiveProto.SendItemReqPacket.class);

        // The thread is started before getLooper is called, so the looper exists when the handler
        // is built.
        handlerThread = new HandlerThread("YYProtocolHub thread");
        handlerThread.start();
        handler = new HubHandler(this, handlerThread.getLooper());
    }

    public static YYProtocolHub getInstance() {
        // The holder class is set up on first access, so the hub, its thread and its map are
        // created lazily and once.
        return InstanceCls.instance;
    }

    public static void registerReceiver(LiveProtoReceiver receiver) {
        getInstance().addReceiver(receiver);
    }

    public static void unregisterReceiver(LiveProtoReceiver receiver) {
        getInstance().removeReceiver(receiver);
    }

    public static void dispatchPushData(final byte[] data) {
        // Parsing and delivery run on the hub thread, so onMessage is called there and not on the
        // caller's thread; the array is only referenced, so callers should not change it after
        // posting.
        getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                getInstance().handleRawData(10058, data);
            }
        });
    }

    public static class InstanceCls {
        private static YYProtocolHub instance = new YYProtocolHub();
    }

    /**
     * Bound to the hub thread's looper and used here only to run posted runnables.
     */
    private static class HubHandler extends Handler {

        public HubHandler(YYProtocolHub yyProtocolHub, Looper looper) {
            super(looper);
        }
    }

    /**
     * 通过注册/取消注册不同的key来实现不同实体的接收
     */
    public static class LiveProtoReceiver {
        private HashSet<Integer> msgIds;

        {
            // Because the set is created in an initializer, every receiver, including subclasses
            // with their own constructors, starts empty and accepts nothing until addMsgIds runs.
            msgIds = new HashSet<>();
        }

        public void addMsgIds(int... ids) {
            for (int id : ids) {
                msgIds.add(id);
            }
        }

        public boolean acceptsMsg(int msgId) {
            // This compares the full message key, not the shifted id that dispatchMessage logs.
            return msgIds.contains(msgId);
        }

        /**
         * @param obj   msgId对应的消息实体
         */
        public void onMessage(int msgId, Marshallable obj) {
        }
    }

    private synchronized void addReceiver(LiveProtoReceiver receiver) {
        // contains relies on equals, which LiveProtoReceiver does not override, so registering the
        // same instance twice is refused and logged, while two distinct receivers are both kept.
        if (receivers.contains(receiver)) {
            JLog.error(Developer.Jagle, "handler already registered");
        } else {
            receivers.add(receiver);
        }
    }

    private synchronized void removeReceiver(LiveProtoReceiver receiver) {
        // Removing a receiver that was never added only logs an error.
        boolean ret = receivers.remove(receiver);
        if (!ret) {
            JLog.error(Developer.Jagle, "handler not found");
        }
    }

    /**
     * Synchronized on the hub, so dispatch never overlaps addReceiver or removeReceiver called
     * from other threads.
     */
    private synchronized void handleRawData(int server, byte[] data) {
        Request request = new Request(data);
        request.readHeader();
        dispatchMessage(server, request.getSequence().intValue(), request);
    }

    /**
     * @param msgKey 消息Id
     */
    private void dispatchMessage(int server, int msgKey, Request req) {
        // This id appears only in the log line; for example, key 480088 >> 8 gives 1875, while
        // lookup and matching use the full key.
        int id = msgKey >> 8;
        Marshallable body = createMarshallable(msgKey, req.getUnpacker());
        if (body == null) {
            JLog.error(Developer.Jagle, "unknown proto, (srvId, uri) = (%d, %d)", server, id);
        } else {
            for (LiveProtoReceiver r : receivers) {
                if (r.acceptsMsg(msgKey)) {
                    // Every matching receiver gets the same body instance.
                    r.onMessage(msgKey, body);
                }
            }
        }
    }

    // 按消息Id创建已注册的协议实体并解包，未注册返回null
    private Marshallable createMarshallable(int id, Unpack dis) {
        Class<? extends Marshallable> cls = protoClassMap.get(id);
        if (cls == null) {
            return null;
        }
        Marshallable obj = null;
        try {
            // Needs an accessible no-arg constructor; if that fails, null is returned and the
            // caller logs the key as an unknown proto.
            obj = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        // Anything unmarshal throws is not caught here.
        obj.unmarshal(dis);
        return obj;
    }
}
