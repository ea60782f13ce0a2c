/*
 * Uploads one chunk of a local video file as a multipart POST and reports the outcome through the
 * abstract onResponse. runPost finds the chunk's byte range from fChunkIndex and chunkSize, hashes
 * that range, reads the same bytes into memory, then sends them with vid, fseq and the hash plus
 * APPID, TOKEN and VERSION headers. Local failures are reported at once as a JSON code/msg string.
 * Network results arrive later through the request object's callbacks.
 */
package com.dallevex.sdk.upload;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.http.HttpResult;
import com.dallevex.sdk.live.utils.YCLog;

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
    static final private String TAG = "UploadChunkTask";

    /**
     * Mutable per-chunk request state; runPost reads it and sets chunkmd5, and the same instance
     * is handed back in each onResponse call.
     */
    public static class RequestItem{
        public static final int DEFAULT_CHUNK_SIZE = 1024*1024*10;

        public long           totalfseq = 1;
        public long           fseq = 0;
        public long           fChunkIndex = 0;
        public String         chunkmd5 = "";   //当前chunk文件的md5
        public String          url;
        public String         vid = "";
        public String         token ="";
        public String appid;
        public String        videoPath = "";
        public long          videoSize = 0;
        public long          chunkSize = 0;
        public String         version;
        public int mRetryCount = 0;
    }

    /**
     * Receives the outcome of runPost: result is true only for a server response, and jsonMsg is
     * the response body, an empty string when the body is null, or error text.
     */
    public abstract void onResponse(boolean result, RequestItem requestItem,String jsonMsg);

    /**
     * Wraps a local error as a JSON string with code and msg keys and delivers it as a failed
     * response.
     */
    private void onUploadFailure(final int errorCode,final String errorMsg,final RequestItem requestItem) {
        JSONObject object = new JSONObject();
        try {
            object.put("code",errorCode);
            object.put("msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onResponse(false,requestItem,object.toString());
    }

    public void runPost(final RequestItem requestItem)  {
        // A chunkSize of 0 falls back to the default of 10485760 bytes; with that default, chunk
        // index 2 gives offset 20971520.
        long chunkSize = requestItem.chunkSize == 0?RequestItem.DEFAULT_CHUNK_SIZE:requestItem.chunkSize;
        long offset = requestItem.fChunkIndex*chunkSize;
        byte [] chunkBytes;
        String chunckMd5;
        File file;
        try {
            long leftSize = requestItem.videoSize - offset;
            // The last chunk is shorter: with videoSize 25000000 and offset 20971520, leftSize is
            // 4028480, which becomes curChunkSize.
            int curChunkSize = (int) Math.min(leftSize, chunkSize);
            file = new File(requestItem.videoPath);
            chunckMd5 = FileUtils.getFileChunkMd5(file,offset,curChunkSize);
            YCLog.info(TAG,"chunk md5:"+chunckMd5);
        } catch (Exception e) {
            e.printStackTrace();
            YCLog.error(TAG,"get chunk md5 failed");
            // A hashing failure ends the call with code -7 before any read or request.
            onUploadFailure(-7,"文件域错误",requestItem);
            return;
        }
        requestItem.chunkmd5 = chunckMd5;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(requestItem.videoPath, "r");
            raf.seek(offset);
            long leftSize = requestItem.videoSize - offset;
            // Computed the same way as for the hash, so the bytes sent cover the hashed range.
            int curChunkSize = (int) Math.min(leftSize, chunkSize);
            chunkBytes = new byte[(int)curChunkSize];
            // A -1 here means the offset is at or past the end of the file; that case, like any
            // exception, is reported with code -7.
            if(raf.read(chunkBytes) == -1){
                YCLog.error(TAG,"read chunk failed");
                onUploadFailure(-7,"文件域错误",requestItem);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            YCLog.error(TAG,"read chunk failed");
            onUploadFailure(-7,"文件域错误",requestItem);
            return;
        }finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
        BoundaryFunction.RequestParams params = new BoundaryFunction.RequestParams();
        params.put("vid", requestItem.vid);
        params.put("fseq",String.valueOf(requestItem.fseq));
        params.put("cmd5",requestItem.chunkmd5);
        // The content type is guessed from the file name's extension and may be null when the
        // extension is not recognised.
        params.put("chunk",new ByteArrayInputStream(chunkBytes),"chunk", URLConnection.guessContentTypeFromName(file.getName()));
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept","application/json");
        headers.put("APPID",requestItem.appid);
        headers.put("TOKEN",requestItem.token);
        headers.put("VERSION",requestItem.version);
        params.setHeaders(headers);
        new BoundaryFunction(params) {
            @Override
            public String getUrl() {
                return requestItem.url;
            }

            @Override
            public Class getResponseType() {
                return String.class;
            }

            @Override
            public Object onReadResponse(HttpResponse rsp){
                // Decodes the raw response bytes to a String with the platform default charset, or
                // returns null when there is no body.
                return ((HttpResult) rsp.response).data != null?new String(((HttpResult) rsp.response).data):null;
            }

            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            public void onResponse(Object result, boolean fromDiskCache) {
                UploadChunkTask.this.onResponse(true,requestItem,result == null?"":(String)result);
            }

            @Override
            public void onError(DataException dataException, boolean fromDiskCache) {
                // Here the message is the exception's text, not the code/msg JSON that
                // onUploadFailure builds.
                UploadChunkTask.this.onResponse(false,requestItem, dataException.toString());
            }
        }.execute();
    }


}
