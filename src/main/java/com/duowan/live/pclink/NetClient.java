/*
 * Wraps a connected socket with an optional read thread and an optional message thread, chosen by
 * the bits of mode. The read thread keeps calling handleRead, which subclasses override, until it
 * returns false, running goes false or the socket closes. The message thread runs heartbeat timers
 * and queued writes through dispatchMessage. close stops both loops, closes the socket and reports
 * to the Callback.
 */
package com.duowan.live.pclink;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.utils.JDebugUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetClient {

    /**
     * Holds the client only weakly, so queued messages do not keep it alive; once it has been
     * collected a message is only logged.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<NetClient> clientRef;

        public MessageHandler(NetClient client, Looper looper) {
            super(looper);
            clientRef = new WeakReference<NetClient>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            if (clientRef != null && clientRef.get() != null) {
                clientRef.get().dispatchMessage(msg);
            } else {
                JLog.error(Developer.Jagle, "get null client, how can this happened");
            }
        }
    }
    public interface Callback {
        public void onClosed(NetClient client);
    }

    private class ReadThread extends Thread {
        public ReadThread() {
            super(tag + "ReadThread");
        }

        @Override
        public void run() {
            // A SocketException is logged and the loop tries again, so only a false from
            // handleRead, a cleared running flag or a closed socket ends it.
            while (running.get() && !socket.isClosed()) {
                try {
                    JLog.info(Developer.Jagle, "socket read");
                    socket.setSoTimeout(soTimeout);
                    if (!handleRead(socket)) {
                        break;
                    }
                } catch (SocketException e) {
                    JLog.logException(Developer.Jagle, "socket error", e);
                }
            }
        }
    }

    private int soTimeout = 30 * 1000;
    private String tag;
    private final Socket socket;

    /**
     * Bit 0x1 starts the read thread and bit 0x2 the message thread; the default 0x3 starts both.
     * Without 0x2 handler stays null, so the heartbeat calls need that bit.
     */
    private int mode = 0x3;
    private ReadThread readThread;
    private HandlerThread handlerThread;
    private MessageHandler handler;
    private long heartBeatInterval = 0;
    private AtomicBoolean running = new AtomicBoolean(true);
    private Callback callback;

    public NetClient(Socket socket, int mode) {
        this.socket = socket;
        tag = getClass().getSimpleName();
        this.mode = mode;
        setupThreads();
    }

    public NetClient(Socket socket) {
        this.socket = socket;
        tag = getClass().getSimpleName();
        setupThreads();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Schedules the first timeout; after that only resetHeartBeat pushes it back.
     */
    public void startHeartBeat(long timeoutMs) {
        heartBeatInterval = timeoutMs;
        // 1: heart beat timeout
        handler.sendEmptyMessageDelayed(1, heartBeatInterval);
    }

    public Socket getSocket() {
        return socket;
    }

    public void onHeartBeatTimeout() {
        JLog.debug(Developer.Jagle, "heart beat timeout");
        // For an interval of 30000 ms this logs 30s.
        JDebugUtils.logText((CharSequence) String.format("heart beat timeout: %1$ds", heartBeatInterval / 1000));
        if (socket.getInetAddress() != null
                && "127.0.0.1".equals(socket.getInetAddress().getHostAddress())) {
            close();
        } else {
            handler.sendEmptyMessageDelayed(1, heartBeatInterval);
        }
    }

    public void resetHeartBeat() {
        // 2: reset heart beat
        handler.sendEmptyMessage(2);
    }

    private void setupThreads() {
        if ((mode & 0x1) > 0) {
            readThread = new ReadThread();
            readThread.start();
        }
        if ((mode & 0x2) > 0) {
            handlerThread = new HandlerThread(tag + "HandlerThread");
            handlerThread.start();
            handler = new MessageHandler(this, handlerThread.getLooper());
        }
    }

    /**
     * Writes on the calling thread; any failure to get or write the stream closes the whole
     * client.
     */
    public void writeData(byte[] data, int offset, int count) {
        OutputStream ios;
        try {
            ios = socket.getOutputStream();
        } catch (IOException e) {
            JLog.logException(Developer.Jagle, "failed to get outputs stream of socket", e);
            close();
            return;
        }

        try {
            ios.write(data, offset, count);
            ios.flush();
        } catch (IOException e) {
            JLog.logException(Developer.Jagle, "failed to write data to socket", e);
            close();
        }
    }

    /**
     * The base returns false, so the read thread ends after its first pass unless a subclass reads
     * data and returns true.
     */
    protected boolean handleRead(Socket socket) {
        return false;
    }

    /**
     * Each call clears running, quits the message thread so pending timeouts are dropped, and
     * notifies the callback again.
     */
    public void close() {
        JLog.debug(Developer.Jagle, "close socket");
        running.set(false);
        if (handlerThread != null) {
            handlerThread.quit();
        }
        try {
            socket.close();
        } catch (IOException e) {
            JLog.logException(Developer.Jagle, "failed to close socket", e);
        }

        if (callback != null) {
            callback.onClosed(this);
        }
    }

    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                JLog.debug(Developer.Jagle, "MSG_HEART_BEAT_TIMEOUT");
                onHeartBeatTimeout();
                break;
            case 2:
                JLog.debug(Developer.Jagle, "MSG_RESET_HEART_BEAT");
                // Removing the pending timeout keeps a single timer: with a 5000 ms interval, a
                // reset at 4000 ms moves the timeout to 9000 ms.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,
                        heartBeatInterval);
                break;
            // arg1 is the offset and arg2 the count into the byte array in obj.
            case 0: // write data
                byte[] data = (byte[]) (msg.obj);
                writeData(data, msg.arg1, msg.arg2);
                break;
        }
    }
}
