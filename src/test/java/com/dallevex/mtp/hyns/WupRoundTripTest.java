/*
 * Starts a WupStandIn on a free port, points the NS client at it through the hyns.wup.address
 * property, and checks both directions. The stored response for one servant function comes back
 * decoded, and the request the server recorded decodes to the fields that were sent.
 */
package com.dallevex.mtp.hyns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.duowan.HUYA.GetMCTaskJsonReq;
import com.duowan.HUYA.GetMCTaskJsonRsp;
import com.duowan.HUYA.StopMCTafCtrTaskReq;
import com.duowan.HUYA.StopMCTafCtrTaskRsp;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.thirdpush.wup.IThirdPushWup;
import com.duowan.networkmars.stand.WupStandIn;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** An NS api call goes out as a UniPacket to the wup address and its "tRsp" comes back decoded. */
public class WupRoundTripTest {

    private final WupStandIn mServer = new WupStandIn();

    /**
     * Runs after every test, so the server is stopped and the property cleared even when an
     * assertion fails, and no address is left for other tests.
     */
    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("hyns.wup.address");
    }

    @Test
    public void requestReachesTheServantAndItsStoredAnswerComesBack() throws Exception {
        // Port 0 lets the system pick a free port; start returns the one it bound.
        int port = mServer.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        Map<String, String> json = new HashMap<>();
        json.put("task", "{\"id\":7}");
        mServer.store("mediaui", "getMCTaskJson", new GetMCTaskJsonRsp(json));
        GetMCTaskJsonReq req = new GetMCTaskJsonReq();
        req.lUid = 1234L;
        req.sStreamName = "stream-1";

        GetMCTaskJsonRsp rsp = NS.get(IThirdPushWup.class).getMCTaskJson(req).blockingFirst();

        assertEquals(json, rsp.mStgJson);
        UniPacket sent = mServer.sent("mediaui", "getMCTaskJson");
        GetMCTaskJsonReq got = sent.get("tReq", new GetMCTaskJsonReq());
        assertEquals(1234L, got.lUid);
        assertEquals("stream-1", got.sStreamName);
        // a function with no stored answer gets an empty response, decoded as a fresh struct
        StopMCTafCtrTaskRsp empty = NS.get(IThirdPushWup.class).stopMCTafCtrTask(new StopMCTafCtrTaskReq()).blockingFirst();
        assertEquals(new StopMCTafCtrTaskRsp(), empty);
        // sent gives null for a function that was never called, as this one was not.
        assertNull(mServer.sent("mediaui", "startMCTafCtrTask"));
    }
}
