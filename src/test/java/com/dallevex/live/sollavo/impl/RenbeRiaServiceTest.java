package com.dallevex.live.sollavo.impl;

import static org.junit.Assert.assertNotEquals;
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
import com.dallevex.live.talnoto.nmmodule.NMExtLiveBeauty;
import com.duowan.live.host.AppUser;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.webview2.ModuleUrlUtil;

/**
 * The Lua game service of the rooms: a camera broadcast hands it the room's streams, and an
 * extension's call (NMExtLiveBeauty's remote invocation server) reaches the room's video stream
 * through it and the stream's media answers (without the service the extension heard
 * "reactSollaVoService == null").
 */
public class RenbeRiaServiceTest extends AppUser {

    @Test
    public void aCameraRoomHandsItsStreamsToTheGameService() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        assertNotNull(service.getVideoStream());
        assertNotNull(service.getLuaControlManager());

        NMExtLiveBeauty beauty = null;
        for (IWebModuleRegistry registry : OAKWebSdk.getModuleRegistries(ModuleUrlUtil.tag)) {
            for (BaseJsModule m : registry.getModules()) {
                if (m instanceof NMExtLiveBeauty) {
                    beauty = (NMExtLiveBeauty) m;
                }
            }
        }
        assertNotNull(beauty);
        Map<String, Object> params = new HashMap<>();
        params.put("bkIdentity", "ext_effect");
        final Object[] reply = new Object[1];
        beauty.startBKRemoteInvocationServer(params, new JsCallback() {
            @Override
            public void onSuccess(Object msg) {
                reply[0] = msg;
            }

            @Override
            public void onFailure(int code, Object msg) {
                reply[0] = msg;
            }

            @Override
            public void onFailure(int code, Object msg, Object data) {
                reply[0] = msg;
            }
        });
        // the stream's media thread answers
        for (int i = 0; i < 40 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // the stream's media answered (here: no remote invocation server in the camera's media)
        assertNotNull(reply[0]);
        assertNotEquals("reactSollaVoService == null", ((Map<?, ?>) reply[0]).get("msg"));
        play("click:iv_stop;click:button_positive");
    }
}
