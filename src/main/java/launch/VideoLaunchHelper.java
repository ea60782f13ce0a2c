/*
 * Each prepare method clears the ProjectData singleton and then refills it. The path-based ones
 * add one clip per file through addClip, which asks ClipConfig to build the ClipInfo and appends
 * it to the project's clip list. prepareDraft instead copies the fields of a project saved as JSON
 * back into the singleton. Because every entry starts from a cleared project, the last prepare
 * call alone decides what the edit screen gets.
 */
package launch;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo;

import java.util.ArrayList;
import java.util.List;

import app.video.util.VideoMetadataRetriever;
import json.JsonUtils;
import veutil.ClipConfig;

/**
 * Fills the edit project (ProjectData) with the media that an edit entry of VideoNavigator hands
 * over, before the edit screen opens: the project is cleared, then one clip per file. travelPath
 * and vid are the material's own data (VideoMaterialActivity passes them), kept on each clip.
 */
public class VideoLaunchHelper {

    private static final String TAG = "VideoLaunchHelper";

    /**
     * Takes the whole file (trim 0 to 0), with no travel path, vid or media info.
     */
    public static void prepareFromPath(String path, int resourceKind) {
        prepareTrimmedPath(path, resourceKind, 0, 0, null, null, null);
    }

    /** trimOut 0 keeps the whole file. */
    public static void prepareTrimmedPath(String path, int resourceKind, long trimIn, long trimOut,
                                          String travelPath, String vid, String extraPath) {
        // Clearing first makes this a replacement of the project, never an addition to it.
        ProjectData.getInstance().clear();
        addClip(path, resourceKind, trimIn, trimOut, travelPath, vid, null);
    }

    public static void prepareFromPublish(String path, int resourceKind, String travelPath, String vid, String extraPath) {
        prepareTrimmedPath(path, resourceKind, 0, 0, travelPath, vid, extraPath);
    }

    public static void prepareWithMusic(String path, int resourceKind, String travelPath, String vid, String extraPath,
                                        VideoMetadataRetriever.MediaInfo2 mediaInfo, Boolean isImage) {
        ProjectData.getInstance().clear();
        // isImage is written into mediaInfo only when both are given; a null isImage keeps
        // whatever the media info already says.
        if (mediaInfo != null && isImage != null) {
            mediaInfo.imageFile = isImage;
        }
        addClip(path, resourceKind, 0, 0, travelPath, vid, mediaInfo);
    }

    public static void prepareFromList(List<String> videos, int resourceKind) {
        ProjectData.getInstance().clear();
        // A null list leaves the project cleared and empty.
        if (videos == null) {
            return;
        }
        for (String path : videos) {
            addClip(path, resourceKind, 0, 0, null, null, null);
        }
    }

    /** mediaInfos, when given, line up with videos by index. */
    public static void prepareFromArray(String[] videos, int resourceKind, String travelPath, String vid, String extraPath,
                                        ArrayList<VideoMetadataRetriever.MediaInfo2> mediaInfos) {
        ProjectData.getInstance().clear();
        if (videos == null) {
            return;
        }
        for (int i = 0; i < videos.length; i++) {
            // A short mediaInfos list is tolerated: with three videos and two infos, the third
            // clip gets null info.
            VideoMetadataRetriever.MediaInfo2 info = mediaInfos != null && i < mediaInfos.size() ? mediaInfos.get(i) : null;
            addClip(videos[i], resourceKind, 0, 0, travelPath, vid, info);
        }
    }

    public static void prepareFromModels(List<VideoModel> list, int resourceKind) {
        ProjectData.getInstance().clear();
        if (list == null) {
            return;
        }
        for (VideoModel model : list) {
            // Null models are skipped, and the model id becomes the clip's vid as text, so id 42
            // gives "42".
            if (model != null) {
                addClip(model.videoPath, resourceKind, 0, 0, null, String.valueOf(model.id), null);
            }
        }
    }

    /** Loads the project that VideoDraftManager.createDraft saved as JSON. */
    public static void prepareDraft(VideoDraftInfo draft) {
        ProjectData project = ProjectData.getInstance();
        project.clear();
        // No draft, or an empty draftInfo, leaves the project cleared.
        if (draft == null || TextUtils.isEmpty(draft.draftInfo)) {
            return;
        }
        ProjectData saved;
        try {
            saved = JsonUtils.fromJson(draft.draftInfo, ProjectData.class);
        } catch (Exception e) {
            L.error(TAG, "prepareDraft: " + e.getMessage());
            return;
        }
        if (saved == null) {
            return;
        }
        // A saved resolution replaces the project's resolution after clear() only when it is
        // non-null.
        if (saved.resolution != null) {
            project.setResolution(saved.resolution);
        }
        project.setSelectedIndex(saved.selectedIndex);
        project.setVolume(saved.volume);
        project.setSpeed(saved.speed);
        project.setEnabled(saved.enabled);
        project.setStartOffset(saved.startOffset);
        project.setEndOffset(saved.endOffset);
        // Clips are always replaced, with an empty list when the draft has none, so addClip later
        // finds a list. The lists below are set only when the draft holds them.
        project.setClips(saved.clips != null ? saved.clips : new ArrayList<ClipInfo>());
        if (saved.musicInfos != null) {
            project.setMusicInfos(saved.musicInfos);
        }
        if (saved.captions != null) {
            project.setCaptions(saved.captions);
        }
        if (saved.stickers != null) {
            project.setStickers(saved.stickers);
        }
        if (saved.extraStickers != null) {
            project.setExtraStickers(saved.extraStickers);
        }
        if (saved.clipStickers != null) {
            project.setClipStickers(saved.clipStickers);
        }
        if (saved.records != null) {
            project.setRecords(saved.records);
        }
        if (saved.transitions != null) {
            project.setTransitions(saved.transitions);
        }
    }

    private static void addClip(String path, int resourceKind, long trimIn, long trimOut, String travelPath, String vid,
                                VideoMetadataRetriever.MediaInfo2 info) {
        // When ClipConfig returns null, the file is skipped silently, so the project can end up
        // with fewer clips than files.
        ClipInfo clip = ClipConfig.createClipInfo(path, resourceKind, trimIn, trimOut, travelPath, vid, info);
        if (clip == null) {
            return;
        }
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        // A project with no clip list gets a new one, which is stored before the clip is added to
        // it.
        if (clips == null) {
            clips = new ArrayList<>();
            ProjectData.getInstance().setClips(clips);
        }
        clips.add(clip);
    }
}
