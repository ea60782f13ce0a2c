/*
 * Scans a directory tree for audio files whose names end with a given suffix, turning each into a
 * LocalMusicInfo, and holds the file, directory and string helpers that work needs. A scan reads
 * metadata through MediaMetadataRetriever unless musicInfoCache, filled from the database by
 * loadMusicCache, holds an entry with the same path and modification time. Freshly read entries
 * are saved to the database. Each result is flagged against musicDataList, which is loaded from
 * MusicUtil on the first scan, and against the hashes the database records as uploaded. copyFile
 * checks both files, prepares the parent directory and hands the copy to writeStream, which
 * creates the target through createFile.
 */
package com.duowan.live.music.localmusic;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.music.MusicData;
import com.duowan.live.one.util.SignUtils;
import com.dallevex.mtp.utils.FP;

import app.util2.IoUtils;
import app.music.MusicInfoDb;
import app.menu2.MusicUtil;
import parse.NumberParser;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MusicFileUtils {

    /**
     * Size in bytes of the chunk that writeStream reads and writes on each pass; it is public and
     * non-final, so changing it affects every later copy.
     */
    public static int bufferSize = 8192;

    /**
     * Holds database metadata keyed by File.getPath(); scanMusicFiles only reads it, so newly
     * scanned files reach the database but not this map until loadMusicCache runs again.
     */
    public static Map<String, LocalMusicInfo> musicInfoCache = new HashMap<>();

    /**
     * Call this before scanning so unchanged files skip metadata extraction and hashing; without
     * it every file counts as new and is saved to the database again.
     */
    public static void loadMusicCache(){
        List<LocalMusicInfo> lst = MusicInfoDb.getInstance().queryAll();
        for (LocalMusicInfo musicInfo : lst) {
            SafeMaps.put(musicInfoCache, musicInfo.path, musicInfo);
        }
    }

    /**
     * Copies only into a new file: it returns false if either argument is null, if the source is
     * missing or not a regular file, if the destination already exists as a file, or if the
     * destination's parent cannot be created. writeStream closes the FileInputStream.
     */
    public static boolean copyFile(File sourceFile, File destFile) {
        boolean success = false;
        if (sourceFile != null && destFile != null) {
            if (sourceFile.exists() && sourceFile.isFile()) {
                if (destFile.exists() && destFile.isFile()) {
                    success = false;
                } else if (!ensureDirectory(destFile.getParentFile())) {
                    success = false;
                } else {
                    try {
                        success = writeStream(destFile, new FileInputStream(sourceFile), false);
                    } catch (FileNotFoundException e) {
                        success = false;
                        e.printStackTrace();
                    }
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * True when the directory exists or was created along with any missing parents; a null
     * argument, or a plain file already at that path, gives false.
     */
    public static boolean ensureDirectory(File file) {
        boolean success = false;
        if (file != null) {
            if (file.exists()) {
                success = file.isDirectory();
            } else {
                success = file.mkdirs();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * True when the path ends up as a regular file: an existing file counts as success and is left
     * untouched, an existing directory gives false, and otherwise any missing parents are created
     * first.
     */
    public static boolean createFile(File file) {
        boolean success = false;
        if (file == null) {
            success = false;
        } else if (file.exists()) {
            success = file.isFile();
        } else if (!ensureDirectory(file.getParentFile())) {
            success = false;
        } else {
            try {
                success = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

     /**
      * Null, empty or whitespace-only input gives null, which the null checks in copyFile and
      * scanMusicFiles then reject.
      */
     public static File toFile(String file) {
         File f;
         if (isBlank(file)) {
             f = null;
         } else {
             f = new File(file);
         }
         return f;
     }

    public static boolean copyFile(String sourcePath, String destPath) {
        return copyFile(toFile(sourcePath), toFile(destPath));
    }

    /**
     * Cuts at the last dot: "song.mp3" gives "song", "a.b.mp3" gives "a.b", and ".nomedia" gives
     * an empty string because its dot is at index 0. Names without a dot come back unchanged.
     */
    public static String getNameWithoutExtension(final File file) {
        String text;
        String filename = file.getName();
        if (filename == null || filename.length() <= 0) {
            text = filename;
        } else {
            int dot = filename.lastIndexOf('.');
            if (dot > -1 && dot < filename.length()) {
                text = filename.substring(0, dot);
            } else {
                text = filename;
            }
        }
        return text;
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns the mount point
     * found in /proc/mounts, or the primary external storage directory as a fallback, in both
     * cases ending with a separator.
     */
    public static String getExternalSdCardPath() {
        String path = null;

        if (isExternalStorageMounted()) {
            BufferedReader br = null;
            Runtime runtime = Runtime.getRuntime();
            Process process = null;

            // Looks for the sdcard mount point that holds .android_secure
            try {
                process = runtime.exec("cat /proc/mounts");
                br = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getInputStream())));

                String line;

                while ((line = br.readLine()) != null) {

                    if (line.contains("sdcard") && line.contains(".android_secure")) {

                        String[] strings = line.split(" ");

                        // The length check requires at least five space-separated fields before
                        // field 1 is taken as the mount point.
                        if (strings.length >= 5) {

                            // For a line such as "/dev/block/vold/179:1
                            // /mnt/sdcard/.android_secure vfat rw 0 0", field 1 without the
                            // suffix, plus a separator, gives "/mnt/sdcard/".
                            path = SafeArrays.getString(strings, 1, "").replace("/.android_secure", "") + File.separator;

                            break;

                        }

                    }

                    // Stops reading once the process has failed with exit code 1
                    try {
                        if (process.waitFor() != 0 && process.exitValue() == 1) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including exceptions, so the reader is closed and the child
                // process destroyed.
                IoUtils.closeQuietly(br);
                if (process != null) {
                    process.destroy();
                }
            }

            if (path == null) {

                path = Environment.getExternalStorageDirectory().getPath() + File.separator;

            }
        }

        return path;
    }

    /**
     * A null directory gives false instead of throwing.
     */
    public static boolean isExistingDirectory(File dir) {
        boolean result;
        result = fileExists(dir) && dir.isDirectory();
        return result;
    }

    public static boolean isEmpty(final CharSequence str) {
        boolean empty;
        if (str == null || str.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        return empty;
    }

    public static boolean fileExists(final File file) {
        boolean flag;
        if (file != null && file.exists()) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Holds the current music list, compared by url against local file paths; scanMusicFiles fills
     * it on first use, and isInMusicList needs it to be non-null.
     */
    public static List<MusicData> musicDataList;

    /**
     * Linear search for an entry whose url equals the file path exactly; null entries are skipped.
     */
    public static boolean isInMusicList(LocalMusicInfo localMusic) {
        boolean flag = false;
        for (MusicData data : musicDataList) {
            if (data != null) {
                if (data.url.equals(localMusic.path)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * The pattern also matches an empty string, so "" counts as numeric, which is why
     * scanMusicFiles checks isEmpty first. Only ASCII digits match, so "-5" and "1.5" give false.
     */
    public static  boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Uses whitespace as Character.isWhitespace defines it and returns at the first other
     * character, so "  a" is not blank and " \t" is.
     */
    public static boolean isBlank(String str) {
        int strLen;
        boolean blank;
        if (str == null) {
            blank = true;
        } else {
            strLen = str.length();
            for (int i = 0; i < strLen; i = i + 1) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    blank = false;
                    return blank;
                }
            }
            blank = true;
        }
        return blank;
    }

    /**
     * A blank path becomes null, and the File overload answers null with an empty list.
     */
    public static List<LocalMusicInfo> scanMusicFiles(String path, String fileType) {
        return scanMusicFiles(toFile(path), fileType);
    }

    /**
     * On the success and I/O-error paths both the given input stream and the output are closed, so
     * the caller must not reuse the stream. If createFile fails or the stream is null, the result
     * is false and nothing is read. With append false, the file is overwritten from the start.
     */
    public static boolean writeStream(File f, InputStream inputStream, boolean append) {
        boolean success;
        BufferedOutputStream out;
        if (createFile(f) && inputStream != null) {
            out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(f, append));
                int bytesRead;
                byte[] buffer = new byte[bufferSize];
                // Copies at most bufferSize bytes per pass until read signals end of stream with
                // -1.
                for (; (bytesRead = inputStream.read(buffer, 0, bufferSize)) != -1; ) {
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();

                success = true;
            } catch (IOException e) {
                success = false;
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(inputStream, out);
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Walks the tree depth first and skips hidden files and directories. A file matches when its
     * name ends with type, ignoring case, so "mp3" matches both "a.MP3" and "xmp3". A null or
     * missing directory gives an empty list, and files whose metadata cannot be read are logged
     * and left out.
     */
    public static List<LocalMusicInfo> scanMusicFiles(File dir, String type) {
        List<LocalMusicInfo> musicList = new ArrayList<>();
        long time = System.currentTimeMillis();
        // Loaded once and kept across scans, so later changes to the music list are not seen while
        // the field stays set.
        if(musicDataList == null){
            musicDataList = MusicUtil.loadMusicList();
        }
        if (dir != null && isExistingDirectory(dir)) {
            // One retriever serves every file in this directory and is released after the loop;
            // each subdirectory gets its own in the recursive call.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (file.isFile() && file.getName().toUpperCase().endsWith(type.toUpperCase())) {
                        if (!file.isHidden()) {
                            boolean insertDB = true;
                            LocalMusicInfo musicData = new LocalMusicInfo();
                            String path = file.getPath();

                            // Reuses the cached metadata while the file is unchanged
                            LocalMusicInfo exist = SafeMaps.get(musicInfoCache, path, null);
                            // A file with the same path and modification time reuses the cached
                            // fields and is not saved again; any other file is read afresh.
                            if (exist != null && file.lastModified() == exist.lastModified) {
                                musicData.hash = exist.hash;
                                musicData.musicName = exist.musicName;
                                musicData.authorName = exist.authorName;
                                musicData.path = exist.path;
                                musicData.size = exist.size;
                                musicData.duration = exist.duration;
                                musicData.lastModified = exist.lastModified;
                                insertDB = false;
                            } else {
                                try {
                                    mediaMetadataRetriever.setDataSource(path);
                                    String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    String artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                                    String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

                                    // A missing or non-digit duration leaves the field at its
                                    // default.
                                    if (!isEmpty(duration) && isNumeric(duration)) {
                                        musicData.duration = NumberParser.parseInt(duration, 0);
                                    }
                                    if (TextUtils.isEmpty(artist)) {
                                        // A fixed placeholder artist is used when the tag is
                                        // missing.
                                        artist = "未知";
                                    }
                                    musicData.authorName = artist.trim();
                                    if (TextUtils.isEmpty(title)) {
                                        // Falls back to the file name without its extension, for
                                        // example "track01" for track01.mp3.
                                        title = getNameWithoutExtension(file);
                                    }
                                    musicData.musicName = title;

                                    // The hash must be set here because the uploaded check below
                                    // looks it up.
                                    musicData.hash = util.FileUtil.getMd5(file);
                                    musicData.size = (int) file.length();
                                    musicData.path = path;
                                    musicData.lastModified = file.lastModified();
                                } catch (Exception e) {
                                    L.error(MusicFileUtils.class.getSimpleName(), e);
                                    // Any failure drops this file from both the result and the
                                    // database, and the loop moves on to the next file.
                                    continue;
                                }
                            }

                            if (isInMusicList(musicData)) {
                                musicData.playListStatus = LocalMusicInfo.Status.InPlayList;
                            }
                            // Applies to cached and freshly read entries alike, since it runs
                            // after both branches.
                            if (MusicInfoDb.getInstance().existsUploaded(musicData.hash)) {
                                musicData.status = LocalMusicInfo.Status.WaitPlayList;
                            }

                            // Saves only fresh reads, so unchanged files are not written again.
                            if(insertDB){
                                MusicInfoDb.getInstance().saveInfo(musicData);
                            }

                            SafeLists.add(musicList, musicData);
                        }
                    } else if (file.isDirectory() && !file.isHidden()) {
                        // Subdirectory results are merged before sorting, so the final list is
                        // ordered across the whole tree.
                        SafeLists.addAll(musicList, scanMusicFiles(file, type), false);
                    }
                }
            }

            try{
                mediaMetadataRetriever.release();
            } catch (IOException e){
                L.error("MusicFileUtils",e);
            }

            if (!FP.isCollectionEmpty(musicList)) {
                // Sorts ascending by modification time, oldest first; equal times compare as 0,
                // and Collections.sort is stable, so such entries keep their scan order.
                Collections.sort(musicList, new Comparator<LocalMusicInfo>() {
                    @Override
                    public int compare(LocalMusicInfo lhs, LocalMusicInfo rhs) {
                        if (lhs.lastModified == rhs.lastModified) {
                            return 0;
                        }
                        return lhs.lastModified > rhs.lastModified ? 1 : -1;
                    }
                });
            }

            L.info("list music ", "list music time %d, path %s", System.currentTimeMillis() - time, dir.getAbsolutePath());
        }
        return musicList;
    }
}
