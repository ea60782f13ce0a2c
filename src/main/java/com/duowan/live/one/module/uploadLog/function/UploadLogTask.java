/*
 * Uploads a feedback log file to a server in fixed-size chunks, resuming from what the server
 * already holds. execute asks the server for the byte ranges it has stored and the MD5 of the
 * earlier file. On a usable reply, upload moves to a background thread through Helper.run and
 * picks the local log for the time window. It drops the file if it is too large or its MD5 differs
 * from the server's, otherwise uploadLogFile reads each chunk not yet covered and hands it to
 * requestUpload. Each chunk is posted asynchronously, a failed post is retried, and a result of
 * "1" deletes the local file.
 */
package com.duowan.live.one.module.uploadLog.function;

import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.report.Util;
import com.duowan.live.one.module.report.damo.UploadTask;
import com.duowan.live.one.module.uploadLog.Response.LogUploadRangeRsp;
import com.duowan.live.one.module.uploadLog.Response.LogUploadRsp;
import com.duowan.live.one.util.AsyncHttpClient;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadLogTask {
    private static final String NEED = "1";
    /**
     * Chunk size of 131072 bytes, used both to split the file and to map server byte ranges to
     * chunk indexes, so the two must stay the same value.
     */
    private static final int DEFAULT_CHUNK_SIZE = 128 * 1024;
    private static final String TAG = "FeedBackHelper";
    /**
     * Attempts are counted from 0 and retried while below this bound, so one chunk is posted at
     * most four times.
     */
    private static final int MAX_TRY_TIME = 3;
    private String mFbId;
    private long mLogBeginTime;
    private long mLogEndTime;
    private long mMaxFileSize;
    private boolean mIsReload;

    public UploadLogTask(String fbId, long logBeginTime, long logEndTime, long maxFileSize, boolean isReload) {
        mFbId = fbId;
        mLogBeginTime = logBeginTime;
        mLogEndTime = logEndTime;
        mMaxFileSize = maxFileSize;
        mIsReload = isReload;
    }

    /**
     * Only fires the range request and returns at once; the rest of the upload happens later in
     * HTTP callbacks and on the Helper thread.
     */
    public void execute() {
        getRemoteFileRange(mFbId, mLogBeginTime, mLogEndTime, mMaxFileSize);
    }

    /**
     * 获取服务端已上传的文件范围, 然后上传日志
     */
    public void getRemoteFileRange(final String fbId, final long mLogBeginTime, final long mLogEndTime, final long mMaxFileSize) {

        // A null or empty fbId sends nothing, so no upload starts and no error is logged.
        if (!TextUtils.isEmpty(fbId)) { //请求参数
            HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
            requestParams.putBody("fbId", fbId);
            // Asks the server to include metadata, which is where the MD5 used by upload comes
            // from.
            requestParams.putBody("isNeedMetaData", NEED);
            //发送请求..
            HttpClient.post("http://logupload.example/getRemoteFileRange", requestParams, new HttpClient.HttpHandler() {
                @Override
                public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    try {
                        Gson gson = new Gson();
                        LogUploadRangeRsp rsp = gson.fromJson(json, LogUploadRangeRsp.class);
                        // A status equal to NEED stops here with no upload; any other status,
                        // including a missing one, goes on to upload.
                        if (rsp != null && !NEED.equals(rsp.getStatus())) {//返回结果正常时上传...
                            //获得md5值..
                            String md5 = rsp.getMetadata() != null ? rsp.getMetadata().getMd5() : null;
                            //已上传的范围..
                            List<String> range = rsp.getRange();
                            // A missing range list counts as nothing uploaded yet, which makes
                            // upload treat this as a first upload rather than a resume.
                            if (range == null) {
                                range = new ArrayList<>();
                            }
                            upload(fbId, mLogBeginTime, mLogEndTime, mMaxFileSize, md5, range);
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed is only printed, so the upload silently
                        // does not happen.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                    L.error(TAG, "getRemoteFileRange onFailure...");
                }
            });

        }
    }

    public void upload(final String fbId, final long mLogBeginTime, final long mLogEndTime,
                       final long mMaxFileSize, final String md5, final List<String> mRange) {
        L.debug(TAG, " upload %s", fbId); //fbid
        Helper.run(new Runnable() { //上传log文件
            @Override
            public void run() {
                // True when the server reported any stored range; it selects the log file and is
                // passed on as the reload flag.
                boolean isReUpload = mRange.size() > 0;
                //获得本地日志文件
                File file = Helper.getLogByTime(fbId, mLogBeginTime, mLogEndTime, isReUpload);
                if (file == null) {
                    L.error(TAG, "file is null, so drop this upload");
                    return;
                } else if (file.length() > mMaxFileSize) {
                    L.error(TAG, "file's size is over mMaxFileSize or null, so drop this upload");
                    return;
                }
                //计算文件的md5值
                String localFileMD5 = Util.encryptFileMD5(file);

                // With no server MD5 any local file is accepted; otherwise the hashes must match
                // so that the skipped chunks belong to the same content.
                if (TextUtils.isEmpty(md5) || localFileMD5.equals(md5)) { //与server的md5值比较
                    uploadLogFile(fbId, mRange, file, isReUpload, localFileMD5);
                } else {
                    L.error(TAG, "local file md5 is not same...");
                }
            }
        });
    }

    private void uploadLogFile(String fbId, List<String> mRange, File file, boolean isReload, String md5) {
        L.debug(TAG, " 上传指定文件uploadLogFile-> %s", fbId); //fbid
        try {
            // Ceiling division: a 300000-byte file gives 2 full chunks plus a 37856-byte
            // remainder, so 3 chunks. An empty file gives 0 and nothing is sent.
            int chunkNum = (int) (file.length() / ((long) DEFAULT_CHUNK_SIZE) + (file.length() % ((long) DEFAULT_CHUNK_SIZE) > 0 ? 1 : 0));
            //断点续传: 已上传的块..
            boolean[] chuckNoUploadList = getNoNeedUploadChunks(mRange, chunkNum);
            // Chunks are posted in ascending order, but each post is asynchronous, so their
            // responses can arrive in any order.
            for (int i = 0; i < chunkNum; ++i) {
                if (chuckNoUploadList[i]) //已上传过的块..
                {
                    continue; //结束跳过本次循环执行下次循环
                }
                //此次的起点与前一次的最后...
                long start = (long) DEFAULT_CHUNK_SIZE * i;
                //读取的buff大小..
                int bufferSize = (int) Math.min(file.length() - start, (long) DEFAULT_CHUNK_SIZE);
                // For the last chunk of the 300000-byte example, start is 262144 and the buffer
                // holds 37856 bytes.
                if (bufferSize <= 0) { //没有可读数据
                    L.error(TAG, "bufferSize <= 0");
                    return;
                }
                //操作文件..的实例
                RandomAccessFile in = new RandomAccessFile(file, "rw");
                try {
                    in.seek(start);
                    byte[] buffer = new byte[bufferSize];  //buff  读入大小
                    int readNum = in.read(buffer);//如果没有输入可用,则此方法将阻塞
                    // Ending the method here stops all later chunks too, not just this one.
                    if (readNum == -1) {
                        L.error(TAG, "read chunk failed");
                        return;
                    }
                    //上传此块
                    requestUpload(fbId, buffer, md5, file, start, 0, isReload);
                } finally {
                    // Each chunk opens and closes its own file handle, so no handle stays open
                    // while posts are in flight.
                    in.close();
                }
            }
        } catch (FileNotFoundException error) {
            error.printStackTrace();
            L.error(TAG, "log file not found error");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void requestUpload(final String fbId, final byte[] buffer, final String md5, final File file, final long start, final int uploadTime, final boolean isReupload) {
        // Every chunk carries the total file size and its own start offset, which is how the
        // server places it within the file.
        long fileSize = file.length();
        final String beginPosition = String.valueOf(start);
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        // The chunk is sent as a multipart file field named after the local file, with a content
        // type guessed from its extension.
        params.put("file", new ByteArrayInputStream(buffer), file.getName(), URLConnection.guessContentTypeFromName(file.getName()));
        UploadTask uploadLogTask = new UploadTask("http://logupload.example/uploadLog?fbId=" + fbId
                + "&isReload=0"
                + "&md5=" + md5
                + "&fileSize=" + fileSize + "&beginPos=" + beginPosition) {
            @Override
            protected void onResponse(boolean success, AsyncHttpClient.RequestParams params, String response) {
                if (success) {
                    Gson gson = new Gson();
                    try {
                        LogUploadRsp logUploadRsp = gson.fromJson(response, LogUploadRsp.class);
                        // A missing result makes the switch throw, and the catch below logs it;
                        // "2" means this chunk was stored but the file is not yet complete.
                        switch (logUploadRsp.getResult()) {
                            case "0": {
                                L.info(TAG, "---file %s is uploaded failed, %s uploadTime %d---", file.getName(), logUploadRsp.getDescription(), System.currentTimeMillis());
                                break;
                            }
                            case "2":
                                L.debug(TAG, "---- start %d file %s is partial uploaded---", start, file.getName());
                                break;
                            case "1": {
                                //删除本地缓存
                                L.debug(TAG, "---file %s is upload succeed to %s, now is to delete it---", file.getName(), logUploadRsp.getUrl());
                                // The server reports the whole file as received, so the local copy
                                // is removed; chunks still being read after this point can no
                                // longer be read.
                                boolean isDel = file.delete();
                                L.info(TAG, "---file %s is deleted %s---", file.getName(), isDel ? "succeed" : "failed");
                                break;
                            }
                            default:
                                break;
                        }

                    } catch (Exception ep) {
                        L.error(TAG, ep);
                    }
                } else {
                    L.info(TAG, "%s uploadLogTask is failed, %s uploadTime %d", file.getName(), response, uploadTime);
                    // The same buffer and offset are posted again with the attempt count raised by
                    // one; a failure on the last attempt is only logged.
                    if (uploadTime < MAX_TRY_TIME) {
                        requestUpload(fbId, buffer, md5, file, start, uploadTime + 1, isReupload);
                    }
                }
            }
        };
        uploadLogTask.runPost(params, true); //上传
    }

    /**
     * Turns server ranges written as "begin-end" into one skip flag per chunk. For example,
     * "0-262143" gives start chunk 0 and end chunk 262143/131072 = 1, so chunks 0 and 1 are
     * skipped.
     */
    private boolean[] getNoNeedUploadChunks(List<String> rangeArrays, int chunkNum) {
        if (rangeArrays == null) rangeArrays = new ArrayList<>();
        boolean[] chuckNotNeedUpLoad = new boolean[chunkNum]; //不需要上传的块
        // A file of a single chunk is always sent whole, even when the server reports part of it.
        if (chunkNum == 1) //如果需要的数据只是1快那直接上传
        {
            chuckNotNeedUpLoad[0] = false;
        } else //单独的数据量很大拆分块儿
        {
            //初始化..都没上
            for (int i = 0; i < chunkNum; ++i) {
                chuckNotNeedUpLoad[i] = false;
            }
            //如果存在断点续传的断点...
            if (rangeArrays.size() > 0) {
                for (String unit : rangeArrays) {
                    long begin = Long.valueOf(unit.substring(0, unit.indexOf("-")));
                    long end = Long.valueOf(unit.substring(unit.indexOf("-") + 1));
                    // Ranges ending at 0 are ignored, so they never mark chunk 0 as done.
                    if (end > 0) { //标记已上传的块
                        // Integer division turns a byte offset into the index of the chunk that
                        // contains it.
                        int u_begin = ((int) begin / DEFAULT_CHUNK_SIZE);
                        int u_end = (int) (end / (long) DEFAULT_CHUNK_SIZE);
                        // Indexes beyond the local chunk count are clipped, so ranges past the end
                        // of the file mark nothing.
                        for (int i = u_begin; i <= u_end && i < chuckNotNeedUpLoad.length; ++i) {
                            L.debug(TAG, "fbId %s 's chunk %s has been uploaded before", mFbId, i);
                            chuckNotNeedUpLoad[i] = true;
                        }

                    }
                }
            }
        }
        return chuckNotNeedUpLoad;

    }

}
