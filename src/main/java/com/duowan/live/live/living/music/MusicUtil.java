/*
 * Builds the on-disk locations for downloaded music under a "music" folder in the SD card root,
 * and manages the files kept there. A track's zip path and its unzip directory share one base
 * name: musicName, a dash, authorName, plus an accompaniment suffix when isAccompaniment is set.
 * The zip path also gets the URL's extension. The song and lyric paths resolve to fixed file names
 * inside the unzip directory, and only once that directory exists. The song-list cache is saved
 * and read at a path keyed by the current uid. The class also probes a remote file's size and
 * deletes downloaded folders and leftover zip files.
 */
package com.duowan.live.live.living.music;

import android.text.TextUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.helper.FileStorage;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.props.PropsPathUtil;
import com.duowan.live.one.module.yysdk.YY;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class MusicUtil {

    private static final String TAG = "MusicUtil";
    private static final String LYRIC_NAME = "lyric.lrc";
    private static final String MUSIC_NAME = "music.mp3";
    private static final String DIR_DOT = ".";
    private static final String DIR_SPLIT = "/";
    private static final String LIVE_MUSIC_DIR = "music";
    /**
     * The %d is filled with YY.getUid() under Locale.US, so the digits stay ASCII whatever the
     * device locale; for example, uid 42 gives music-list-42.txt.
     */
    private static final String LIST_CACHE = "music-list-%d.txt";

    /**
     * 获取 zip 文件后缀
     * @param url 下载地址
     * @return like .zip
     */
    public static String getZipFileType(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        int start = url.lastIndexOf(DIR_DOT);
        return -1 == start ? "" : url.substring(start, url.length());
    }

    private static String externalDirPath() {
        File file = FileStorage.getInstance().getRootDir(FileStorage.Location.SDCard);
        return file.getAbsolutePath() + DIR_SPLIT + LIVE_MUSIC_DIR;
    }

    public static File getMusicZipFileDir(MusicData musicData) {
        if (musicData == null || musicData.url == null) {
            return null;
        }

        String path = externalDirPath();
        // This name must be built exactly as in getMusicUnzipFileDir so a zip and its unzip
        // directory pair up; for example, musicName "A", authorName "B" and a URL ending ".zip"
        // give music/A-B.zip.
        String name = (musicData.isAccompaniment ? BaseApp.gContext.getString(R.string.accompaniment_suffix) : "") ;
        String fileName = musicData.musicName + "-" + musicData.authorName + name;

        return new File(path + DIR_SPLIT + fileName + getZipFileType(musicData.url));
    }

    /**
     * 获取 音乐 解压后目录
     */
    public static File getMusicUnzipFileDir(MusicData musicData) {
        if (musicData == null || musicData.url == null) {
            return null;
        }

        String path = externalDirPath();
        String name = (musicData.isAccompaniment ? BaseApp.gContext.getString(R.string.accompaniment_suffix) : "") ;
        String musicDirName = musicData.musicName + "-"+ musicData.authorName + name;

        return new File(path + DIR_SPLIT + musicDirName);
    }

    /**
     * 获取音乐文件路径
     */
    public static String getMusicFilePath(MusicData musicData) {
        File file = getMusicUnzipFileDir(musicData);
        // Returns "" rather than null when the unzip directory is missing, so callers get a usable
        // but empty path.
        if( file != null && file.exists() ) {
            return file.getAbsolutePath() + DIR_SPLIT + MUSIC_NAME;
        } else {
            return "";
        }
    }

    /**
     * 获取歌词文件路径
     */
    public static String getLrcFilePath(MusicData musicData) {
        File file = getMusicUnzipFileDir(musicData);
        if( file != null && file.exists() ) {
            return file.getAbsolutePath() + DIR_SPLIT + LYRIC_NAME;
        } else {
            return "";
        }
    }

    /**
     * 获取文件大小
     * @param url 远程文件地址
     * @return 远程文件大小，单位bytes
     */
    public static int getFileSize(String url){
        // A malformed URL also throws an IOException and yields -1. getContentLength itself
        // returns -1 when the server sends no length, so callers cannot tell the two apart. The
        // finally block disconnects after the return value has already been read.
        HttpURLConnection connection = null;
        try{
            URL Url = new URL(url);
            connection = (HttpURLConnection)Url.openConnection();
            connection.connect();
            return connection.getContentLength();
        } catch(IOException e){
            return -1;
        }finally {
            // 断开连接
            if(connection != null){
                connection.disconnect();
            }
        }
    }

    public static void saveMusicList(String json){
        try {

            // Overwrites the previous cache for this uid. getBytes uses the platform default
            // charset, which matches the default-charset reader in readMusicList. If the music
            // directory does not exist, the stream cannot be opened, and that failure is only
            // printed.
            String path = externalDirPath();
            String cachePath = path + DIR_SPLIT + String.format(Locale.US, LIST_CACHE, YY.getUid());
            FileOutputStream outputStream = new FileOutputStream(cachePath); // External storage
            try {
                outputStream.write(json.getBytes());
            } finally {
                outputStream.close();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static String readMusicList(){
        try{
            String path = externalDirPath();
            String cachePath = path + DIR_SPLIT + String.format(Locale.US, LIST_CACHE, YY.getUid());
            FileInputStream fin = new FileInputStream(new File(cachePath));
            BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
            String line = null;
            StringBuilder builder = new StringBuilder();
            try {
                // Lines are rejoined with "\n", so the result always ends in a newline even if the
                // saved JSON did not. A missing file or any read error returns "".
                while ((line = reader.readLine()) != null){
                    builder.append(line).append("\n");
                }
            } finally {
                reader.close();
                fin.close();
            }
            return builder.toString();
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static void deleteMusic(MusicData item){
        if( item != null && item.url != null ) {
            // 解压目录
            File dir = getMusicUnzipFileDir(item);
            PropsPathUtil.removeDirOrFile(dir);
        }
    }

    public static void removeZipFiles(){
        String path = externalDirPath();
        File rootDir = new File(path);
        if( rootDir.exists() && rootDir.isDirectory() ) {
            // list() can return null on an I/O error, hence the check. Matching on ".zip" is
            // case-sensitive, and a failed delete is only logged before the loop moves on.
            String[] children = rootDir.list();
            if (children != null) {
                for (String name : children) {
                    if (!TextUtils.isEmpty(name) && name.endsWith(".zip")) {
                        File zipFile = new File(rootDir, name);
                        boolean rst = zipFile.delete();
                        if (!rst) {
                            L.error(TAG, "removeZipFiles failed, name=%s", name);
                        }
                    }
                }
            }
        }
    }
}
