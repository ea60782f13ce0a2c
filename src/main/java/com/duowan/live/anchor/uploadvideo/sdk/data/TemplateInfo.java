package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.text.TextUtils;

import com.duowan.auk.util.L;

import java.io.File;
import java.util.ArrayList;

import json.JsonUtils;

/**
 * A video template's content is a project in the draft format (ProjectData as JSON, the form
 * VideoDraftManager saves). transformTemplate loads it into the current ProjectData: file paths
 * of the template are relative to the template's folder, and each clip without a file is the
 * user's slot, filled with the given media.
 */
public class TemplateInfo {

    private static final String TAG = "TemplateInfo";

    public static boolean transformTemplate(String templateContent, String templateDir, String mediaUrl) {
        if (TextUtils.isEmpty(templateContent)) {
            return false;
        }
        ProjectData template;
        try {
            template = JsonUtils.fromJson(templateContent, ProjectData.class);
        } catch (Exception e) {
            L.error(TAG, "transformTemplate: " + e.getMessage());
            return false;
        }
        if (template == null) {
            return false;
        }
        ProjectData project = ProjectData.getInstance();
        if (template.resolution != null) {
            project.setResolution(template.resolution);
        }
        project.setSelectedIndex(template.selectedIndex);
        project.setVolume(template.volume);
        ArrayList<ClipInfo> clips = template.clips != null ? template.clips : new ArrayList<ClipInfo>();
        for (ClipInfo clip : clips) {
            if (TextUtils.isEmpty(clip.getFilePath())) {
                clip.setFilePath(mediaUrl);
            } else {
                clip.setFilePath(resolve(templateDir, clip.getFilePath()));
            }
        }
        project.setClips(clips);
        if (template.musicInfos != null) {
            for (MusicInfo music : template.musicInfos) {
                music.setFilePath(resolve(templateDir, music.getFilePath()));
            }
            project.setMusicInfos(template.musicInfos);
        }
        if (template.captions != null) {
            project.setCaptions(template.captions);
        }
        if (template.stickers != null) {
            project.setStickers(template.stickers);
        }
        if (template.transitions != null) {
            project.setTransitions(template.transitions);
        }
        return true;
    }

    /**
     * A relative path is taken inside the template's folder; absolute paths and URLs stay.
     */
    private static String resolve(String templateDir, String path) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(templateDir) || path.startsWith(File.separator)
                || path.contains("://")) {
            return path;
        }
        return templateDir + File.separator + path;
    }
}
