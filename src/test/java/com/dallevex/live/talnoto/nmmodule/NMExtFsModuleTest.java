/*
 * Starts the app through the splash, then finds the registered NMExtFsModule among the web SDK's
 * modules and calls its file functions with callbacks that store the success message. copyFile
 * answers off the main thread, so its test polls. readFile's test only drains the main looper
 * before checking the reply. Each test checks the reply map's contents against files it wrote into
 * the cache directory.
 */
package com.dallevex.live.talnoto.nmmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.service.ServiceManager;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.webview2.ModuleUrlUtil;

/**
 * An extension's page copies a file into the app (NMExtFsModule.copyFile): the file lands in the
 * folder that the mini-app host's AI service shares with extensions, and the page gets its path.
 */
@RunWith(RobolectricTestRunner.class)
public class NMExtFsModuleTest {

    @Test
    public void copyFilePutsTheFileIntoTheShareFolder() throws Exception {
        // the start: the splash's privacy agreement lets the app start its SDKs
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Every registry under the tag is scanned, and the last matching module is kept.
        NMExtFsModule module = null;
        for (IWebModuleRegistry registry : OAKWebSdk.getModuleRegistries(ModuleUrlUtil.tag)) {
            for (BaseJsModule m : registry.getModules()) {
                if (m instanceof NMExtFsModule) {
                    module = (NMExtFsModule) m;
                }
            }
        }
        assertNotNull(module);
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.txt");
        Files.write(src.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new HashMap<>();
        params.put("filePath", src.getAbsolutePath());
        // A one-slot array lets the anonymous callback hand its message back to the test; failure
        // replies are ignored and show up as a null reply.
        final Object[] reply = new Object[1];
        module.copyFile(params, new JsCallback() {
            @Override
            public void onSuccess(Object msg) {
                reply[0] = msg;
            }

            @Override
            public void onFailure(int code, Object msg) {
            }

            @Override
            public void onFailure(int code, Object msg, Object data) {
            }
        });
        // The copy completes asynchronously, so this alternates 100 ms sleeps and 100 ms of looper
        // time for up to 50 rounds.
        for (int i = 0; i < 50 && reply[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertNotNull(reply[0]);
        // The path is read from the reply's data map.
        String path = (String) ((Map<?, ?>) ((Map<?, ?>) reply[0]).get("data")).get("path");
        String share = ServiceManager.getInstance().getService(IReactAIService.class).getRnSharePath();
        // Appending the separator requires the file to lie inside the share folder, not in a
        // sibling folder whose name merely starts the same way.
        assertTrue(path, path.startsWith(share + File.separator));
        // The copy keeps the source's file name.
        assertEquals("cover.txt", new File(path).getName());
        assertEquals("picture", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void readFileGivesBackTheWholeFileAsWritten() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NMExtFsModule module = null;
        for (IWebModuleRegistry registry : OAKWebSdk.getModuleRegistries(ModuleUrlUtil.tag)) {
            for (BaseJsModule m : registry.getModules()) {
                if (m instanceof NMExtFsModule) {
                    module = (NMExtFsModule) m;
                }
            }
        }
        assertNotNull(module);
        // a text of two lines, longer than one read buffer
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            // Entry 150 is followed by a newline and every other entry by a space, so the text has
            // exactly two lines once the final newline is added.
            text.append("line ").append(i).append(i == 150 ? "\n" : " ");
        }
        text.append("\n");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new HashMap<>();
        params.put("filePath", file.getAbsolutePath());
        params.put("encoding", "utf-8");
        final Object[] reply = new Object[1];
        module.readFile(params, new JsCallback() {
            @Override
            public void onSuccess(Object msg) {
                reply[0] = msg;
            }

            @Override
            public void onFailure(int code, Object msg) {
            }

            @Override
            public void onFailure(int code, Object msg, Object data) {
            }
        });
        // Unlike copyFile, readFile's reply is expected once the main looper drains, with no
        // polling.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(reply[0]);
        // The whole text, both newlines included, must come back unchanged.
        assertEquals(text.toString(), ((Map<?, ?>) reply[0]).get("data"));
    }
}
