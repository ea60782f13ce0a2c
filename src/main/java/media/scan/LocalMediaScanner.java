/*
 * Turns one directory into media entries for a selector. listMedia reads the directory's plain
 * files and drops any that fail the shared SelectorConfig's media kind, MIME list, GIF or duration
 * rules, or that are empty. It then builds a LocalMedia for each of the rest, with an MD5-based id
 * and metadata read by media kind. scanFolder sorts that list and wraps it in a LocalMediaFolder,
 * using the first sorted item as the folder's cover.
 */
package media.scan;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.videoedit.selector.entity.LocalMedia;
import com.dallevex.videoedit.selector.entity.LocalMediaFolder;
import com.dallevex.videoedit.selector.interfaces.OnQueryFilterListener;

import app.convert.MediaFileUtils;
import app.convert.StorageCompat;
import app.convert.MediaSorter;
import app.convert.Convert;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import selector.MediaType;
import selector.SelectorConfig;
import selector.ConfigManager;
import selector.MediaTypeChecks;
import mediainfo.MediaMetadata;

public final class LocalMediaScanner {
    /**
     * Returns null for a null or empty path, but an empty list when the folder is missing or
     * unreadable, so callers must handle both.
     */
    public static ArrayList<LocalMedia> listMedia(Context context, String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        ArrayList<LocalMedia> folderMedias = new ArrayList<>();
        File folder = new File(dirPath);
        if (!folder.exists()) {
            return folderMedias;
        }
        // Directories are filtered out, so subfolders are not scanned.
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isDirectory();
            }
        });
        // listFiles yields null when the path is not a directory or an I/O error occurs.
        if (files == null) {
            return folderMedias;
        }
        SelectorConfig selectorConfig = ConfigManager.getInstance().getSelectorConfig();
        // If MD5 is unavailable, md5 stays null and ids fall back to the file's modification time
        // in seconds.
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        for (File file : files) {
            String path = file.getAbsolutePath();
            String type = MediaFileUtils.getMimeType(path);
            boolean isLegal;
            // Any choose mode other than image, video or audio lets every type pass this step.
            if (selectorConfig.chooseMode == MediaType.ofImage()) {
                isLegal = MediaTypeChecks.isImage(type);
            } else if (selectorConfig.chooseMode == MediaType.ofVideo()) {
                isLegal = MediaTypeChecks.isVideo(type);
            } else if (selectorConfig.chooseMode == MediaType.ofAudio()) {
                isLegal = MediaTypeChecks.isAudio(type);
            } else {
                isLegal = true;
            }
            if (!isLegal) {
                continue;
            }
            // A null or empty queryMimeTypes list means no MIME restriction.
            if (selectorConfig.queryMimeTypes != null
                    && selectorConfig.queryMimeTypes.size() > 0
                    && !selectorConfig.queryMimeTypes.contains(type)) {
                continue;
            }
            if (!selectorConfig.showGif && MediaTypeChecks.isGif(type)) {
                continue;
            }

            long fileSize = file.length();
            // Zero-length files are skipped; File.length also returns 0 for a file that vanished
            // after listing.
            if (fileSize <= 0) {
                continue;
            }
            String realPath = path;
            long id;
            if (md5 != null) {
                // digest() resets the MessageDigest, so one instance can be reused across the
                // loop. longValue keeps only the low 64 bits of the 128-bit hash, so the id can be
                // negative.
                md5.update(realPath.getBytes());
                id = new BigInteger(1, md5.digest()).longValue();
            } else {
                // In this fallback, files modified in the same second get the same id.
                id = file.lastModified() / 1000;
            }
            // The bucket id comes from the folder name's hash, so folders with equal names share a
            // bucket id.
            long bucketId = Convert.toLong(folder.getName().hashCode());

            int width, height;
            long duration = 0;
            long lastModified = file.lastModified() / 1000;
            // Images take the last branch and keep a duration of 0.
            if (MediaTypeChecks.isVideo(type)) {
                MediaMetadata mediaMetadata = MediaFileUtils.getVideoInfo(context, realPath);
                width = mediaMetadata.getWidth();
                height = mediaMetadata.getHeight();
                duration = mediaMetadata.getDuration();
            } else if (MediaTypeChecks.isAudio(type)) {
                MediaMetadata mediaMetadata = MediaFileUtils.getAudioInfo(context, realPath);
                width = mediaMetadata.getWidth();
                height = mediaMetadata.getHeight();
                duration = mediaMetadata.getDuration();
            } else {
                MediaMetadata mediaMetadata = MediaFileUtils.getImageInfo(context, realPath);
                width = mediaMetadata.getWidth();
                height = mediaMetadata.getHeight();
            }

            // Duration limits apply only to video and audio, and a limit of 0 turns that check
            // off. For example, with minDuration 3000 a clip of 2500 is dropped. A duration of 0
            // is always dropped here.
            if (MediaTypeChecks.isVideo(type) || MediaTypeChecks.isAudio(type)) {
                if (selectorConfig.minDuration > 0 && duration < selectorConfig.minDuration) {
                    continue;
                }
                if (selectorConfig.maxDuration > 0 && duration > selectorConfig.maxDuration) {
                    continue;
                }
                if (duration == 0) {
                    continue;
                }
            }

            LocalMedia localMedia = LocalMedia.create();
            localMedia.setId(id);
            localMedia.setPath(path);
            localMedia.setRealPath(path);
            localMedia.setFileName(file.getName());
            localMedia.setParentFolderName(folder.getName());
            localMedia.setDuration(duration);
            localMedia.setChooseModel(selectorConfig.chooseMode);
            localMedia.setMimeType(type);
            localMedia.setWidth(width);
            localMedia.setHeight(height);
            localMedia.setSize(fileSize);
            localMedia.setBucketId(bucketId);
            localMedia.setLastModified(lastModified);
            OnQueryFilterListener queryFilterListener = selectorConfig.queryFilterListener;
            // A listener that returns true from onFilter excludes the item, and the sandbox path
            // is set only on kept items.
            if (null == queryFilterListener || !queryFilterListener.onFilter(localMedia)) {
                localMedia.setSandboxPath(StorageCompat.isScopedStorage() ? realPath : null);
                folderMedias.add(localMedia);
            }
        }
        return folderMedias;
    }

    /**
     * Returns null when listMedia gives null or an empty list. The image count is the number of
     * all kept media, not only images.
     */
    public static LocalMediaFolder scanFolder(Context context, String dirPath) {
        ArrayList<LocalMedia> folderMedias = LocalMediaScanner.listMedia(context, dirPath);
        if (folderMedias != null && folderMedias.size() > 0) {
            MediaSorter.sort(folderMedias);
            LocalMedia firstMedia = folderMedias.get(0);
            LocalMediaFolder localMediaFolder = new LocalMediaFolder();
            localMediaFolder.setFirstImagePath(firstMedia.getPath());
            localMediaFolder.setFirstMimeType(firstMedia.getMimeType());
            localMediaFolder.setFolderName(firstMedia.getParentFolderName());
            localMediaFolder.setBucketId(firstMedia.getBucketId());
            localMediaFolder.setImageNum(folderMedias.size());
            localMediaFolder.setData(folderMedias);
            return localMediaFolder;
        } else {
            return null;
        }
    }
}
