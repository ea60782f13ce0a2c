/*
 * Android service that links the device to a PC host. On creation it starts a message thread whose
 * handleServiceMessage starts the ProtoService listener on DEFAULT_PORTS, forwards orientation and
 * power-disconnect events to it, and on a binder request connects to a host to send a login
 * carrying this device's IP and listening port. onDestroy posts the stop to the same thread, so
 * all these steps run one at a time in queue order.
 */
package com.duowan.live.pclink;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;

import com.duowan.live.Configures;
import com.duowan.live.IPCLinkBinder;
import com.duowan.live.R;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JToast;
import com.duowan.live.protocol.PCLinkProto;
import com.duowan.live.recorder.ScreenRecorder;
import com.duowan.live.utils.JDeviceUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class PCLinkService extends Service {
    public static final Integer[] DEFAULT_PORTS = {12345};

    /**
     * Set in onCreate; the orientation case reads it through getInstance.
     */
    private static PCLinkService instance;

    NetServiceManager serviceManager = NetServiceManager.getInstance();
    private ProtoService protoService;

    /**
     * Set only while a connect-host message is handled; the finally block clears it.
     */
    private static WifiClient wifiClient = null;
    private ServiceHandler handler;
    private HandlerThread handlerThread;

    private OrientationEventListener orientationListener;
    /**
     * Last orientation reported; starts at -1, before any has been sent.
     */
    private int orientation = -1;

    // aidl初始化
    private IPCLinkBinder.Stub binder = new IPCLinkBinder.Stub() {
        @Override
        public boolean isConnected() {
            // False before ProtoService has started or if it failed to start.
            return protoService == null ? false : protoService.hasClients();
        }

        @Override
        public void sendMessage(final String ip, final int port) {
            // 连接PC端
            connectHost(ip, port);
        }
    };

    static PCLinkService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        ScreenRecorder.getInstance().init();

        handlerThread = new HandlerThread("PCLink Service Thread");
        handlerThread.start();
        // Every service message runs on this thread, not on the main thread where onCreate and the
        // receiver run.
        handler = new ServiceHandler(PCLinkService.this, handlerThread.getLooper());

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        this.registerReceiver(configReceiver, filter);

        // 启动连接监听线程
        handler.sendEmptyMessage(0);

        // Each sensor callback posts message 2; the handler sends only when the screen orientation
        // differs from the last one, so a burst of sensor events yields one notification per
        // change.
        if (Configures.isListenerSensor()) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int arg0) {
                    JLog.debug(Developer.Jagle, "onOrientationChanged:" + arg0);
                    handler.sendEmptyMessage(2);
                }
            };
            orientationListener.enable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posted rather than done here, so it runs after messages already queued, on the thread
        // that handles ProtoService.
        handler.sendEmptyMessage(1);
        this.unregisterReceiver(configReceiver);
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }

    private void connectHost(String ip, int port) {
        // A null IP or port 0 is ignored; otherwise the port travels in arg1 and the IP in obj.
        if (ip == null || port == 0) return;

        handler.obtainMessage(3, port, 0, ip).sendToTarget();
    }

    public BroadcastReceiver configReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            JLog.debug(Developer.Jagle, "received->" + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                handler.sendEmptyMessage(2);
            }else if(intent.getAction().endsWith(Intent.ACTION_POWER_DISCONNECTED)){
                handler.sendEmptyMessage(4);
            }
        }

    };

    /**
     * Holds the service weakly; messages that arrive after it has been collected are only logged.
     */
    private static class ServiceHandler extends Handler {
        private final WeakReference<PCLinkService> serviceRef;

        public ServiceHandler(PCLinkService service, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<PCLinkService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (serviceRef != null && serviceRef.get() != null) {
                serviceRef.get().handleServiceMessage(msg);
            } else {
                JLog.error(Developer.Jagle, "get null client, how can this happened");
            }
        }
    }

    public void handleServiceMessage(Message msg) {
        switch (msg.what) {
            case 0: // service created
                protoService = (ProtoService)
                        serviceManager.startService("com.duowan.live.pclink.ProtoService", Arrays.asList(DEFAULT_PORTS));
                break;
            case 1: // service exit
                serviceManager.stopService("com.duowan.live.pclink.ProtoService");
                // After the stop, so the client close that it posts here still runs.
                handlerThread.quitSafely();
                break;
            case 2: // orientation changed
                int orientation = JDeviceUtil.getScreenOrientation(PCLinkService.getInstance());
                // Compares with the field, not the local of the same name.
                if (orientation != this.orientation) {
                    this.orientation = orientation;
                    // Example: an orientation numbered 1 with a recorder rotation of 90 gives (90
                    // + 90) % 360 = 180; one numbered 3 with rotation 180 gives (270 + 180) % 360
                    // = 90.
                    int degree = (ProtoHelper.toOrientation(orientation).getNumber() * 90 + ScreenRecorder.getInstance().getRecorderManager().getRotation()) % 360;
                    PCLinkProto.RecordOrientationChangedNotify response = PCLinkProto.RecordOrientationChangedNotify.newBuilder()
                            .setOrientation(ProtoHelper.toOrientation(orientation))
                            .setDegree(degree)
                            .build();
                    if (protoService != null) {
                        protoService.notifyOrientationChanged(response);
                    }
                }
                break;
            case 4: // power disconnected
                if (protoService != null) {
                    protoService.notifyStopped();
                }
                break;
            case 3: { // connect host
                final String ip = (String) msg.obj;
                final int port = msg.arg1;
                Intent intent = new Intent("com.duowan.live.broadcast.pc.wifi.connect");
                // Only receivers registered at runtime get the result broadcast.
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

                try {
                    // Without ProtoService there is no port to send, so this goes straight to the
                    // failure path.
                    if (protoService == null) throw new IOException("no listening port");
                    Socket socket = new Socket();
                    // Throws an IOException if the host does not accept within 2000 ms.
                    socket.connect(new InetSocketAddress(ip, port), 2000);
                    wifiClient = new WifiClient(socket);
                    // Tells the host this device's IP and the port ProtoService listens on.
                    wifiClient.sendLoginRequest(JDeviceUtil.getLocalIpAddress(this), protoService.getPort());

                    // Set after the request is sent; the reply is read with this 5000 ms timeout.
                    wifiClient.getSocket().setSoTimeout(5000);
                    // One handleRead call must return true for the login to count as successful.
                    if (!wifiClient.handleRead(socket)) {
                        JToast.showResText(R.string.toast_failed_to_connect_host);
                        JLog.error(Developer.Jagle, "failed to get login respond");
                        intent.putExtra("key.pc.wifi.result", false);
                    } else {
                        intent.putExtra("key.pc.wifi.result", true);
                    }
                } catch (UnknownHostException e) {
                    JToast.showResText(R.string.toast_failed_to_connect_host);
                    intent.putExtra("key.pc.wifi.result", false);
                    JLog.error(Developer.Jagle, "unknow host");
                } catch (IOException e) {
                    JToast.showResText(R.string.toast_failed_to_connect_host);
                    intent.putExtra("key.pc.wifi.result", false);
                    JLog.error(Developer.Jagle, "IO error");
                } finally {
                    // The WifiClient is closed whether the login succeeded or not, so it serves
                    // only this login exchange.
                    if (wifiClient != null) {
                        wifiClient.close();
                        wifiClient = null;
                    }
                }
                // Sent after every attempt, with key.pc.wifi.result true only when the login reply
                // was handled.
                sendBroadcast(intent);
            }
                break;
        }
    }
}
