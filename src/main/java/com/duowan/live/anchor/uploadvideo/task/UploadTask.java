/*
 * Uploads one 10 MiB slice of a video file as a multipart/form-data POST from an AsyncTask's
 * background thread. The constructor copies the chunk index, token, path and size from a
 * VideoUploadInfo into the nested RequestItem, together with the current uid and login ticket.
 * doInBackground takes the url from its first argument, hashes and reads the slice, assembles the
 * form body and passes it with the handler to HttpClient.post. Hashing and reading errors reach
 * the handler's onFailure with a negative status and a localized message, while a missing url is
 * only logged. doInBackground returns null on every path, so outcomes arrive only through the
 * handler.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.util2.IoUtils;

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
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UploadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "UploadChunkTask";

    /**
     * Filled in the constructor, completed with the slice MD5 in doInBackground, and nulled after
     * posting.
     */
    private RequestItem mRequestItem = null;
    private HttpClient.HttpHandler mHttpHandler = null;

    /**
     * Ticket and uid are read here on the constructing thread, not in the background step.
     */
    public UploadTask(VideoUploadInfo videoUploadInfo, HttpClient.HttpHandler handler) {

        mRequestItem = new RequestItem();
        mRequestItem.APC_UPLOAD_PROGRESS = videoUploadInfo.token;
        mRequestItem.fuid = videoUploadInfo.fuid();
        // fseq is one-based: chunkIndex 2 is sent as "3".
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
    }


    @Override
    protected String doInBackground(String... params) {
        String url = "";
        // With no arguments, url stays empty and the check below stops the task.
        if (params.length > 0) {
            url = params[0];
        }

        // Unlike the read errors, an empty url is only logged; the handler's onFailure is not
        // called.
        if (TextUtils.isEmpty(url)) {
            L.error(TAG, "url is empty");
            return null;
        }

        // Slices are a fixed 10 MiB (10485760 bytes); only the last slice can be shorter.
        long fChunksize = 10 * 1024 * 1024;

        // fChunksize is a long, so the product is computed in long: index 300 gives 3145728000
        // without int overflow.
        long start = mRequestItem.fChunkIndex * fChunksize;
        // For a 15 MiB file, index 0 gives len 10485760, and index 1 gives start 10485760 and len
        // 5242880; min keeps the int cast in range.
        int len = (int) Math.min((mRequestItem.videoSize - start), fChunksize);

        String chunkMd5;
        try {
            File videofile = new File(mRequestItem.videoPath);

            // Covers the same range as the bytes read below; any exception reports -8 and ends the
            // task.
            chunkMd5 = FileUtils.getFileChunkMd5(videofile, start, len);
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "get chunk md5 failed");
            postOnFailure(-8, null, BaseApp.gContext.getResources().getString(R.string.get_video_chunk_md5_failed).getBytes(), e);
            return null;
        }

        mRequestItem.chunkmd5 = chunkMd5;

        byte[] chunk;
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(mRequestItem.videoPath, "r");

            accessFile.seek(start);

            chunk = new byte[len];
            // -1 means nothing could be read at start and is reported as -7 with no cause; thrown
            // exceptions are reported as -8 below.
            int readLen = accessFile.read(chunk);
            if (readLen == -1) {
                L.error(TAG, "read chunk failed");
                postOnFailure(-7, null, BaseApp.gContext.getResources().getString(R.string.read_video_chunk_failed).getBytes(), null);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "read chunk failed");
            postOnFailure(-8, null, BaseApp.gContext.getResources().getString(R.string.read_video_chunk_failed).getBytes(), e);
            return null;
        } finally {
            // Runs on every path, including the early returns inside the try.
            IoUtils.closeQuietly(accessFile);
        }

        // The boundary comes from the current time in ms; the same string goes in the Content-Type
        // header and in every delimiter.
        final String BOUNDARY = "===" + System.currentTimeMillis() + "===";

        // Header text: eight text/plain fields (r, APC_UPLOAD_PROGRESS, fuid, fseq, chunkmd5,
        // yyuid, ticket, ticketType), then the headers of the binary chunk part, ending in a blank
        // line.
        String end = "";
        end += "--" + BOUNDARY + "\r\n";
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
        end += "Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk\"\r\n";
        end += "Content-Type: application/octet-stream\r\n\r\n";


        byte[] enterByte2 = (end).getBytes();

        // The leading CRLF ends the binary part, and the trailing -- closes the body.
        byte[] endByte = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();

        final HttpClient.RequestParams params1 = new HttpClient.RequestParams();
        // 20 minutes is 1200000 ms.
        params1.setTimeout((int) TimeUnit.MINUTES.toMillis(20));
        params1.setBodyContentType("multipart/form-data; boundary=" + BOUNDARY);

        // Header, slice and closing delimiter are copied back to back; each offset is the running
        // sum of the earlier lengths.
        byte[] output = new byte[enterByte2.length + chunk.length + endByte.length];
        System.arraycopy(enterByte2, 0, output, 0, enterByte2.length);
        System.arraycopy(chunk, 0, output, enterByte2.length, chunk.length);
        System.arraycopy(endByte, 0, output, (enterByte2.length + chunk.length), endByte.length);

        params1.putBody(output);
        HttpClient.post(url, params1, mHttpHandler);

        //clear resource;
        mHttpHandler = null;
        // After posting both fields are null, so any later postOnFailure does nothing.
        mRequestItem = null;


        return null;
    }

    /**
     * Reporting is skipped when the handler is null, which is the case once the request has been
     * posted.
     */
    private void postOnFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception cause) {
        if (mHttpHandler != null) {
            mHttpHandler.onFailure(statusCode, headers, body, cause);
        }
    }

    /**
     * Public holder of the form values, with empty-string and zero defaults.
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
