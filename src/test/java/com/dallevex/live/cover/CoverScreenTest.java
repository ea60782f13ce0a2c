package com.dallevex.live.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.cover.api.ICoverService;
import com.dallevex.live.cover.ui.ComicCoverActivity;
import com.dallevex.live.cover.ui.FaceScoreCoverActivity;
import com.dallevex.live.cover.ui.StarShowCoverActivity;
import com.dallevex.live.cover.ui.VoiceChatCoverActivity;
import com.dallevex.live.cover.ui.base.CoverTitleBar;
import com.dallevex.live.service.ServiceManager;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.cover.CoverPhotoSelector;
import com.duowan.live.cropimg.CropImage;
import com.duowan.networkmars.stand.WupStandIn;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.splash.SplashActivity;
import com.duowan.live.user.LoginActivity;
import com.duowan.liveroom.LiveRoomActivity;
import com.yyproto.outlet.IProtoMgr;

import app.presenter2.PresenterConfig;

import cover.CoverItem;
import cover.CoverProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cover picker as the go-live screen opens it: after a login, the cover service opens the
 * cover screen of the channel's type (comic, voice chat, colour, and star show for the rest),
 * titled for that type.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverScreenTest {

    /**
     * Runs the main-looper tasks due within the next two seconds; called after each step that
     * starts work or an activity.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Writes an accounts file with one account, whose name and password the login form then fills
     * in, and returns the go-live screen. Each activity is built from the intent its predecessor
     * started: splash, login, go-live.
     */
    private static Activity logIn() throws Exception {
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE))) {
            w.write("anchor=secret\n");
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.user_name)).setText("anchor");
        ((TextView) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.login_iv_policy_check).performClick();
        login.findViewById(R.id.login).performClick();
        idle();
        Activity goLive = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        idle();
        // Discards every intent the go-live screen has started so far, so the callers' next
        // getNextStartedActivity returns only what the cover service starts.
        while (shadowOf(goLive).getNextStartedActivity() != null) {
        }
        return goLive;
    }

    /**
     * Depth-first search of the view tree that returns the first CoverTitleBar found, or null when
     * there is none; the caller's title check then throws NullPointerException.
     */
    private static CoverTitleBar titleBar(View view) {
        if (view instanceof CoverTitleBar) {
            return (CoverTitleBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CoverTitleBar found = titleBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks one channel id: the started intent names the expected screen class, the built screen
     * does not finish itself during setup, and its title bar shows the given string resource.
     */
    private static void opensCover(Activity goLive, long gameId, Class<? extends Activity> screen, int title) {
        ServiceManager.getInstance().getService(ICoverService.class).coverActivity(goLive, true, gameId);
        idle();
        Intent started = shadowOf(goLive).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity cover = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        assertFalse(cover.isFinishing());
        assertEquals(cover.getString(title), titleBar(cover.getWindow().getDecorView()).titleView.getText().toString());
    }

    @Test
    public void eachChannelTypeOpensItsCoverScreen() throws Exception {
        Activity goLive = logIn();
        opensCover(goLive, ChannelTypeConstant.COMIC, ComicCoverActivity.class, R.string.hyzs_cover_comic_cover_title);
        opensCover(goLive, ChannelTypeConstant.VOICE_CHAT_GAME_ID, VoiceChatCoverActivity.class, R.string.hyzs_cover_voice_chat_cover_title);
        // Channel id 2168 must open the colour screen and 1663 the star show screen, each with its
        // own title resource.
        opensCover(goLive, 2168L, FaceScoreCoverActivity.class, R.string.hyzs_cover_title);
        opensCover(goLive, 1663L, StarShowCoverActivity.class, R.string.hyzs_cover_star_show_cover_title);
    }

    /**
     * A cover chosen from the album as the anchor does it: a tap on a free slot, the upload button,
     * the photo selector's album, a picture there and the crop kept; it is uploaded to that slot and
     * listed under review.
     */
    @Test
    public void aCoverChosenFromTheAlbumIsUploadedToTheTappedSlot() throws Exception {
        WupStandIn servers = new WupStandIn();
        int port = servers.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        System.setProperty("live.cover.address", "http://127.0.0.1:" + port);
        // The sign-in property names the same accounts file that logIn writes.
        System.setProperty("signin.accounts", new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE).getPath());
        try {
            Activity goLive = logIn();
            // the anchor centre asks whether the anchor is verified (a real-name check guards uploads)
            ArkUtils.send(new LoginInterface.RequestPresenterVeriInfo());
            for (int i = 0; i < 100 && !PresenterConfig.presenterVerifyInfo.get(); i++) {
                Thread.sleep(50);
                idle();
            }
            // Dropping any cached covers for 2168 makes the loop below wait for a list loaded by
            // this screen, not one left by an earlier test.
            CoverProperties.multiCoverInfoProperty.get().remove(2168L);
            ServiceManager.getInstance().getService(ICoverService.class).coverActivity(goLive, true, 2168L);
            idle();
            FaceScoreCoverActivity cover = Robolectric.buildActivity(FaceScoreCoverActivity.class,
                    shadowOf(goLive).getNextStartedActivity()).setup().visible().get();
            for (int i = 0; i < 100 && CoverProperties.multiCoverInfoProperty.get().get(2168L) == null; i++) {
                Thread.sleep(50);
                idle();
            }
            ((ViewGroup) cover.findViewById(R.id.rv_covers)).getChildAt(0).performClick();
            // With the free slot selected, the upload button shows the change-cover label.
            assertEquals(cover.getString(R.string.hyzs_click_change_cover), ((TextView) cover.findViewById(R.id.tv_upload_cover)).getText().toString());
            cover.findViewById(R.id.tv_upload_cover).performClick();
            idle();
            ((DialogFragment) cover.getSupportFragmentManager().findFragmentByTag(CoverPhotoSelector.TAG))
                    .getDialog().findViewById(R.id.galaxy).performClick();
            idle();
            Intent pick = shadowOf(cover).getNextStartedActivity();
            ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
            // A blank 64 by 36 PNG written to the cache is the picture the album returns.
            File album = new File(cover.getCacheDir(), "album.png");
            try (FileOutputStream out = new FileOutputStream(album)) {
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picker has started its own activity; answering that with the file URI gives the
            // picker the album picture. The picker's result is then handed to the cover screen
            // under the original pick intent.
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
            shadowOf(cover).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Intent cropping = shadowOf(cover).getNextStartedActivity();
            CropImage crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
            // Clicks every touchable TextView whose text is the platform OK string, which keeps
            // the crop.
            for (View button : crop.getWindow().getDecorView().getTouchables()) {
                if (button instanceof TextView && crop.getString(android.R.string.ok).equals(((TextView) button).getText().toString())) {
                    button.performClick();
                }
            }
            // The crop result goes back to the cover screen under the intent that started the
            // crop, after which the upload is expected.
            shadowOf(cover).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            // Polls up to about 5 seconds until the first cover's positionY is 1, the tapped slot.
            for (int i = 0; i < 100 && CoverProperties.multiCoverInfoProperty.get().get(2168L).get(0).getPositionY() != 1; i++) {
                Thread.sleep(50);
                idle();
            }

            CoverItem first = CoverProperties.multiCoverInfoProperty.get().get(2168L).get(0);
            assertEquals(1, first.getPositionY());
            // The uploaded image URL must end with _1.png, matching position 1.
            assertTrue(first.getImageUrl().endsWith("_1.png"));
        } finally {
            // Removes the cached covers, stops the server and clears the three properties even
            // when an assertion failed.
            CoverProperties.multiCoverInfoProperty.get().remove(2168L);
            servers.stop();
            System.clearProperty("hyns.wup.address");
            System.clearProperty("live.cover.address");
            System.clearProperty("signin.accounts");
        }
    }
}
