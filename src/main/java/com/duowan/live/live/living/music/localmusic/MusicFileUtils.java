/*
 * Scans a directory tree for audio files whose names end with a given suffix and turns each one
 * into a LocalMusicInfo; the rest of the class is small file, path and storage helpers. For each
 * file, the scan reuses the record in mapLocalMusicListCache when the file's modification time
 * matches it. Otherwise it reads the tags with MediaMetadataRetriever, hashes the file and inserts
 * the new record into MusicInfoDB. initLocalMusicInfoCache must run before a scan for the cache to
 * have any effect. playList is loaded from MusicUtil on the first scan so that each file can be
 * flagged as already in the play list.
 */
package com.duowan.live.live.living.music.localmusic;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.live.live.living.music.MusicData;
import com.duowan.live.live.living.music.MusicUtil;
import com.duowan.live.live.living.music.localmusic.db.MusicInfoDB;
import com.duowan.live.live.living.music.localmusic.util.CloseUtils;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;
import com.duowan.auk.util.L;
import com.yy.hymedia.utils.FP;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicFileUtils {
    /**
     * Loaded once from MusicUtil.readMusicsFromCache on the first scan and never reloaded here;
     * isInPlayList matches each entry's url against local file paths.
     */
    public static List<MusicData> playList;

    /**
     * Path-keyed snapshot of the database records, filled only by initLocalMusicInfoCache; the
     * scan reads it but never adds to it, so a file first seen in a scan is parsed again on every
     * later scan until the cache is rebuilt.
     */
    public static Map<String, LocalMusicInfo> mapLocalMusicListCache = new HashMap<>();
    /**
     * Chunk size in bytes for each read and write in writeFileFromIS.
     */
    private static int sBufferSize = 8192;

    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    public static boolean isDir(final File file) {
        return isFileExists(file) && file.isDirectory();
    }

    /**
     * True for null, for an empty string and for one made only of whitespace such as "  "; because
     * of this, getFileByPath returns null rather than a File for such paths.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static File getFileByPath(final String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    public static List<LocalMusicInfo> listFilesInDirWithFilter(final String dirPath, final String suffix) {
        return listFilesInDirWithFilter(getFileByPath(dirPath), suffix);
    }

    /**
     * Recurses into every non-hidden subdirectory, so the result holds matching files from the
     * whole tree, sorted newest first; a null or missing directory gives an empty list.
     */
    public static List<LocalMusicInfo> listFilesInDirWithFilter(final File dir, final String suffix) {
        long beginTime = System.currentTimeMillis();
        List<LocalMusicInfo> list = new ArrayList<LocalMusicInfo>();
        // The lazy load runs before the directory check, so even a scan of a missing folder fills
        // playList.
        if (playList == null)
            playList = MusicUtil.readMusicsFromCache();
        if (dir == null || !isDir(dir)) return list;//如果路径为空或者不存在则返回空集合
        // One retriever serves every file at this directory level and is released after the loop;
        // each recursive call creates its own.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                // The suffix test ignores case, so ".mp3" matches "SONG.MP3"; hidden files are
                // skipped even when they match.
                if (file.isFile() && file.getName().toUpperCase().endsWith(suffix.toUpperCase())) {
                    if (file.isHidden()) continue;
                    LocalMusicInfo localMusicInfo = new LocalMusicInfo();
                    String path = file.getPath();
                    boolean isCacheInfo = false;
                    LocalMusicInfo cacheMusicInfo = mapLocalMusicListCache.get(path);
                    // A cache hit needs both the same path and an equal lastModified, so an edited
                    // file is parsed again; only the stored fields are copied, and playListStatus
                    // and status are worked out fresh below.
                    if (cacheMusicInfo != null && file.lastModified() == cacheMusicInfo.lastModified) {//如果有缓存可以直接使用缓存的数据
                        isCacheInfo = true;
                        localMusicInfo.hash = cacheMusicInfo.hash;
                        localMusicInfo.musicName = cacheMusicInfo.musicName;
                        localMusicInfo.authorName = cacheMusicInfo.authorName;
                        localMusicInfo.path = cacheMusicInfo.path;
                        localMusicInfo.size = cacheMusicInfo.size;
                        localMusicInfo.duration = cacheMusicInfo.duration;
                        localMusicInfo.lastModified = cacheMusicInfo.lastModified;
                    } else {
                        try {
                            // A file the retriever cannot open is left out entirely: it is neither
                            // added to the list nor written to the database.
                            metaRetriever.setDataSource(path);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                        String musicDurationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String musicAuthorName = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                        String musicTitle = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        // Duration is kept only when the string is all digits, e.g. "215000"
                        // becomes 215000 milliseconds; otherwise it keeps its default.
                        if (!isEmpty(musicDurationStr) && isNumberIc(musicDurationStr))
                            localMusicInfo.duration = Integer.parseInt(musicDurationStr);

                        // A missing artist falls back to a fixed placeholder, and a missing title
                        // falls back to the file name without its extension.
                        localMusicInfo.authorName = (TextUtils.isEmpty(musicAuthorName) ? "未知" : musicAuthorName).trim();
                        localMusicInfo.musicName = TextUtils.isEmpty(musicTitle) ? getFileNameWithoutExt(file) : musicTitle;
                        // This MD5 of the content is the key MusicInfoDB is asked about below to
                        // decide the upload status.
                        localMusicInfo.hash = FileUtils.fileMd5(file);
                        localMusicInfo.size = (int) file.length();
                        localMusicInfo.path = path;
                        localMusicInfo.lastModified = file.lastModified();
                    }
                    if (isInPlayList(localMusicInfo))
                        localMusicInfo.playListStatus = LocalMusicInfo.Status.InPlayList;
                    // Upload state is looked up in the database by hash, so it is set for cache
                    // hits as well.
                    if (MusicInfoDB.getInstance().isUploaded(localMusicInfo.hash))
                        localMusicInfo.status = LocalMusicInfo.Status.WaitPlayList;
                    if (!isCacheInfo) {//没有缓存的时候把这条数据放到数据库里面
                        MusicInfoDB.getInstance().insertMusicInfo(localMusicInfo);
                    }
                    list.add(localMusicInfo);
                } else if (file.isDirectory()) {
                    if (file.isHidden()) continue;
                    List<LocalMusicInfo> temp = listFilesInDirWithFilter(file, suffix);
                    list.addAll(temp);
                }
            }
        }
        metaRetriever.release();
        if (!FP.empty(list)) {
            // Sorts by newest modification time first, e.g. times 200, 100, 300 end up as 300,
            // 200, 100. Each recursive level sorts its own part, and the caller sorts the merged
            // list again.
            Collections.sort(list, new Comparator<LocalMusicInfo>() {
                @Override
                public int compare(LocalMusicInfo o1, LocalMusicInfo o2) {
                    return o1.lastModified > o2.lastModified ? -1 : (o1.lastModified < o2.lastModified ? 1 : 0);
                }
            });
        }
        long endTime = System.currentTimeMillis();

        L.info("list music ", "list music time %d, path %s", endTime - beginTime, dir.getAbsolutePath());
        return list;
    }

    /**
     * Linear search through playList that compares each entry's url with the file path by exact
     * string equality; playList must already be loaded, which listFilesInDirWithFilter does.
     */
    public static boolean isInPlayList(LocalMusicInfo localMusicInfo) {
        boolean isInPlayList = false;
        for (MusicData musicData : playList) {
            if (musicData != null && musicData.url.equals(localMusicInfo.path)) {
                isInPlayList = true;
                break;
            }
        }
        return isInPlayList;
    }

    /**
     * Cuts at the last dot: "song.mp3" gives "song", "a.b.mp3" gives "a.b", ".mp3" gives an empty
     * string, and a name with no dot is returned whole.
     */
    public static String getFileNameWithoutExt(final File file) {
        String fileName = file.getName();
        if ((fileName != null) && (fileName.length() > 0)) {
            int dot = fileName.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileName.length()))) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns null when external storage is not mounted; otherwise it looks in the mount table for
     * the sdcard mount point and falls back to the external storage directory, with a trailing
     * separator in both cases.
     */
    public static String getSDCardPath() {
        if (!isSDCardEnable()) {
            return null;
        }
        final String cmd = "cat /proc/mounts";
        final Runtime run = Runtime.getRuntime();
        BufferedReader bufferedReader = null;
        Process p = null;
        try {
            p = run.exec(cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(p.getInputStream())));
            String lineStr;
            while ((lineStr = bufferedReader.readLine()) != null) {
                // A matching line such as "tmpfs /mnt/sdcard/.android_secure tmpfs ro 0 0" has
                // "/.android_secure" stripped from its second field, which gives "/mnt/sdcard/".
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray.length >= 5) {
                        return strArray[1].replace("/.android_secure", "") + File.separator;
                    }
                }
                // After each non-matching line this blocks until the cat process exits; reading
                // then continues from the remaining output unless the exit code is 1.
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed and the process destroyed on every path, including the early
            // return above.
            CloseUtils.closeIO(bufferedReader);
            if (p != null) {
                p.destroy();
            }
        }
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * The pattern also accepts the empty string, which is why callers check isEmpty first; signs
     * and decimal points fail, as in "-5" or "1.5".
     */
    public static boolean isNumberIc(String str) {
        String regex = "[0-9]*";
        return str.matches(regex);
    }

    public static boolean copyFile(final String srcFilePath, final String destFilePath) {
        return copyFile(getFileByPath(srcFilePath), getFileByPath(destFilePath));
    }

    /**
     * An existing path counts only if it is a directory; a null parent, as from a bare relative
     * name like "a.mp3", gives false.
     */
    public static boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Never overwrites: an existing destination file makes it return false before anything is
     * opened, and missing parent directories are created.
     */
    private static boolean copyFile(final File srcFile, final File destFile) {
        if (srcFile == null || destFile == null) return false;
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        if (destFile.exists() && destFile.isFile()) return false;
        if (!createOrExistsDir(destFile.getParentFile())) return false;
        try {
            // writeFileFromIS closes this input stream on every path.
            return writeFileFromIS(destFile, new FileInputStream(srcFile), false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the stream in sBufferSize chunks, appending or truncating according to append; the
     * input is closed even when the target cannot be prepared, and both streams are closed after
     * copying.
     */
    public static boolean writeFileFromIS(final File file, final InputStream is, final boolean append) {
        if (!createOrExistsFile(file) || is == null) {
            CloseUtils.closeIO(is);
            return false;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte data[] = new byte[sBufferSize];
            for (int len; (len = is.read(data, 0, sBufferSize)) != -1; ) {
                os.write(data, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeIO(is, os);
        }
    }

    /**
     * An existing path succeeds only if it is a regular file; otherwise the parent directories are
     * made and the file is created.
     */
    private static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds every database record to the cache by path without clearing the map first; when two
     * records share a path, the later one in the list wins.
     */
    public static void initLocalMusicInfoCache() {
        List<LocalMusicInfo> musicList = MusicInfoDB.getInstance().getMusicList();
        for (LocalMusicInfo musicInfo : musicList) {
            mapLocalMusicListCache.put(musicInfo.path, musicInfo);
        }
    }

}
