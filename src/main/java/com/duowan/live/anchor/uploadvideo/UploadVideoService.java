/*
 * Runs as a bound Android service that owns the list of video upload tasks and the server calls
 * that cancel, delete or edit uploads. Clients bind, get the service through UploadBinder, and set
 * one UploadListener that is pushed into every task. They then start, resume or remove tasks keyed
 * by VideoInfo. On destroy and on account switch, unfinished tasks are written per user id as a
 * JSON array into a DataCache, with running uploads saved as paused. They are read back on create
 * and after a switch. A memory-only map keeps local cover paths by video id.
 */
package com.duowan.live.anchor.uploadvideo;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.task.CancelUploadTask;
import com.duowan.live.anchor.uploadvideo.task.DeleteUploadedTask;
import com.duowan.live.anchor.uploadvideo.task.EditVideoInfoTask;
import com.duowan.live.anchor.uploadvideo.task.UploadVideoTask;
import app.upload.UploadServiceHelper;
import com.duowan.live.AppLifecycle;
import com.duowan.live.music.MusicDownloadManager;
import com.duowan.live.one.fileCache.DataCache;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.wup.WupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadVideoService extends Service {
    private static final String TAG = "UploadVideoService";
    /**
     * Picks the test or live endpoint from the debuggable flag. Only cancelUploadVideo uses it;
     * delete and edit always go to HUYA_TOPIC_URL.
     */
    private static final String TOPIC_URL = ArkValue.debuggable() ? "http://test-upload.example/index.php?"
            : "http://upload.example/index.php?";

    private static final String HUYA_TOPIC_URL = "http://video.example/index.php?";

    /**
     * The cap counts every task in mUploadVideoTasks, including paused or failed ones restored
     * from the cache, not just running uploads.
     */
    private static final int MAX_UPLOADING_TASK_SIZE = 5;

    private DataCache mPausedVideoCache = null;
    private MusicDownloadManager mMusicDownloadManager = null;
    private UploadListener mUploadListener = null;
    private UploadBinder mBinder = new UploadBinder();
    /**
     * getUploadVideoTasks hands out this same list, so edits made by callers change the service's
     * own state.
     */
    private ArrayList<UploadVideoTask> mUploadVideoTasks = new ArrayList<>();
    /**
     * Maps a server vid to a local cover image path. It is kept in memory only, so it starts empty
     * each time the service is created.
     */
    private Map<String, String> mCacheCoverMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        SS.register(this);
        ArkUtils.register(this);
        UploadServiceHelper.setUploadStarted(true);
        // 加载缓存视频数据
        loadPausedDataList(YY.getUid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the save means no uid-change event can run while the list is being
        // written. The save uses the current uid, and a uid of 0 skips it.
        ArkUtils.unregister(this);
        SS.unregister(this);
        savePauseDataList(YY.getUid());
        L.info(TAG, "onDestroy");
        super.onDestroy();
        UploadServiceHelper.setUploadStarted(false);
        AppLifecycle.leaveAppImpl();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @IASlot(executorID = 1)
    public void onUidChanged(LoginCallback.UidChanged event) {
        // Order matters here. The old user's tasks are saved before the list is cleared, or an
        // empty array would overwrite that user's cache. The new user's tasks are then appended to
        // the emptied list.
        if (event != null) {
            //保存之前已经添加的缓存值。
            savePauseDataList(event.oldUid);
            //移除正在上传的任务
            mUploadVideoTasks.clear();
            //添加新Uid对应的缓存。
            loadPausedDataList(event.newUid);
        }
    }

    /**
     * The listener is stored for tasks created later and is also pushed into every existing task,
     * including ones restored before any listener was set. Passing null detaches all of them.
     */
    public void setUploadListener(UploadListener listener) {
        mUploadListener = listener;
        for (UploadVideoTask task : mUploadVideoTasks) {
            if (null != task) {
                task.setUploadListener(mUploadListener);
            }
        }
    }

    /**
     * Returns the first task for which task.equals(videoInfo) holds, or null. Unlike
     * findTaskByVideoInfo, it does not compare by reference.
     */
    public UploadVideoTask findTask(VideoInfo videoInfo) {
        for (UploadVideoTask task : mUploadVideoTasks) {
            if (null != task && task.equals(videoInfo)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Detaches the listener so a removed task stops reporting. Only the first match is removed,
     * through the iterator, which avoids a ConcurrentModificationException during the loop.
     */
    public void removeTask(VideoInfo videoInfo) {
        for (Iterator<UploadVideoTask> itr = mUploadVideoTasks.iterator(); itr.hasNext(); ) {
            UploadVideoTask task = itr.next();
            if (null != task && task.equals(videoInfo)) {
                task.setUploadListener(null);
                itr.remove();
                break;
            }
        }
    }

    /**
     * Matches on the raw fuid field rather than fuid(), so no id is generated here; tasks with a
     * null fuid are skipped, and only the first match resumes. A task restored in onCreate got a
     * null listener, so it receives the current one here before resume. oldInfo must be non-null
     * once any task has a non-null fuid.
     */
    public void resumeVideo(VideoInfo oldInfo) {
        for (UploadVideoTask task : mUploadVideoTasks) {
            if (null != task && null != task.getVideoInfo().fuid && task.getVideoInfo().fuid.equals(oldInfo.fuid)) {
                if (task.getUploadListener() == null) {
                    task.setUploadListener(mUploadListener);
                }
                task.resume();
                break;
            }
        }
    }


    public void pauseVideo(VideoInfo oldInfo) {
    }

    /**
     * Compares by reference, so a VideoInfo only matches if it is the very object the task was
     * built with.
     */
    private UploadVideoTask findTaskByVideoInfo(VideoInfo videoInfo) {
        for (UploadVideoTask task : mUploadVideoTasks) {
            if (null != task && task.getVideoInfo() == videoInfo) {
                return task;
            }
        }
        return null;
    }

    public ArrayList<UploadVideoTask> getUploadVideoTasks() {
        return mUploadVideoTasks;
    }

    /**
     * The existing-task branch is checked first, so a listed VideoInfo restarts even when five
     * tasks exist. A new one at the cap only shows a toast and is not queued.
     */
    public void uploadVideo(VideoInfo videoInfo) {
        // 已有相同VideoInfo的任务时直接重新开始该任务
        UploadVideoTask item = findTaskByVideoInfo(videoInfo);
        if (item != null) {
            item.start();
        } else if (mUploadVideoTasks.size() < MAX_UPLOADING_TASK_SIZE) {
            UploadVideoTask task = new UploadVideoTask(videoInfo, mUploadListener);
            mUploadVideoTasks.add(task);
            task.start();
        } else {
            ArkToast.show("最多只能同时上传5个视频，请稍后再试！");
        }
    }

    /**
     * Fills the request with the current uid and login token at call time. It runs on the thread
     * pool executor, so it does not wait behind AsyncTasks on the default serial executor; the
     * result goes to httpHandler.
     */
    public void cancelUploadVideo(String fuid, String token, HttpClient.HttpHandler httpHandler) {
        CancelUploadTask.RequestItem item = new CancelUploadTask.RequestItem();
        item.fuid = fuid;
        item.token = token;
        item.yyuid = String.valueOf(YY.getUid());
        item.ticket = WupHelper.getYYToken();
        item.ticketType = String.valueOf(WupHelper.getYYTokenType());
        CancelUploadTask cancelUploadTask = new CancelUploadTask(item, httpHandler);
        cancelUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, TOPIC_URL);
    }

    /**
     * Same request shape as cancel but keyed by vid. It runs with execute() on the default
     * executor.
     */
    public void deleteUploadedVideo(String vid, HttpClient.HttpHandler httpHandler) {
        DeleteUploadedTask.RequestItem item = new DeleteUploadedTask.RequestItem();
        item.vid = vid;
        item.yyuid = String.valueOf(YY.getUid());
        item.ticket = WupHelper.getYYToken();
        item.ticketType = String.valueOf(WupHelper.getYYTokenType());
        DeleteUploadedTask cancelUploadTask = new DeleteUploadedTask(item, httpHandler);
        cancelUploadTask.execute(new String[]{HUYA_TOPIC_URL});
    }

    /**
     * Unlike cancel and delete, no uid or token is added here; the VideoInfo and handler go
     * straight to EditVideoInfoTask.
     */
    public void editVideoInfo(VideoInfo videoInfo, HttpClient.HttpHandler httpHandler) {
        EditVideoInfoTask editVideoInfoTask = new EditVideoInfoTask(videoInfo, httpHandler);
        editVideoInfoTask.execute(new String[]{HUYA_TOPIC_URL});
    }

    /**
     * Creates the cache on first use, so load and save can run in either order and share one
     * instance.
     */
    private void createPausedVideoCache() {
        if (mPausedVideoCache == null) {
            mPausedVideoCache = new DataCache("PausedVideoCache", 1, 10 * 1024 * 1024);
        }
    }

    /**
     * A uid of 0 is skipped, and the file name is the decimal uid, so each account has its own
     * entry. Entries are appended without checking for tasks already listed, and one that fails
     * initFromPauseJson is dropped. A parse error stops the loop, but tasks added before it stay
     * in the list.
     */
    public void loadPausedDataList(long uid) {
        if (uid == 0) {
            return;
        }
        String fileName = String.valueOf(uid);
        createPausedVideoCache();
        String json = mPausedVideoCache.readStringToCache(fileName);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(new JSONTokener(json));
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        VideoInfo videoInfo = new VideoInfo();
                        if (videoInfo.initFromPauseJson(jsonObject)) {
                            // Gets mUploadListener as it is now, which is null when called from
                            // onCreate before a client has bound.
                            UploadVideoTask task = new UploadVideoTask(videoInfo, mUploadListener);
                            mUploadVideoTasks.add(task);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void savePauseDataList(long uid) {
        if (uid == 0) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (UploadVideoTask task : mUploadVideoTasks) {
                if (task != null) {
                    VideoInfo info = task.getVideoInfo();
                    if (info != null) {
                        // This changes the live VideoInfo, not a copy, so the in-memory status
                        // also reads PAUSED after a save.
                        if (info.status == VideoInfo.UPLOADING) {
                            info.status = VideoInfo.PAUSED;
                        }
                        JSONObject jsonObject = info.toPauseJsonObject();
                        if (jsonObject != null) {
                            jsonArray.put(jsonObject);
                        }
                    }
                }
            }
            // An empty list still writes an empty JSON array, replacing any earlier entry for this
            // uid.
            String json = jsonArray.toString();
            String fileName = String.valueOf(uid);
            createPausedVideoCache();
            mPausedVideoCache.saveStringToCache(fileName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns an empty string rather than null for a null video, an empty vid or an unknown vid.
     */
    public String getCacheVideoCover(AnchorCallback.GetVideolist.VideoData videoData) {
        if (videoData != null && !TextUtils.isEmpty(videoData.vid)) {
            String localCover = mCacheCoverMap.get(videoData.vid);
            return localCover == null ? "" : localCover;
        }
        return "";
    }

    /**
     * Nothing is cached until the server vid is known. A later put for the same vid replaces the
     * path.
     */
    public void putCacheVideoCover(VideoInfo videoInfo) {
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.vid)) {
            mCacheCoverMap.put(videoInfo.vid, videoInfo.imagePath);
        }
    }

    public void removeCacheVideoCover(AnchorCallback.GetVideolist.VideoData videoData) {
        if (videoData != null && !TextUtils.isEmpty(videoData.vid)) {
            mCacheCoverMap.remove(videoData.vid);
        }
    }

    public MusicDownloadManager musicDownloader() {
        if (null == mMusicDownloadManager) {
            mMusicDownloadManager = new MusicDownloadManager();
        }
        return mMusicDownloadManager;
    }

    /**
     * Returns the service object itself, so bound clients in the same process call its methods
     * directly.
     */
    public class UploadBinder extends Binder {
        public UploadVideoService getService() {
            return UploadVideoService.this;
        }
    }

    /**
     * Each callback receives the VideoInfo it concerns. The failure callbacks are split by upload
     * phase and carry the HTTP status, a response code and a message.
     */
    public interface UploadListener {
        void onSuccess(VideoInfo videoInfo);

        void onUploadInitFailure(VideoInfo videoInfo, int httpStatus, int responseCode, String message);

        void onUploadChunkFailure(VideoInfo videoInfo, int httpStatus, int responseCode, String message);

        void onUploadEditFailure(VideoInfo videoInfo, int httpStatus, int responseCode, String message);

        void onTableInitFailure(VideoInfo videoInfo, int httpStatus, int responseCode, String message);

        void onProgress(VideoInfo videoInfo);
    }

    // 上传的视频信息
    public static class VideoInfo implements Parcelable {

        /**
         * Status codes are stored as ints in the pause JSON. savePauseDataList turns UPLOADING
         * into PAUSED before writing.
         */
        public static final int UPLOADING = 0;
        public static final int PAUSED = 1;
        public static final int FAILED = 2;

        /**
         * The chunk size is 10 × 1024 × 1024 = 10485760 bytes, used by getChunkSize to split the
         * file.
         */
        public static final int DEFAULT_CHUNK_SIZE = 10 * 1024 * 1024;

        // 客户端生成，唯一识别一个视频
        public String fuid = "";
        public String name = "";
        public long size = 0; // 存储
        public long currSize = 0;
        public String mimeType = "";
        public long duration = 0;
        public String videoPath = "";
        public String imagePath = "";
        public String gameName = "";
        public String simpleIntro = "";
        public String suffix = "";
        public int chunkIndex = 0; // 存储, 指向当前传的块索引
        public int chunkCount = 0; // 存储, 块索引总数
        public String vid = "";
        public String token = "";
        public int speed = 0; //不需要存储
        public int status = UPLOADING; // 存储
        public String channelId = "";
        public String tags = "";

        public VideoInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one without the
         * other shifts every later field. speed is not parcelled, so it comes back as 0.
         */
        public VideoInfo(Parcel in) {
            fuid = in.readString();
            name = in.readString();
            size = in.readLong();
            currSize = in.readLong();
            mimeType = in.readString();
            duration = in.readLong();
            videoPath = in.readString();
            imagePath = in.readString();
            gameName = in.readString();
            simpleIntro = in.readString();
            suffix = in.readString();
            chunkIndex = in.readInt();
            chunkCount = in.readInt();
            vid = in.readString();
            token = in.readString();
            status = in.readInt();
            channelId = in.readString();
            tags = in.readString();
        }

        /**
         * Builds the id once. When fuid is empty, it MD5-hashes name, path, duration, size, mime
         * type, suffix and the current time in milliseconds, so fresh copies with equal fields
         * still get different ids. Later calls return the stored value.
         */
        public String fuid() {
            if (TextUtils.isEmpty(fuid)) {
                String str = String.format("%s%s%d%d%s%s%d", name, videoPath, duration, size, mimeType, suffix, System.currentTimeMillis());
                fuid = Utils.md5(str);
            }
            return fuid;
        }

        /**
         * The offset is a long because 205 × 10485760 = 2149580800 exceeds Integer.MAX_VALUE. For
         * a 26214400-byte file, chunk 2 starts at 20971520 and yields min(5242880, 10485760) =
         * 5242880, while chunks 0 and 1 yield the full 10485760.
         */
        public int getChunkSize() {
            long offset = chunkIndex * (long)DEFAULT_CHUNK_SIZE;
            return (int) Math.min(size - offset, DEFAULT_CHUNK_SIZE);
        }

        /**
         * Writes the same fields that initFromPauseJson reads, leaving out speed. It returns null
         * if building the object throws, and savePauseDataList skips such entries.
         */
        public JSONObject toPauseJsonObject() {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("fuid", fuid);
                jsonObject.put("name", name);
                jsonObject.put("size", size);
                jsonObject.put("currSize", currSize);
                jsonObject.put("mimeType", mimeType);
                jsonObject.put("duration", duration);
                jsonObject.put("videoPath", videoPath);
                jsonObject.put("imagePath", imagePath);
                jsonObject.put("gameName", gameName);
                jsonObject.put("simpleIntro", simpleIntro);
                jsonObject.put("suffix", suffix);
                jsonObject.put("chunkIndex", chunkIndex);
                jsonObject.put("chunkCount", chunkCount);
                jsonObject.put("vid", vid);
                jsonObject.put("token", token);
                jsonObject.put("status", status);
                jsonObject.put("channelId", channelId);
                jsonObject.put("tags", tags);
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }

        public String toPauseJson() {
            String ret = "";
            JSONObject jsonObject = toPauseJsonObject();
            if (jsonObject != null) {
                ret = jsonObject.toString();
            }
            return ret;
        }

        /**
         * Returns true only when all eighteen keys are present and readable. A missing key throws
         * and the method returns false, but fields read before the failure keep their new values.
         */
        public boolean initFromPauseJson(JSONObject jsonObject) {
            boolean has = false;
            try {
                fuid = jsonObject.getString("fuid");
                name = jsonObject.getString("name");
                size = jsonObject.getLong("size");
                currSize = jsonObject.getLong("currSize");
                mimeType = jsonObject.getString("mimeType");
                duration = jsonObject.getLong("duration");
                videoPath = jsonObject.getString("videoPath");
                imagePath = jsonObject.getString("imagePath");
                gameName = jsonObject.getString("gameName");
                simpleIntro = jsonObject.getString("simpleIntro");
                suffix = jsonObject.getString("suffix");
                chunkIndex = jsonObject.getInt("chunkIndex");
                chunkCount = jsonObject.getInt("chunkCount");
                vid = jsonObject.getString("vid");
                token = jsonObject.getString("token");
                status = jsonObject.getInt("status");
                channelId = jsonObject.getString("channelId");
                tags = jsonObject.getString("tags");
                has = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return has;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(fuid);
            out.writeString(name);
            out.writeLong(size);
            out.writeLong(currSize);
            out.writeString(mimeType);
            out.writeLong(duration);
            out.writeString(videoPath);
            out.writeString(imagePath);
            out.writeString(gameName);
            out.writeString(simpleIntro);
            out.writeString(suffix);
            out.writeInt(chunkIndex);
            out.writeInt(chunkCount);
            out.writeString(vid);
            out.writeString(token);
            out.writeInt(status);
            out.writeString(channelId);
            out.writeString(tags);
        }

        public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {

            @Override
            public VideoInfo createFromParcel(Parcel in) {
                return new VideoInfo(in);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }

        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
