/*
 * Runs up to three concurrent music uploads through OkGo and reports their progress as MusicEvent
 * messages. upload registers a LocalMusicInfo in mUploadingMusics and starts a multipart POST. The
 * request callbacks then set the record's status and send events carrying the caller's list
 * position. They remove the record through onUploadOneEnd on success or failure. Every access to
 * the list goes through methods synchronized on the singleton.
 */
package com.duowan.live.live.living.music.localmusic;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.live.living.music.MusicEvent;
import com.duowan.live.live.living.music.localmusic.callback.JsonCallback;
import com.duowan.live.one.fileCache.MD5;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MusicUploadManager {
    private static final String TAG = "MusicUploadManager";

    private static final int MAX_PARALLEL_SIZE = 3;// 最多同时上传的任务数

    private static volatile MusicUploadManager manager;

    /**
     * The test endpoint is chosen when the app is debuggable; the field is public and mutable, so
     * other code can change the target.
     */
    public static String UPLOAD_URL = ArkValue.debuggable() ? "https://test.music-upload.example/music/index.php?m=MusicUpload&do=saveMusicInfo" : "https://music-upload.example/music/index.php?m=MusicUpload&do=saveMusicInfo";

    private ArrayList<LocalMusicInfo> mUploadingMusics = new ArrayList<LocalMusicInfo>();

    /**
     * REFRESH_TIME is a static OkGo setting, so creating the manager changes it for every OkGo
     * request in the process.
     */
    public MusicUploadManager() {
        OkGo.REFRESH_TIME = 100;
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static MusicUploadManager getInstance() {
        if (manager == null) {
            synchronized (MusicUploadManager.class) {
                if (manager == null) {
                    manager = new MusicUploadManager();
                }
            }
        }
        return manager;
    }

    public synchronized boolean hasUploadTask() {
        return !FP.empty(mUploadingMusics);
    }

    public synchronized void clearTask() {
        mUploadingMusics.clear();
    }

    /**
     * When three uploads are pending, a toast is shown and nothing starts; a record already in the
     * list by equals is ignored silently. An entry stays counted until onUploadOneEnd removes it.
     */
    public synchronized void upload(LocalMusicInfo musicInfo, String title, int position) {
        if (mUploadingMusics.size() >= MAX_PARALLEL_SIZE) {
            ToastUtil.showToast(BaseApp.gContext.getString(R.string.music_max_tip));
        } else {
            if (!mUploadingMusics.contains(musicInfo)) {
                mUploadingMusics.add(musicInfo);
                doUpload(musicInfo, title, position);
            }
        }
    }

    /**
     * Returns the instance held in the upload list that equals the argument, so a caller holding
     * another equal copy can read the live status.
     */
    public synchronized LocalMusicInfo getItem(LocalMusicInfo localMusicInfo) {
        for (LocalMusicInfo musicInfo : mUploadingMusics) {
            if (musicInfo != null && musicInfo.equals(localMusicInfo)) {
                return musicInfo;
            }
        }
        return null;
    }

    public synchronized void onUploadOneEnd(LocalMusicInfo info) {
        mUploadingMusics.remove(info);
    }


    private void doUpload(final LocalMusicInfo info, String title, final int position) {
        // The timestamp is in seconds, and the same value feeds both the time header and getSign.
        long time = System.currentTimeMillis() / 1000;
        // The request is tagged with the file path, and the file is sent as the multipart part
        // named musicfile.
        OkGo.<UploadResponse>post(UPLOAD_URL)
                .tag(info.path)
                .headers("time", time + "")
                .headers("sign", getSign(time))
                .headers("uid", "" + YY.getUid())
                .headers("title", getValueEncoded(title))
                .params("musicfile", new File(info.path))
                .execute(new JsonCallback<UploadResponse>() {
                    @Override
                    public void onStart(Request<UploadResponse, ? extends Request> request) {
                        info.status = LocalMusicInfo.Status.Uploading;
                        ArkUtils.send(new MusicEvent.UploadProgress(info, position, 0, info.size));
                    }

                    @Override
                    public void onSuccess(Response<UploadResponse> response) {
                        UploadResponse uploadResponse = response.body();
                        // A missing body counts as success, as does status 200; any other status
                        // is routed to onError.
                        if (uploadResponse == null || uploadResponse != null && uploadResponse.status == 200) {
                            info.status = LocalMusicInfo.Status.WaitPlayList;
                            ArkUtils.send(new MusicEvent.UploadSuccess(info, position));
                            onUploadOneEnd(info);
                        } else onError(response);
                    }


                    @Override
                    public void onError(Response<UploadResponse> response) {
                        // The slot is freed before the failure event is sent, so listeners that
                        // react to the event already see the upload gone from the list.
                        onUploadOneEnd(info);
                        info.status = LocalMusicInfo.Status.UploadError;
                        ArkUtils.send(new MusicEvent.UploadFailed(info, position));
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        info.status = LocalMusicInfo.Status.Uploading;
                        // Byte counts are narrowed from long to int for the event.
                        ArkUtils.send(new MusicEvent.UploadProgress(info, position, (int) progress.currentSize, (int) progress.totalSize));
                    }
                });
    }

    /**
     * The signature is the MD5 of a fixed key, the time and the uid joined by underscores, e.g.
     * time 1000 and uid 42 hash "<key>_1000_42"; if that throws, the unhashed "1000_" is returned.
     */
    private String getSign(long time) {
        String uid = "";
        try {
            // 计算签名
            uid = time + "_";
            String check = "<MUSIC_UPLOAD_KEY>_" + uid + YY.getUid();
            uid = MD5.getMD5(check.getBytes());
        } catch (Exception e) {

        }
        return uid;
    }

    /**
     * An empty title becomes "no-name" and newlines are removed. A title of only printable ASCII
     * (codes 32 to 126) is sent unchanged. Any other character, including a leftover carriage
     * return, makes the whole string URL-encoded as UTF-8, e.g. "a é" becomes "a+%C3%A9".
     */
    private String getValueEncoded(String name) {
        if (TextUtils.isEmpty(name)) {
            return "no-name";
        }
        String encodedName = name.replace("\n", "");
        try {
            int len = encodedName.length();
            for (int n = 0; n < len; n++) {
                char c = encodedName.charAt(n);
                if (c >= 32 && c < 127) {

                } else {
                    // 有中文或者有其他不可显示字符。
                    encodedName = URLEncoder.encode(encodedName, "UTF-8");
                    break;
                }
            }
        } catch (Exception e) {

        }
        return encodedName;
    }
}
