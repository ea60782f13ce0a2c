/*
 * Uploads local music files to a server as signed multipart POSTs and tracks up to three at a
 * time. addPendingUpload refuses a fourth upload or a duplicate, records the item and then starts
 * the request. The request callbacks set the item's status, post error, progress or success events
 * carrying the caller's position, and drop the item from the pending list when the request ends.
 * The pending-list methods are synchronized on the single shared instance.
 */
package com.duowan.live.music.localmusic;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.mtp.utils.FP;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import util.Md5Util;
import app.network.gson.GsonResponseConverter;
import http.HttpClientHolder;
import network.HttpResult;
import com.duowan.live.live.living.music.localmusic.UploadResponse;
import util.SafeLists;
import musicevent.UploadErrorEvent;
import musicevent.UploadProgressEvent;
import musicevent.UploadSuccessEvent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MusicUploader {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public volatile static MusicUploader instance;
    public static MusicUploader getInstance() {
        if (instance == null) {
            synchronized (MusicUploader.class) {
                if (instance == null) {
                    instance = new MusicUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Debug builds post to a test host and release builds to the production host; the choice is
     * made once, when the class loads.
     */
    public static String uploadUrl = (ArkValue.debuggable()
            ? "http://webtest.example/music/index.php?m=MusicUpload&do=saveMusicInfoV2"
            : "https://music.example/music/index.php?m=MusicUpload&do=saveMusicInfoV2");

    /**
     * Sets a static connect timeout on HttpClientHolder, so creating the uploader changes it for
     * every request made through that holder.
     */
    public MusicUploader() {
        HttpClientHolder.connectTimeout = 100L;
    }

    public ArrayList<LocalMusicInfo> pendingUploads = new ArrayList<>();

    /**
     * Matches with LocalMusicInfo.equals and returns the stored element, which may be a different
     * object from the argument; gives null when nothing matches.
     */
    public synchronized LocalMusicInfo findPendingUpload(LocalMusicInfo musicInfo) {
        LocalMusicInfo result = null;
        for (LocalMusicInfo item : pendingUploads) {
            if (item != null && item.equals(musicInfo)) {
                result = item;
                break;
            }
        }
        return result;
    }

    public synchronized void removePendingUpload(LocalMusicInfo musicInfo) {
        SafeLists.remove(pendingUploads, musicInfo);
    }

    public synchronized boolean hasPendingUploads(){
        return !FP.isCollectionEmpty(pendingUploads);
    }

    /**
     * The headers carry the time in seconds, a signature over that time and the user id, and the
     * encoded title. The file goes in part "musicfile" with its name URL-encoded as UTF-8, and the
     * request is tagged with the file path.
     */
    public final void upload(final LocalMusicInfo musicInfo, String description, final int pos) throws UnsupportedEncodingException {
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        File mFile = new File(musicInfo.path);
        long ts = System.currentTimeMillis() / 1000;

        PostRequest<UploadResponse> request = HttpClientHolder.<UploadResponse>post(uploadUrl).tag(musicInfo.path)
                .headers("time", String.valueOf(ts))
                .headers("sign", buildSign(ts))
                .headers("uid", "" + LoginApi.getUid())
                .headers("title", encodeTitle(description))
                .headers("token", tokenInfo.getToken())
                .headers("ticketType", String.valueOf(tokenInfo.getTokenType()))
                .params("musicfile", mFile, java.net.URLEncoder.encode(mFile.getName(), "UTF-8"));

        request.execute(new GsonResponseConverter<UploadResponse>() {
            @Override
            public void onError(HttpResult<UploadResponse> result) {
                // Removing the item first means a failed upload no longer counts toward the limit
                // of three and can be added again.
                removePendingUpload(musicInfo);
                musicInfo.status = LocalMusicInfo.Status.UploadError;
                ArkUtils.send(new UploadErrorEvent(musicInfo, pos));
            }

            @Override
            public void onStart(Request<UploadResponse, ? extends Request> request) {
                musicInfo.status = LocalMusicInfo.Status.Uploading;
                ArkUtils.send(new UploadProgressEvent(musicInfo, pos, 0, musicInfo.size));
            }

            @Override
            public void uploadProgress(Progress progress) {
                musicInfo.status = LocalMusicInfo.Status.Uploading;
                // The byte counts are cast to int for the event.
                ArkUtils.send(new UploadProgressEvent(musicInfo, pos, (int) progress.currentSize, (int) progress.totalSize));
            }

            @Override
            public void onSuccess(HttpResult<UploadResponse> result) {
                UploadResponse response = result.getBody();
                // A missing body counts as success; only a body whose status is not 200 is routed
                // through onError.
                if (response != null && response.status != 200) {
                    onError(result);
                } else {
                    musicInfo.status = LocalMusicInfo.Status.WaitPlayList;
                    ArkUtils.send(new UploadSuccessEvent(musicInfo, pos));
                    removePendingUpload(musicInfo);
                }
            }
        });
    }

    /**
     * Computes the MD5 of a fixed prefix, the timestamp in seconds and the user id, joined by
     * underscores; if hashing throws, the result is an empty string.
     */
    public final String buildSign(long ts) {
        String ret = "";
        try {
            String sign = "YOUR_UPLOAD_SIGN_KEY_" + ts + "_" + LoginApi.getUid();
            ret = Md5Util.md5(sign.getBytes());
        } catch (Exception ex) {

        }
        return ret;
    }

    // URL-encodes the title when it contains control or non-ASCII characters
    public final String encodeTitle(String title){
        // A null or empty title becomes "no-name".
        if(TextUtils.isEmpty(title))
        {
            return "no-name";
        }
        // Newlines are removed before the check, so "a\nb" is sent as "ab" without encoding.
        String temp = title.replace("\n", "");
        boolean mustDecode = false;
        try {
            for (int i = 0, j = temp.length(); i < j; i = i + 1) {
                char charAt = temp.charAt(i);
                // Any character below 32, or at 127 or above, causes the whole string to be
                // encoded: "Café" becomes "Caf%C3%A9", and spaces then become "+". Titles made
                // only of printable ASCII pass through unchanged.
                if (charAt <= 31 || charAt >= 127) {
                    mustDecode = true;
                    break;
                }
            }
            temp = mustDecode ? URLEncoder.encode(temp, "UTF-8") : temp;
        } catch (Exception ex) {
        }
        return temp;
    }

    /**
     * The item is added before upload is called so later size and duplicate checks see it. At the
     * limit of three a toast is shown and the request is dropped; a duplicate is dropped silently.
     */
    public synchronized void addPendingUpload(final LocalMusicInfo musicInfo, final String title, final int pos) {
        if(pendingUploads.size() >= 3){
            ToastHelper.showToastShort(ArkValue.gContext.getString(R.string.hyzs_music_max_tip));
            return;
        }
        if(SafeLists.contains(pendingUploads, musicInfo)){
            return;
        }

        SafeLists.add(pendingUploads, musicInfo);
        try {
            upload(musicInfo, title, pos);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only empties the list; requests already started keep running, and their callbacks still
     * update status and send events.
     */
    public synchronized void clearPendingUploads() {
        SafeLists.clear(pendingUploads);
    }
}
