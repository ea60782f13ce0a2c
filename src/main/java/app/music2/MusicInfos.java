/*
 * Builds MusicInfo objects for local audio files by reading duration and title from file metadata,
 * and sets the trim range to the whole file. isAudioFile checks a path's extension.
 */
package app.music2;

import android.text.TextUtils;

import app.video.util.VideoMetadataRetriever;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.dallevex.mtp.utils.FileUtil;

public class MusicInfos {
    public static MusicInfo createMusicInfo(String filePath) {
        MusicInfo info = new MusicInfo();
        info.setAsset(false);
        info.setFilePath(filePath);
        String fileName = FileUtil.getFileName(filePath);
        // An empty file name is kept as the title fallback. Otherwise the extension is stripped.
        final String title = TextUtils.isEmpty(fileName) ? fileName : FileUtil.getFileNameNoExtension(fileName);
        VideoMetadataRetriever.MediaInfo2 mediaInfo2 = VideoMetadataRetriever.readBasicInfo(filePath);
        // A non-empty metadata title takes priority over the file name.
        info.setTitle(!TextUtils.isEmpty(mediaInfo2.title) ? mediaInfo2.title : title);
        info.setDuration(mediaInfo2.durationMs);
        // Trimming from 0 to the full duration selects the whole file.
        info.setTrimOut(info.getDuration());
        info.setTrimIn(0);

        return info;
    }

    public static long getDuration(String filePath) {
        VideoMetadataRetriever.MediaInfo2 mediaInfo2 = VideoMetadataRetriever.readBasicInfo(filePath);
        return mediaInfo2.durationMs;
    }

    /**
     * Modifies and returns the same object rather than a copy, replacing its title with a fixed
     * label and its duration with the file's.
     */
    public static MusicInfo toDubbing(MusicInfo info) {
        info.setAsset(false);
        info.setFilePath(info.getFilePath());

        VideoMetadataRetriever.MediaInfo2 mediaInfo2 = VideoMetadataRetriever.readBasicInfo(info.getFilePath());
        info.setTitle("配音");
        info.setDuration(mediaInfo2.durationMs);
        info.setTrimOut(info.getDuration());
        info.setTrimIn(0);
        return info;
    }

    /**
     * Case-insensitive check for the .mp3, .wav and .aac endings. A null or empty path gives
     * false.
     */
    public static Boolean isAudioFile(String path) {
        if (path == null || path.isEmpty()) return false;
        if (path.toLowerCase().endsWith(".mp3")
            || path.toLowerCase().endsWith(".wav")
            || path.toLowerCase().endsWith(".aac")) {
            return true;
        } else {
            return false;
        }

    }

}
