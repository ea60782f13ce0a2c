/*
 * Drives monitor commands and log requests end to end. start() agrees on the splash so the
 * application's modules come up, then registers this test on the ArkUtils bus. push() wraps a Jce
 * notice in a cast push packet and dispatches it through YYProtocolHub as if it came from the
 * server. The two @IASlot methods keep the last ChangeDefinition and UploadLog seen, so each test
 * first pushes a notice that must leave its field null and then one that must set it. tearDown
 * unregisters the test so later events do not reach it.
 */
package com.duowan.live.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.HUYA.HuYaUdbNotify;
import com.duowan.HUYA.UploadLogNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.uploadLog.FeedBackInterface;
import com.duowan.live.one.module.yysdk.service.GameLiveProto;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Sender;
import com.duowan.live.one.module.yysdk.service.yyprotocol.util.YYProtocolHub;
import com.duowan.live.splash.SplashActivity;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's upload-log notice (channel push 100100) carries a monitor command as JSON; the
 * MonitorModule that the application starts runs the handler its type names. Type 4 asks the live
 * to change its definition, which the living screens take as LiveEvent.ChangeDefinition.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorModuleTest {

    /**
     * Stays null until a definition command the module accepts arrives.
     */
    private LiveEvent.ChangeDefinition mChange;
    private FeedBackInterface.UploadLog mUploadLog;

    @IASlot
    public void onChangeDefinition(LiveEvent.ChangeDefinition change) {
        mChange = change;
    }

    @IASlot
    public void onUploadLog(FeedBackInterface.UploadLog uploadLog) {
        mUploadLog = uploadLog;
    }

    @After
    public void tearDown() {
        ArkUtils.unregister(this);
    }

    /**
     * An upload-log notice always goes out under sub-uri 100100 with the JSON as its content.
     */
    private static void push(String content) {
        push(100100, new UploadLogNotice(content));
    }

    /**
     * Serializes the notice, places its bytes and sub-uri in a GameLiveCastPushPacket, and packs
     * that under the packet's uri with Sender.
     */
    private static void push(int subUri, JceStruct notice) {
        JceOutputStream out = new JceOutputStream();
        notice.writeTo(out);
        GameLiveProto.GameLiveCastPushPacket push = new GameLiveProto.GameLiveCastPushPacket();
        push.sub_uri = subUri;
        push.msg = out.toByteArray();
        Sender sender = new Sender(GameLiveProto.GameLiveCastPushPacket.uri, push);
        sender.endPack();
        // Takes just the packed header and body bytes out of the sender's buffer array.
        byte[] data = Arrays.copyOfRange(sender.getBuffer().array(), 0, sender.headerSize() + sender.bodySize());
        // The hub gets the bytes under 10057 as a received packet; idling the main looper then
        // runs whatever handlers it posted, so the slots are filled before push returns.
        YYProtocolHub.instance().dispatch(10057, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Agreeing on the splash starts the application's modules, and two seconds of main-looper time
     * let that start-up run before the test joins the bus.
     */
    private void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Registering only now means the slots see events from the pushes that follow, not from
        // start-up.
        ArkUtils.register(this);
    }

    @Test
    public void aDefinitionCommandReachesTheLiveAndAnOutOfRangeOneDoesNot() {
        start();

        // Definition 7 is turned down, so no ChangeDefinition is sent; definition 2 below is
        // passed on unchanged.
        push("{\"type\":4,\"definition\":7}");
        assertNull(mChange);

        push("{\"type\":4,\"definition\":2}");
        assertNotNull(mChange);
        assertEquals(2, mChange.definition);
    }

    /** A udb notice of type 101 asks this app (id 400, Android) for its logs: the feedback service is told to upload them. */
    @Test
    public void aLogRequestForThisAppStartsTheUploadAndOneForAnotherDoesNot() {
        start();
        // Detail fields shared by both requests; the %d is filled with a deadline one minute from
        // now.
        String details = "\"fbId\":\"fb-9\",\"logBeginTime\":10,\"logEndTime\":20,\"logDeadlineTime\":%d,"
                + "\"deviceType\":\"2\",\"appVersion\":\"\",\"isRequireSupplementary\":\"0\"";
        long deadline = System.currentTimeMillis() + 60_000;

        // App id 401 is not this app, so no UploadLog may follow.
        push(10220051, new HuYaUdbNotify(101, "{\"maxFileSize\":500,\"details\":{\"appId\":\"401\","
                + String.format(details, deadline) + "}}"));
        assertNull(mUploadLog);

        push(10220051, new HuYaUdbNotify(101, "{\"maxFileSize\":500,\"details\":{\"appId\":\"400\","
                + String.format(details, deadline) + "}}"));
        // fbId and logBeginTime 10 are copied over, and logTime carries the maxFileSize of 500.
        assertNotNull(mUploadLog);
        assertEquals("fb-9", mUploadLog.fbId);
        assertEquals(10L, mUploadLog.beginTime);
        assertEquals(500L, mUploadLog.logTime);
    }
}
