/*
 * Checks that the picture path names a regular file. It then packs the user id, the comma-joined
 * beauty type names and the file into one multipart form, and posts it to the feedback instance's
 * upload address with /uploadPicture appended. The server's answer is only logged, so the caller
 * learns nothing of the outcome.
 */
package upload;

import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.feedback.utils.FeedbackUtils;
import com.duowan.live.one.module.uploadLog.FeedbackAipService;

import net.jalvovia.MultipartBodyFunction.MultipartParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import app.feedback2.TextFetcher;

/**
 * Uploads a picture that goes with a feedback (the camera frame of the beauty settings) to the
 * feedback upload server, with the user and the names of the beauty types in use.
 */
public class BitmapUploadTask {

    private static final String TAG = "BitmapUploadTask";

    public final String path;
    public final long userId;
    public final List<String> typeNames;

    public BitmapUploadTask(String path, long userId, List<String> typeNames) {
        this.path = path;
        this.userId = userId;
        this.typeNames = typeNames;
    }

    public void start() {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // A null or empty path, a missing file and a folder all end here without a request.
        if (file == null || !file.isFile()) {
            MTPApi.LOGGER.error(TAG, "no picture at %s", path);
            return;
        }
        MultipartParams params = new MultipartParams();
        params.getTextParams().put("uid", String.valueOf(userId));
        // A null list sends an empty string; a list such as [whiten, smooth] is sent as
        // "whiten,smooth".
        params.getTextParams().put("typeNames", typeNames == null ? "" : TextUtils.join(",", typeNames));
        try {
            // The content type is guessed from the file's extension, so a .jpg goes as image/jpeg,
            // and an unknown extension gives null.
            params.addFile("picture", new FileInputStream(file), file.getName(), URLConnection.guessContentTypeFromName(file.getName()));
        } catch (IOException e) {
            MTPApi.LOGGER.error(TAG, "read picture failed: %s", e);
            return;
        }
        // The request goes out from send, and onResult only writes whether it succeeded and the
        // response text to the log.
        new TextFetcher(FeedbackUtils.getUploadUrl(FeedbackAipService.INSTANCE_KEY) + "/uploadPicture") {
            @Override
            public void onResult(boolean ok, MultipartParams params, String rsp) {
                MTPApi.LOGGER.info(TAG, "upload picture %s: %s", ok ? "done" : "failed", rsp);
            }
        }.send(params);
    }
}
