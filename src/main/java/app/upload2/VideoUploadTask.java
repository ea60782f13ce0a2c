/*
 * Drives one video's upload through a fixed chain of server calls. start() sends an init request,
 * and dealInitResponse picks the next step from its code: table init, an immediate save, or
 * resuming at a server-given chunk. After table init the file is sent in 10485760-byte chunks on a
 * thread pool. Each chunk result is posted to ProgressHandler on the main looper, and
 * dealChunkResult schedules the next chunk or calls editVideoInfo when the server reports
 * completion. The running flag tells resume() whether a request is in flight, and stopped makes
 * every step return early once stop5() has been called.
 */
package app.upload2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.tracking2.StatusMessage;
import app.video2.VideoProperties;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.helper.VideoSaveVideoHelper;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.anchor.uploadvideo.listener.UploadListener;
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker;
import com.duowan.live.one.util.ThreadPoolUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VideoUploadTask {
    /**
     * The first init request is posted to this upload-host URL, the same one the chunks use.
     */
    private static final String chunkUploadUrl = VideoProperties.uploadHost + "/index.php?";
    /**
     * The table-init request after a successful first init goes to this web-host URL.
     */
    private static final String initUrl = VideoProperties.webHost + "/index.php?";
    private VideoUploadInfo uploadInfo = null;
    private UploadListener listener = null;
    /**
     * True while an init, table-init, chunk or marked save request is outstanding; resume() does
     * nothing while it is set.
     */
    private boolean running = false;
    /**
     * Set by stop5() and cleared only by start() or a resume from a middle chunk; uploadChunk,
     * dealChunkResult and dealInitResponse return early while it is set.
     */
    private boolean stopped = false;
    private VideoUploadTracker tracker;

    /**
     * Bound to the main looper, so progress ticks, failure notices and chunk results all reach the
     * listener on the main thread.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this, Looper.getMainLooper());

    /**
     * Tracking is keyed by the info object's hash code; with a null info the task is built but
     * tracking is not started.
     */
    public VideoUploadTask(VideoUploadInfo info, UploadListener listener){

        tracker = new VideoUploadTracker();
        uploadInfo = info;
        this.listener = listener;
        if (info != null) {
            tracker.startUpload(info.hashCode() + "");
        }
    }



    private void sendInitRequest(HttpClient.HttpHandler handler) {
        VideoInitTask task = new VideoInitTask(uploadInfo, handler);
        tracker.uploadInit();
        task.execute(chunkUploadUrl);

    }

    /**
     * Runs only after an init response with code 1. On success it resets chunkIndex to 0, computes
     * chunkCount from uploadInfo.size and uploads the first chunk.
     */
    private void startVideoTableInit(){
        running = true;
        VideoTableInitTask task = new VideoTableInitTask(uploadInfo, new HttpClient.HttpHandler() {
            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] response, Exception error) {
                L.info("UploadVideoTask", "VideoTableInitTask onFailure" + error);
                running = false;
                uploadInfo.status = 2;
                tracker.uploadFail("");
                if(error!=null){
                    error.getMessage();
                }

                if(listener!=null){
                    listener.onFailure(uploadInfo, statusCode, 0, "");
                }
            }

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] response) {
                L.info("UploadVideoTask", "VideoTableInitTask success,开始分块上传");
                running = false;
                uploadInfo.chunkIndex = 0; // 分块索引从0开始
                uploadInfo.chunkCount = computeChunkCount();
                uploadChunk();
            }
        });
        tracker.uploadTableInit();
        task.execute(initUrl);

    }

    /**
     * Rounds up to whole chunks: a 25,000,000-byte file gives 2 full chunks plus a remainder of
     * 4,028,480, so 3; exactly 20,971,520 bytes gives 2, and a size of 0 gives 0.
     */
    private int computeChunkCount() {
        long fileSize = uploadInfo.size;
        long chunkSize = 10485760L;
        long remainder = fileSize % chunkSize;
        int count = (int) ((fileSize / chunkSize) + (remainder > 0 ? 1 : 0));
        return count;
    }

    /**
     * Matches on the fuid; info must not be null, and a null fuid on this task never matches.
     */
    public boolean isSameVideo(VideoUploadInfo info) {
        return uploadInfo.getOrCreateFuid() != null && uploadInfo.getOrCreateFuid().equals(info.getOrCreateFuid());
    }


    private void dealChunkResult(int statusCode, JSONObject response) {
        if (response == null)
            return;

        try {
            int code = response.optInt("code");
            String msg = response.optString("msg");
            L.info("UploadVideoTask", "dealChunkSuccess CODE:%d msg:%s", code, msg);

            // Checked after logging, so a result that arrives after stop5() is logged but neither
            // advances chunkIndex nor starts another request.
            if (stopped) {
                L.info("UploadVideoTask", "dealChunkSuccess>uploadChunk task stop return");
                return;
            }

            switch (code) {
                case 1:
                case -16:
                    // Codes 1 and -16 both count the chunk as done. currSize is capped at the file
                    // size, so for chunkIndex 2 of a 25,000,000-byte file min(31,457,280,
                    // 25,000,000) gives 25,000,000.
                    uploadInfo.currSize = Math.min((uploadInfo.chunkIndex + 1) * 10485760L, uploadInfo.size);
                    uploadInfo.chunkIndex++;
                    notifyInfoChanged(uploadInfo); // 更新分块信息
                    L.info("UploadVideoTask", "dealChunkNext chunkIndex:%d chunkCount:%s,status %d", uploadInfo.chunkIndex, uploadInfo.chunkCount, uploadInfo.status);

                    if (uploadInfo.chunkIndex < uploadInfo.chunkCount) {
                        // The next chunk is sent only while status is still 0; any other status
                        // leaves chunkIndex advanced, so resume() continues from there.
                        if (uploadInfo.status == 0) {
                            uploadChunk();
                        }
                    }
                    break;
                // Code 2 means the server considers the file complete, so the metadata save runs
                // with running marked.
                case 2:
                    tracker.uploadChunkFinish();
                    uploadInfo.currSize = uploadInfo.size;
                    notifyInfoChanged(uploadInfo); // 更新分块信息
                    editVideoInfo(true);
                    break;
                // Any other code sets status to 2 and passes the server's code and message to the
                // listener's onProgress.
                default:
                    tracker.uploadFail("");
                    uploadInfo.status = 2;
                    if (listener != null) {
                        listener.onProgress(uploadInfo, statusCode, code, msg);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response body is parsed as a JSON object whose integer "code" selects the next step. A
     * missing "code" or "msg", or a body that is not JSON, throws and is caught, so no listener
     * call or StatusMessage follows.
     */
    private void dealInitResponse(int statusCode, byte[] response) {
        if (stopped) {
            L.info("UploadVideoTask", "dealInitSuccess>uploadChunk task stop return");
            return;
        }

        try {
            String resp = new String(response);
            JSONObject responseJson = new JSONObject(new JSONTokener(resp));
            L.info("VideoUpload", "dealInitSuccess:" + responseJson);

            int code = responseJson.getInt("code");

            // Codes 1, 2 and 3 notify the listener before the step they start, while uploadInfo
            // still holds its previous values.
            if (code == 1 || code == 2 || code == 3)
                notifyInfoChanged(uploadInfo);

            switch (code) {
                // Code 1 stores the server's vid and uses "msg" as the upload token before the
                // table init.
                case 1:
                    uploadInfo.vid = responseJson.getString("vid");
                    uploadInfo.token = responseJson.getString("msg");
                    startVideoTableInit();
                    break;
                // Code 2 skips the chunk upload entirely: the save runs unmarked, so its callbacks
                // are ignored, and the result is reported here instead.
                case 2:
                    editVideoInfo(false);
                    tracker.onSaveVideoResult(true);
                    if (listener != null) {
                        listener.onCancel(uploadInfo);
                    }
                    break;
                // Code 3 carries a JSON array in "msg" whose first element is the index to resume
                // from.
                case 3:
                    String msg = responseJson.getString("msg");
                    resumeFromServerIndex(msg);
                    break;
                default:
                    uploadInfo.status = 2;
                    if (listener != null) {
                        listener.onSuccess(uploadInfo, statusCode, code, responseJson.getString("msg"));
                    }
                    break;
            }

            // Sent after every parsed code, including the ones that continue the upload.
            ArkUtils.send(new StatusMessage(code, responseJson.getString("msg")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeFromServerIndex(String response) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONTokener(response));
            if (jsonArray.length() > 0) {
                int index = jsonArray.getInt(0);
                // The index is stored minus one: a server array of [5] sets chunkIndex to 4, and
                // uploadChunk sends that chunk. An empty array starts nothing.
                uploadInfo.chunkIndex = index - 1; // 从上一块继续
                uploadChunk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With markRunning false every callback returns at once, so the save runs without touching the
     * tracker, running, status or listener.
     */
    public void editVideoInfo(final boolean markRunning) {
        L.info("UploadVideoTask", "editVideoInfo：" + markRunning);
        if (markRunning) {
            running = true;
        }
        VideoSaveVideoHelper.saveVideoInfo(uploadInfo, new VideoSaveVideoHelper.SaveVideoInfoImpl() {

            @Override
            public void onSubscribe2(Disposable disposable) {
                if (!markRunning)
                    return;
                tracker.sendSaveVideo();
            }

            @Override
            public void onStart() {
                if (!markRunning)
                    return;
                tracker.markCoverFetch();
            }

            @Override
            public void onResult(boolean isSucceed, int code, String msg, String err) {
                if (!markRunning)
                    return;
                tracker.onSaveVideoResult(isSucceed);

                // running is cleared before the listener is told, so a resume() from inside a
                // listener callback is not blocked.
                running = false;
                if (isSucceed) {
                    L.info("UploadVideoTask", "saveVideoInfo success...");
                    uploadInfo.needUploadImage = false;
                    //上传完成
                    if (listener != null) {
                        listener.onCancel(uploadInfo);
                    }
                } else {
                    L.info("UploadVideoTask", "saveVideoInfo false:" + msg);
                    uploadInfo.status = 2;
                    if (listener != null) {
                        listener.onPause(uploadInfo, 11, 11, msg);
                    }
                }
            }
        });
    }

    public VideoUploadInfo getVideoInfo() {

        return uploadInfo;
    }

    /**
     * Removes pending 1001 ticks first so the estimated progress stops, then posts 1002 so the
     * listener sees the new status on the main looper.
     */
    private void notifyUploadFailed() {
        tracker.uploadFail("");
        running = false;
        progressHandler.removeMessages(1001);
        uploadInfo.status = 2;
        Message message = Message.obtain();
        message.what = 1002;
        message.obj = uploadInfo;
        progressHandler.sendMessage(message);
    }

    private void notifyInfoChanged(VideoUploadInfo info) {
        if (listener != null)
            listener.onPrepare(info);
    }

    /**
     * Runs on the callback's thread; it only measures speed and posts the parsed result as message
     * 1003, leaving the real handling to dealChunkResult on the main looper.
     */
    private void onChunkSuccess(int statusCode, JSONObject response, long startTime) {
        tracker.updateChunkSuccess();
        running = false;
        progressHandler.removeMessages(1001);
        long costMS = System.currentTimeMillis() - startTime;
        // Seconds taken, floored at 0.01 so a reply in 0 ms cannot divide by zero. A
        // 10,485,760-byte chunk taking 4000 ms gives 4.0 s and a new tick size of 2,621,440 bytes.
        float d = 1.0f * costMS / 1000.0f;//耗时s
        d = Math.max(d, 0.01f);
        progressHandler.chunkSize = (int) (uploadInfo.getCurrentChunkSize() / d);
        L.info("UploadVideoTask", "uploadChunk, onSuccess");
        Message message = Message.obtain();
        message.what = 1003;
        message.arg1 = statusCode;
        message.obj = response;
        progressHandler.sendMessage(message);
    }

    public void resume() {
        tracker.resume();
        L.info("VideoUpload", "update resume mIsRunning:" + running);
        if (!running) {
            // chunkIndex 0 or below restarts from the init request. An index inside the chunk
            // range continues from that chunk, and anything past the last chunk is only logged.
            if(uploadInfo.chunkIndex <=0){
                L.info("VideoUpload", "resume,从头开始");
                start("UploadVideoTask.resume");
            }else if(uploadInfo.chunkIndex < uploadInfo.chunkCount){
                L.info("UploadVideoTask", "resume,chunkIndex < chunkCount");
                L.info("VideoUpload", "-----------resume,断点续传-------------");
                stopped = false;
                uploadChunk();
            }
            else {
                L.error("VideoUpload", "chunkIndex >= chunkCount, chunkIndex=%d, chunkCount=%d", uploadInfo.chunkIndex,uploadInfo.chunkCount);
            }
        }
    }


    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Resets currSize and stopped, and marks running until the init response arrives. chunkIndex
     * is left as it is until the table-init or code-3 path sets it.
     */
    public void start(String from) {
        tracker.start();
        L.info("VideoUpload", "-----------update start from:" + from + "-------------");
        L.info("VideoUpload", "update start:" + uploadInfo);
        //重置上传相关参数
        uploadInfo.currSize = 0;
        running = true;
        stopped = false;

        sendInitRequest(new HttpClient.HttpHandler() {
            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] response, Exception error) {
                // The body text is preferred over the exception message for tracking. The listener
                // is called with code 0 and an empty message, and a StatusMessage with the HTTP
                // status code is sent.
                String errorDes = null;
                if (response != null) {
                    errorDes = new String(response);
                }
                L.error("VideoUpload", "视频初始化失败:" + statusCode + ",msg:" + errorDes + ",error:" + error);
                String err = error == null ? "" : error.getMessage();
                tracker.uploadFail(errorDes == null ? err : errorDes);
                running = false;
                uploadInfo.status = 2;

                if (listener != null) {
                    listener.onSuccess(uploadInfo, statusCode, 0, "");
                }

                ArkUtils.send(new StatusMessage(statusCode, "服务器系统错误，上传初始化失败"));
            }

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] response) {
                L.info("VideoUpload", "视频初始化成功...");
                running = false;
                tracker.uploadInitFinish();
                dealInitResponse(statusCode, response);
            }
        });
    }


    /**
     * Only sets the flag; a request already in flight still completes, and its result is dropped
     * at the next stopped check.
     */
    public void stop5() {
        L.info("UploadVideoTask", "stop()");

        tracker.cancelUpload();
        stopped = true;
    }

    private void uploadChunk() {
        if (stopped) {
            L.info("uploadChunk task stop return");
            return;
        }
        tracker.uploadChunk(uploadInfo.chunkCount, uploadInfo.chunkIndex);
        // Estimated progress for this chunk runs from its start offset to the end of the chunk,
        // capped at the file size. For chunkIndex 1 that is 10,485,760 up to min(20,971,520,
        // size).
        progressHandler.sentBytes = uploadInfo.chunkIndex * 10485760L;
        progressHandler.totalBytes = Math.min(progressHandler.sentBytes + 10485760L, uploadInfo.size);
        progressHandler.sendEmptyMessage(1001);

        running = true;
        // A fresh callback per chunk records the chunk's start time for the speed estimate.
        final ChunkCallback callback = new ChunkCallback(this);
        ChunkUploadTask task = new ChunkUploadTask(uploadInfo, callback, chunkUploadUrl);
        tracker.updateChunkBegin();
        ThreadPoolUtil.executorAsync(task);

    }

    /**
     * Holds the task only weakly, so queued messages do not keep a finished task alive; messages
     * that arrive after it is collected are ignored.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<VideoUploadTask> taskRef;
        public int chunkSize = 512000;
        public long sentBytes = 0;
        public long totalBytes = 0;
        /**
         * This always evaluates to 1.0, so each tick advances sentBytes by exactly chunkSize.
         */
        private final float speedFactor = Math.max(1.0f, 0.01f);
        private Random random = new Random();

        public ProgressHandler(VideoUploadTask task, Looper looper) {
            super(looper);
            this.taskRef = new WeakReference<>(task);
        }

        private int randomInRange(final int min, int max) {
            max = Math.abs(max);
            final int range = max - min + 1;
            return Math.abs(random.nextInt(max) % range + min);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoUploadTask task = taskRef.get();
            if (task == null)
                return;
            switch (msg.what) {
                case 1001:
                    // The displayed speed is drawn from a window of 100 KiB either side of
                    // chunkSize, floored at 0; with the default 512000 that is 409,600 to 614,400.
                    final int min = Math.max(0, chunkSize - 100 * 1024);
                    final int max = chunkSize + 100 * 1024;

                    task.uploadInfo.speed = randomInRange(min, max);
                    sentBytes += (int) (chunkSize * speedFactor);
                    task.uploadInfo.currSize = Math.min(sentBytes, totalBytes);
                    task.notifyInfoChanged(task.uploadInfo);
                    // Ticks repeat once a second until the estimate reaches the chunk's end; the
                    // real result removes any pending tick.
                    if (task.uploadInfo.currSize < totalBytes) {
                        sendEmptyMessageDelayed(1001, 1000);
                    }
                    break;
                case 1002:
                    VideoUploadInfo info = (VideoUploadInfo) msg.obj;
                    task.notifyInfoChanged(info);
                    break;
                case 1003:
                    task.dealChunkResult(msg.arg1, (JSONObject) msg.obj);
                    break;
            }
        }
    }


    /**
     * Holds the task weakly and clears the reference after the first response, so any later call
     * for the same chunk does nothing.
     */
    private static class ChunkCallback implements HttpClient.HttpHandler {

        private WeakReference<VideoUploadTask> taskRef;
        private long startTime = 0l;

        ChunkCallback(VideoUploadTask task) {
            this.taskRef = new WeakReference<>(task);
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] response, Exception error) {

            if (taskRef != null && taskRef.get() != null) {
                VideoUploadTask task = taskRef.get();
                L.info("UploadVideoTask", "uploadChunk, onFailure>%s", error == null ? "" : error.getMessage());
                if (error != null) {
                    error.getMessage();
                }
                task.notifyUploadFailed();
                taskRef.clear();
            }
        }

        @Override
        public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] response) {
            L.info("UploadVideoTask", "uploadChunk, onSuccess");
            if (taskRef != null && taskRef.get() != null) {
                VideoUploadTask task = taskRef.get();
                // A body that does not parse as JSON is treated as a chunk failure, the same as an
                // HTTP failure.
                String resp = new String(response);
                try {
                    JSONObject responseJson = new JSONObject(new JSONTokener(resp));
                    task.onChunkSuccess(statusCode, responseJson, startTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                    task.notifyUploadFailed();
                }
                taskRef.clear();
            } else {
                L.info("UploadVideoTask", "mTask == null");
            }


        }
    }

}
