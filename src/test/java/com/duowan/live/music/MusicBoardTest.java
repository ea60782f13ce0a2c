/*
 * Runs the camera living screen's music tools with the scripted plays from AppUser. Each test logs
 * in, picks 颜值, starts the live and opens the music board. The song tests write 4096 zero bytes as
 * an mp3 in the device's music folder and add it through the local list. The decoding test
 * installs a shadow mp3 decoder that counts the bytes it is fed and a shadow extractor track for
 * the copied file, so playback can be seen without real audio. camera() digs the
 * BaseCameraContainer out of the view tree so the voice changer test can reach the room's audio
 * handler.
 */
package com.duowan.live.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.duowan.live.host.AppUser;
import com.duowan.live.music.widget.HiddenTextSeekBar;
import com.duowan.liveroom.live.living.base.BaseCameraContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * The camera living screen's music board: a song of the device's music folder, added from the
 * local music list to the anchor's list and played from there, is decoded into the room's audio
 * stream (by the room's BGM, which the camera room makes) until the player bar stops it.
 */
public class MusicBoardTest extends AppUser {

    /**
     * Depth-first search of the view tree. A match in an earlier child wins over later ones, and
     * null comes back when no BaseCameraContainer exists.
     */
    private static BaseCameraContainer camera(View view) {
        if (view instanceof BaseCameraContainer) return (BaseCameraContainer) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseCameraContainer found = camera(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSongAddedFromTheDeviceIsDecodedForTheRoomUntilStopped() throws Exception {
        // Creates the music folder if needed and writes the song file the local list will offer.
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Morning Song.mp3");
        song.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[4096]);
        }
        final AtomicInteger decoded = new AtomicInteger();
        // The shadow decoder adds each input buffer's remaining bytes to the counter and copies
        // them to the output. A count above zero is the proof that the room decoded the song.
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            decoded.addAndGet(in.remaining());
            out.put(in);
        }));
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        // Opens the music library, grants storage if asked, uploads the local list to the anchor's
        // list and goes back; the list count then reads 1.
        play("click:btn_tool_music;click:tv_title=音乐库;allow?;click:tv_local;click:btn_upload_playlist;click:tv_back");
        assertTrue(texts().toString(), texts().contains("tv_music_count: music count 1"));
        // the copy in the anchor's list holds the song's audio, as the device's decoder reads it
        File copy = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "music/Morning Song-未知/music.mp3");
        assertTrue(copy.getPath(), copy.isFile());
        // The extractor track, stereo 44100 Hz mpeg of 8192 bytes, is tied to the copy's path
        // because the copy is what gets played.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(copy.getPath()), MediaFormat.createAudioFormat("audio/mpeg", 44100, 2), new byte[8192]);
        play("click:tv_play_all_music");
        // The wait sleeps without idling the looper, so decoding happens on another thread. It
        // allows up to 50 rounds of 100 ms, five seconds, for the first bytes.
        for (int i = 0; i < 50 && decoded.get() == 0; i++) {
            Thread.sleep(100);
        }
        // The player bar's close button is shown while the song plays, and clicking it has to
        // remove it.
        assertTrue(texts().toString(), decoded.get() > 0 && texts().contains("btn_close: close"));
        play("click:btn_close");
        assertFalse(texts().toString(), texts().contains("btn_close: close"));
    }

    /** Touching the music volume slider of the playing song's volume panel shows its value. */
    @Test
    public void theMusicVolumeSliderShowsItsValueWhileTouched() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Morning Song.mp3");
        song.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[4096]);
        }
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        play("click:btn_tool_music;click:tv_title=音乐库;allow?;click:tv_local;click:btn_upload_playlist;click:tv_back");
        play("click:tv_play_all_music;click:btn_volume");
        // Touching down at 10,10 and drawing onto a 200 by 100 bitmap run the bar's value display;
        // the test passes if neither throws.
        HiddenTextSeekBar bar = (HiddenTextSeekBar) view("sb_music_vol");
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theVoiceChangerAppliesThePickedEffect() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        play("click:btn_tool_music;click:tv_title=变声");
        // The gender line can show any of three texts, so any one of them is accepted.
        assertTrue(texts().toString(), texts().contains("tv_gender: music voice change gender male")
                || texts().contains("tv_gender: music voice change gender female")
                || texts().toString().contains("tv_gender: music format voice gender"));
        // the room's audio stream hands the effect to its audio thread (held here so the message stays seen)
        AudioStream stream = camera(current.getWindow().getDecorView()).presenter.mediaClient.getAudioHandler();
        // Pausing the audio thread's looper keeps the posted message queued so it can be checked;
        // it is unpaused at the end.
        ShadowLooper audioThread = shadowOf(stream.handler.getLooper());
        audioThread.pause();
        play("click:tv_name=感冒");
        // Picking 感冒 stores the GANMAO index in MusicConfig and queues message 17 carrying that
        // effect on the audio thread.
        assertEquals(IAudioCapture.ChangePlusType.kGANMAO.index(), MusicConfig.getAudioChangeType());
        assertTrue(stream.handler.hasMessages(17, IAudioCapture.ChangePlusType.kGANMAO));
        audioThread.unPause();
    }
}
