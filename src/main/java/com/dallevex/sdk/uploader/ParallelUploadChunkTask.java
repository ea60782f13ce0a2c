/*
 * Uploads one chunk of a file as a multipart request. runPost computes the byte range of the chunk
 * numbered by clipModel.fseq, hashes and reads it through ChunkUtil, and packs vid, fseq, cmd5 and
 * the bytes into RequestParams with APPID, TOKEN and VERSION headers. It then executes an
 * anonymous BoundaryFunction aimed at itemRequest.url. Every outcome, whether a local read
 * failure, a transport error or a server reply, ends in the single abstract onResponse, which
 * subclasses implement.
 */
package com.dallevex.sdk.uploader;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.http.NetworkResponse;
import com.dallevex.sdk.uploader.model.ClipModel;
import com.dallevex.sdk.uploader.util.ChunkUtil;
import com.dallevex.sdk.uploader.util.YCLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpResponse;

/**
 * 上传单个分片请求
 */

public abstract class ParallelUploadChunkTask {
    private static final String TAG = "ParallelUploadChunkTask";

    /**
     * Wraps a local failure as a JSON string with code and msg, then reports it through onResponse
     * with success false.
     */
    private void onUploadFailure(int errCode, String msg, final ClipModel clipModel, final RequestItem itemRequest) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", errCode);
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onResponse(false, itemRequest, clipModel, object.toString());
    }

    abstract public void onResponse(boolean success, final RequestItem itemRequest, final ClipModel clipModel,
                                    String result) ;

    public void runPost(final ClipModel clipModel, final RequestItem itemRequest) {
        YCLog.error(TAG, "runPost: " + clipModel.fseq);

        // A chunkSize of 0 selects the 2 MiB default. Example: for a 5242880-byte file and fseq 2,
        // offset is 4194304 and length is min(1048576, 2097152) = 1048576.
        long chunkSize = itemRequest.chunkSize == 0 ? RequestItem.DEFAULT_CHUNK_SIZE : itemRequest.chunkSize;
        long offset = chunkSize * clipModel.fseq;
        // Only the last chunk comes out shorter than chunkSize.
        int length = (int) Math.min(itemRequest.videoSize - offset, chunkSize);

        // A null hash or null data from ChunkUtil ends the task with local code -7 before any
        // request is made.
        String cmd5 = ChunkUtil.getChunkMd5(itemRequest.videoPath, offset, length);
        if (cmd5 == null) {
            onUploadFailure(-7, "文件域错误", clipModel, itemRequest);
            return;
        }

        byte[] chunk = ChunkUtil.getChunk(itemRequest.videoPath, offset, length);
        if (chunk == null) {
            onUploadFailure(-7, "文件域错误", clipModel, itemRequest);
            return;
        }

        // Hashes the chunk a second time from the bytes in memory, only for the log.
        YCLog.info(TAG, "md5=" + cmd5 + ",  chunk md5=" + ChunkUtil.getChunkMd5(chunk) + " chunk size=" + length);

        BoundaryFunction.RequestParams requestParams = new BoundaryFunction.RequestParams();
        requestParams.put("vid", itemRequest.vid);
        requestParams.put("fseq", String.valueOf(clipModel.fseq));
        requestParams.put("cmd5", cmd5);
        // The content type is guessed from the source file's name, while the part's filename is
        // always "chunk".
        requestParams.put("chunk", new ByteArrayInputStream(chunk), "chunk", URLConnection.guessContentTypeFromName(new File
                (itemRequest.videoPath).getName()));

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("APPID", itemRequest.appid);
        headers.put("TOKEN", itemRequest.token);
        headers.put("VERSION", itemRequest.version);
        requestParams.setHeaders(headers);

        // The request has a null cache key and reads the reply as a String. Both notify hooks
        // route to this object's onResponse, after which BoundaryFunction sends its own report.
        new BoundaryFunction(requestParams) {
            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            public Class getResponseType() {
                return String.class;
            }

            @Override
            public Object onReadResponse(HttpResponse response) {
                // Decodes the raw body with the platform default charset; null data gives a null
                // result.
                Object object = response.networkResponse;
                byte[] raw = ((NetworkResponse) object).data;
                String result = null;
                if (raw != null) {
                    result = new String(((NetworkResponse) object).data);
                }
                return result;
            }

            @Override
            public void onResponseNotify(Object result, boolean cache) {
                YCLog.error(TAG, "onResponse: " + clipModel.fseq);
                // success is true whenever a reply arrived, whatever the server's own success
                // field says; a null reply is passed on as "".
                ParallelUploadChunkTask.this.onResponse(true, itemRequest, clipModel, (String) (result == null ? "" : result));
            }

            @Override
            public String getUrl() {
                return itemRequest.url;
            }

            @Override
            public void onErrorNotify(DataException error, boolean cache) {
                // Transport errors pass the DataException's toString text, not JSON.
                ParallelUploadChunkTask.this.onResponse(false, itemRequest, clipModel, error.toString());
            }
        }.execute();
    }

    /**
     * Per-upload settings that runPost reads for each chunk: target URL, credentials, video id,
     * file path and size, and chunk size.
     */
    public static class RequestItem {
        public static final int DEFAULT_CHUNK_SIZE = 2 * 1024 * 1024;
        public String url;
        public String appid;
        public String version;
        public long totalfseq = 1;
        public String vid = "";
        public String token = "";

        public String videoPath = "";

        public long videoSize = 0;

        public long chunkSize = 0;
    }
}
