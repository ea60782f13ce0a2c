/*
 * Turns a media content Uri into a VideoUploadInfo and writes cover thumbnails for videos.
 * onGetVideoInfo reads the first cursor row and rejects rows with no duration column, an
 * unsupported extension or an empty name. When the stored duration is not positive it reads one
 * from MediaPlayer, and it derives the cover image path from the info's fuid(). Most rejections
 * show a toast and return null, but a missing DATA, SIZE or MIME_TYPE column throws
 * IllegalArgumentException after the cursor is closed. initVideoPath separately renders a JPEG
 * cover to a given file.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.video.VideoUploadInfo;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class UploadVideoHelper {
    private static final String TAG = "UploadVideoHelper";

    public static VideoUploadInfo onGetVideoInfo(Context context, Uri uri){
        if (uri == null) {
            return null;
        }
        VideoUploadInfo videoUploadInfo = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        // An empty result has no row to read, so the cursor is closed and null is returned without
        // a toast.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        // A row with no DURATION column is treated as not being a video file.
        int duration_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        if (duration_index == -1) {
            ArkToast.show(R.string.no_video_format_file);
            cursor.close();
            return null;
        }
        // Throws out of this method, with the cursor closed, if DATA is missing; a null path gives
        // suffix "" and is rejected just below.
        String videoPath = cursor.getString(getColumnIndexOrClose(cursor, MediaStore.Video.Media.DATA));
        String suffix = getSuffix(videoPath);
        // Matching is exact and case-sensitive on the dot-prefixed suffix: "/dcim/a.mp4" gives
        // ".mp4" and passes, while "/dcim/a.MP4" gives ".MP4" and is rejected.
        if (!isSupport(suffix)) {
            ArkToast.show(R.string.no_support_the_video_format);
            cursor.close();
            return null;
        }
        L.info(TAG, "视频路径:" + videoPath);
        String videoName = "";
        try {
            videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
        } catch (IllegalArgumentException e) {
            String[] nameAry = videoPath.split("/");
            if (nameAry.length > 0) {
                String tmpName = nameAry[nameAry.length - 1];
                if (!TextUtils.isEmpty(tmpName)) {
                    String[] tmepName_ = tmpName.split("\\.");
                    if (tmepName_.length > 0) {
                        videoName = tmepName_[0];
                    }
                }
            }
        }
        if (TextUtils.isEmpty(videoName)) {
            ArkToast.show(R.string.no_video_name_file);
            cursor.close();
            return null;
        }
        long duration = cursor.getLong(duration_index);
        // A zero or negative stored duration is replaced by the player's own reading. If preparing
        // fails, the cursor value is kept, and release runs either way.
        if (duration <= 0) {
            // 通过获取视频本身的duration
            MediaPlayer mediaPlayer = null;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
        }
        long size = cursor.getLong(getColumnIndexOrClose(cursor, MediaStore.MediaColumns.SIZE));
        String mimeType = cursor.getString(getColumnIndexOrClose(cursor, MediaStore.MediaColumns.MIME_TYPE));
        videoUploadInfo = new VideoUploadInfo();
        videoUploadInfo.name = videoName;
        videoUploadInfo.size = size;
        videoUploadInfo.mimeType = mimeType;
        videoUploadInfo.duration = duration;
        videoUploadInfo.videoPath = videoPath;
        videoUploadInfo.suffix = suffix;
        // fuid() is called only after the fields above are set, and its result names the cover,
        // e.g. "<fuid>.jpg" under FileUtils.getVideoCoverPath.
        String imageName = String.format("%s" + ".jpg", videoUploadInfo.fuid());
        videoUploadInfo.imagePath = FileUtils.getVideoCoverPath(context, imageName);
        cursor.close();
        return videoUploadInfo;
    }

    /**
     * Writes a 350x197 JPEG cover taken from videoPath into the file at filePath. Returns filePath
     * on success, "" if writing fails, and null if filePath is empty or no thumbnail can be made,
     * so callers can tell the three cases apart.
     */
    public static String initVideoPath(String videoPath, String filePath){
        if (TextUtils.isEmpty(filePath)){
            L.error("UploadVideoHelper","filePath is empty");
            return null;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null){
            return null;
        }
        // extractThumbnail scales and center-crops the mini thumbnail to exactly 350x197.
        Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, 350, 197);
        if (newBitmap == null){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] buff = baos.toByteArray();
        OutputStream os;
        try {
            File file = new File(filePath);
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(buff);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }


    /**
     * Closes the cursor before rethrowing, so a caller that lets the exception propagate does not
     * leak it.
     */
    private static int getColumnIndexOrClose(Cursor cursor, String columnName) {
        try {
            return cursor.getColumnIndexOrThrow(columnName);
        } catch (IllegalArgumentException e) {
            cursor.close();
            throw e;
        }
    }

    /**
     * Video file supported formats list.
     */
    private static final String[] VIDEO_SUPPORT_ARRAY = new String[]{
            ".wmv", ".avi", ".rm", ".rmvb", ".mpg", ".mpeg", ".3gp", ".mov", ".mp4", ".mkv", ".flv",".ts",".webm"
    };

    /**
     * Gets file's suffix by file path.
     *
     * @param fileName file path.
     * @return file suffix.
     */
    private static String getSuffix(String fileName) {
        String suffix = "";
        if (TextUtils.isEmpty(fileName)) {
            return suffix;
        }

        // Takes the text from the last dot, dot included: "a.b.mp4" gives ".mp4", and a name with
        // no dot gives "".
        int idx = fileName.lastIndexOf('.');
        if (idx != -1) {
            suffix = fileName.substring(idx);
        }
        return suffix;
    }

    /**
     * Filtering file by extension.
     *
     * @param extension file extension.
     * @return whether file is supported or not.
     */
    private static boolean isSupport(String extension) {
        if (!TextUtils.isEmpty(extension)) {
            for (String strValue : VIDEO_SUPPORT_ARRAY) {
                if (strValue != null && strValue.equals(extension)) {
                    return true;
                }
            }
        }

        return false;
    }

}
