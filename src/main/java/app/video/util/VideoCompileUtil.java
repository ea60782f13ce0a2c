/*
 * Helpers for a compiled video: fillVideoInfo copies a video file's path, suffix, duration, size
 * and name into an upload record, newVideoPath builds a timestamped .mp4 path in the compile cache
 * directory, and saveVideoImage compresses a bitmap into the image cache. Both path builders
 * return null when their cache lookup returns null.
 */
package app.video.util;

import android.graphics.Bitmap;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.dallevex.mtp.utils.FileUtil;

import java.io.File;

public class VideoCompileUtil {

    private static final String TAG = "VideoCompileUtil";

    public static void fillVideoInfo(String outputVideo, VideoUploadInfo uploadInfo) {
        // A missing file is only logged; the fields are still filled from the path.
        if (new File(outputVideo).exists() == false) {
            L.error(TAG, "compileSuccess," + "file is not exists:" + outputVideo);
        }

        uploadInfo.videoPath = outputVideo;
        uploadInfo.suffix = VideoFileUtils.getSuffix(outputVideo);
        uploadInfo.duration = VideoFileUtils.getDuration(outputVideo);
        uploadInfo.size = FileUtil.getFileSize(outputVideo);
        uploadInfo.name = FileUtil.getFileName(outputVideo);
        L.info(TAG, "asynCompileSuccess duration:" + uploadInfo.duration);
    }

    public static String newVideoPath() {
        // 构造输出文件名
        String outDir = VideoCacheDirs.getCompileDir();
        if (outDir == null) {
            return null;
        }
        // The name comes from the millisecond clock, so two calls in the same millisecond return
        // the same path.
        String fileName = "/huya_" + System.currentTimeMillis() + ".mp4";
        String outputVideo = outDir + fileName;
        return outputVideo;
    }

    public static String saveVideoImage(Bitmap bitmap) {
        String imagePath = VideoCacheDirs.getImageCachePath(String.format("%s.jpg", System.currentTimeMillis()));
        if (imagePath == null) {
            return null;
        }
        String fileName = VideoFileUtils.compressBitmapToFile(bitmap, imagePath);
        File file = new File(imagePath);
        L.info(TAG, "saveVideoImage return:" + imagePath + ", exitsts:" + file.exists() + ", size:" + file.length());
        // Returns what the compressor returned, not imagePath; the log records whether the file
        // exists and its length.
        return fileName;
    }

}
