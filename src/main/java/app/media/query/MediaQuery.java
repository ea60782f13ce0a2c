/*
 * Builds LocalMedia entries by scanning the plain files directly inside one directory, without
 * descending into subfolders. Each file must pass the shared selector configuration's media-kind,
 * MIME whitelist, GIF and duration filters, plus an optional listener, to be kept. queryMedia does
 * the scan, reading the MIME type, size, dimensions and duration of each file. queryFolder calls
 * it, sorts the result and turns it into a single LocalMediaFolder summarised from the first
 * sorted entry. Both need PictureConfigManager to already hold a SelectorConfig, since every
 * listed file is checked against it.
 */
package app.media.query;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.gallery.base.utils.AppConfigUtils;
import com.dallevex.gallery.base.utils.MediaType;
import com.dallevex.picture.lib.entity.LocalMedia;
import com.dallevex.picture.lib.entity.LocalMediaFolder;
import com.dallevex.picture.lib.interfaces.OnQueryFilterListener;

import app.media.utils.HashUtils;
import app.media.utils.MediaFileUtils;
import app.media.utils.MediaSortUtils;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.media.config.MediaTypeUtils;
import app.media.config.PictureConfigManager;
import app.media.config.SelectorConfig;
import app.media.model.MediaInfo2;

public final class MediaQuery {

    /**
     * 查询媒体
     *
     * @param path 目录路径
     */
    public static ArrayList<LocalMedia> queryMedia(Context context, String path) {
        // A null or empty path yields null, while a missing directory or one that cannot be listed
        // yields an empty list, so callers must handle both.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        File folder = new File(path);
        if (folder.exists()) {
            // Only non-directory entries are kept, so subfolders are neither returned nor scanned.
            File[] files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return !pathname.isDirectory();
                }
            });
            if (files == null) {
                return result;
            }
            SelectorConfig config = PictureConfigManager.getInstance().getSelectorConfig();

            // One MD5 digest is reused for every file; digest() resets it after each use, so each
            // id depends only on that file's absolute path. If MD5 is unavailable the digest stays
            // null and ids fall back to the modification time in seconds.
            MessageDigest sdk;
            try {
                sdk = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                sdk = null;
            }

            for (File file : files) {
                String mineType = MediaFileUtils.getMimeType(file.getAbsolutePath());
                // chooseMode narrows the scan to one media kind; any other mode applies no kind
                // filter here and lets every MIME type on to the later checks.
                if (config.chooseMode == MediaType.ofImage()) {
                    boolean isImage = MediaTypeUtils.isImage(mineType);
                    if (!isImage) {
                        continue;
                    }
                } else if (config.chooseMode == MediaType.ofVideo()) {
                    boolean isVideo = MediaTypeUtils.isVideo(mineType);
                    if (!isVideo) {
                        continue;
                    }
                } else if (config.chooseMode == MediaType.ofAudio()) {
                    boolean isAudio = MediaTypeUtils.isAudio(mineType);
                    if (!isAudio) {
                        continue;
                    }
                }

                // A non-empty whitelist must contain the exact MIME string; a null or empty list
                // disables this check.
                if (config.queryOnlyMimeTypes != null && config.queryOnlyMimeTypes.size() > 0) {
                    if (!config.queryOnlyMimeTypes.contains(mineType)) {
                        continue;
                    }
                }

                if (!config.gifEnabled) {
                    boolean isGif = MediaTypeUtils.isGif(mineType);
                    if (isGif) {
                        continue;
                    }
                }

                String absolutePath = file.getAbsolutePath();

                // Zero-length files are skipped silently and never reach the probes below.
                long size = file.length();
                if (size > 0) {
                    long id;
                    if (sdk != null) {
                        sdk.update(absolutePath.getBytes());
                        // The 128-bit digest is read as a positive number, and longValue keeps
                        // only its low 64 bits, so the resulting id may be negative.
                        id = new BigInteger(1, sdk.digest()).longValue();
                    } else {
                        id = file.lastModified() / 1000;
                    }

                    // Every file in this scan gets the same folder id, derived from the
                    // directory's name rather than its full path.
                    long folderId = HashUtils.toLong(folder.getName().hashCode());
                    // Milliseconds are cut down to whole seconds, e.g. 5999 becomes 5.
                    long lastModified = file.lastModified() / 1000;

                    int width;
                    int height;
                    long duration;
                    // Dimensions and duration come from a type-specific probe, and images always
                    // get duration 0.
                    if (MediaTypeUtils.isVideo(mineType)) {
                        MediaInfo2 info = MediaFileUtils.getVideoInfo(context, absolutePath);
                        width = info.getWidth();
                        height = info.getHeight();
                        duration = info.getDuration();
                    } else if (MediaTypeUtils.isAudio(mineType)) {
                        MediaInfo2 info = MediaFileUtils.getAudioInfo(context, absolutePath);
                        width = info.getWidth();
                        height = info.getHeight();
                        duration = info.getDuration();
                    } else {
                        MediaInfo2 info = MediaFileUtils.getImageInfo(context, absolutePath);
                        width = info.getWidth();
                        height = info.getHeight();
                        duration = 0;
                    }

                    // For audio and video, a positive minDuration or maxDuration bounds the
                    // duration inclusively, e.g. with minDuration 3000 a duration of 2500 is
                    // dropped and 3000 is kept; a duration of 0 is always dropped.
                    if (MediaTypeUtils.isVideo(mineType) || MediaTypeUtils.isAudio(mineType)) {
                        if (config.minDuration > 0 && duration < config.minDuration) {
                            continue;
                        }
                        if (config.maxDuration > 0 && duration > config.maxDuration) {
                            continue;
                        }
                        if (duration == 0) {
                            continue;
                        }
                    }

                    // The entry is fully filled before the listener runs, so the listener can
                    // judge it on every field.
                    LocalMedia item = LocalMedia.a();
                    item.v0(id);
                    item.C0(absolutePath);
                    item.E0(absolutePath);
                    item.s0(file.getName());
                    item.B0(folder.getName());
                    item.o0(duration);
                    item.e0(config.chooseMode);
                    item.x0(mineType);
                    item.I0(width);
                    item.u0(height);
                    item.G0(size);
                    item.b0(folderId);
                    item.n0(lastModified);

                    // When the configured listener returns true for the filled entry, the file is
                    // left out of the result.
                    OnQueryFilterListener filterListener = config.queryFilterListener;
                    if (filterListener != null) {
                        boolean limit = filterListener.a(item);
                        if (limit) {
                            continue;
                        }
                    }

                    // When AppConfigUtils reports paths unavailable, F0 receives null instead of
                    // the absolute path, while the path values passed to the earlier setters are
                    // unchanged.
                    if (!AppConfigUtils.isPathAvailable()) {
                        absolutePath = null;
                    }

                    item.F0(absolutePath);
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * 查询媒体文件夹
     */
    public static LocalMediaFolder queryFolder(Context context, String selectedItem) {
        LocalMediaFolder folder = null;
        // A null or empty scan leaves folder null, so callers get null rather than an empty
        // folder.
        ArrayList<LocalMedia> medias = MediaQuery.queryMedia(context, selectedItem);
        if (medias != null && medias.size() > 0) {
            // The list is sorted in place before its first entry is read, so the folder's values
            // come from whichever item the sort puts first, and the sorted list itself is stored
            // on the folder.
            MediaSortUtils.sortMedia(medias);

            LocalMedia firstMedia = medias.get(0);
            folder = new LocalMediaFolder();
            folder.z(firstMedia.G());
            folder.x(firstMedia.H());
            folder.y(firstMedia.D());
            folder.u(firstMedia.q());
            // The folder's count is simply the number of entries that survived the filters.
            folder.A(medias.size());
            folder.w(medias);
        }
        return folder;
    }
}
