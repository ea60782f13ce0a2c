/*
 * Plays the PC side of the PC link over real loopback sockets, against an app started through its
 * settings screen. Each test opens the app, which binds the link service and registers the proto
 * service; the PC connects to the first default port, logs in through pcLogsIn and then exercises
 * one feature. Blocking socket reads run on the single pc executor with a ten-second limit, while
 * await keeps the main looper turning so the phone side can act. Status broadcasts are caught by a
 * receiver registered before each test. Floating windows are read from the window managers of the
 * app and of the services that runStartedServices drives.
 */
package com.duowan.live.pclink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.live.IPCLinkBinder;
import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.activities.AppSettingActivity;
import com.duowan.live.base.JApplication;
import com.duowan.live.host.AppUser;
import com.duowan.live.protocol.PCLinkProto;
import com.duowan.live.protocol.PCLinkWifiProto;
import com.duowan.sdk.yyprotocol.game.GameEnumConstant;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The old app's PC link as its start joins it: the old app's first screen starts the old app,
 * which starts and binds PCLinkService; a PC reaches the phone's proto service (USB: adb forwards
 * the PC's port to the phone's 12345), logs in, asks for the video and hears of each turn of the
 * screen, shows the recorder's floating window and sends chat and gifts to its barrage, and logs
 * out or goes away; or the phone connects to a PC on the Wi-Fi. The test plays the PC with the
 * link's own encoder and decoder.
 */
public class PCLinkServiceTest extends AppUser {
    /**
     * Action of the connect status broadcast; its key.pc.connected extra tells whether a PC is
     * linked.
     */
    private static final String STATUS = "com.duowan.live.broadcast.pc.connect.status";
    /**
     * Action of the broadcast that reports a Wi-Fi connection's result in key.pc.wifi.result.
     */
    private static final String WIFI = "com.duowan.live.broadcast.pc.wifi.connect";

    /**
     * Filled by the receiver and drained by awaitBroadcast, which removes each intent it returns
     * so the next wait for that action finds a later one.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * The PC's thread: blocking reads and accepts run here, so the test thread can wait on their
     * futures with a time limit.
     */
    private final ExecutorService pc = Executors.newSingleThreadExecutor();
    /**
     * Keyed by service class name, so a service started again gets a start command on the instance
     * already created instead of a second create.
     */
    private final Map<String, ServiceController<? extends Service>> started = new HashMap<>();
    /**
     * Incremented before each use, so the first start id is 1.
     */
    private int startId;

    /** Each test starts the old app afresh, as a new process would. */
    @Before
    public void freshOldApp() {
        // Clears the static application instance, so the app built for this test does not find a
        // previous test's one.
        ReflectionHelpers.setStaticField(JApplication.class, "instance", null);
        IntentFilter filter = new IntentFilter(STATUS);
        filter.addAction(WIFI);
        // Registered on the application, so both actions are collected in arrival order wherever
        // in the app they are sent.
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void stopLink() {
        // Interrupts any read still pending on the PC's thread, then stops the video and proto
        // services registered with NetServiceManager.
        pc.shutdownNow();
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.VideoService");
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.ProtoService");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the old app's settings screen (the old app starts with its first screen); its PC link binder. */
    private IPCLinkBinder openOldApp() throws Exception {
        // Starting the settings activity through AppUser's open is what starts the app and binds
        // the PC link.
        open(new Intent().setClassName(app(), AppSettingActivity.class.getName()));
        IPCLinkBinder binder = LiveApp.getPcLinkBinder();
        assertNotNull("the old app is bound to the PC link service", binder);
        // The binder can be present before the proto service registers, so no PC connects until
        // the service is there.
        await(() -> NetServiceManager.getInstance().getService("com.duowan.live.pclink.ProtoService") != null);
        return binder;
    }

    /** Runs the main looper until the condition holds (ten seconds at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline rather than looper time, because the socket work on other threads
        // runs in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            // Checked before each idle, so a condition that never holds fails after about ten
            // seconds instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the service and PC threads time to run between idles.
            Thread.sleep(20);
        }
    }

    private Intent awaitBroadcast(String action) throws Exception {
        // Waits for any intent with the action, then takes the oldest such one; others of the same
        // action stay for later calls.
        await(() -> broadcasts.stream().anyMatch(i -> action.equals(i.getAction())));
        Intent found = broadcasts.stream().filter(i -> action.equals(i.getAction())).findFirst().get();
        broadcasts.remove(found);
        return found;
    }

    /** The PC connects to the phone's proto service and logs in; its stream once the login is answered. */
    private ProtoDataStream pcLogsIn(IPCLinkBinder binder, Socket socket) throws Exception {
        // The connect broadcast is awaited before any protocol message is written, so the socket's
        // acceptance alone must mark the PC connected.
        assertTrue(awaitBroadcast(STATUS).getBooleanExtra("key.pc.connected", false));
        assertTrue(binder.isConnected());

        ProtoDataStream stream = new ProtoDataStream(socket);
        stream.writeProto(Proto.create(PCLinkProto.PGroup.PConnect, PCLinkProto.SPConnect.PConnectLoginReq,
                PCLinkProto.ConnectLoginReq.newBuilder().setAppId(9090).build()));
        // The main looper does not run while this thread blocks on the future, so the login answer
        // has to come from the service's own threads.
        Proto reply = pc.submit(stream::readProto).get(10, TimeUnit.SECONDS);

        assertEquals(PCLinkProto.SPConnect.PConnectLoginRes.getNumber(), reply.getHead().getSub());
        PCLinkProto.ConnectLoginRes res = reply.getMessage().getConnectLoginRes();
        assertEquals(PCLinkProto.MsgConnectLoginResult.MsgConnectLoginSucceed, res.getResult());
        // The login answer must carry the port of the video service that the login has registered.
        NetService video = NetServiceManager.getInstance().getService("com.duowan.live.pclink.VideoService");
        assertEquals(video.getPort(), res.getPort());
        // Connecting and closing at once proves the announced video port accepts connections.
        new Socket("127.0.0.1", res.getPort()).close();
        return stream;
    }

    /**
     * Runs the services that the app started (each created once), as Android runs them, and lets a
     * few frames pass (a window the app shows holds its other main-thread work until it is drawn).
     */
    private void runStartedServices() {
        Application app = app();
        // Up to three rounds, because a service started or a window shown in one round can start
        // more work that only the next round drains.
        for (int round = 0; round < 3; round++) {
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                ResolveInfo ri = app.getPackageManager().resolveService(s, 0);
                // Intents that resolve to no declared service are skipped.
                if (ri == null) continue;
                ServiceController<? extends Service> c = started.get(ri.serviceInfo.name);
                if (c == null) {
                    c = Robolectric.buildService(ReflectionHelpers.loadClass(getClass().getClassLoader(), ri.serviceInfo.name).asSubclass(Service.class), s).create();
                    started.put(ri.serviceInfo.name, c);
                }
                // Every start, a repeat included, reaches onStartCommand with the intent that
                // started it and a fresh id.
                c.withIntent(s).startCommand(0, ++startId);
            }
            // Five 16 ms steps of the looper, about five frames, after each round.
            for (int frame = 0; frame < 5; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
        }
    }

    /** The contexts whose windows the app shows over other apps: the app's and its services'. */
    private List<Context> windowContexts() {
        List<Context> contexts = new ArrayList<>();
        contexts.add(app());
        for (ServiceController<? extends Service> c : started.values()) {
            // Each created service counts as a context, since a service can add windows through
            // its own window manager.
            contexts.add(c.get());
        }
        return contexts;
    }

    /** The texts of the app's windows over other apps (its floating windows, the services' own). */
    private List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        for (Context context : windowContexts()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The shadow of each window manager lists every view added to it, the floating windows
            // included.
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
                texts(v, texts);
            }
        }
        return texts;
    }

    private static void texts(View v, List<String> texts) {
        // isShown also checks every ancestor, so text inside a hidden parent drops out; the
        // barrage check at the end relies on this.
        if (v instanceof TextView && v.isShown()) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aPcConnectsToTheBoundServiceAndLogsIn() throws Exception {
        IPCLinkBinder binder = openOldApp();
        assertFalse(binder.isConnected());

        // Plain TCP to the first default port, as a PC reaches it once adb forwards its port.
        Socket socket = new Socket("127.0.0.1", PCLinkService.DEFAULT_PORTS[0]);
        pcLogsIn(binder, socket);

        // The PC goes away: the phone learns it.
        socket.close();
        // Closing the socket, with no logout message, is enough for the phone to broadcast the
        // disconnect.
        assertFalse(awaitBroadcast(STATUS).getBooleanExtra("key.pc.connected", true));
        assertFalse(binder.isConnected());
    }

    @Test
    public void aPcLearnsTheVideoAndEachTurnOfTheScreen() throws Exception {
        IPCLinkBinder binder = openOldApp();
        try (Socket socket = new Socket("127.0.0.1", PCLinkService.DEFAULT_PORTS[0])) {
            ProtoDataStream stream = pcLogsIn(binder, socket);

            stream.writeProto(Proto.create(PCLinkProto.PGroup.PRecord, PCLinkProto.SPRecord.PRecordVideoInfoReq,
                    PCLinkProto.RecordVideoInfoReq.newBuilder().build()));
            PCLinkProto.MsgRecordVideoInfo info = pc.submit(stream::readProto).get(10, TimeUnit.SECONDS)
                    .getMessage().getRecordVideoInfoRes().getVideoInfo();
            // The starting orientation is portrait with no rotation.
            assertEquals(PCLinkProto.MsgScreenOrientation.MsgScreenPortrait, info.getScreenOrientation());
            assertEquals(0, info.getRotation());

            // The user turns the phone: the system tells the app its configuration changed.
            RuntimeEnvironment.setQualifiers("+land");
            app().sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // This read waits for a notify the phone sends on its own, not for an answer to a
            // request.
            Proto turn = pc.submit(stream::readProto).get(10, TimeUnit.SECONDS);
            assertEquals(PCLinkProto.SPRecord.PRecordOrientationChangedNotify.getNumber(), turn.getHead().getSub());
            PCLinkProto.RecordOrientationChangedNotify notify = turn.getMessage().getRecordOrientationChangedNotify();
            assertEquals(PCLinkProto.MsgScreenOrientation.MsgScreenLandscape, notify.getOrientation());
            assertEquals(90, notify.getDegree());
        }
    }

    @Test
    public void aPcLogsOut() throws Exception {
        IPCLinkBinder binder = openOldApp();
        try (Socket socket = new Socket("127.0.0.1", PCLinkService.DEFAULT_PORTS[0])) {
            ProtoDataStream stream = pcLogsIn(binder, socket);

            stream.writeProto(Proto.create(PCLinkProto.PGroup.PConnect, PCLinkProto.SPConnect.PConnectLogoutReq,
                    PCLinkProto.ConnectLogoutReq.newBuilder().build()));
            Proto reply = pc.submit(stream::readProto).get(10, TimeUnit.SECONDS);
            assertEquals(PCLinkProto.SPConnect.PConnectLogoutRes.getNumber(), reply.getHead().getSub());
            // Besides the logout answer, the phone reports the disconnect and removes the video
            // service from the manager.
            assertFalse(awaitBroadcast(STATUS).getBooleanExtra("key.pc.connected", true));
            assertFalse(binder.isConnected());
            assertNull(NetServiceManager.getInstance().getService("com.duowan.live.pclink.VideoService"));
        }
    }

    @Test
    public void aPcShowsTheFloatingWindowAndItsChatAndGiftsInTheBarrage() throws Exception {
        IPCLinkBinder binder = openOldApp();
        try (Socket socket = new Socket("127.0.0.1", PCLinkService.DEFAULT_PORTS[0])) {
            ProtoDataStream stream = pcLogsIn(binder, socket);

            stream.writeProto(Proto.create(PCLinkProto.PGroup.PRecord, PCLinkProto.SPRecord.PRecordControlReq,
                    PCLinkProto.RecordControlReq.newBuilder().setControlType(PCLinkProto.MsgRecordControlType.MsgRecordControlFloating).build()));
            Proto reply = pc.submit(stream::readProto).get(10, TimeUnit.SECONDS);
            assertEquals(PCLinkProto.MsgRequestResult.MsgRequestSucceed, reply.getMessage().getRecordControlRes().getResult());
            // The floating window appears only after the services the app started have run, so
            // they are driven before the windows are read.
            runStartedServices();
            // The exit button's text marks the floating window as shown; on failure the message
            // lists every window text.
            assertTrue(windowTexts().toString(), windowTexts().contains(app().getString(R.string.fw_exit)));

            stream.writeProto(Proto.create(PCLinkProto.PGroup.PLive, PCLinkProto.SPLive.PChatMessage,
                    PCLinkProto.LiveChatMessage.newBuilder().setMessage("hello from the PC").build()));
            // The chat lands in the barrage asynchronously, so each poll runs the services and
            // frames again before reading the windows.
            await(() -> {
                runStartedServices();
                return windowTexts().contains("hello from the PC");
            });

            // A fan's gift, relayed by the PC as the live server's packet (YY protocol 480088).
            ByteBuffer gift = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
            // Little-endian packet in a 128-byte buffer; strings are written by putString with a
            // length prefix.
            gift.putInt(0).putInt(480088).putShort((short) 0).putInt(1);
            gift.putInt(GameEnumConstant.GameItemType.BaQi.getCode());
            putString(gift, "anchor");
            gift.putInt(7).putInt(1);
            // An empty string still writes its zero length.
            putString(gift, "");
            gift.putInt(0);
            putString(gift, "a fan's gift");
            // Only the bytes written so far, up to the buffer's position, go into the PC's packet.
            stream.writeProto(Proto.create(PCLinkProto.PGroup.PLive, PCLinkProto.SPLive.PPackData,
                    PCLinkProto.LivePackData.newBuilder().setData(ByteString.copyFrom(gift.array(), 0, gift.position())).build()));
            await(() -> {
                runStartedServices();
                // Matches any window text that includes the gift's text, not only an exact one.
                return windowTexts().stream().anyMatch(t -> t.contains("a fan's gift"));
            });

            // The user hides the barrage with the floating window's settings switch.
            windowView(R.id.fw_setting_btn).performClick();
            windowView(R.id.fw_setting_show_barrage).performClick();
            runStartedServices();
            // The hidden barrage drops out of the texts gathered from shown views, so the gift's
            // text must be gone.
            assertFalse(windowTexts().toString(), windowTexts().stream().anyMatch(t -> t.contains("a fan's gift")));
        }
    }

    /** The shown view of that id in the app's windows. */
    private View windowView(int id) {
        for (Context context : windowContexts()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
                // The first window, in windowContexts order, whose view tree holds the id supplies
                // the view.
                View found = v.findViewById(id);
                if (found != null) return found;
            }
        }
        // Fails the test instead of returning null when no window holds the id.
        throw new AssertionError("no window shows view " + id);
    }

    private static void putString(ByteBuffer b, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The short prefix counts UTF-8 bytes, not characters, so non-ASCII text still gets the
        // right length.
        b.putShort((short) bytes.length).put(bytes);
    }

    @Test
    public void connectingToAPcOnTheWifiTellsItTheProtoPort() throws Exception {
        // The phone's Wi-Fi address is set before the app opens; the login the phone sends must
        // carry it as the certificate.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        IPCLinkBinder binder = openOldApp();

        // A backlog-one server on a free loopback port plays the PC waiting on the Wi-Fi.
        try (ServerSocket pcServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The phone is given the PC's address and port and connects out to it, the reverse of
            // the USB direction.
            binder.sendMessage("127.0.0.1", pcServer.getLocalPort());
            Socket socket = pc.submit(pcServer::accept).get(10, TimeUnit.SECONDS);
            WifiProtoDataStream stream = new WifiProtoDataStream(socket);
            // Here the phone speaks first: its login request gives the PC the proto port to reach
            // and the service port.
            WifiProto login = pc.submit(stream::readProto).get(10, TimeUnit.SECONDS);

            PCLinkWifiProto.ConnectLoginReq req = login.getMessage().getConnectLoginReq();
            assertEquals("192.168.1.23", req.getCertificate());
            assertEquals(PCLinkService.DEFAULT_PORTS[0].intValue(), req.getPort());
            assertEquals(9090, req.getServicePort());

            stream.writeProto(WifiProto.create(PCLinkWifiProto.PGroup.PConnect, PCLinkWifiProto.SPConnect.PConnectLoginRes,
                    PCLinkWifiProto.ConnectLoginRes.newBuilder().build()));
            // An empty login answer is enough for the phone to broadcast success.
            assertTrue(awaitBroadcast(WIFI).getBooleanExtra("key.pc.wifi.result", false));
            socket.close();
        }
    }
}
