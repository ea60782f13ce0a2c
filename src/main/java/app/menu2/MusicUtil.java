/*
 * Derives where downloaded songs live on disk. The base is a "music" folder under the SD-card
 * storage root, with one directory per song named "musicName-authorName" plus an accompaniment
 * suffix; music.mp3 and lyric.lrc sit inside that directory. A per-user JSON song list is written
 * to and read from music-list-<uid>.txt, and loadMusicList keeps only the entries whose audio file
 * still exists. The class also reports headset connection state through AudioManager and clears
 * leftover zip files.
 */
package app.menu2;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.helper.FileStorage;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.music.MusicData;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.FileUtils2;

import util.SafeLists;
import json.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * 歌曲UTIL类
 */

public class MusicUtil {

    /**
     * 删除歌曲
     */
    public static void deleteMusic(MusicData musicData){
        // getMusicFile returns null for a null song or url, so this guard avoids deleting with a
        // null File. What gets deleted is the song's whole directory, not just the audio file.
        if(musicData == null || musicData.url == null){
            return;
        }
        final File saveFile = MusicUtil.getMusicFile(musicData);
        FileUtils2.deleteFile(saveFile);
    }

    /**
     * 获取音乐存放路径
     */
    public static String getMusicDir(){
        return FileStorage.getInstance().getRootDir(FileStorage.Location.SDCard).getAbsolutePath() + "/music";
    }

    /**
     * 获取歌词路径
     */
    public static String getLyricPath(MusicData musicData){
        final File saveFile = getMusicFile(musicData);
        // Only the song directory's existence is checked, not the lyric file itself; the result is
        // "" when the directory is absent.
        if(saveFile != null && saveFile.exists()){
            return saveFile.getAbsolutePath() + "/lyric.lrc";
        }
        return "";
    }

    /**
     * 根据音乐名获取音乐存放路径
     */
    public static String getMusicPath(String uid, String musicName, String authorName){
        if(uid == null){
            return null;
        }
        String userDir = getMusicDir();
        // Example: "Song" and "Singer" give <musicDir>/Song-Singer/music.mp3. Unlike getMusicFile,
        // this path never adds the accompaniment suffix.
        String fileName = musicName + "-" + authorName;
        return userDir + "/" + fileName + "/music.mp3";
    }

    /**
     * 根据音乐获取音频文件路径
     */
    public static String getMusicFilePath(MusicData musicData){
        final File saveFile = getMusicFile(musicData);
        if(saveFile != null && saveFile.exists()){
            return saveFile.getAbsolutePath() + "/music.mp3";
        }
        return "";
    }

    /**
     * 根据音乐获取音乐存放目录
     */
    public static File getMusicFile(MusicData musicData){
        // The url is only checked for presence; the directory name is built from the name, the
        // author and the accompaniment flag. Example: "Song", "Singer", isAccompaniment true gives
        // <musicDir>/Song-Singer followed by the localized suffix string.
        if(musicData == null || musicData.url == null){
            return null;
        }
        String userDir = getMusicDir();
        String suffix = musicData.isAccompaniment ? ArkValue.gContext.getString(R.string.hyzs_accompaniment_suffix) : "";
        String musicFileName = musicData.musicName + "-" +musicData.authorName + suffix;
        return new File(userDir + "/" + musicFileName);
    }

    /**
     * 根据音乐获取音频文件（文件路径带音乐url后缀名）
     */
    public static File getMusicFileWithExt(MusicData musicData) {
        if(musicData == null || musicData.url == null){
            return null;
        }
        String userDir = getMusicDir();
        String suffix = musicData.isAccompaniment ? ArkValue.gContext.getString(R.string.hyzs_accompaniment_suffix) : "";
        String musicFileName = musicData.musicName + "-" +musicData.authorName + suffix;
        // The extension is appended to the song name itself, so "a.m4a" yields the file
        // <musicDir>/Song-Singer.m4a next to the song directories, not inside one.
        String fileExtension = getFileExtension(musicData.url);
        return new File(userDir + "/" + musicFileName + fileExtension);
    }

    public static String getFileExtension(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        // The search covers the whole string, not only the last path segment. The result keeps the
        // dot and runs to the end: "x/a.mp3" gives ".mp3".
        int lastPos = url.lastIndexOf(".");
        if (-1 == lastPos) {
            return "";
        } else {
            return url.substring(lastPos, url.length());
        }
    }

    /**
     * 检测音乐是否下载
     */
    public static boolean isMusicDownloaded(MusicData musicData){
        String path = MusicUtil.getMusicFilePath(musicData);
        // An empty path means the song directory is missing; otherwise the song counts as
        // downloaded only if music.mp3 inside it exists.
        if(TextUtils.isEmpty(path)){
            return false;
        }
        File aFile = new File(path);
        return aFile.exists();
    }

    public static boolean isWiredHeadsetConnected() {
        AudioManager am = (AudioManager) ArkValue.gContext.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            return am.isWiredHeadsetOn();
        }
        return false;
    }

    public static boolean isBluetoothHeadsetConnected() {
        AudioManager am = (AudioManager) ArkValue.gContext.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Only output devices of type A2DP count, so other Bluetooth profiles return false.
            // AudioManager.getDevices requires API level 23.
            for (AudioDeviceInfo info : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String readMusicListFile(){
        StringBuilder readData = new StringBuilder();
        try{
            FileInputStream in;
            BufferedReader bufferedReader;
            String read;
            String userDir = getMusicDir();
            // Locale.US keeps the uid digits ASCII, so reading and saving produce the same file
            // name.
            String filePath = userDir + "/" + String.format(Locale.US, "music-list-%d.txt", LoginApi.getUid());
            in = new FileInputStream(new File(filePath));
            bufferedReader = new BufferedReader(new InputStreamReader(in));
            // The finally block closes the reader and the stream even if readLine throws. Any
            // failure, including a missing file, is printed and gives "".
            try {
                while ((read = bufferedReader.readLine())!=null){
                    readData.append(read).append("\n");
                }
            } finally {
                bufferedReader.close();
                in.close();
            }
            return readData.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    public static ArrayList<MusicData> loadMusicList(){
        ArrayList<MusicData> arrayList = JsonUtils.fromJson(readMusicListFile(), new TypeToken<ArrayList<MusicData>>(){}.getType());
        // A null parse result becomes an empty list. Otherwise null entries and songs whose
        // music.mp3 is gone are removed, so the list matches the files on disk.
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }else{
            Iterator<MusicData> iterator = SafeLists.iterator(arrayList);
            while (iterator.hasNext()){
                MusicData musicData = iterator.next();
                if (musicData == null || !isMusicDownloaded(musicData)) {
                    iterator.remove();
                }
            }
        }
        return arrayList;
    }

    /**
     * 清除zip文件
     */
    public static void removeZipFiles() {
        String userDir = getMusicDir();

        File dirFile = new File((userDir));
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }

        String[] files = dirFile.list();
        if (files == null) {
            return;
        }
        // Only top-level names ending in ".zip" are deleted. A failed delete is logged and the
        // loop goes on.
        for (String name : files) {
            if (!TextUtils.isEmpty(name)) {
                File file;
                if (name.endsWith(".zip")) {
                    if (!(file = new File(dirFile, name)).delete()) {
                        L.error("MusicUtil", "removeZipFiles failed, name=%s", name);
                    }
                }
            }
        }
    }

    public static void saveMusicList(String musicList){
        try {
            String userDir = getMusicDir();
            String filePath = userDir + "/" + String.format(Locale.US, "music-list-%d.txt", LoginApi.getUid());
            // The file is truncated and overwritten, not appended to. getBytes uses the platform
            // default charset, and any exception, such as a missing directory or a null musicList,
            // is printed and swallowed.
            FileOutputStream fos = new FileOutputStream((filePath));
            try {
                fos.write(musicList.getBytes());
            } finally {
                fos.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
