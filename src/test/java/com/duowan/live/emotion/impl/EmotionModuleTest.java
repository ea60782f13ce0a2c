package com.duowan.live.emotion.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.HUYA.ExpressionEmoticonPackage;
import com.duowan.HUYA.GetExpressionEmoticonPackageReq;
import com.duowan.HUYA.GetExpressionEmoticonPackageRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.emotion.api.ExpEmReqEvent;
import com.duowan.live.emotion.api.ExpEmRspEvent;
import com.duowan.live.room.api.ILiveService;
import com.duowan.networkmars.stand.WupStandIn;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room's emoticon request (ExpEmReqEvent, sent by the go-live screen's channel setting) reaches the emotion
 * module that the live service starts, goes to the server and comes back as the packages (ExpEmRspEvent).
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionModuleTest {

    private final WupStandIn mServer = new WupStandIn();
    /**
     * Null until onAnswer receives the response event; the wait loop stops once it is set.
     */
    private ExpEmRspEvent mAnswer;

    @IASlot
    public void onAnswer(ExpEmRspEvent event) {
        mAnswer = event;
    }

    @After
    public void tearDown() {
        ArkUtils.unregister(this);
        mServer.stop();
        System.clearProperty("hyns.wup.address");
    }

    @Test
    public void theRoomsEmoticonRequestComesBackAsThePackages() throws Exception {
        // Port 0 in the URL lets the system pick any free port; start returns the port it actually
        // bound.
        int port = mServer.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        GetExpressionEmoticonPackageRsp stored = new GetExpressionEmoticonPackageRsp();
        stored.vPackage = new ArrayList<>();
        ExpressionEmoticonPackage pack = new ExpressionEmoticonPackage();
        pack.sPackageId = "p1";
        stored.vPackage.add(pack);
        mServer.store("wupui", "getExpressionEmoticonPackage", stored);
        // Getting the live service starts the emotion module the event must reach; a non-null
        // result means the service came up.
        assertNotNull(ServiceManager.instance().getService(ILiveService.class));
        ArkUtils.register(this);
        UserId user = new UserId();
        user.lUid = 4242L;

        ArkUtils.send(new ExpEmReqEvent(7, user));
        // Up to 100 rounds of 50 ms, about five seconds in all: the server call answers off the
        // main thread, so each round idles the main looper to run whatever was posted back.
        for (int i = 0; i < 100 && mAnswer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("p1", mAnswer.emoticonPackage.vPackage.get(0).sPackageId);
        UniPacket sent = mServer.sent("wupui", "getExpressionEmoticonPackage");
        // The request travels as the packet's tReq parameter; 7 and 4242 are the values passed to
        // ExpEmReqEvent.
        GetExpressionEmoticonPackageReq req = sent.get("tReq", new GetExpressionEmoticonPackageReq());
        assertEquals(7, req.iGid);
        assertEquals(4242L, req.lPid);
    }
}
