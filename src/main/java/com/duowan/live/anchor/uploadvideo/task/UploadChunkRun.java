/*
 * Uploads one 10 MiB slice of a video file as a multipart/form-data POST, run as a plain Runnable.
 * The constructor copies the chunk index, token, file path and size from a VideoUploadInfo, plus
 * the current uid and login ticket, into a request item. run then hashes the slice, reads its
 * bytes, wraps them between text form fields and a closing boundary, and passes the body with the
 * caller's handler to HttpClient.post. Local failures (empty url, hashing or reading errors) go to
 * the same handler's onFailure with a negative status code and a localized message as the body,
 * and end the run.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.text.TextUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.video.VideoUploadInfo;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UploadChunkRun implements Runnable{

    private static final String TAG = "UploadChunkRun";

    /**
     * Per-chunk form values, filled by the constructor and completed with the slice MD5 in run;
     * set to null once the request is posted.
     */
    private UploadChunkTask.RequestItem mRequestItem = null;
    /**
     * Receives both the HTTP result and local failures; it is nulled after posting, so
     * postOnFailure does nothing from then on.
     */
    private HttpClient.HttpHandler mHttpHandler = null;
    private String mUrl;

    /**
     * Login state is read at construction time, so the ticket sent is the one current when the
     * runnable is built, not when it runs.
     */
    public UploadChunkRun(VideoUploadInfo videoUploadInfo, HttpClient.HttpHandler handler, String url) {

        mRequestItem = new UploadChunkTask.RequestItem();
        mRequestItem.APC_UPLOAD_PROGRESS = videoUploadInfo.token;
        mRequestItem.fuid = videoUploadInfo.fuid();
        // fseq is one-based while fChunkIndex stays zero-based: chunkIndex 0 is sent as fseq "1".
        mRequestItem.fseq = String.valueOf(videoUploadInfo.chunkIndex + 1);
        mRequestItem.fChunkIndex = videoUploadInfo.chunkIndex;

        mRequestItem.yyuid = String.valueOf(YY.getUid());
        TokenInfo ticket = LoginApi.getDefaultToken();

        mRequestItem.ticket = ticket.getToken();
        mRequestItem.ticketType = String.valueOf(ticket.getTokenType());

        mRequestItem.videoPath = videoUploadInfo.videoPath;
        mRequestItem.videoSize = videoUploadInfo.size;
        mRequestItem.mimeType = videoUploadInfo.mimeType;

        mHttpHandler = handler;
        mUrl = url;
    }

    @Override
    public void run() {
        String url = mUrl;
        // A null or empty url stops here with status -8 and the upload_video_failed text, before
        // the file is touched.
        if (TextUtils.isEmpty(url)) {
            L.error(url, "url is empty");
            postOnFailure(-8, null, BaseApp.gContext.getResources().getString(R.string.upload_video_failed).getBytes(), new Exception());
        } else {
            // Slices are a fixed 10 MiB (10485760 bytes); only the last slice of a file can be
            // shorter.
            int fChunksize = 10 * 1024 * 1024;

            // The index is widened to long before multiplying, so offsets past 2 GiB do not
            // overflow int: index 300 gives 3145728000.
            long start = (long) mRequestItem.fChunkIndex * fChunksize;
            // Length is the rest of the file capped at one slice: for a 25 MiB file, indexes 0 and
            // 1 give 10 MiB each, and index 2 gives start 20 MiB and len 5 MiB. The int cast stays
            // in range because min never exceeds fChunksize.
            int len = (int) Math.min((mRequestItem.videoSize - start), fChunksize);

            String chunkMd5;
            try {
                File videofile = new File(mRequestItem.videoPath);

                // The MD5 covers the same start and len as the bytes read below and is sent as the
                // chunkmd5 field; any exception reports status -8 and ends the run.
                chunkMd5 = FileUtils.getFileChunkMd5(videofile, start, len);
            } catch (Exception e) {
                e.printStackTrace();
                L.error(TAG, "get chunk md5 failed");
                postOnFailure(-8, null, BaseApp.gContext.getResources().getString(R.string.get_video_chunk_md5_failed).getBytes(), e);
                return;
            }

            mRequestItem.chunkmd5 = chunkMd5;

            RandomAccessFile accessFile = null;
            byte[] chunk;
            try {
                accessFile = new RandomAccessFile(mRequestItem.videoPath, "r");

                accessFile.seek(start);

                chunk = new byte[len];
                // A single read fills the buffer from start; -1 means start is at or past end of
                // file and is reported as status -7 with no cause.
                int readLen = accessFile.read(chunk);
                if (readLen == -1) {
                    L.error(TAG, "read chunk failed");
                    postOnFailure(-7, null, BaseApp.gContext.getResources().getString(R.string.read_video_chunk_failed).getBytes(), null);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.error(TAG, "read chunk failed");
                postOnFailure(-8, null, BaseApp.gContext.getResources().getString(R.string.read_video_chunk_failed).getBytes(), e);
                return;
            } finally {
                if (accessFile != null) {
                    try {
                        accessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The boundary is built from the current time in milliseconds, and the same string is
            // used in the Content-Type header and in every delimiter.
            final String BOUNDARY = "===" + System.currentTimeMillis() + "===";

            // Builds everything that precedes the file bytes: eight text parts, each made of a
            // boundary line, a Content-Disposition naming the field, a text/plain header, a blank
            // line and the value, followed by the headers of the binary part.
            String end = "";
            end += "--" + BOUNDARY + "\r\n";
            // The fixed r field carries the value upload/chunk ahead of the per-chunk fields.
            end += "Content-Disposition: form-data; name=\"r\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += "upload/chunk\r\n";

            end += "--" + BOUNDARY + "\r\n";
            end += "Content-Disposition: form-data; name=\"APC_UPLOAD_PROGRESS\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += mRequestItem.APC_UPLOAD_PROGRESS + "\r\n";

            end += "--" + BOUNDARY + "\r\n";
            end += "Content-Disposition: form-data; name=\"fuid\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += mRequestItem.fuid + "\r\n";

            end += "--" + BOUNDARY + "\r\n";
            end += "Content-Disposition: form-data; name=\"fseq\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += mRequestItem.fseq + "\r\n";

            end += "--" + BOUNDARY + "\r\n";
            end += "Content-Disposition: form-data; name=\"chunkmd5\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += mRequestItem.chunkmd5 + "\r\n";

            end += "--" + BOUNDARY + "\r\n";
            end += "Content-Disposition: form-data; name=\"yyuid\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += mRequestItem.yyuid + "\r\n";

            end += "--" + BOUNDARY + "\r\n";
            end += "Content-Disposition: form-data; name=\"ticket\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += mRequestItem.ticket + "\r\n";

            end += "--" + BOUNDARY + "\r\n";
            end += "Content-Disposition: form-data; name=\"ticketType\"\r\n";
            end += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            end += mRequestItem.ticketType + "\r\n";

            end += "--" + BOUNDARY + "\r\n";
            // Opens the binary part; its trailing blank line is the last text before the raw chunk
            // bytes.
            end += "Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk\"\r\n";
            end += "Content-Type: application/octet-stream\r\n\r\n";


            byte[] enterByte2 = (end).getBytes();

            // The leading CRLF ends the binary part, and the trailing -- marks the end of the
            // multipart body.
            byte[] endByte = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();

            final HttpClient.RequestParams params = new HttpClient.RequestParams();
            // 20 minutes is 1200000 ms, which fits in an int.
            params.setTimeout((int) TimeUnit.MINUTES.toMillis(20));
            params.setBodyContentType("multipart/form-data; boundary=" + BOUNDARY);

            // Body layout is header bytes, then the slice, then the closing delimiter, copied back
            // to back into one array of their summed length.
            byte[] output = new byte[enterByte2.length + chunk.length + endByte.length];
            System.arraycopy(enterByte2, 0, output, 0, enterByte2.length);
            System.arraycopy(chunk, 0, output, enterByte2.length, chunk.length);
            System.arraycopy(endByte, 0, output, (enterByte2.length + chunk.length), endByte.length);

            params.putBody(output);
            // The server response goes to mHttpHandler; run itself does not inspect it.
            HttpClient.post(url, params, mHttpHandler);

            //clear resource;
            mHttpHandler = null;
            // Each instance serves one run, since both fields are null from here on.
            mRequestItem = null;
        }
    }

    /**
     * Sends local errors through the same callback as network failures; the callers in this class
     * always pass null headers.
     */
    private void postOnFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception cause) {
        if (mHttpHandler != null) {
            mHttpHandler.onFailure(statusCode, headers, body, cause);
        }
    }

    /**
     * Plain holder of form values with empty-string and zero defaults; its public fields are
     * written directly.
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
