/*
 * Builds cache paths for a VideoModel and its related keys, and checks which downloaded assets are
 * present. Paths nest as the asset root, then a category folder chosen by videoSourceType, then
 * the model id, then an MD5 hex of a URL. That URL is fileUrl for the unzipped assets, iconUrl for
 * the icon, and videoUrl or model.md5 for the video. Many getters create the missing last folder
 * with mkdir, one level at a time, so each parent must already exist. The finder methods scan the
 * top level of the unzip folder and return an empty string when nothing matches.
 */
package app.download4;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.VideoTemplateJsonInfo;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.mtp.utils.StringUtils2;

import app.music2.MusicInfos;
import json.JsonUtils;
import app.util5.UrlUtil;
import app.video.util.VideoCacheDirs;

import util.Md5Util;

import java.io.File;
import java.security.NoSuchAlgorithmException;

public class VideoAssetUtil {
    /**
     * A relative path that getAssetRootDir joins onto the context's storage folder; it ends with a
     * separator.
     */
    public static final String assetRootDir = VideoCacheDirs.baseDir + "videoasset" + File.separator;


    /**
     * Returns the first entry whose absolute path ends in .json, in listFiles order, which is
     * unsorted. Only the top level is searched, so a config inside a nested folder is not found.
     * Empty means there is no fileUrl, no folder, or no match.
     */
    public static String findConfigJson(VideoModel model) {
        if (TextUtils.isEmpty(model.fileUrl)) {
            return "";
        }

        String unzipDir = getFileUrlDir(model);
        File file = new File(unzipDir);
        if(file.exists()){
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    String name = f.getAbsolutePath();
                    if (name.endsWith(".json")) {
                        return name;
                    }
                }
            }
        }

        return "";
    }

    /**
     * Ready means the fileUrl path is a non-empty folder or an existing plain file, and
     * FileUtil.isFileExists accepts the icon folder path (from getIconDir, not getIconPath).
     * Example: an unzip folder with three files but no icon folder gives false.
     */
    public static boolean isAssetReady(VideoModel model) {
        String path = getFileUrlDir(model);
        String iconPath = getIconDir(model);
        boolean isAssetExisted = false;
        if (!StringUtils2.isEmpty(path)&& !StringUtils2.isEmpty(iconPath) ) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        isAssetExisted = true;
                    }
                } else {
                    isAssetExisted = true;
                }
            }
        }
        if (isAssetExisted) {
            if (!FileUtil.isFileExists(iconPath)) {
                return false;
            }
        }
        return isAssetExisted;
    }

    public static String getIconPath(VideoModel model) {
        return getIconDir(model) + File.separator + "icon.png";
    }

    /**
     * A sibling of the asset and video folders under the model folder, named by the MD5 of
     * iconUrl, so a different icon URL gets a new folder; empty when MD5 is unavailable.
     */
    public static String getIconDir(VideoModel model) {

        String modelDir = getModelDir(model);
        String dir = "";
        try {
            String iconUrl = Md5Util.md5Hex(model.iconUrl.getBytes());
            dir = modelDir + File.separator + iconUrl;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return dir;
    }

    /**
     * Uses the same MD5 naming as getIconDir, but under the shared download folder; only that
     * download folder is created.
     */
    public static String getDownloadIconDir(VideoModel model){
        String downloadDir = getDownloadDir(model);
        String dir = "";
        try {
            String iconUrl = Md5Util.md5Hex(model.iconUrl.getBytes());
            dir = downloadDir + File.separator + iconUrl;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return dir;
    }


    /**
     * Returns the first regular file in the unzip folder that MusicInfos.isAudioFile accepts, in
     * listFiles order, or an empty string.
     */
    public static String findValidVideoFile(VideoModel model) {
        String unzipDir = getFileUrlDir(model);
        File file = new File(unzipDir);
        if(file.exists()) {
            File[] files = file.listFiles();
            if (!FP.isArrayEmpty(files)) {
                for (File f : files) {
                    if (f.isFile() && MusicInfos.isAudioFile(f.getAbsolutePath())) {
                        return f.getAbsolutePath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uses model.md5 as is when it is non-empty, and otherwise hashes videoUrl. The downloader
     * deletes this folder before fetching and saves the video here as video.mp4.
     */
    public static String getVideoDir(VideoModel model) {

        String modelDir = getModelDir(model);
        String dir = "";
        try {
            String md5Dir = TextUtils.isEmpty(model.md5) ? Md5Util.md5Hex(model.videoUrl.getBytes()) : model.md5;
            dir = modelDir + File.separator + md5Dir;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return dir;
    }

    /**
     * Shared by every model of one source type, so zip names must differ per URL, which the MD5
     * prefix from getAssetZipName provides.
     */
    public static String getDownloadDir(VideoModel model) {
        File downloadDir = new File(getRootDirBySourceType(model) + File.separator + "download");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }

        return downloadDir.getAbsolutePath();

    }

    /**
     * Finds the content root for zips that wrap everything in one top folder. With more than one
     * entry, the unzip folder itself is the root, even if one entry is a _MACOSX folder. With
     * exactly one entry, it is returned if it is a non-empty folder without _MACOSX in its path.
     * Example: [pack] gives unzipDir/pack, [a.json, b.png] gives unzipDir, and a lone plain file
     * gives an empty string.
     */
    public static String findUnzippedDir(VideoModel model) {
        String unzipDir = getFileUrlDir(model);
        File file = new File(unzipDir);

        if(file.exists()){
            File[] files = file.listFiles();
            if (files != null) {
                if (files.length > 1) {
                    return unzipDir;
                }else {
                    for (File f : files) {
                        String name = f.getAbsolutePath();
                        if (name.contains("_MACOSX")) {
                            continue;
                        }
                        if (f.isDirectory() && !FP.isArrayEmpty(f.listFiles())) {
                            return name;
                        }
                    }
                }

            }

        }
        return "";
    }

    /**
     * Uses the same rule as findUnzippedDir, but falls back to the unzip folder path instead of
     * empty, so callers always get a path even if it does not exist.
     */
    public static String getUnzippedDir(VideoModel model) {
        String unzipDir = getFileUrlDir(model);
        File file = new File(unzipDir);
        if(file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                if (files.length > 1) {
                    return unzipDir;
                } else {
                    for (File f : files) {
                        String name = f.getAbsolutePath();
                        if (name.contains("_MACOSX")) {
                            continue;
                        }
                        if (f.isDirectory() && !FP.isArrayEmpty(f.listFiles())) {
                            return name;
                        }
                    }
                }

            }


        }
        return unzipDir;
    }
    /**
     * The video alone is enough when the model has no fileUrl; otherwise a .json file must also
     * sit at the top of the unzip folder. findConfigJson runs before the video check, so its
     * folder lookup happens even when the video is missing.
     */
    public static boolean hasVideoDowned(VideoModel model) {
        if(model == null){
            return false;
        }
        String videoPath = model.videoPath;
        String configPath = findConfigJson(model);
        if (!TextUtils.isEmpty(videoPath) && FileUtil.isFileExists(videoPath)) {
            if (TextUtils.isEmpty(model.fileUrl)) {
                return true;
            }
            boolean isCfgExsit = !TextUtils.isEmpty(configPath);
            if(!isCfgExsit){
                L.info("VideoAssetUtil", "hasVideoDowned,轨道未下载:" + model.fileUrl + ",configPath:" + configPath);
            }
            return isCfgExsit;
        } else {
            L.info("VideoAssetUtil", "hasVideoDowned,视频未下载:" + videoPath);
        }
        return false;
    }

    /**
     * Checks the same root/name/MD5(url)/captionfont.ttf path that getCaptionFontPath builds, but
     * without the name-folder mkdir that getCaptionFontDir performs.
     */
    public static boolean isCaptionFontReady(CaptionFont captionFont) {
        try {
            String captionFontRootDir = getCaptionFontRootDir();
            String dirName = captionFontRootDir + File.separator + captionFont.getName();
            if (FileUtil.isFileExists(dirName + File.separator + Md5Util.md5Hex(captionFont.getUrl().getBytes()) + File.separator + "captionfont.ttf")) {
                return true;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The unzipped assets go here; getModelDir creates the model folder, but this MD5 folder
     * itself is not created here.
     */
    public static String getFileUrlDir(VideoModel model) {
        String modelDir = getModelDir(model);
        String pathAsset = "";
        try {
            String urlMd5 = Md5Util.md5Hex(model.fileUrl.getBytes());
            pathAsset = modelDir + File.separator + urlMd5;
            L.info("VideoAssetUtil", "VideoAssetUtil pathAsset===" + pathAsset );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return pathAsset;
    }

    /**
     * Returns the joined string rather than an absolute path, unlike the category getters it
     * builds on.
     */
    public static String getModelDir(VideoModel model) {
        final String modelDir = getRootDirBySourceType(model) + File.separator + model.id;

        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return modelDir;
    }

    /**
     * Maps 1 to template, 2 sticker, 3 music, 4 material, 5 fontFancy, 6 fontBox and 8 textAnim;
     * any other value, such as 7, gives an empty root, so later paths start at the separator.
     */
    public static String getRootDirBySourceType(VideoModel model) {
        if (model.videoSourceType == 1) {
            return getTemplateDir();
        } else if (model.videoSourceType == 2) {
            return getStickerDir();
        } else if (model.videoSourceType == 3) {
            return getMusicDir();
        } else if (model.videoSourceType == 4) {  //素材素材走的这里
            return getMaterialDir();
        } else if (model.videoSourceType == 6) {
            return getFontBoxDir();
        } else if (model.videoSourceType == 5) {
            return getFontFancyDir();
        } else if (model.videoSourceType == 8) {
            return getTextAnimDir();
        } else {
            return "";
        }
    }

    /**
     * Each category getter follows one pattern: append a fixed folder name to getAssetRootDir,
     * mkdir it if absent, and return the absolute path.
     */
    public static String getStickerDir() {
        final String modelDir = getAssetRootDir() + File.separator + "sticker";

        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }

    public static String getTemplateDir() {
        final String modelDir = getAssetRootDir() + File.separator + "template";

        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }

    public static String getMusicDir() {
        final String modelDir = getAssetRootDir() + File.separator + "music";

        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }

    public static String getMaterialDir() {
        final String modelDir = getAssetRootDir() + File.separator + "material";

        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }

    public static String getFontFancyDir() {
        final String modelDir = getAssetRootDir() + File.separator + "fontFancy";

        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }

    public static String getCaptionFontRootDir() {
        final String modelDir = getAssetRootDir() + File.separator + "captionfont";

        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }

    public static String getTextAnimDir() {
        final String textAnimDir = getAssetRootDir() + File.separator + "textAnim";
        File sub = new File(textAnimDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }


    public static String getFontBoxDir() {
        final String modelDir = getAssetRootDir() + File.separator + "fontBox";
        File sub = new File(modelDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }

    public static String getAssetRootDir() {
        // Debuggable builds keep assets in external files storage and other builds in the cache
        // folder, which Android may clear, so anything built on this root can vanish between runs.
        final File rootDir = ArkValue.debuggable() ? ArkValue.gContext.getExternalFilesDir("") : ArkValue.gContext.getCacheDir();
        File sub = new File(rootDir, assetRootDir);
        if (!sub.exists()) {
            sub.mkdir();
        }
        return sub.getAbsolutePath();
    }



    /**
     * Must match the name the downloader passes to downloadVideoFile, so the finished video is
     * found here.
     */
    public static String getVideoPath(VideoModel model) {
        return getVideoDir(model) + File.separator + "video.mp4";

    }

    public static String getAssetPath(VideoModel model){
        return getFileUrlDir(model);
    }

    public static String getAssetFilePath(VideoModel model, String name) {
        return getFileUrlDir(model) + File.separator + name;

    }

    /**
     * MD5 hex of the URL plus _asset.zip, giving each distinct fileUrl its own file in the shared
     * download folder; empty when MD5 is unavailable.
     */
    public static String getAssetZipName(String url) {
        String zipName = "";
        try {
            zipName = Md5Util.md5Hex(url.getBytes()) + "_asset.zip";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return zipName;
    }

    /**
     * Parses config.json at the top of the unzip folder, not the first .json that findConfigJson
     * picks; returns null only when the read text is empty.
     */
    public static VideoTemplateJsonInfo getTemplateInfo(VideoModel model){
        String configPath = getEncodedConfigPath(model);
        if(!TextUtils.isEmpty(configPath)){
            return JsonUtils.fromJson(configPath,VideoTemplateJsonInfo.class);
        }
        return null;
    }
    /**
     * Returns the file's UTF-8 text, not a path.
     */
    public static String getEncodedConfigPath(VideoModel model){
        return UrlUtil.readFileAsString(getConfigJsonPath(model),"UTF-8") ;
    }
    public static String getConfigJsonPath(VideoModel model){
        return getFileUrlDir(model) + File.separator + "config.json";
    }

    /**
     * Release builds use getFilesDir here rather than the cache folder that the asset root uses.
     */
    public static String getInternalDir() {
        File rootDir;

        if (ArkValue.debuggable()) {
            rootDir = ArkValue.gContext.getExternalFilesDir("");
        } else {
            rootDir = ArkValue.gContext.getFilesDir();
        }
        File file = new File(rootDir, "internal");

        if (!file.exists()) {
            file.mkdir();
        }

        return file.getAbsolutePath();
    }

    /**
     * Material items are keyed by the MD5 of the URL directly under the material folder,
     * independent of any model id; that folder is created here.
     */
    public static String getMaterialItemDir(String url) {
        String dir = "";
        try {
            dir = getMaterialDir() + File.separator + Md5Util.md5Hex(url.getBytes());
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return dir;
    }

    public static String getFinishedVideoPath(String url, int width, int height) {
        return getMaterialItemDir(url) + File.separator + width + "_" + height + "_video.mp4";
    }

    /**
     * Example: with URL hash H and 720 by 1280 this gives material/H/720_1280_downloding, next to
     * 720_1280_video.mp4 from getFinishedVideoPath.
     */
    public static String getDownloadingPath(String url, int width, int height) {
        String dir = getMaterialItemDir(url);
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir + File.separator + width + "_" + height + "_downloding";
    }

    /**
     * Only the synthetic folder is created; zipName is appended, but nothing is made at that path.
     */
    public static String getSyntheticDir(String zipName) {
        File file = new File(getAssetRootDir() + File.separator + "synthetic");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + zipName;
    }

    public static String getCaptionFontPath(CaptionFont captionFont) {
        return getCaptionFontDir(captionFont) + File.separator + "captionfont.ttf";
    }

    /**
     * Creates the per-name folder but not the MD5 subfolder beneath it; returns empty when MD5
     * fails, and getCaptionFontPath then yields just the separator and file name.
     */
    public static String getCaptionFontDir(CaptionFont captionFont) {
        File file;
        String modelDir = "";
        String captionFontRootDir = getCaptionFontRootDir();
        String dirName = captionFontRootDir + File.separator + captionFont.getName();
        file = new File(dirName);
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            String md5 = Md5Util.md5Hex(captionFont.getUrl().getBytes());
            modelDir = dirName + File.separator + md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return modelDir;
    }
}
