/*
 * Builds output paths for media work under the app's external files directory named by
 * SVKIT_CACHE. Most methods only compose a path: a fixed prefix joined to the input's file name, a
 * timestamp, or an MD5 prefix derived from the inputs. Reusing the input's name means the same
 * input always maps to the same output path, so a later call points at the earlier result.
 * genTempFile creates a file, while generateVideoCacheDir and getVideoOutputFileStr create
 * directories. FilterIniter uses generateFilterFile as its resource root.
 */
package com.dallevex.svkit.basic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.svkit.basic.entity.VideoItem;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class OutFileGenerator {
    /**
     * Public and not final, so changing it moves every path built after the change.
     */
    public static String SVKIT_CACHE = "svkit_cache";

    /**
     * Hashes the string's bytes in the platform default charset and writes each digest byte as two
     * lowercase hex digits, giving 32 characters. Returns "" when the MD5 algorithm is
     * unavailable.
     */
    public static String MD5(String s){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // The mask turns a negative byte into 0..255. For example (byte)0xF3 is -13,
                // becomes 243, and is written as "f3".
                int i = b & 0xff;
                //得到16进制的字符串
                String s1 = Integer.toHexString(i);
                // Pads single-digit values, so 0x0a is written "0a" rather than "a".
                if(s1.length()<2){
                    sb.append(0);
                }
                sb.append(s1);
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike the other methods, this creates an empty file with a unique name. File.createTempFile
     * needs a prefix of at least three characters and uses ".tmp" for a null suffix.
     */
    public static File genTempFile(Context context, String prefix, String suffix) throws IOException {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return File.createTempFile(prefix, suffix, outputPath);
    }

    /**
     * Named from the current milliseconds, so two calls in the same millisecond return the same
     * path.
     */
    public static String generateAACFile(Context context){
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File aac = new File(outputPath, System.currentTimeMillis() + ".aac");
        return aac.getAbsolutePath();
    }

    public static String generateAeFile(Context context, String input) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File file = new File(input);
        File f = new File(outputPath, "ae_" + file.getName());

        return f.getAbsolutePath();
    }

    /**
     * Appends ".pcm" after the full name, so "a.mp4" gives "decode_a.mp4.pcm".
     */
    public static String generateAudioDecodeFile(Context context, String input) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File file = new File(input);
        File f = new File(outputPath, "decode_" + file.getName() + ".pcm");

        return f.getAbsolutePath();
    }

    public static String generateAudioDecodeResampleFile(Context context, String input) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, "resample_" + new File(input).getName());
        return f.getAbsolutePath();
    }

    public static String generateAudioDecodeSubFile(Context context, String input) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, "sub_" + new File(input).getName());

        return f.getAbsolutePath();
    }

    public static String generateAudioMixFile(Context context, String input) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, "mix_" + new File(input).getName());

        return f.getAbsolutePath();
    }

    /**
     * The timestamp has one-second resolution, so captures within the same second share a path.
     */
    public static String generateCaptureJPEGFile(Context context){
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return outputPath + File.separator + "capture_" + getDateTimeString() + ".jpg";
    }

    public static String generateCutFile(Context context, String input) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, "cut_" + new File(input).getName());

        return f.getAbsolutePath();
    }

    /**
     * The given name is used as a child path exactly as passed.
     */
    public static String generateDraftFile(Context context, String file){
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, file);
        return f.getAbsolutePath();
    }

    /**
     * The directory is only named here, not created.
     */
    public static String generateFilterFile(Context context) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return outputPath + "/resources";
    }

    /**
     * A subdirectory of the same resources directory that generateFilterFile returns.
     */
    public static String getTransitionReoruceFile(Context context) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return outputPath + "/resources/transition";
    }

    public static String generateIFrameFile(Context context, String inputFile){
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return outputPath + File.separator + "keyframe_" + new File(inputFile).getName();
    }

    /**
     * Names the file from the input's name without its extension plus the first 8 hex digits of
     * the MD5 of the whole input path. For example "/x/pic.png" gives "image_movice_pic_" followed
     * by 8 hex digits and ".mp4", so same-named images in different folders get different outputs.
     */
    public static String generateImageMovice(Context context, String inputPngFile){
        String md5 = MD5(inputPngFile).substring(0, 8);
        if(TextUtils.isEmpty(md5)){
            md5 = getDateTimeString();
        }
        String name = getFileNameWithoutSuffix(inputPngFile);
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, "image_movice_" + name + "_" + md5 + ".mp4");
        return f.getAbsolutePath();
    }

    /**
     * Builds the key "merge", then "_" plus each file name, and hashes it, keeping 16 hex digits.
     * Order matters: a.mp4 then b.mp4 gives key "merge_a_b", which differs from "merge_b_a".
     * Directories are not part of the key. An empty list hashes just "merge".
     */
    public static String generateMergeFile(Context context, List<String> files) {
        StringBuilder nameBiulder = new StringBuilder("merge");

        for(String s : files){
            File file = new File(s);
            String  name = file.getName();
            // Only a lowercase ".mp4" ending is stripped, and this happens before names are cut to
            // 32 characters.
            if(name.endsWith(".mp4")){
                name = name.substring(0, name.length() - 4);
            }
            nameBiulder.append("_");
            if(name.length() > 32){
                nameBiulder.append(name.substring(0,32));
            }else{
                nameBiulder.append(name);
            }
        }

        String  name = MD5(nameBiulder.toString()).substring(0,16);
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, "merge_" + name + ".mp4");
        return f.getAbsolutePath();
    }
    /**
     * Uses the same key and hash as generateMergeFile but reads each path from
     * VideoItem.getFilePath, so equal path lists give equal outputs from either method.
     */
    public static String generateMergeFile2(Context context, List<VideoItem> files) {
        StringBuilder nameBiulder = new StringBuilder("merge");

        for(VideoItem s : files){
            File file = new File(s.getFilePath());
            String  name = file.getName();
            if(name.endsWith(".mp4")){
                name = name.substring(0, name.length() - 4);
            }
            nameBiulder.append("_");
            if(name.length() > 32){
                nameBiulder.append(name.substring(0,32));
            }else{
                nameBiulder.append(name);
            }
        }

        String  name = MD5(nameBiulder.toString()).substring(0,16);
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File f = new File(outputPath, "merge_" + name + ".mp4");
        return f.getAbsolutePath();
    }

    public static String generateMusicFile(Context context, String src) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File file = new File(src);
        File f = new File(outputPath, "music_" + file.getName());

        return f.getAbsolutePath();
    }

    public static String generateRecodeFile(Context context){
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return new File(outputPath, "record_" + getDateTimeString() + ".mp4").getAbsolutePath();
    }

    /**
     * start and end are joined to the name with no separator before it. For example 100, 500 and
     * "v.mp4" give "repeat_100_500v.mp4".
     */
    public static String generateRepeatFile(Context context, String input, int start, int end){
        File file = new File(input);
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return new File(outputPath, "repeat_" + start + "_" + end + file.getName()).getAbsolutePath();
    }

    public static String generateReverseFile(Context context, String inputFile){
        File file = new File(inputFile);
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return new File(outputPath, "reverse_" + file.getName()).getAbsolutePath();
    }

    /**
     * Follows the same pattern as generateRepeatFile, for example "slow_100_500v.mp4".
     */
    public static String generateSlowFile(Context context, String input, int start, int end){
        File file = new File(input);
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        return new File(outputPath, "slow_" + start + "_" + end + file.getName()).getAbsolutePath();
    }

    /**
     * The speed is scaled by 100 and truncated toward zero, so 1.5 gives 150 and 0.333 gives 33.
     * Speeds that differ by less than 0.01 can share a name.
     */
    public static String generateSpeedFile(Context context, String src, float speed) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File file = new File(src);
        File f = new File(outputPath, "speed_" + ((int)(speed * 100)) + "_"  + file.getName());

        return f.getAbsolutePath();
    }

    /**
     * Appends ".m4a" after the full name, so "a.mp4" gives "split_a.mp4.m4a".
     */
    public static String generateSplitFile(Context context, String input) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);
        File file = new File(input);
        File f = new File(outputPath, "split_" + file.getName() + ".m4a");

        return f.getAbsolutePath();
    }

    /**
     * mkdir creates only the last level, so this relies on the cache directory already existing.
     */
    public static String generateVideoCacheDir(Context context) {
        File outputPath = context.getExternalFilesDir(SVKIT_CACHE);

        File cacheDir = new File(outputPath, "videoCache");
        if(!cacheDir.exists()) cacheDir.mkdir();

        return cacheDir.getAbsolutePath();
    }

    /**
     * Fields are joined by hyphens, and Locale.US keeps the digits ASCII. The one formatter
     * instance is shared by every caller.
     */
    public static final SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

    public static final String getDateTimeString() {
        final GregorianCalendar now = new GregorianCalendar();
        return mDateTimeFormat.format(now.getTime());
    }

    /**
     * Cuts at the last '/' and the last '.'. A dot at or before the name start keeps the whole
     * tail: "/x/pic.png" gives "pic", "/a/b.c/file" gives "file", and ".hidden" stays ".hidden". A
     * null or empty input gives "".
     */
    public static String getFileNameWithoutSuffix(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int start = fileName.lastIndexOf('/') + 1;
            int end = fileName.lastIndexOf('.');
            return start < end ? fileName.substring(start, end) : fileName.substring(start);
        } else {
            return "";
        }
    }


    /**
     * Returns a path in a fixed shared-storage folder, creating the folder with a single-level
     * mkdir when missing. Year, month and day are appended unpadded, while hour, minute, second
     * and millisecond use "%02d", which pads only values below 10.
     */
    public static String getVideoOutputFileStr() {
        Calendar date = new GregorianCalendar();
        date.setTimeInMillis(System.currentTimeMillis());
        StringBuilder videoName = new StringBuilder("SVKIT_VIDEO_");
        videoName.append(date.get(Calendar.YEAR))
            .append(date.get(Calendar.MONTH))
            .append(date.get(Calendar.DAY_OF_MONTH))
            .append("_")
            .append(String.format("%02d", date.get(Calendar.HOUR_OF_DAY)))
            .append(String.format("%02d", date.get(Calendar.MINUTE)))
            .append(String.format("%02d", date.get(Calendar.SECOND)))
            .append(String.format("%02d", date.get(Calendar.MILLISECOND)));
        StringBuilder videoPath = new StringBuilder();
        videoPath.append("/sdcard/DCIM/SVKIT")
            .append(File.separator);
        if(!new File(videoPath.toString()).exists()) {
            new File(videoPath.toString()).mkdir();
        }
        videoPath.append(videoName)
            .append(".mp4");
        return videoPath.toString();
    }

}
