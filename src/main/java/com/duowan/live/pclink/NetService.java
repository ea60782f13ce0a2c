/*
 * Listens on one server socket and hands each accepted connection to a Callback. start binds a
 * system-chosen port and startOnPorts the first bindable port from a list; both launch a thread
 * that accepts in a loop. Each accepted socket is posted to a Handler, so the callback runs on the
 * thread that built the service.
 */
package com.duowan.live.pclink;

import android.os.Handler;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetService {
    private class NetServiceThread extends Thread {
        private final ServerSocket listenSocket;

        public NetServiceThread() {
            super(name + "Thread");
            // Captured at construction, so the thread must be created after serverSocket is
            // assigned; stop later nulling the field does not affect it.
            listenSocket = serverSocket;
        }

        @Override
        public void run() {
            // Accept failures are logged and the loop checks running again. stop() closes this
            // thread's own socket, so the failure that close causes ends the loop.
            while (running.get() && !listenSocket.isClosed()) {
                try {
                    Socket socket = listenSocket.accept();
                    notifyClient(socket);
                } catch (IOException e) {
                    JLog.warn(Developer.Jagle, "get client failed", e);
                }
            }
        }
    }

    public interface Callback {
        public void onClientConnected(Socket socket);
    }

    private String name;
    private ServerSocket serverSocket;
    private NetServiceThread serviceThread;
    private AtomicBoolean running = new AtomicBoolean(false);
    private Callback callback;
    /**
     * Built with the no-argument constructor, so the service must be created on a thread with a
     * looper.
     */
    private Handler handler;
    private int port = 0;

    public NetService() {
        name = getClass().getSimpleName();
        handler = new Handler();
    }

    public NetService(String name) {
        this.name = name;
        this.handler = new Handler();
    }

    public boolean start() {
        if (serverSocket != null) {
            JLog.error(Developer.Jagle, "service is open");
            return false;
        }
        // use a free port
        try {
            // Port 0 asks the system for any free port; the real one is read back next.
            serverSocket = new ServerSocket(0);
            port = serverSocket.getLocalPort();
            serviceThread = new NetServiceThread();
            // Set before the thread starts, otherwise its loop would see false and exit at once.
            running.set(true);
            serviceThread.start();
        } catch (IOException e) {
            // serverSocket is still null here, so start can be tried again.
            JLog.warn(Developer.Jagle, "no free port", e);
            return false;
        }

        JLog.info(Developer.Jagle, "video server listener port:%d", port);

        return true;
    }

    public boolean startOnPorts(List<Integer> ports) {
        if (serverSocket != null) {
            JLog.error(Developer.Jagle, "service is open");
            return false;
        }

        // Tries ports in list order and keeps the first that binds: for [12345, 12346] with 12345
        // busy it listens on 12346. An empty list, or every port busy, returns false.
        for (int port : ports) {
            try {
                serverSocket = new ServerSocket(port);
                this.port = port;
                serviceThread = new NetServiceThread();
                running.set(true);
                serviceThread.start();
                return true;
            } catch (IOException e) {
                JLog.warn(Developer.Jagle, "failed to listen port %s, message", port, e.getMessage());
            }
        }

        return false;
    }

    public void stop() {
        if (serverSocket == null) {
            JLog.error(Developer.Jagle, "service is closed");
            return;
        }

        running.set(false);
        try {
            serverSocket.close();
        } catch (IOException e) {
            JLog.error(Developer.Jagle, "failed to close service");
        }
        // Clearing these lets start or startOnPorts run again.
        serverSocket = null;
        port = 0;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getPort() {
        return port;
    }

    private void notifyClient(final Socket socket) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onClientConnected(socket);
                }
            }
        });
    }
}
