/*
 * Hosts the native media engine and brokers between bound client processes and one
 * ConnectionManager per client. Clients send Messages through the binder returned by onBind, and
 * each Bundle carries an INDEX_VALUE that selects that client's Connector: message 1 registers it,
 * message 2 removes it, and the other codes are dispatched to its manager. Incoming messages and
 * the managers' work handler both run on one HandlerThread created in onCreate, so onCreate must
 * finish before any client binds. Callbacks from MediaSDK and ConnectionManager are packed into
 * Bundles with reply codes and pushed back to the Messenger registered for the index they name,
 * and the speaker list is shared by all clients.
 */
package com.duowan.mobile.media;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.duowan.mobile.utils.YLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YYMediaService extends Service {
    /**
     * Cached platform level, read only for the log line in resolveLibDirectory.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    static {
        // Runs once when the class is first loaded, so both native libraries are present before
        // onCreate builds the MediaSDK that calls into them.
        System.loadLibrary("yycommonlib");
        System.loadLibrary("medialibrary");
    }

    public YYMediaService() {
    }

    /**
     * Pairs a client's reply Messenger with the manager that serves it; stored in connectors under
     * the client's index.
     */
    private static class Connector {
        public Messenger messenger;
        public ConnectionManager manager;

        public Connector(Messenger messenger, ConnectionManager manager) {
            this.messenger = messenger;
            this.manager = manager;
        }
    }

    /**
     * Set in onDestroy; only the player-change callbacks check it, to stop changing the speaker
     * list once the service is going away.
     */
    private boolean destroyed = false;
    private AudioManager audioManager = null;
    /**
     * Keyed by the INDEX_VALUE each client sends; the map is also the lock for registration,
     * removal, sendMessage and most dispatches, and stays null until onCreate.
     */
    private Map<Integer, Connector> connectors = null;
    /**
     * One list for the whole service, not per client: player callbacks from any index change it,
     * and disconnect or resetSubSid from any client clears it.
     */
    private List<Integer> speakerIds = null;// 看到的流的id
    private MediaSDK mediaSDK = null;
    private FatalHandler fatalHandler = null;
    private HandlerThread handlerThread = null;
    /**
     * Handed to every ConnectionManager at registration; it shares the looper that runs
     * IncomingHandler, so manager work and incoming messages never run at the same time.
     */
    private Handler workHandler = null;
    /**
     * Given to each ConnectionManager at registration, so a manager's sync-call notices reach its
     * client as reply 620.
     */
    private SyncCallhandler syncCallHandler = new SyncCallhandler();
    private PubTextHandler pubTextHandler = new PubTextHandler();
    private final PlayerChangeHandler playerChangeHandler = new PlayerChangeHandler();
    private final VideoStreamNotifyHandler videoStreamNotifyHandler = new VideoStreamNotifyHandler();
    private final ConnectionEvent connectionEvent = new ConnectionEvent();
    private final VideoUploadEvent videoUploadEvent = new VideoUploadEvent();
    private final OnSendProtoBufEvent sendProtoBufEvent = new OnSendProtoBufEvent();
    private final ReportStat reportStat = new ReportStat();

    /**
     * Built on the handler thread's looper in onCreate; its binder is returned to every binding
     * client.
     */
    private Messenger messenger;

    @SuppressLint("UseSparseArrays")
    @Override
    public void onCreate() {
        super.onCreate();
        YLog.verbose(this, "YYMediaService start creation");
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.connectors = new HashMap<Integer, Connector>();
        // The thread must be started before getLooper is read on the next lines, because both the
        // work handler and the incoming Messenger are built on its looper.
        this.handlerThread = new HandlerThread("YYMediaService Handler Thread");
        this.handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
        this.messenger = new Messenger(new IncomingHandler(handlerThread.getLooper()));
        // Must run before setMediaSDKPara, which is given the static libDirectory this call fills
        // in.
        resolveLibDirectory();

        this.mediaSDK = new MediaSDK(this);
        mediaSDK.setMediaSDKPara(libDirectory);
        mediaSDK.initMediaSDK();
        // Registers the service's callback objects with the engine; each callback names the client
        // index that its reply goes to.
        mediaSDK.setHandler(this.pubTextHandler, this.playerChangeHandler, this.connectionEvent,
                this.videoStreamNotifyHandler, this.videoUploadEvent, this.sendProtoBufEvent);
        this.speakerIds = new ArrayList<Integer>();
        this.destroyed = false;
        // Created after the engine is set up; ConnectionManagers receive it only later, when a
        // client registers with message 1.
        this.fatalHandler = new FatalHandler();
        YLog.debug(this, "YYMediaService created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first, so player callbacks arriving during teardown no longer touch speakerIds.
        this.destroyed = true;
        // Every registered manager is told to go idle under the map lock; entries are left in the
        // map.
        synchronized (this.connectors) {
            for (int index : this.connectors.keySet()) {
                final Connector connector = this.connectors.get(index);
                if (connector != null && connector.manager != null) {
                    connector.manager.onIdle();
                }
            }
        }
        if (handlerThread != null) {
            // Quitting the looper discards queued messages, so client requests not yet handled are
            // dropped; managers that already hold workHandler keep their own reference.
            handlerThread.quit();
            handlerThread = null;
        }
        this.workHandler = null;
        YLog.debug(this, "YYMediaService destory");
    }

    public MediaSDK getMediaSDK() {
        return this.mediaSDK;
    }

    /**
     * When binding to the service, we return an interface to our messenger for
     * sending messages to the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        YLog.verbose(this, "Bind by YYMedia " + System.currentTimeMillis());
        // Every intent gets the same binder; clients are told apart only by the INDEX_VALUE in
        // each message, not by the binding.
        return messenger.getBinder();
    }

    /**
     * Reply 904; VideoUploadEvent passes the upload result as "event" and the status as "val".
     */
    private void sendAppEvent(final int index, final int appid, final int event, final int val) {
        final Message message = Message.obtain(null, 904, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("appid", appid);
        bundle.putInt("event", event);
        bundle.putInt("val", val);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * Reply 911; the value goes under the key "appid".
     */
    private void sendProtoBufNotify(final int index, final int type) {
        final Message message = Message.obtain(null, 911, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("appid", type);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * Static, filled by resolveLibDirectory and passed to MediaSDK; it may be null when no
     * directory could be read.
     */
    static String libDirectory;

    /**
     * Takes the package manager's native library directory if it holds libyybase.so, otherwise the
     * app's private lib directory if that does; if neither has it, keeps the first value (possibly
     * null) and logs a warning. For example, if the reflection read fails, dir is null,
     * hasBaseLibrary(null) is false, and the private directory is checked.
     */
    private void resolveLibDirectory() {
        YLog.debug(this, "PLATFORM_VERSION = %d", sdkVersion);
        String dir = readNativeLibDirectory();
        if (!hasBaseLibrary(dir)) {
            String privateDir = getPrivateLibDirectory();
            if (hasBaseLibrary(privateDir)) {
                libDirectory = privateDir;
            } else {
                libDirectory = dir;
                YLog.warn(this, "Failed to find lib dir.");
            }
        } else {
            libDirectory = dir;
        }
    }

    /**
     * Reads ApplicationInfo.nativeLibraryDir by reflection; any exception, from the package lookup
     * or the field access, is logged and turns into a null result.
     */
    private String readNativeLibDirectory() {
        String dir = null;
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            Field field = ApplicationInfo.class.getField("nativeLibraryDir");
            dir = (String) field.get(info.applicationInfo);
        } catch (Exception e) {
            YLog.debug(this, "Cant get field for native lib dir", e);
        }

        return dir;
    }

    private String getPrivateLibDirectory() {
        // The parent of the files directory is the app's data directory, so this resolves to a
        // "lib" folder beside "files".
        return new File(getFilesDir().getParent(), "lib").getAbsolutePath();
    }

    /**
     * Adds a separator only when the path lacks one, so "a/b" and "a/b/" both become
     * "a/b/libyybase.so"; a null path counts as not found instead of throwing.
     */
    private static boolean hasBaseLibrary(String lib) {
        if (lib == null)
            return false;

        StringBuilder sb = new StringBuilder();
        sb.append(lib);
        if (!lib.endsWith(File.separator))
            sb.append(File.separator);
        sb.append("libyybase.so");
        return new File(sb.toString()).exists();
    }

    /**
     * Reply 603 carrying the sender, the colour and the decoded text.
     */
    private void sendPubText(final int index, final int from, final int color, final String text) {
        final Message message = Message.obtain(null, 603, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putInt("color", color);
        bundle.putString("pubtext", text);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * Reply 616; the stream id array and its count are sent as given, with no check that cnt
     * matches the array length.
     */
    private void sendVideoStreamNotify(final int index, final int notify,
            final long[] streamid, final int cnt, final long groupId) {
        final Message message = Message.obtain(null, 616, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("event", notify);
        bundle.putLongArray("streamid", streamid);
        bundle.putInt("cnt", cnt);
        bundle.putLong("groupid", groupId);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * Copies the shared speaker list into an int array and sends it as reply 604 to this index
     * only; an empty list sends a zero-length array.
     */
    private void sendSpeakers(final int index) {
        Integer[] array = this.speakerIds.toArray(new Integer[this.speakerIds.size()]);
        int[] speakers = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            speakers[i] = array[i].intValue();
        }
        final Message message = Message.obtain(null, 604, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putIntArray("speaker", speakers);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * Reply 609; ConnectionEvent maps the engine's event to "mediastatus", result to "wparam" and
     * status to "lparam".
     */
    private void sendConnectionEvent(final int index, final int mediastatus, final int wparam,
            final int lparam) {
        final Message message = Message.obtain(null, 609, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("mediastatus", mediastatus);
        bundle.putInt("wparam", wparam);
        bundle.putInt("lparam", lparam);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * Reply 620, carrying the caller's idx back unchanged.
     */
    private void sendSyncCall(final int index, final long idx) {
        final Message message = Message.obtain(null, 620, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putLong("idx", idx);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * Reply 910 with the round-trip time value.
     */
    private void sendRtt(final int index, final int rtt) {
        final Message message = Message.obtain(null, 910, 0, 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("rtt", rtt);
        message.setData(bundle);
        sendMessage(index, message);
    }

    /**
     * All replies go through here: the connector is looked up and sent to under the map lock. For
     * an index with no connector, connector.messenger throws, and the outer catch drops the
     * message after printing the trace; a RemoteException from a client that has gone away is also
     * only printed.
     */
    private void sendMessage(final int index, final Message message) {
        try{
            if (this.connectors != null) {
                synchronized (this.connectors) {
                    final Connector connector = this.connectors.get(index);
                    final Messenger client = connector.messenger;
                    if (client != null) {
                        try {
                            client.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @SuppressLint("HandlerLeak")
    private class IncomingHandler extends Handler {
        public IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            final Bundle bundle = msg.getData();
            final int index = bundle.getInt("INDEX_VALUE");
            // look up the connector registered for this client
            final Connector connector = connectors.get(index);

            switch (msg.what) {
                // Register: a second registration for an index already present is ignored and
                // keeps the first Messenger and manager. The reply target is msg.replyTo; when it
                // is null, later replies to this index are skipped in sendMessage.
                case 1:
                    synchronized (connectors) {
                        if (connectors.containsKey(index)) {
                            YLog.debug(this, "Already binded, skip");
                            return;
                        }
                        final ConnectionManager manager = new ConnectionManager(index,
                                bundle.getInt("workingMode"), YYMediaService.this, workHandler,
                                fatalHandler);
                        manager.setSyncFuncCallHandler(syncCallHandler);
                        final Connector newConnector = new Connector(msg.replyTo, manager);
                        connectors.put(index, newConnector);
                    }
                    // Working mode 303 makes this client the engine's channel index, which is
                    // where code 215 sends its replies.
                    if (bundle.getInt("workingMode") == 303) {
                        mediaSDK.setChannelIndex(index);
                    }
                    YLog.verbose(this, "register from client " + index + " in mode "
                            + bundle.getInt("workingMode"));
                    break;
                // Unregister: the manager goes idle before its entry is removed; an unknown index
                // just removes nothing.
                case 2:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            connector.manager.onIdle();
                        }
                        connectors.remove(index);
                    }
                    YLog.verbose(this, "unRegister from client " + index);
                    break;
                // Passes the login parameters from the Bundle to the manager; absent int keys read
                // as 0 and an absent cookie as null.
                case 202:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "prepare");
                            connector.manager.prepare(bundle.getInt("uid"), bundle.getInt("sid"),
                                    bundle.getInt("subSid"), bundle.getByteArray("cookie"),
                                    bundle.getInt("loginstamp"), bundle.getInt("cookiekeyVer"));
                        }
                    }
                    break;
                case 203:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "connect");
                        connector.manager.connect();
                    }
                    break;
                // Disconnect also clears the shared speaker list without sending an updated list
                // to any client.
                case 205:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "disconnect");
                        connector.manager.disconnect();
                        speakerIds.clear();
                    }
                    break;
                case 210:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "switch pubtext");
                        connector.manager.rejectText(bundle.getBoolean("onOff"));
                    }
                    break;
                case 211:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "switch voice data");
                        connector.manager.rejectAudio(bundle.getBoolean("onOff"));
                    }
                    break;
                case 212:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "switch voice and pubtext");
                        connector.manager.rejectAudioAndText(bundle.getBoolean("audioEnable"),
                                bundle.getBoolean("pubTextEnable"));
                    }
                    break;
                // Changing the sub-session clears the shared speaker list as well, again without a
                // 604 update.
                case 213:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "reset sub Sid");
                        connector.manager.resetSubSid(bundle.getInt("subsid"));
                        speakerIds.clear();
                    }
                    break;
                // Codes 214, 209 and 216 send session text through three different manager
                // methods; only 216 adds a nickname.
                case 214:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "send text");
                        connector.manager.sendSessionText3(bundle.getString("message"));
                    }
                    break;
                case 209:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "send text");
                        connector.manager
                                .sendSessionText(bundle.getString("message"));
                    }
                    break;
                // Needs no registered connector: it asks the engine for the average RTT of the
                // given appid, then sends reply 910 followed by reply 620 echoing the request's
                // idx, both to the engine's channel index rather than the sender's index.
                case 215: {
                    // reply with the average RTT, then with the sync call for the given idx
                    int avgRtt = mediaSDK.jobSessionGetAvgRtt(bundle.getInt("appid"));
                    sendRtt(mediaSDK.getChannelIndex(), avgRtt);
                    sendSyncCall(mediaSDK.getChannelIndex(), bundle.getLong("idx"));
                    break;
                }
                case 216:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "send text");
                        connector.manager.sendSessionText2(bundle.getString("message"),
                                bundle.getString("nickname"));
                    }
                    break;
                case 223:
                    if (connector != null && connector.manager != null) {
                        connector.manager.startRecorder();
                    }
                    break;
                case 224:
                    if (connector != null && connector.manager != null) {
                        connector.manager.stopRecorder();
                    }
                    break;
                // Switches the device speakerphone through AudioManager whatever the index, even
                // if the client never registered.
                case 226:
                    final boolean onoff = msg.getData().getBoolean("onoff");
                    YLog.debug(this, "Switch loud spekaer " + onoff);
                    audioManager.setSpeakerphoneOn(onoff);
                    break;
                case 227:
                    // The same Bundle as bundle; proto and seq are read before the connector
                    // check, so an unregistered index only wastes the reads.
                    Bundle clientReqParams = msg.getData();
                    int proto = clientReqParams.getInt("proto");
                    int seq = clientReqParams.getInt("seq");
                    if (connector != null && connector.manager != null) {
                        connector.manager.onResolutionChange(proto, seq);
                    }
                    break;
                // The video, camera and upload codes run under the map lock, so a concurrent
                // removal cannot swap the entry while the manager call runs.
                case 230:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Video::Start steram");
                            connector.manager.openVideoStream(bundle.getLong("idx"),
                                    bundle.getLong("streamId"), bundle.getLong("groupId"));
                        }
                    }

                    break;
                case 231:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Video::Stop steram");
                            connector.manager.closeVideoStream(bundle.getLong("idx"),
                                    bundle.getLong("streamId"), bundle.getLong("groupId"));

                        }
                    }

                    break;
                case 400:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Video::Create Video device");
                            connector.manager.addVideoView(bundle.getLong("idx"),
                                    bundle.getLong("videoViewCtx"));

                        }
                    }
                    break;
                case 401:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Video::Release steram");
                            connector.manager.removeVideoView(bundle.getLong("idx"),
                                    bundle.getLong("videoViewCtx"));

                        }
                    }
                    break;
                case 402:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Video::Pause");
                            connector.manager.pauseVideo(bundle.getLong("idx"));
                        }
                    }

                    break;
                case 403:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Video::Resume");
                            connector.manager.resumeVideo(bundle.getLong("idx"));
                        }
                    }

                    break;
                case 233:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Video::Update AppInfo");
                            // Server entries arrive as Serializable IPInfo objects under the keys
                            // "0" to "size-1"; size 0 yields an empty list.
                            List<IPInfo> list = new ArrayList<IPInfo>();
                            int size = bundle.getInt("size");
                            for (int i = 0; i < size; i++) {
                                list.add((IPInfo)bundle.getSerializable(String.valueOf(i)));
                            }
                            connector.manager.updateServerAddr(bundle.getLong("idx"), bundle.getInt("appid"),
                                    list, bundle.getInt("flag"));
                        }

                    }

                    break;
                case 406:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Update videoGroupId");
                            connector.manager.updateVideoGroupId(bundle.getInt("videoGroupId"));
                        }
                    }
                    break;
                case 236:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "set connection number");
                        connector.manager.onRestart(bundle.getInt("connectionNumber"));
                    }

                    break;
                case 238:
                    if (connector != null && connector.manager != null) {
                        connector.manager.startP2pPing();
                    }
                    break;
                case 239:
                    if (connector != null && connector.manager != null) {
                        connector.manager.stopP2pPing();
                    }
                    break;
                case 240:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Start Camera");
                            connector.manager.startCamera();
                        }
                    }
                    break;
                case 242:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Start Upload video");
                            connector.manager.startVideoUpload(bundle.getInt("audioAppId"),
                                    bundle.getInt("videoAppId"), bundle.getInt("roomType"),
                                    bundle.getString("programId"));
                        }
                    }
                    break;
                case 243:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Stop Upload video");
                            connector.manager.stopVideoUpload(bundle.getInt("audioAppId"),
                                    bundle.getInt("videoAppId"));
                        }
                    }
                    break;
                case 241:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Stop Camera");
                            connector.manager.stopCamera();
                        }
                    }
                    break;

                case 244:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Switch Camera");
                            connector.manager.switchCamera(bundle.getInt("camera"));
                        }
                    }
                    break;
                case 245:
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            YLog.debug(this, "Set Torch");
                            connector.manager.setTorchMode(bundle.getBoolean("on"));
                        }
                    }
                    break;
                // Uses the upper-case keys "SIZE" and "OP", and builds the list before taking the
                // lock; with SIZE 0 the list is empty.
                case 300:
                    List<IPInfo> list = new ArrayList<IPInfo>();
                    int size = bundle.getInt("SIZE");
                    for (int i = 0; i < size; i++) {
                        list.add((IPInfo)bundle.getSerializable(String.valueOf(i)));
                    }
                    synchronized (connectors) {
                        if (connector != null && connector.manager != null) {
                            ConnectionManager connectionManager = connector.manager;
                            switch (bundle.getInt("OP")) {
                                case 301:
                                    YLog.debug(this, "add server list");
                                    connectionManager.addServerList(list);
                                    break;
                                case 302:
                                    YLog.debug(this, "add server");
                                    // OP 302 and 303 use only the first entry, so they need SIZE
                                    // of at least 1.
                                    connectionManager.addServer(list.get(0));
                                    break;
                                case 303:
                                    YLog.debug(this, "remove server");
                                    connectionManager.removeServer(list.get(0));
                                    break;
                                case 304:
                                    YLog.debug(this, "remove server list");
                                    connectionManager.removeServerList(list);
                                    break;
                                case 305:
                                    YLog.debug(this, "reset IP");
                                    connectionManager.resetServerList(list);
                                    break;
                                // An unknown OP is logged and the built list is discarded.
                                default:
                                    YLog.error(this, "Unknow network OP");
                            }
                        }
                    }
                    break;
                case 248:
                    if (connector != null && connector.manager != null) {
                        connector.manager.onSessionReady();
                    }
                    break;
                case 249:
                    if (connector != null && connector.manager != null) {
                        connector.manager.onSessionStop();
                    }
                    break;
                case 500:
                    if (connector != null && connector.manager != null) {
                        YLog.debug(this, "switch between fg/bg " + bundle.getBoolean("fgbg"));
                        connector.manager.switchForegroundBackground(bundle.getBoolean("fgbg"));
                    }
                    break;
                default:
                    // Codes not listed fall through to Handler's default, which does nothing with
                    // them.
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Given to every ConnectionManager at registration; a manager reports fatal errors with its
     * own index, which selects the client that gets reply 400.
     */
    private class FatalHandler implements ConnectionManager.FatalHandler {
        @Override
        public void onFatalError(final int index, final int what, final int extra) {
            // only this media error is forwarded to the client, as error 401
            if (what == 100 && extra == -960) {
                Message message = Message.obtain(null, 400, 0, 0);
                Bundle bundle = new Bundle();
                bundle.putInt("error", 401);
                message.setData(bundle);
                sendMessage(index, message);
            }
        }
    }

    /**
     * Relays a manager's sync-call notice to that manager's client as reply 620.
     */
    private class SyncCallhandler implements ConnectionManager.OnSyncFuncCallHandler {
        @Override
        public void onSyncFuncCall(final int index, final long idx) {
            sendSyncCall(index, idx);
        }

    }

    /**
     * Native text arrives as UTF-16LE bytes; showflag and fontsize are not forwarded. UTF-16LE is
     * a charset every Java platform supports, so the catch is not reached in practice and textInfo
     * is set before sendPubText.
     */
    private class PubTextHandler implements MediaSDK.IOnPubText {
        @Override
        public void onPubText(final int index, final int from, final int showflag, int color, int fontsize,
                final byte[] text) {
            String textInfo = null;
            try {
                textInfo = new String(text, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sendPubText(index, from, color, textInfo);
        }
    }

    /**
     * Keeps the shared speaker list in step with engine player events and sends the whole list to
     * the reporting index after every event, including ones that change nothing.
     */
    private class PlayerChangeHandler implements MediaSDK.IOnPlayerChange {
        @Override
        public void onPlayerAdded(final int index, final int pyrid) {
            if (!destroyed) {
                try {
                    // A player already present is not added twice, but the unchanged list is still
                    // sent.
                    if (speakerIds.contains(pyrid)) {
                        YLog.debug(this, "Wired, player %d already in the list", pyrid);
                    } else {
                        YLog.debug(this, "Add player %d", pyrid);
                        speakerIds.add(pyrid);
                    }
                    sendSpeakers(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPlayerRemoved(final int index, final int pyrid) {
            if (!destroyed) {
                try {
                    // Player id 0 means remove every player at once.
                    if (pyrid == 0) {
                        YLog.debug(this, "Clear all player");
                        speakerIds.clear();
                    } else if (speakerIds.contains(pyrid)) {
                        YLog.debug(this, "Remove player %d", pyrid);
                        // The Integer cast makes this remove by value; with a plain int, pyrid 3
                        // would remove the element at position 3.
                        speakerIds.remove((Integer) pyrid);
                    } else {
                        YLog.debug(this, "Wired, player %d is not in the list", pyrid);
                    }
                    sendSpeakers(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards engine stream events as reply 616.
     */
    private class VideoStreamNotifyHandler implements MediaSDK.IOnVideoStreamNotify {
        @Override
        public void onVideoStreamNotify(final int index, final int notify, final long[] jStreamids, final int cnt, final long jGroupId) {
            sendVideoStreamNotify(index, notify, jStreamids, cnt, jGroupId);
        }
    }

    /**
     * Forwards engine connection events as reply 609.
     */
    private class ConnectionEvent implements MediaSDK.IOnConnectEvent {
        @Override
        public void onConnectEvent(final int index, final int event, final int result, final int status) {
            sendConnectionEvent(index, event, result, status);
        }
    }

    /**
     * Forwards upload connection results as reply 904.
     */
    private class VideoUploadEvent implements MediaSDK.IOnVideoUploadConnectNotify {
        @Override
        public void onVideoUploadConnectNotify(final int index, final int appid, final int result, final int status) {
            sendAppEvent(index, appid, result, status);
        }
    }

    /**
     * Forwards the engine's protobuf notice as reply 911, with cmpId as the "appid" value.
     */
    private class OnSendProtoBufEvent implements MediaSDK.IOnSendProtoBufNotify {
        @Override
        public void onSendProtoBufNotify(final int index, final int cmpId) {
            sendProtoBufNotify(index, cmpId);
        }
    }

    private class ReportStat implements MediaSDK.IOnReportStat {
    }
}
