/*
 * Drives one video upload as a chain of asynchronous HTTP steps: an init request, a table-init
 * request when init answers code 1, sequential 10 MiB chunk uploads, and a final edit request that
 * completes the upload. Each callback clears mIsRunning and starts the next step. resume() uses
 * that flag and the chunkIndex kept in the shared VideoInfo to re-enter the chain either at init
 * or at the current chunk. While a chunk is in flight, SpeedRunnable reports estimated progress
 * each second from the last measured speed. Every outcome reaches the caller through the
 * UploadListener, which may be null.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.AnchorEvent;
import com.duowan.live.anchor.uploadvideo.UploadVideoService;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadVideoTask {
    /**
     * One second, in milliseconds; it is both the SpeedRunnable tick interval and the source of
     * its SECONDS factor.
     */
    private static final int DEFAULT_TIMEOUT = 1 * 1000;
    private static final String UPLOAD_CHUNK_TOPIC_URL = "https://v-upload.video-host.example/index.php?";
    private static final String HUYA_TOPIC_URL = "https://v.video-host.example/index.php?";

    /**
     * Picked by ArkValue.debuggable() and used only for the init request; chunk uploads always go
     * to UPLOAD_CHUNK_TOPIC_URL.
     */
    private static final String TOPIC_URL = ArkValue.debuggable() ? "https://test-v-upload.video-host.example/index.php?" : "https://v-upload.video-host.example/index.php?";
    private static final String TAG = "UploadVideoTask";

    private UploadVideoService.VideoInfo mVideoInfo = null;
    private UploadVideoService.UploadListener mUploadListener = null;
    /**
     * Set true before each request and cleared in every callback; resume() does nothing while it
     * is true.
     */
    private boolean mIsRunning = false;
    private SpeedRunnable mSpeedRunnable = new SpeedRunnable();

    /**
     * nextInt(m) is below m, so the modulo keeps the offset in 0..m-min. For example, min 409600
     * and max 614400 give a result between 409600 and 614400.
     */
    private static int randomRange(int min, int max) {
        int m = Math.abs(max);
        return Math.abs(new Random().nextInt(m) % (m - min + 1) + min);
    }

    /**
     * Fakes smooth progress inside the current chunk, because the real chunk result only arrives
     * when the whole chunk has finished.
     */
    private class SpeedRunnable implements Runnable {
        /**
         * 1.0 with the one-second tick; the 0.01 floor keeps the step above zero.
         */
        private final float SECONDS = Math.max(DEFAULT_TIMEOUT / 1000f, 0.01f);
        /**
         * Starts at 500 KiB/s and is replaced after each successful chunk by the measured bytes
         * per second.
         */
        public int speed = 500 * 1024;
        public long start = 0;
        public long end = 0;

        @Override
        public void run() {
            // Reported speed jitters by up to 100 KiB either way around speed; the lower bound is
            // clamped at 0.
            mVideoInfo.speed = randomRange(Math.max(0, speed - 100 * 1024), speed + 100 * 1024);
            // Advances the estimate by one tick's worth of bytes, e.g. 512000 bytes per tick at
            // the initial speed.
            start += (int) (speed * SECONDS);
            // Clamped so the estimate never passes the end of the chunk.
            mVideoInfo.currSize = Math.min(start, end);
            if (mUploadListener != null) {
                mUploadListener.onProgress(mVideoInfo);
            }
            // Reschedules itself until the estimate reaches end; the chunk callbacks remove any
            // pending run.
            if (mVideoInfo.currSize < end) {
                BaseApp.runAsyncDelayed(mSpeedRunnable, DEFAULT_TIMEOUT);
            }
        }
    }

    public UploadVideoTask(UploadVideoService.VideoInfo videoInfo, UploadVideoService.UploadListener uploadListener) {
        this.mVideoInfo = videoInfo;
        mUploadListener = uploadListener;
    }

    private void uploadInitTask(HttpClient.HttpHandler httpHandler) {
        UploadInitTask task = new UploadInitTask(mVideoInfo, httpHandler);
        task.execute(TOPIC_URL);
    }

    public void start() {
        mVideoInfo.currSize = 0;
        mIsRunning = true;
        uploadInitTask(new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                // Cleared before handling the response so that a later resume() can proceed. A
                // transport failure is reported with server code 0 and an empty message.
                mIsRunning = false;
                dealInitSuccess(statusCode, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                mIsRunning = false;
                if (mUploadListener != null) {
                    mUploadListener.onUploadInitFailure(mVideoInfo, statusCode, 0, "");
                }
            }
        });
    }

    /**
     * chunkIndex 0 or below restarts from init. An index inside the chunk range re-sends that
     * chunk. An index at or past chunkCount is only logged.
     */
    public void resume() {
        if (!mIsRunning) {
            if (mVideoInfo.chunkIndex <= 0) {
                start();
            } else if (mVideoInfo.chunkIndex < mVideoInfo.chunkCount) {
                uploadChunk();
            } else {
                L.error(TAG, "chunkIndex >= chunkCount, chunkIndex=%d, chunkCount=%d", mVideoInfo.chunkIndex, mVideoInfo.chunkCount);
            }
        }
    }

    /**
     * Reads msg as a JSON array whose first number is a 1-based chunk number and converts it to a
     * 0-based index, e.g. [3] gives chunkIndex 2. An empty array does nothing. Parse errors are
     * only printed; no listener call is made.
     */
    private void dealPartChunkSuccess(String json) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONTokener(json));
            if (jsonArray.length() > 0) {
                mVideoInfo.chunkIndex = jsonArray.getInt(0) - 1;
                uploadChunk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealInitSuccess(int statusCode, byte[] responseBody) {
        try {
            String json = new String(responseBody);
            JSONObject jsonObject = new JSONObject(new JSONTokener(json));
            int code = jsonObject.getInt("code");
            // Codes 1 to 3 all report progress before branching.
            if (code == 1 || code == 2 || code == 3) {
                if (mUploadListener != null) {
                    mUploadListener.onProgress(mVideoInfo);
                }
            }
            switch (code) {
                case 1:
                    // The server's vid and the token carried in msg are stored for the later
                    // requests.
                    mVideoInfo.vid = jsonObject.getString("vid");
                    mVideoInfo.token = jsonObject.getString("msg");
                    videoTableInitTask();
                    break;
                // Code 2 finishes the upload at once, with no chunks sent.
                case 2:
                    if (mUploadListener != null) {
                        mUploadListener.onSuccess(mVideoInfo);
                    }
                    break;
                case 3:
                    dealPartChunkSuccess(jsonObject.getString("msg"));
                    break;
                default:
                    if (mUploadListener != null) {
                        mUploadListener.onUploadInitFailure(mVideoInfo, statusCode, code, jsonObject.getString("msg"));
                    }
                    break;
            }

            // Posted for every parsed code, after the listener has been called.
            ArkUtils.send(new AnchorEvent.PublishVideoInitCallback(code, jsonObject.getString("msg")));
        } catch (Exception e) {
            e.printStackTrace();
            if (mUploadListener != null) {
                mUploadListener.onUploadInitFailure(mVideoInfo, statusCode, 0, "");
            }
        }
    }

    /**
     * The response body is not inspected; any success starts the chunk uploads from index 0.
     */
    private void videoTableInitTask() {
        mIsRunning = true;

        VideoTableInitTask task = new VideoTableInitTask(mVideoInfo, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                mIsRunning = false;
                uploadVideoChunks();
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                mIsRunning = false;
                if (mUploadListener != null) {
                    mUploadListener.onTableInitFailure(mVideoInfo, statusCode, 0, "");
                }
            }
        });
        task.execute(HUYA_TOPIC_URL);
    }

    /**
     * Ceiling division by 10 MiB. For example, 26214400 bytes gives 2 whole chunks plus a
     * 5242880-byte remainder, so 3 chunks; size 0 gives 0.
     */
    private int chunkCount() {
        long i = mVideoInfo.size % 10485760L;
        long j = mVideoInfo.size / 10485760L;
        if (i > 0) {
            j++;
        }
        return (int) j;
    }


    private void uploadChunk() {
        // The estimate window covers the current chunk. For example, chunkIndex 2 with size
        // 26214400 gives start 20971520 and end 26214400.
        mSpeedRunnable.start = mVideoInfo.chunkIndex * 10485760L;
        mSpeedRunnable.end = Math.min(mSpeedRunnable.start + 10485760L, mVideoInfo.size);
        BaseApp.runAsync(mSpeedRunnable);

        final long currTime = System.currentTimeMillis();
        mIsRunning = true;
        UploadChunkTask task = new UploadChunkTask(mVideoInfo, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                mIsRunning = false;
                BaseApp.removeRunAsync(mSpeedRunnable);
                // Elapsed seconds are floored at 0.01 so the division is never by zero; the result
                // seeds the next chunk's estimate.
                float seconds = Math.max(1f * (System.currentTimeMillis() - currTime) / 1000f, 0.01f);
                mSpeedRunnable.speed = (int) (mVideoInfo.getChunkSize() / seconds);
                L.info(TAG, "uploadChunk, onSuccess");
                dealChunkSuccess(statusCode, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                L.info(TAG, "uploadChunk, onFailure");
                mIsRunning = false;
                BaseApp.removeRunAsync(mSpeedRunnable);
                // On failure, status becomes 1 and progress is reported instead of a failure
                // callback; dealChunkSuccess only continues the chain while status is 0.
                mVideoInfo.status = 1;
                if (mUploadListener != null) {
                    mUploadListener.onProgress(mVideoInfo);
                }
            }
        });
        // Runs on the parallel pool, unlike the other steps, which use execute() and therefore the
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UPLOAD_CHUNK_TOPIC_URL);
    }

    private void uploadVideoChunks() {
        mVideoInfo.chunkIndex = 0;
        mVideoInfo.chunkCount = chunkCount();
        uploadChunk();
    }

    private void dealChunkSuccess(int statusCode, byte[] responseBody) {
        try {
            String json = new String(responseBody);
            JSONObject jsonObject = new JSONObject(new JSONTokener(json));
            int code = jsonObject.getInt("code");
            switch (code) {
                case 1:
                case -16:
                    // Codes 1 and -16 both count the chunk as done. For example, chunkIndex 2 with
                    // size 26214400 sets currSize to 26214400 and chunkIndex to 3.
                    mVideoInfo.currSize = Math.min((mVideoInfo.chunkIndex + 1) * 10485760L, mVideoInfo.size);
                    mVideoInfo.chunkIndex++;
                    if (mUploadListener != null) {
                        mUploadListener.onProgress(mVideoInfo);
                    }
                    // After the last chunk nothing further happens here; only code 2 leads on to
                    // editVideoInfo().
                    if (mVideoInfo.chunkIndex < mVideoInfo.chunkCount) {
                        if (mVideoInfo.status == 0) {
                            uploadChunk();
                        }
                    }
                    break;
                case 2:
                    // Code 2 marks everything uploaded and moves on to the final edit step.
                    mVideoInfo.currSize = mVideoInfo.size;
                    if (mUploadListener != null) {
                        mUploadListener.onProgress(mVideoInfo);
                    }
                    editVideoInfo();
                    break;
                // Any other code is a chunk failure carrying the server's code and msg.
                default:
                    if (mUploadListener != null) {
                        mUploadListener.onUploadChunkFailure(mVideoInfo, statusCode, code, jsonObject.getString("msg"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mUploadListener != null) {
                mUploadListener.onUploadChunkFailure(mVideoInfo, statusCode, 0, "");
            }
        }
    }

    /**
     * 上报相关信息并关联视频
     */
    public void editVideoInfo() {
        // Public, so the final step can be run on its own. Parse errors in onSuccess are only
        // printed; no listener call is made.
        mIsRunning = true;
        EditVideoInfoTask task = new EditVideoInfoTask(mVideoInfo, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                mIsRunning = false;
                try {
                    String json = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(new JSONTokener(json));
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 1:
                            if (mUploadListener != null) {
                                mUploadListener.onSuccess(mVideoInfo);
                            }
                            break;
                        default:
                            if (mUploadListener != null) {
                                mUploadListener.onUploadEditFailure(mVideoInfo, statusCode, code, jsonObject.getString("msg"));
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                mIsRunning = false;

                if (mUploadListener != null) {
                    mUploadListener.onUploadEditFailure(mVideoInfo, statusCode, 0, "");
                }
            }
        });
        task.execute(HUYA_TOPIC_URL);
    }

    /**
     * Matches on fuid and returns false when this task's fuid is null. It takes a VideoInfo, so it
     * is an overload, not Object.equals.
     */
    public boolean equals(UploadVideoService.VideoInfo videoInfo) {
        return mVideoInfo.fuid() != null && mVideoInfo.fuid().equals(videoInfo.fuid());
    }

    public UploadVideoService.VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public UploadVideoService.UploadListener getUploadListener() {
        return mUploadListener;
    }

    /**
     * May set null; every callback checks for null before use.
     */
    public void setUploadListener(UploadVideoService.UploadListener listener) {
        mUploadListener = listener;
    }
}
