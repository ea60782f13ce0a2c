/*
 * Uploads one chunk of a local file as a multipart POST. runPost derives the chunk's byte range
 * from its index, the chunk size and the file size. It then hashes that range, reads the bytes and
 * posts them with vid, fseq, cmd5 and the auth headers from the RequestItem. Every outcome goes to
 * the abstract onResponse, which receives the success flag, the item and the raw body or an error
 * text.
 */
package com.dallevex.sdk.uploader;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.http.HttpResult;
import com.dallevex.sdk.uploader.util.YCLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpResponse;

public abstract class UploadChunkTask {

    private static final String TAG = "UploadChunkTask";

    /**
     * Wraps a local failure as {"code":..,"msg":..} JSON and reports it through onResponse with
     * success false, so callers receive it in the same form as a failed request.
     */
    private void onUploadFailure(int code, String msg, RequestItem item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = jsonObject.toString();
        onResponse(false, item, result);
    }

    public abstract void onResponse(boolean success, RequestItem item,
                                    String result);

    public void runPost(final RequestItem item) {
        long chunkSize = item.chunkSize;
        // A chunk size of 0 falls back to DEFAULT_CHUNK_SIZE, i.e. 10 MiB.
        if (chunkSize == 0)
            chunkSize = RequestItem.DEFAULT_CHUNK_SIZE;

        // Example: videoSize 25 MiB, chunk 10 MiB and index 2 give offset 20 MiB and len min(25 -
        // 20, 10) = 5 MiB, a shorter last chunk.
        long offset = item.fChunkIndex * chunkSize;
        int len = (int) Math.min((item.videoSize - (item.fChunkIndex) * chunkSize), chunkSize);
        final File file;
        final String md5;
        try {
            file = new File(item.videoPath);
            md5 = FileUtils.getFileChunkMd5(file, offset, len);
            YCLog.info(TAG, "chunk md5:" + md5);
        } catch (Exception e) {
            e.printStackTrace();
            YCLog.error(TAG, "get chunk md5 failed");
            // The hashing and reading failures all use code -7 with the same message, and return
            // before anything is sent.
            onUploadFailure(-7, "文件域错误", item);
            return;
        }

        item.chunkmd5 = md5;

        final byte[] dataSource;
        // try-with-resources closes the file on every path. The read is a single call, and only a
        // -1 return is treated as failure.
        try (RandomAccessFile raFile = new RandomAccessFile(item.videoPath, "r")) {
            raFile.seek(offset);
            dataSource = new byte[len];
            int getLen = raFile.read(dataSource);
            if (getLen == -1) {
                YCLog.error(TAG, "read chunk failed");
                onUploadFailure(-7, "文件域错误", item);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YCLog.error(TAG, "read chunk failed");
            onUploadFailure(-7, "文件域错误", item);
            return;
        }

        final BoundaryFunction.RequestParams params = new BoundaryFunction.RequestParams();
        params.put("vid", item.vid);
        params.put("fseq", String.valueOf(item.fseq));
        params.put("cmd5", item.chunkmd5);
        // The bytes are streamed from memory under field name "chunk". The content type is guessed
        // from the file name and is null for an unrecognised extension.
        params.put("chunk", new ByteArrayInputStream(dataSource),
                "chunk", URLConnection.guessContentTypeFromName(file.getName()));
        // These headers carry the item's app id, token and version. No Content-Type is set here.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("APPID", item.appid);
        headers.put("TOKEN", item.token);
        headers.put("VERSION", item.version);
        params.setHeaders(headers);

        new BoundaryFunction(params) {

            @Override
            public Object onReadResponse(HttpResponse httpResponse) {
                // The raw body is decoded with the platform default charset. An absent body gives
                // a null result.
                byte[] respData = ((HttpResult) httpResponse.response).data;
                if (respData != null) {
                    return new String(respData);
                }
                return null;
            }

            @Override
            public void onResponseNotify(Object result, boolean cached) {
                // A null body is passed on as "" so that onResponse always receives a string on
                // success.
                UploadChunkTask.this.onResponse(true, item, (String)result == null ? "" : (String)result);
            }

            @Override
            public void onErrorNotify(DataException ex, boolean cached) {
                // The exception's toString text becomes the result, not JSON as onUploadFailure
                // produces.
                UploadChunkTask.this.onResponse(false, item, ex.toString());
            }

            @Override
            public String getUrl() {
                return item.url;
            }

            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            public Class getResponseType() {
                return String.class;
            }

        }.execute();
    }

    /**
     * Holds everything one chunk request needs. The caller fills it and runPost sets chunkmd5.
     */
    public static class RequestItem {
        public static final int DEFAULT_CHUNK_SIZE = 10 * 1024 * 1024;
        // chunk总数
        public long totalfseq = 1;
        // 当前chunk序号
        public long fseq = 0;
        /**
         * A zero-based index used only to compute the byte offset. The server receives fseq, which
         * is a separate field.
         */
        public long fChunkIndex = 0;
        public String chunkmd5 = "";
        // 当前chunk url
        public String url;

        public String vid = "";

        public String token = "";

        public String appid;

        public String videoPath = "";

        /**
         * The total file size in bytes. It bounds the length of the last chunk.
         */
        public long videoSize = 0;

        /**
         * A value of 0 means DEFAULT_CHUNK_SIZE.
         */
        public long chunkSize = 0;

        public String version;

        public int mRetryCount = 0;
    }
}
