/*
 * Checks whether a locally cached resource matches the server copy and downloads it when it does
 * not. updateData fetches the presenter resource list. buildUpdateState then finds the entry whose
 * id matches the request and compares the MD5 of its URL with the MD5 kept as the last segment of
 * the local path. notifyExistState and updateResource report the result through IResUpdate, in
 * that order. Downloads land in rootPath under the MD5 name, the same segment later stripped back
 * out for comparison. A new updateData call cancels any earlier one still running on the same
 * instance.
 */
package com.dallevex.live.assist.presenter;

import android.util.Log;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;

import util.Md5Util;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import presenter.resource.PresenterResourceApi;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

/**
 * 功能：设像素点资源是否更新
 */
public class ResUpdateManager {

    private static final String TAG = "ResUpdateManager";

    public interface IResUpdate {
        void onResExist(boolean isExist);

        void onResUpdated(boolean isUpdate, String filePath);
    }

    public static class ResUpdateState {
        /**
         * exists becomes true only when the list holds an entry with the requested id. needsUpdate
         * defaults to false, so a missing entry is reported as not existing and not updated.
         */
        public boolean exists;
        public boolean needsUpdate;
        public String fileUrl;
        public String fileMd5;
    }

    public static class ResUpdateRequest {
        /**
         * selectId is compared with each entry's iId written as a decimal string. fileMd5 must be
         * non-null, because equals is called on it.
         */
        public String selectId;
        public String rootPath;
        public String fileMd5;
    }

    /**
     * Holds the running updateData subscription. It is set in onSubscribe and cleared on onNext or
     * onError.
     */
    public Disposable disposable;

    /**
     * 请求资源配置，判断本地资源是否存在，需要时下载更新
     */
    public void updateData(int id, int resType, String presenterId,
                       ResUpdateRequest request, IResUpdate iResUpdate) {
        // Cancels the earlier request so its callbacks never fire once a newer one has started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            L.info(TAG, "updateData mDisposable.dispose()");
        }

        PresenterResourceApi.getPresenterResource(id, resType, presenterId)
                .subscribeOn(RxSchedulers.io())
                .map(rsp -> buildUpdateState(request, rsp))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<ResUpdateState>() {
                    @Override
                    public void onNext(ResUpdateState state) {
                        L.info(TAG, "request sticker data onNext");
                        // Existence is reported before the update result, so a listener reacting
                        // to a missing resource acts before the path result arrives.
                        notifyExistState(state, iResUpdate);
                        updateResource(request, state,iResUpdate);
                        disposable = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "requestData onError: " + Log.getStackTraceString(e));
                        disposable = null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }
                });
    }


    public static ResUpdateState buildUpdateState(ResUpdateRequest request, 
            GetPresenterResourceRsp resource) throws Exception {
        // RxJava treats a null from map as an error, so this case ends in onError and neither
        // callback runs.
        if (resource == null || resource.vConf == null) {
            return null;
        }

        // 通过比较 md5 判断是否需要更新
        ResUpdateState state = new ResUpdateState();
        for (PresenterResourceConf conf : resource.vConf) {
            if (String.valueOf(conf.iId).equals(request.selectId)) {
                state.exists = true;
                String fileMd5 = Md5Util.md5(conf.sFileUrl.getBytes());
                // Example: a local path ending in /ab12 gives a request fileMd5 of ab12. If the
                // current URL also hashes to ab12, nothing is downloaded. Otherwise the new URL
                // and its MD5 are recorded for the download.
                if (request.fileMd5.equals(fileMd5)) {
                    state.needsUpdate = false;
                } else {
                    state.needsUpdate = true;
                    state.fileUrl = conf.sFileUrl;
                    state.fileMd5 = fileMd5;
                }
                break;
            }
        }

        return state;
    }

    public final void notifyExistState(ResUpdateState state, IResUpdate iResUpdate) {
        L.info(TAG, "handleResExist mIsResExist:" + state.exists);
        if (null != iResUpdate) {
            iResUpdate.onResExist(state.exists);
        }
    }

    public void updateResource(ResUpdateRequest request, ResUpdateState state, IResUpdate callback) {
        L.info(TAG, "updateRes mIsResUpdate:" + state.needsUpdate);
        // When no update is needed, the callback receives false and an empty path.
        if (!state.needsUpdate) {
            if (callback != null) {
                callback.onResUpdated(false, "");
            }
        } else {
            BaseApi.getDownloadApi()
                    .downloadZip(state.fileUrl, request.rootPath,
                            state.fileMd5, 400, "RES_UPDATE", new DownloadCallback() {
                                @Override
                                public void onProgress(String tag, String url, String fileName, int total, long current, long cost) {

                                }

                                @Override
                                public void onFailed(String tag, String url, String fileName, Throwable throwable) {
                                    if(callback != null){
                                        callback.onResUpdated(false, "");
                                    }
                                }

                                @Override
                                public void onSuccess(String tag, String url, String fileName) {
                                    if (callback != null) {
                                        // Joins rootPath, a slash and the MD5, which matches how
                                        // callers later strip rootPath plus a slash to get the MD5
                                        // back.
                                        String filepath = request.rootPath + "/" + state.fileMd5;
                                        callback.onResUpdated(true, filepath);
                                        L.info(TAG, "filepath:" + filepath);
                                    }
                                }
                            });
        }
    }
}
