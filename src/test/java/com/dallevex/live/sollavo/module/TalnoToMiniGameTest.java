/*
 * Starts a local HTTP server that serves one resource and counts its requests, then starts the app
 * through the splash and finds the registered TalnoToMiniGame module. It registers an extension
 * whose single endpoint source points at that server, along with an event listener, both under the
 * empty web-view identifier. Two requestDownload calls follow, each waiting for its own completion
 * event: the first must leave the bytes in the extension's cache, and the second must complete
 * without another request reaching the server. The finally block removes both registrations and
 * stops the server even when an assertion fails.
 */
package com.dallevex.live.sollavo.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.live.talnoto.common.base.TalnoToInfoManager;
import com.duowan.MidExtQuery.EndpointSource;
import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.MidExtQuery.ExtVersion;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.webview2.ModuleUrlUtil;

/**
 * A mini-game page asks for its endpoint's resources (TalnoToMiniGame.requestDownload): the game
 * service's resource manager downloads the source into the extension's cache and the page hears
 * it completed; asked again, the cached copy answers without a download.
 */
@RunWith(RobolectricTestRunner.class)
public class TalnoToMiniGameTest {

    @Test
    public void aMiniGamesResourcesAreDownloadedOnceIntoTheCache() throws Exception {
        byte[] content = "lua game resource".getBytes(StandardCharsets.UTF_8);
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below when the source URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game/res.zip", exchange -> {
            // Each request to the resource is counted, so the count after both calls tells a
            // download from a cache hit.
            served.incrementAndGet();
            // The exact content length is sent so that the client reads precisely these bytes.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        try {
            // Agreeing on the splash screen starts the app's SDKs, and two seconds of main-looper
            // time let the modules register.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            splash.findViewById(R.id.ltv_agree).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            TalnoToMiniGame module = null;
            for (IWebModuleRegistry registry : OAKWebSdk.getModuleRegistries(ModuleUrlUtil.tag)) {
                for (BaseJsModule m : registry.getModules()) {
                    if (m instanceof TalnoToMiniGame) {
                        module = (TalnoToMiniGame) m;
                    }
                }
            }
            assertNotNull(module);

            // The md5 is rendered as 32 lower-case hex digits, and %032x keeps any leading zeros
            // that BigInteger would drop.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
            EndpointSource source = new EndpointSource();
            source.sourceId = "res";
            source.sourcePath = "http://127.0.0.1:" + server.getAddress().getPort() + "/game/res.zip";
            source.sourceMd5 = md5;
            // The endpoint's extType matches the extType in the extras below; the source list
            // holds only the one resource.
            ExtComEndpoint endpoint = new ExtComEndpoint();
            endpoint.endpointType = "anchor_zs";
            endpoint.extType = "zs_anchor_panel_h5";
            endpoint.sourceList = new ArrayList<>();
            endpoint.sourceList.add(source);
            ExtMain ext = new ExtMain();
            ext.extUuid = "mini_game";
            ext.extVersionDetail = new ExtVersion();
            ext.extVersionDetail.extVersionId = 3;
            ext.extVersionDetail.extVersion = "1.0.3";
            ext.extVersionDetail.extEndpoints = new ArrayList<>();
            ext.extVersionDetail.extEndpoints.add(endpoint);
            Map<String, Object> appInfo = new HashMap<>();
            appInfo.put("ext", ext);
            Map<String, Object> extras = new HashMap<>();
            extras.put("extAppInfo", appInfo);
            extras.put("extType", "zs_anchor_panel_h5");
            // the page's web view is the module's (none here: its identifier is "")
            TalnoToInfoManager.INSTANCE.putExtExtra("", extras);
            final List<Object[]> events = new ArrayList<>();
            // The listener may be called off the main thread, so the list is guarded by its own
            // lock, the same one the polling loop takes.
            TalnoToInfoManager.INSTANCE.putNativeEventCenter("", (event, value) -> {
                synchronized (events) {
                    events.add(new Object[]{event, value});
                }
            });

            request(module, "t1", events);
            // The cached copy is expected under the files directory, then the extension's uuid,
            // the source's md5 and res.zip.
            File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                    "ext_resource/mini_game/" + md5 + "/res.zip");
            assertArrayEquals(content, Files.readAllBytes(cached.toPath()));

            request(module, "t2", events);
            // The second task completes and the server has still been hit only once, so the answer
            // came from the cache.
            assertEquals(1, served.get());
        } finally {
            TalnoToInfoManager.INSTANCE.removeExtExtra("");
            TalnoToInfoManager.INSTANCE.removeNativeEventCenter("");
            server.stop(0);
        }
    }

    /**
     * Sends one download request under the given task id and waits for the completion event
     * carrying that id. The JS callback's success is ignored because completion is reported
     * through the event centre.
     */
    private static void request(TalnoToMiniGame module, String taskId, List<Object[]> events) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        module.requestDownload(params, new JsCallback() {
            @Override
            public void onSuccess(Object msg) {
            }

            @Override
            public void onFailure(int code, Object msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onFailure(int code, Object msg, Object data) {
                throw new AssertionError(msg);
            }
        });
        Map<?, ?> completed = null;
        // Each round gives the main looper 100 ms and then sleeps 50 ms for background work, for
        // up to 100 rounds, or about 15 s.
        for (int i = 0; i < 100 && completed == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            synchronized (events) {
                for (Object[] e : events) {
                    // Events for other task ids are skipped, so the first task's completion cannot
                    // satisfy the second request.
                    if ("kEventDownloadCompleted".equals(e[0]) && taskId.equals(((Map<?, ?>) e[1]).get("taskId"))) {
                        completed = (Map<?, ?>) e[1];
                    }
                }
            }
            if (completed == null) {
                Thread.sleep(50);
            }
        }
        // On timeout, the message reports how many events did arrive, which helps tell a missing
        // event from a wrong task id.
        assertNotNull("no completion for " + taskId + ": " + events.size() + " events", completed);
        assertNotNull(completed.get("fileLocation"));
    }
}
