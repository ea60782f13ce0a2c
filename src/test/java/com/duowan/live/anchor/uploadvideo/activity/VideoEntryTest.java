package com.duowan.live.anchor.uploadvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.host.AppUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.tracking2.ClipEvent;

/**
 * The anchor centre's video entry, as a user reaches it after a login: the go-live screen's own
 * entry opens the anchor centre, whose video item loads the video-edit SDK and opens its home; a
 * video of the device's gallery, tapped on the home, opens the editor with it on the timeline; the
 * editor's menus open their panels and the crop screen, and a clip picked on the material screen
 * is appended to the timeline.
 */
public class VideoEntryTest extends AppUser {

    @Test
    public void aGalleryVideoTappedOnTheHomeOpensTheEditor() throws Exception {
        String clip = openEditorWithGalleryVideo();
        assertEquals(VideoEditActivity.class, current.getClass());
        assertFalse(current.isFinishing());
        assertEquals(clip, ProjectData.getInstance().getClips().get(0).getFilePath());
        assertEquals(1, ((VideoEditActivity) current).timelineEditor.sequenceDescs.size());
        assertTrue(texts().toString(), texts().contains("tv_edit_action: cut"));
    }

    @Test
    public void theEditorsMenusOpenTheirPanelsAndTheCropScreen() throws Exception {
        openEditorWithGalleryVideo();
        VideoEditActivity editor = (VideoEditActivity) current;
        play("click:tv_edit_action=sticker");
        assertTrue(editor.stickerView.isShowing());
        play("click:tv_edit_action=canvas");
        assertTrue(editor.canvasView.isShowing());
        play("click:tv_edit_action=cut;click:tv_edit_action=action tailoring");
        assertEquals(VideoCropActivity.class, current.getClass());
        assertFalse(current.isFinishing());
    }

    @Test
    public void aClipPickedOnTheMaterialScreenIsAppendedToTheTimeline() throws Exception {
        openEditorWithGalleryVideo();
        VideoEditActivity editor = (VideoEditActivity) current;
        play("click:iv_add_video");
        assertEquals(VideoMaterialActivity.class, current.getClass());
        // what the material screen posts for a material picked to add (source 9)
        String second = galleryFile("second.mp4", "3000");
        CropFromInfo from = new CropFromInfo();
        from.setComeFrom(9);
        ArkUtils.send(new ClipEvent(second, from, 0L, 0L, null, null, null));
        play("back");
        // (editors of earlier tests in this sandbox hear the event too; this one's timeline is checked)
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        assertEquals(second, clips.get(clips.size() - 1).getFilePath());
        assertEquals(2, editor.timelineEditor.sequenceDescs.size());
        assertEquals(second, editor.timelineEditor.sequenceDescs.get(1).mediaPath);
        assertEquals(8000, editor.svTimeline.getDuration());
    }

    @Test
    public void aPickedClipThatTheEngineCannotOpenIsLeftOffTheTimeline() throws Exception {
        openEditorWithGalleryVideo();
        VideoEditActivity editor = (VideoEditActivity) current;
        play("click:iv_add_video");
        // a material whose length was read but whose file is gone when the engine opens it
        String gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(gone, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        CropFromInfo from = new CropFromInfo();
        from.setComeFrom(9);
        ArkUtils.send(new ClipEvent(gone, from, 0L, 0L, null, null, null));
        play("back");
        for (ClipInfo clip : ProjectData.getInstance().getClips()) {
            assertFalse(gone.equals(clip.getFilePath()));
        }
        assertEquals(1, editor.timelineEditor.sequenceDescs.size());
        assertEquals(5000, editor.svTimeline.getDuration());
    }

    @Test
    public void theCaptionPanelAddsATypedCaptionToTheTimeline() throws Exception {
        openEditorWithGalleryVideo();
        VideoEditActivity editor = (VideoEditActivity) current;
        play("click:tv_edit_action=caption");
        assertTrue(editor.captionView.isShowing());
        play("click:tv_edit_action=add caption;type:ve_input_ed=Hello;click:fy_finish_img");
        ArrayList<CaptionInfo> captions = ProjectData.getInstance().getCaptions();
        assertEquals(1, captions.size());
        assertEquals("Hello", captions.get(0).getText());
        assertEquals("Hello", editor.svTimeline.getEnhanceCaptionById(captions.get(0).getId()).getText());
        assertTrue(texts().toString(), texts().contains("tv_edit_action: delete"));
    }

    @Test
    public void theMusicPanelPutsAPickedLocalMusicOnTheMusicTrack() throws Exception {
        openEditorWithGalleryVideo();
        VideoEditActivity editor = (VideoEditActivity) current;
        play("click:tv_edit_action=music");
        assertTrue(editor.musicView.isShowing());
        play("click:tv_edit_action=add music;click:ve_local_music");
        // the user picks a song of the device in the system's audio picker
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        String song = galleryFile("song.mp3", "3000");
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(song))));
        // the song is the project's music, on the panel's music track at the play position
        ArrayList<MusicInfo> music = ProjectData.getInstance().getMusicInfos();
        assertEquals(1, music.size());
        assertEquals(song, music.get(0).getFilePath());
        assertEquals(0, music.get(0).getInPoint());
        assertEquals(3000, music.get(0).getOutPoint());
        assertEquals("song", editor.musicView.getTrackDataAt(music.get(0).hashCode()).musicTitle);
    }

    /** A video file of the device (length in ms as its metadata gives it). */
    private static String galleryFile(String name, String durationMs) throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1024]);
        }
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        return clip.getPath();
    }

    /**
     * A login, the anchor centre's video entry (it opens the video home), and a tap on the
     * gallery's one video on the home.
     */
    private String openEditorWithGalleryVideo() throws Exception {
        String clip = galleryFile("clip.mp4", "5000");
        MatrixCursor gallery = new MatrixCursor(new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME});
        gallery.addRow(new Object[]{1L, clip, "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 5000L, "Camera"});
        Gallery.rows = gallery;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // the home lists the gallery's videos once camera and microphone are allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        login();
        play("click:rl_channel_setting_mine;click:cl_video_item");
        assertEquals(VideoHomeActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("tv_title: local videos"));
        RecyclerView strip = current.findViewById(R.id.video_local_view).findViewById(R.id.list_record_view);
        assertEquals(1, strip.getAdapter().getItemCount());
        play("click:view_root");
        return clip;
    }

    /** The device's media store, holding the rows a test gives it. */
    public static class Gallery extends ContentProvider {
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
