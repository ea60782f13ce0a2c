/*
 * Uploads one 10 MB slice of a video file as a multipart/form-data POST that is built by hand. The
 * constructor copies the video's identifiers, chunk index and the current user's id and token into
 * a RequestItem. doInBackground takes the URL as its first argument and works out the slice's
 * offset and length. It then hashes the slice, reads it into memory, places it between the text
 * form fields and a closing boundary, and passes the body to HttpClient.post with the caller's
 * handler. Hash or read failures go to the handler's onFailure, and the task's own result is
 * always null.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.util2.IoUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.UploadVideoService;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

public class UploadChunkTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "UploadChunkTask";

    private RequestItem mRequestItem = null;
    private HttpClient.HttpHandler mHttpHandler = null;

    /**
     * The server sequence number fseq is 1-based while chunkIndex is 0-based, so chunk 0 is sent
     * as "1".
     */
    public UploadChunkTask(UploadVideoService.VideoInfo videoInfo, HttpClient.HttpHandler httpHandler) {
        mRequestItem = new RequestItem();
        mRequestItem.APC_UPLOAD_PROGRESS = videoInfo.token;
        mRequestItem.fuid = videoInfo.fuid();
        mRequestItem.fseq = String.valueOf(videoInfo.chunkIndex + 1);
        mRequestItem.fChunkIndex = videoInfo.chunkIndex;
        mRequestItem.yyuid = String.valueOf(YY.getUid());
        mRequestItem.ticket = WupHelper.getYYToken();
        mRequestItem.ticketType = String.valueOf(WupHelper.getYYTokenType());
        mRequestItem.videoPath = videoInfo.videoPath;
        mRequestItem.videoSize = videoInfo.size;
        mRequestItem.mimeType = videoInfo.mimeType;

        mHttpHandler = httpHandler;
    }

    @Override
    protected String doInBackground(String... params) {
        // An empty or missing URL is only logged, and the handler is never called in that case.
        String url =  params.length > 0 ? params[0] : "";
        if (TextUtils.isEmpty(url)) {
            L.error(TAG, "url is empty");
            return null;
        }

        // Chunks are 10 MB each; the last one may be shorter
        long chunkOffset = mRequestItem.fChunkIndex * 10485760L;
        // Example with a 26214400-byte file and chunkIndex 2: offset is 20971520 and size is
        // min(5242880, 10485760) = 5242880. The int cast fits because the value is capped at
        // 10485760.
        int chunkSize = (int) Math.min(mRequestItem.videoSize - chunkOffset, 10485760L);

        String chunkMd5;
        try {
            File videoFile = new File(mRequestItem.videoPath);
            // Only this slice is hashed, and the result is sent as the chunkmd5 field.
            chunkMd5 = FileUtils.getFileChunkMd5(videoFile, chunkOffset, chunkSize);
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "get chunk md5 failed");
            // Code -8 covers exceptions; the localized message is passed as bytes together with
            // the exception.
            mHttpHandler.onFailure(-8, null, BaseApp.gContext.getResources().getString(R.string.get_video_chunk_md5_failed).getBytes(), e);
            return null;
        }

        mRequestItem.chunkmd5 = chunkMd5;

        byte[] chunkData;

        RandomAccessFile chunkFileAccess = null;
        try {
            chunkFileAccess = new RandomAccessFile(mRequestItem.videoPath, "r");
            chunkFileAccess.seek(chunkOffset);
            chunkData = new byte[chunkSize];
            // A single read call is made, and only end-of-file (-1) counts as a failure, reported
            // with code -7 and no exception.
            int chunkReadSize = chunkFileAccess.read(chunkData);
            if (chunkReadSize == -1) {
                L.error(TAG, "read chunk failed");
                mHttpHandler.onFailure(-7, null, BaseApp.gContext.getResources().getString(R.string.read_video_chunk_failed).getBytes(), null);
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "read chunk failed");
            mHttpHandler.onFailure(-8, null, BaseApp.gContext.getResources().getString(R.string.read_video_chunk_failed).getBytes(), e);
            return null;
        } finally {
            // Runs on every path, including the early returns inside the try block.
            IoUtils.closeQuietly(chunkFileAccess);
        }

        // The timestamp boundary must match both the body delimiters and the Content-Type header
        // set below.
        final String BOUNDARY = "===" + System.currentTimeMillis() + "===";

        // Each text part is a boundary line, a disposition naming the field, a text/plain header,
        // a blank line, the value and CRLF.
        String sbHead = "--" + BOUNDARY + "\r\n";

        sbHead += "Content-Disposition: form-data; name=\"r\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += "upload/chunk\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        sbHead += "Content-Disposition: form-data; name=\"APC_UPLOAD_PROGRESS\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += mRequestItem.APC_UPLOAD_PROGRESS + "\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        sbHead += "Content-Disposition: form-data; name=\"fuid\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += mRequestItem.fuid + "\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        sbHead += "Content-Disposition: form-data; name=\"fseq\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += mRequestItem.fseq + "\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        sbHead += "Content-Disposition: form-data; name=\"chunkmd5\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += mRequestItem.chunkmd5 + "\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        sbHead += "Content-Disposition: form-data; name=\"yyuid\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += mRequestItem.yyuid+ "\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        sbHead += "Content-Disposition: form-data; name=\"ticket\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += mRequestItem.ticket + "\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        sbHead += "Content-Disposition: form-data; name=\"ticketType\"\r\n";
        sbHead += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        sbHead += mRequestItem.ticketType + "\r\n";

        sbHead += "--" + BOUNDARY + "\r\n";
        // The final part only opens the binary field; its blank line lets the raw chunk bytes
        // follow directly.
        sbHead += "Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk\"\r\n";
        sbHead += "Content-Type: application/octet-stream\r\n\r\n";

        // The leading CRLF ends the chunk data, and the trailing "--" after the boundary closes
        // the multipart body.
        byte[] bytes_after = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();

        HttpClient.RequestParams params1 = new HttpClient.RequestParams();
        // Twenty minutes is 1200000 ms.
        params1.setTimeout((int) TimeUnit.MINUTES.toMillis(20));
        params1.setBodyContentType("multipart/form-data; boundary=" + BOUNDARY);

        // The body is head, then chunk, then tail in one array; getBytes uses the platform default
        // charset.
        byte[] bytes_head = sbHead.getBytes();
        byte[] bytes_data = new byte[bytes_head.length + chunkData.length + bytes_after.length];
        System.arraycopy(bytes_head, 0, bytes_data, 0, bytes_head.length);
        System.arraycopy(chunkData, 0, bytes_data, bytes_head.length, chunkData.length);
        System.arraycopy(bytes_after, 0, bytes_data, bytes_head.length + chunkData.length, bytes_after.length);

        params1.putBody(bytes_data);

        // The server response reaches the caller only through mHttpHandler.
        HttpClient.post(url, params1, mHttpHandler);

        return null;
    }

    /**
     * Holds the form values and the file location; every string defaults to empty. videoPath and
     * videoSize are used only to locate the slice, and mimeType is not read by this task.
     */
    public static class RequestItem {
        public String APC_UPLOAD_PROGRESS = "";
        public String fuid = "";
        public String fseq = "";
        public int fChunkIndex = 0;
        public String chunkmd5 = "";
        public String yyuid = "";
        public String ticket = "";
        public String ticketType = "";

        public String videoPath = "";
        public long videoSize = 0;
        public String mimeType = "";
    }
}
