/*
 * Adapts CainMediaMetadataRetriever to IMetadataRetriever. It reads named metadata keys as strings
 * and returns 0 or an empty title when a key is missing or fails to parse. setDataSource must run
 * before any getter, because it creates the underlying retriever. The static read helpers each
 * create an instance, set the path, read and release it. readImageInfo uses BitmapFactory and EXIF
 * instead. Both info readers turn rotation into portrait width and height.
 */
package app.video.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.utils.IMetadataRetriever;
import com.dallevex.svmetadata.CainMediaMetadataRetriever;

import java.io.IOException;

public class VideoMetadataRetriever implements IMetadataRetriever {

    private static final String TAG = "HyMediaRetriever";

    /**
     * Null until setDataSource runs; each call to setDataSource replaces it.
     */
    public com.dallevex.svmetadata.CainMediaMetadataRetriever retriever;
    public String dataPath = "";
    /**
     * Lets release run only once, so repeated calls do not release the same native retriever
     * twice.
     */
    public boolean released = false;

    public static class MediaInfo2 {
        public long durationMs;
        public int width;
        public int height;
        public String title;
        public boolean loaded; //是否已加载信息
        public boolean portrait; //是否是竖视频
        public boolean imageFile; //是否是图片

        @Override
        public String toString() {
            return "MediaInfo{" +
                    "duration=" + durationMs +
                    ", width=" + width +
                    ", height=" + height +
                    ", title=" + title +
                    ", isPortrait=" + portrait +
                    '}';
        }
    }

    /**
     * Returns the "duration" value, or 0 if it cannot be read or parsed.
     */
    public static long readDuration(String path) {
        VideoMetadataRetriever retriever = new VideoMetadataRetriever();
        retriever.setDataSource(path);
        long duration = retriever.getVideoDuration();
        retriever.release();
        return duration;
    }

    public static MediaInfo2 readImageInfo(String path) {
        MediaInfo2 pic = new MediaInfo2();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so the size is read without allocating pixels; a file that
        // fails to decode leaves outWidth and outHeight at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        pic.width = options.outWidth;
        pic.height = options.outHeight;
        pic.loaded = true;

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            // Only ROTATE_90 and ROTATE_270 count as portrait. If the EXIF read fails, portrait
            // stays false and only the aspect check below applies.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    pic.portrait = true;
                    break;
                default:
                    pic.portrait = false;
            }
        }
        // A 4000x3000 photo tagged ROTATE_90 becomes 3000 wide and 4000 high. Afterwards, anything
        // taller than it is wide is marked portrait, whatever its tag.
        if (pic.portrait && pic.height < pic.width) {
            //应用scale，这样 w,h 才是最终输出的方向
            int w = pic.height;
            pic.height = pic.width;
            pic.width = w;
        }
        if (pic.height > pic.width) {
            pic.portrait = true;
        }

        return pic;
    }

    public static MediaInfo2 readVideoInfo(String path) {
        MediaInfo2 mediaInfo = new MediaInfo2();
        VideoMetadataRetriever retriever = new VideoMetadataRetriever();
        retriever.setDataSource(path);

        mediaInfo.durationMs = retriever.getVideoDuration();
        mediaInfo.width = retriever.getVideoWidth();
        mediaInfo.height = retriever.getVideoHeight();

        // A 1920x1080 video with rotate 90 is swapped to 1080x1920; one already stored as
        // 1080x1920 needs no swap. Rotation values other than 90 and 270 count as landscape here.
        int rotate = retriever.getRotate();
        switch (rotate) {
            case 90:
            case 270:
                mediaInfo.portrait = true;
                break;
            default:
                mediaInfo.portrait = false;
                break;
        }
        if (mediaInfo.portrait && mediaInfo.height < mediaInfo.width) {
            //应用scale，这样 w,h 才是最终输出的方向
            int w = mediaInfo.height;
            mediaInfo.height = mediaInfo.width;
            mediaInfo.width = w;
        }
        if (mediaInfo.height > mediaInfo.width) {
            mediaInfo.portrait = true;
        }

        retriever.release();

        L.info(TAG, "getMediaInfo:" + mediaInfo);
        return mediaInfo;
    }

    public static MediaInfo2 readBasicInfo(String path) {
        MediaInfo2 mediaInfo = new MediaInfo2();
        VideoMetadataRetriever retriever = new VideoMetadataRetriever();
        retriever.setDataSource(path);

        // Reads "audio_duration" rather than "duration", along with the title.
        mediaInfo.durationMs = retriever.getAudioDuration();
        mediaInfo.title = retriever.getTitle();

        retriever.release();
        return mediaInfo;
    }

    @Override
    public long getAudioDuration() {
        long ret;
        try {
            String s = retriever.extractMetadata("audio_duration");
            ret = Long.parseLong(s);
        } catch (Exception e) {
            L.error(TAG, "getAudioDuration: " + dataPath, e);
            ret = 0;
        }
        return ret;
    }

    @Override
    public String getPath() {
        return dataPath;
    }

    @Override
    public Bitmap getScaledFrame(long timeUs, int width, int height) {
        // A zero width or height returns null without calling the retriever; any other values are
        // passed through unchanged.
        if (width == 0 || height == 0) {
            L.error(TAG, "getScaledFrameAtTime width " + width + ",height:" + height + ",retrun ");
            return null;
        }

        return retriever.getScaledFrameAtTime(timeUs, width, height);
    }

    @Override
    public String getTitle() {
        String title;
        try {
            // Falls back to "" only when extraction throws; a value returned by extractMetadata is
            // passed back as is.
            title = retriever.extractMetadata("title");
        } catch (Exception e) {
            title = "";
        }
        return title;
    }

    @Override
    public long getVideoDuration() {
        long ret;
        try {
            String s = retriever.extractMetadata("duration");
            ret = Long.parseLong(s);
        } catch (Exception e) {
            Log.e(TAG, "getVideoDuration: " + dataPath, e);
            ret = 0;
        }
        return ret;
    }

    @Override
    public int getVideoFps() {
        int ret;
        try {
            String s = retriever.extractMetadata("frame_rate");
            // Adds 0.5 and truncates, rounding half up: 29.97 gives 30 and 23.976 gives 24.
            ret = (int) (Double.parseDouble(s) + 0.5);
        } catch (Exception e) {
            Log.e(TAG, "getVideoFps: " + dataPath, e);
            ret = 0;
        }
        return ret;
    }

    @Override
    public int getVideoHeight() {
        try {
            String s = retriever.extractMetadata("video_height");
            return Integer.parseInt(s);
        } catch (Exception e) {
            L.error(TAG, e);
            return 0;
        }
    }

    @Override
    public int getRotate() {
        try {
            String s = retriever.extractMetadata("rotate");
            return Integer.parseInt(s);
        } catch (Exception e) {
            L.error(TAG, e);
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            String s = retriever.extractMetadata("video_width");
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            Log.i(TAG,"release,"+retriever.hashCode());
            retriever.release();
        }
    }

    @Override
    public void setDataSource(String path) {
        try {
            // Releases the previous native retriever before creating a new one, so calling
            // setDataSource again on the same instance does not leave the old one open.
            if (retriever != null) {
                //避免多次调用导致内存泄漏
                retriever.release();
                retriever = null;
            }
            retriever = new com.dallevex.svmetadata.CainMediaMetadataRetriever();

            dataPath = path;
            if (android.os.Build.VERSION.SDK_INT > 29){
                retriever.setDataSource("file://"+path);
            } else{
                retriever.setDataSource(path);
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }
}
