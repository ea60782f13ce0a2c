/*
 * Uploads one fixed-size slice of a local video file as a hand-built multipart/form-data POST. The
 * constructor copies the upload state and the current login token into a ChunkParams. run then
 * works out the slice bounds and its MD5, reads the bytes, wraps them with text fields and passes
 * the body to HttpClient.post with the stored handler. Each failure before the request reports
 * through that handler's onFailure, and after the hand-off the task clears its handler and params,
 * so each instance serves one request.
 */
package app.upload2;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util5.UrlUtil;

public class ChunkUploadTask implements Runnable {

    /**
     * Filled once by the constructor; run reads it and sets it to null after posting.
     */
    public ChunkParams params = null;
    public HttpClient.HttpHandler callback = null;
    public String url;


    /**
     * Copies everything run needs up front, so the chunk uses the values seen at construction.
     * sequence is the one-based form of chunkIndex, e.g. index 0 is sent as fseq "1".
     */
    public ChunkUploadTask(VideoUploadInfo uploadInfo, HttpClient.HttpHandler callback, String url) {
        params = new ChunkParams();
        params.progressToken = uploadInfo.token;
        params.fuid = uploadInfo.getOrCreateFuid();
        params.sequence = String.valueOf(uploadInfo.chunkIndex + 1);
        params.chunkIndex = uploadInfo.chunkIndex;
        params.yyuid = String.valueOf(LoginApi.getUid());
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        params.ticket = tokenInfo.getToken();
        params.ticketType = String.valueOf(tokenInfo.getTokenType());
        params.videoPath = uploadInfo.videoPath;
        params.fileSize = uploadInfo.size;
        params.mimeType = uploadInfo.mimeType;

        this.callback = callback;

        this.url = url;
    }

    /*
    *下面是计算chunk md5、读chunk文件、拼装请求数据过程中的错误
    */
    public final void notifyFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
        // Failures before the request is built go straight to the handler; with a null handler
        // they are only logged.
        if (callback != null) {
            callback.onFailure(statusCode, headers, responseBody, error);
        }
    }

    @Override
    public void run() {
        /*
        **检查入参
         */
        if (TextUtils.isEmpty(url)) {
            L.error("UploadChunkRun", "url is empty");
            notifyFailure(-8, null, ArkValue.gContext.getResources().getString(R.string.ve_upload_video_failed).getBytes(), new Exception());
            return;
        }

        /*
        **分别计算chunk的长度、起始偏移量、md5、读取chunk保存的本地文件
         */
        // 10 MB per chunk
        long chunkSize = 10485760L;
        // chunkIndex is widened to long by the multiplication with a long, so offsets beyond the
        // int range do not overflow.
        long offset = params.chunkIndex * chunkSize;
        // The last chunk takes only the remaining bytes: with fileSize 25,000,000 and chunkIndex
        // 2, offset is 20,971,520 and chunkLength is 4,028,480, while indexes 0 and 1 each get the
        // full 10,485,760.
        int chunkLength = (int) ((params.fileSize - offset) > chunkSize ? chunkSize : params.fileSize - offset);

        L.info("UploadChunkRun", "upload chunk run:" + offset + ",bufferSize:" + chunkLength);

        String chunkMd5 = "";
        try {
            // The MD5 is taken over the same offset and length as the bytes read below; any
            // exception aborts the chunk with code -8.
            chunkMd5 = UrlUtil.getFileChunkMd5(new File(params.videoPath), offset, chunkLength);
        } catch (Exception e) {
            e.printStackTrace();
            L.error("UploadChunkRun", "get chunk md5 failed");
            notifyFailure(-8, null, ArkValue.gContext.getResources().getString(R.string.ve_get_video_chunk_md5_failed).getBytes(), e);
            return;
        }
        params.chunkMd5 = chunkMd5;

        RandomAccessFile file = null;
        byte[] buffer;
        try {
            file = new RandomAccessFile(params.videoPath, "r");
            file.seek(offset);
            buffer = new byte[chunkLength];
            // A single read of chunkLength bytes; only end-of-file at the offset counts as a
            // failure here, reported with code -7 and no exception.
            if (file.read(buffer) == -1) {
                L.error("UploadChunkRun", "read chunk failed");
                notifyFailure(-7, null, ArkValue.gContext.getResources().getString(R.string.ve_read_video_chunk_failed).getBytes(), null);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            L.error("UploadChunkRun", "read chunk failed");
            notifyFailure(-8, null, ArkValue.gContext.getResources().getString(R.string.ve_read_video_chunk_failed).getBytes(), e);
            return;
        } finally {
            // Closes the file on every path, including the early returns above.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The current time makes the delimiter differ between requests; the delimiter must not
        // occur inside the chunk bytes, or the server would split the body there.
        String boundary = "===" + System.currentTimeMillis() + "===";

        /*
        **拼接boundary
         */
        String boundaryString = "--" + boundary + "\r\n";
        // The closing delimiter starts with CRLF, which ends the binary chunk part, and the
        // trailing -- marks the end of the whole multipart body.
        String boundaryEndTag = "\r\n--" + boundary + "--\r\n";

        /*
        **拼接head/body
         */
        String headBody = boundaryString +
                "Content-Disposition: form-data; name=\"r\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n" +
                "upload/chunk\r\n";

        // Each text field is its own part: delimiter line, headers, blank line, value, then CRLF;
        // the server receives the parts in this order.
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"APC_UPLOAD_PROGRESS\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n"
                + params.progressToken + "\r\n";
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"fuid\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n"
                + params.fuid + "\r\n";
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"fseq\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n" +
                params.sequence + "\r\n";
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"chunkmd5\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n" +
                params.chunkMd5 + "\r\n";
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"yyuid\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n" +
                params.yyuid + "\r\n";
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"ticket\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n" +
                params.ticket + "\r\n";
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"ticketType\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n" +
                params.ticketType + "\r\n";
        // The file part's headers end with the blank line, so the raw chunk bytes follow directly
        // as its content.
        headBody += boundaryString +
                "Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk\"\r\n" +
                "Content-Type: application/octet-stream\r\n" + "\r\n";

        // Converted with the platform default charset, which on Android is UTF-8, matching the
        // charset declared in each text part.
        byte[] body_head = headBody.getBytes();
        byte[] body_end = boundaryEndTag.getBytes();

        /*
        **填充各请求参数
         */
        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        // Sets a timeout of twenty minutes, that is 1,200,000 ms.
        requestParams.setTimeout((int) TimeUnit.MINUTES.toMillis(20));
        // The header carries the same boundary string used in the body, without the leading dashes
        // that each delimiter line adds.
        requestParams.setBodyContentType("multipart/form-data; boundary=" + boundary);

        /*
        **转换成byte[]，发起post请求
         */
        byte[] body_complete = new byte[body_head.length + buffer.length + body_end.length];
        // The body is laid out as head, chunk bytes, end tag; each copy starts where the previous
        // one ended.
        System.arraycopy(body_head, 0, body_complete, 0, body_head.length);
        System.arraycopy(buffer, 0, body_complete, body_head.length, buffer.length);
        System.arraycopy(body_end, 0, body_complete, body_head.length + buffer.length, body_end.length);

        requestParams.putBody(body_complete);

        HttpClient.post(url, requestParams, callback);
        // Drops references after the hand-off; HttpClient.post was given the handler as an
        // argument, so the response still reaches it.
        callback = null;

        params = null;
    }

    /**
     * Holds the per-chunk form values plus the file path and size used to cut the chunk; chunkMd5
     * is filled in by run.
     */
    public static class ChunkParams {
        public String progressToken = "";
        public String fuid = "";
        public String sequence = "";
        public int chunkIndex = 0;
        public String chunkMd5 = "";
        public String yyuid = "";
        public String ticket = "";
        public String ticketType = "";
        public String videoPath = "";
        public long fileSize = 0;
        public String mimeType = "";

    }
}
