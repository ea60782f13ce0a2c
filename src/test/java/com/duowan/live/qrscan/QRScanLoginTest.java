package com.duowan.live.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.dallevex.component.login.api.LoginInterface;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.UserSettingItem;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.live.splash.SplashActivity;
import com.duowan.networkmars.stand.WupStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yyproto.outlet.IProtoMgr;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The QR-scan login of the PC tool, as the old go-live screen opens it for a signed-in anchor: the
 * camera shows a code, the screen asks the sign-in service about it; a code that no PC shows is
 * answered as expired, and a code that is no link is refused; the screen scans on.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScanLoginTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The camera's next preview frame (NV21) holds a QR code of the text, black on white. */
    private static void show(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, (byte) 0xff);
        Arrays.fill(frame, w * h, frame.length, (byte) 0x80);
        int side = Math.min(w, h) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.MARGIN, 2));
        int left = (w - code.getWidth()) / 2;
        int top = (h - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * w + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        idle();
    }

    private ActivityController<QRScanLoginActivity> mScreen;

    /** The screen stops watching the sign-in service when it is destroyed. */
    @After
    public void closeScreen() {
        mScreen.pause().stop().destroy();
    }

    /** Signs the anchor in from the splash and opens the QR-scan login as the go-live screen does. */
    private QRScanLoginActivity signedInScreen() throws Exception {
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE))) {
            w.write("anchor=secret\n");
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(R.id.ltv_agree).performClick();
        idle();
        splash.pause().stop().destroy();
        ArkUtils.call(new LoginInterface.Login("anchor", "secret"));
        idle();

        SplashActivity from = Robolectric.buildActivity(SplashActivity.class).get();
        StartActivity.startQRScanLoginActivity(from, 10);
        Intent open = shadowOf(from).getNextStartedActivity();
        mScreen = Robolectric.buildActivity(QRScanLoginActivity.class, open).setup();
        return mScreen.get();
    }

    @Test
    public void aCodeNoPcShowsIsAnsweredAsExpired() throws Exception {
        QRScanLoginActivity screen = signedInScreen();
        Camera camera = ReflectionHelpers.getField(screen, "camera");

        show(camera, "https://pc.example/qrlogin?uri=0123456789abcdef");
        assertEquals(screen.getString(R.string.qrscan_expired), ShadowToast.getTextOfLatestToast());

        show(camera, "just some text");
        assertEquals(screen.getString(R.string.qrscan_fial), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * A code that a PC shows: the phone confirms it, then asks the servers for the PC tool's live
     * mode (what the PC wrote to the presenter's settings once signed in) and goes back to the
     * go-live screen with the PC live on.
     */
    @Test
    public void aCodeThePcShowsSignsThePcInAndFollowsItsLiveMode() throws Exception {
        WupStandIn servers = new WupStandIn();
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + servers.start("http://127.0.0.1:0/") + "/");
        try {
            QRScanLoginActivity screen = signedInScreen();
            ArrayList<UserSettingItem> items = new ArrayList<>();
            items.add(new UserSettingItem("Live_Mode", "1"));
            new GameLiveWupFunction.SetUserSetting(new SettingSetupReq(WupHelper.getUserId(), items)).execute();
            IProtoMgr.showQRCode("pc0001");

            show((Camera) ReflectionHelpers.getField(screen, "camera"), "https://pc.example/qrlogin?uri=pc0001");
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                Thread.sleep(50);
                idle();
            }

            assertEquals(screen.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        } finally {
            servers.stop();
            System.clearProperty("hyns.wup.address");
        }
    }
}
