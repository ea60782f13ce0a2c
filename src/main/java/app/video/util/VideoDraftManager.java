/*
 * Stores a user's video drafts as a JSON list in private shared preferences and mirrors each save
 * to a file in the video download directory. createDraft snapshots the current ProjectData
 * singleton into a new draft with a random id, cover, duration, serialized project and on-disk
 * size. saveDraft puts that draft at the front of the loaded list, replacing an edited one, and
 * deleteDraft removes one by id. Both go through loadDrafts and saveDrafts, which use the lazily
 * created static preferences.
 */
package app.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.RecordInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.FileUtil;

import json.JsonUtils;
import log.Logger;
import app.report4.ReportUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class VideoDraftManager {

    /**
     * Created on the first getPrefs call and then shared; the context passed on later calls is
     * ignored.
     */
    public static android.content.SharedPreferences prefs;

    /**
     * 删除草稿
     *
     * @param deleteVideoDraftId
     */
    public static void deleteDraft(long uid, String deleteVideoDraftId) {

        // The list is loaded before the id check, but an empty id returns without saving anything.
        List<VideoDraftInfo> items = loadDrafts(uid);

        if (TextUtils.isEmpty(deleteVideoDraftId))
            return;
        for (VideoDraftInfo temp : items) {
            // Matching ignores case and only the first match is removed; the break is needed
            // because removing from the list inside a for-each would throw
            // ConcurrentModificationException on the next step.
            if (temp.draftId.equalsIgnoreCase(deleteVideoDraftId)) {
                items.remove(temp);
                ReportUtils2.reportEventWithValue("sy/click/video/myvideo/draft/delete/succeed", "手游/点击/视频/我的视频/草稿/删除/成功");
                break;
            }
        }

        // Saves even when no draft matched, rewriting the same list.
        saveDrafts(uid, items);
    }

    public static List<VideoDraftInfo> loadDrafts(long uid) {
        String json = loadUserPref("VideoDraftManager" + uid);
        List<VideoDraftInfo> ret = null;
        // An empty preference or a null parse result both give a new empty list, so this method
        // never returns null.
        if (TextUtils.isEmpty(json))
            ret = new ArrayList<>();
        else {
            ret = JsonUtils.fromJson(json, new TypeToken<List<VideoDraftInfo>>() {
            }.getType());
            if (ret == null)
                ret = new ArrayList<>();
        }

        return ret;
    }

    /**
     * Adds the byte sizes of every clip, music, recording and sticker package path in the current
     * project, skipping empty paths; a sticker package that is a directory is measured with
     * getDirectorySize.
     */
    public static long calculateDraftSize() {
        long draftSize = 0;
        ArrayList<ClipInfo> clipInfos = ProjectData.getInstance().getClips();
        for (ClipInfo clipInfo : clipInfos) {
            if (!TextUtils.isEmpty(clipInfo.getFilePath())) {
                draftSize += FileUtil.getFileSize(clipInfo.getFilePath());
            }
        }
        List<MusicInfo> musicInfos = ProjectData.getInstance().getMusicInfos();
        for (MusicInfo musicInfo : musicInfos) {
            if (!TextUtils.isEmpty(musicInfo.getFilePath())) {
                draftSize += FileUtil.getFileSize(musicInfo.getFilePath());
            }
        }
        List<RecordInfo> recordInfos = ProjectData.getInstance().getRecords();
        for (RecordInfo recordInfo : recordInfos) {
            if (!TextUtils.isEmpty(recordInfo.getFilePath())) {
                draftSize += FileUtil.getFileSize(recordInfo.getFilePath());
            }
        }
        List<StickerInfo> stickerInfos = ProjectData.getInstance().getStickers();
        for (StickerInfo stickerInfo : stickerInfos) {
            if (!TextUtils.isEmpty(stickerInfo.getPackagePath())) {
                File pkg = new File(stickerInfo.getPackagePath());
                if (pkg.isDirectory()) {
                    draftSize += FileUtil.getDirectorySize(pkg);
                } else
                    draftSize += FileUtil.getFileSize(stickerInfo.getPackagePath());
            }
        }
        return draftSize;
    }

    /**
     * 创建一份草稿信息
     *
     * @return
     */
    public static VideoDraftInfo createDraft() {
        VideoDraftInfo videoInfo = new VideoDraftInfo();

        // A random UUID keeps draft ids distinct, which the id matching in saveDraft and
        // deleteDraft relies on.
        videoInfo.draftId = UUID.randomUUID().toString();
        videoInfo.saveTime = System.currentTimeMillis();
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        if (!FP.isCollectionEmpty(clips)) {
            // The first clip's file path is used as the cover; with no clips coverPath stays
            // unset.
            videoInfo.coverPath = clips.get(0).getFilePath();
        }
        videoInfo.videoDuration = TimelineUtil.getClipsTotalDuration(clips);

        // If serialization or sizing throws, the error is logged and the draft is still returned,
        // without draftInfo or draftSize.
        try {
            String draftJsonInfo = JsonUtils.toJson(ProjectData.getInstance());
            long draftSize = calculateDraftSize();
            videoInfo.draftSize = draftSize;
            videoInfo.draftInfo = draftJsonInfo;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("getVideoDraftInfo", "error:" + e.getMessage());
        }
        return videoInfo;
    }

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences("VIDEO_DRAFT_HY",
                    android.content.Context.MODE_PRIVATE);
        return prefs;
    }


    public static void savePref(String key, String value) {
        // The current login uid is appended to every key, so with uid 42 passed in and 42 logged
        // in, the stored key is VideoDraftManager4242; commit writes synchronously.
        getPrefs(ArkValue.gContext).edit().putString(key + LoginApi.getUid(), value).commit();
    }

    public static String loadUserPref(String key) {
        return loadUserPrefOrDefault(key, "");
    }

    public static String loadUserPrefOrDefault(String key, String defaultValue) {
        // loadDrafts reads with the same appended uid, so a read only finds drafts saved under the
        // same login.
        return getPrefs(ArkValue.gContext).getString(key + LoginApi.getUid(), defaultValue
        );
    }


    public static void saveDrafts(long uid, List<VideoDraftInfo> items) {
        String data = JsonUtils.toJson(items);
        // Preferences are written first, so a failure writing the mirror file below cannot stop
        // the preference save.
        savePref("VideoDraftManager" + uid, data);
        try {
            File newFile = new File(VideoCacheDirs.getVideoDownloadDir());
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
            // The false argument truncates any existing file; every exception in the file write is
            // caught and only printed.
            try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(newFile.getAbsolutePath() + "VideoDraftManager" + uid, false))) {
                osw.write(data);
                osw.flush();
                osw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存一份草稿信息
     */
    public static void saveDraft(long uid, String eidtVideoId) {
        List<VideoDraftInfo> videoInfos = loadDrafts(uid);
        VideoDraftInfo videoDraftInfo = createDraft();
        // When an edited draft's id matches, its old entry is dropped first; both branches insert
        // at index 0, so the list stays newest first.
        if (!TextUtils.isEmpty(eidtVideoId)) {
            for (VideoDraftInfo temp : videoInfos) {
                if (temp.draftId.equalsIgnoreCase(eidtVideoId)) {
                    videoInfos.remove(temp);
                    break;
                }
            }

            videoInfos.add(0, videoDraftInfo);
        } else {
            videoInfos.add(0, videoDraftInfo);
        }

        saveDrafts(uid, videoInfos);

        try {
            JSONObject obj = new JSONObject();
            // Num is the draft count after saving; a failure in this report leaves the saved
            // drafts unaffected.
            obj.put("Num", videoInfos.size());
            ReportUtils2.reportEventWithFields(
                    "videoedit/quit/savedraft", "视频编辑/退出/保存草稿", "", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
