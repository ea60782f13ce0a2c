/*
 * Drives a camera live room through the user's UI script, finds the registered TalnoToGameModule
 * among the web SDK's modules, and gives it an extension's extras plus a Lua package on disk. It
 * then starts a game and checks the game service, the interaction guard and the video's face
 * detection, and stops it and checks that the hold on other games is lifted. The extras and the
 * module are torn down before the room is stopped.
 */
package com.dallevex.live.sollavo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.talnoto.common.base.TalnoToInfoManager;
import com.dallevex.mint.filter.manager.FilterManager;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.live.aiwidget.model.ReactAiWidget;
import com.duowan.live.host.AppUser;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.webview2.ModuleUrlUtil;
import ixbedex.IxnoVanCache;
import live.interact.InteractGuard;

/**
 * A mini-game page in a camera live room starts its Lua game (the game module that the game service
 * hands the extensions' pages): the game service holds the running game, so the room's other games
 * are held off; stopping the game frees them again.
 */
public class TalnoToGameModuleTest extends AppUser {

    @Test
    public void aMiniGameRunsInTheCameraRoomUntilItStops() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        // The game service has no video stream until the room is live, so the presence of the Stop
        // button is the gate for everything after it.
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);

        // Every registry under the web SDK tag is scanned; if the module were listed twice, the
        // last match is the one used.
        TalnoToGameModule game = null;
        for (IWebModuleRegistry registry : OAKWebSdk.getModuleRegistries(ModuleUrlUtil.tag)) {
            for (BaseJsModule m : registry.getModules()) {
                if (m instanceof TalnoToGameModule) {
                    game = (TalnoToGameModule) m;
                }
            }
        }
        assertNotNull(game);
        ExtMain ext = new ExtMain();
        ext.extUuid = "lua_game";
        Map<String, Object> appInfo = new HashMap<>();
        appInfo.put("ext", ext);
        Map<String, Object> extras = new HashMap<>();
        extras.put("extAppInfo", appInfo);
        // the page's web view is the module's (none here: its identifier is "")
        TalnoToInfoManager.INSTANCE.putExtExtra("", extras);
        // This is called only after the extras are stored, under the same empty identifier as the
        // module's web view, so that it finds the extension's info.
        game.initialize();

        // the game's package, downloaded and unpacked under its md5
        ReactAiWidget widget = new ReactAiWidget();
        widget.id = "0123abcd";
        // IxnoVanCache derives the package directory from the widget's id, and the test builds the
        // same path the game will look in.
        File dir = new File(IxnoVanCache.getReactWidgetPath(widget));
        dir.mkdirs();
        // createNewFile returns false if the file already exists, so a file left over from an
        // earlier run fails the test here.
        assertTrue(new File(dir, "frontLua").createNewFile());

        Map<String, Object> params = new HashMap<>();
        // The page sends the md5 in upper case while the package sits under the lower-case id; the
        // path checked below shows that startGame still finds it.
        params.put("md5", "0123ABCD");
        params.put("gameScenes", 2);
        List<Object> replies = new ArrayList<>();
        game.startGame(params, callback(replies));
        // 500 ms of main-looper time lets the module's posted reply reach the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Exactly one success reply is expected; a failure reply would already have thrown inside
        // the callback.
        assertEquals(1, replies.size());
        assertTrue(service.isRunningSollaVo());
        // The running effect must be the frontLua file inside the package directory.
        assertEquals(new File(dir, "frontLua").getAbsolutePath(), service.getLuaGameApi().getCurrentLuaGameEffectPath());
        // A non-empty answer from canOpenSollaVo is what holds the room's other games off while
        // this one runs.
        assertFalse(service.canOpenSollaVo().isEmpty());
        assertTrue(InteractGuard.isSollaVoRunning());
        // the game's AI module has the camera's video run the room's face detection
        FilterManager filters = service.getVideoStream().handler.filterManager;
        // The manager appears only after the game's AI module is set up, so this polls for up to
        // 100 × 20 ms = 2 s before the check.
        for (int i = 0; i < 100 && filters.getQuateBexManager() == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(filters.getQuateBexManager().getConfig().isEnableDetect(1));

        // The game is stopped with the same params it was started with.
        game.stopGame(params, callback(replies));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, replies.size());
        assertFalse(service.isRunningSollaVo());
        // An empty answer means other games may open again.
        assertTrue(service.canOpenSollaVo().isEmpty());
        // The module is destroyed before its extras are removed, and the room is stopped last.
        game.onDestroy();
        TalnoToInfoManager.INSTANCE.removeExtExtra("");
        play("click:iv_stop;click:button_positive");
    }

    /**
     * Success messages are collected in arrival order so that the test can count replies, and
     * either failure overload throws, which turns any failure reply into a test failure.
     */
    private static JsCallback callback(final List<Object> replies) {
        return new JsCallback() {
            @Override
            public void onSuccess(Object msg) {
                replies.add(msg);
            }

            @Override
            public void onFailure(int code, Object msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onFailure(int code, Object msg, Object data) {
                throw new AssertionError(code + " " + msg);
            }
        };
    }
}
