/*
 * Base presenter for cover screens: it registers itself with ArkUtils during onCreate and
 * unregisters during onDestroy, keeps the game id set by the activity, and starts an upload. An
 * upload is either blocked by the real-name dialog or shows progress and posts a
 * CoverUploadRequest.
 */
package com.dallevex.live.cover.ui.base;

import android.app.Activity;
import android.graphics.Bitmap;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.framework.BasePresenter;

import app.presenter2.PresenterConfig;
import cover.CoverUploadRequest;

public abstract class BaseCoverPresenter<V extends ICoverView>
        extends BasePresenter {

    /**
     * Set from CoverOptions in BaseCoverActivity.init and sent with every upload request.
     */
    public long gameId;
    public boolean registered;
    public V view;

    public BaseCoverPresenter(V view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag keeps repeated onCreate calls from registering twice and keeps onDestroy from
        // unregistering when nothing was registered.
        if (registered == false) {
            registered = true;
            ArkUtils.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, view is null, so uploadCover must not be called on a destroyed presenter.
        this.view = null;
        if (registered) {
            ArkUtils.unregister(this);
            registered = false;
        }
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    /**
     * Uses -1 as the cover tab for screens that do not choose one.
     */
    public void uploadCoverDefault(final Bitmap bitmap,final String md5) {
        uploadCover(bitmap,md5,-1);
    }

    /**
     * The request is sent only when presenterVerifyInfo is true. Otherwise the view's real-name
     * dialog is shown and nothing is uploaded.
     */
    public void uploadCover(final Bitmap bitmap,final String md5,final int coverTab) {
        if (!PresenterConfig.presenterVerifyInfo.get()) {
            view.showRealNameDialog();
        } else {
            // The view must also be an Activity, since the request is posted through its
            // runOnUiThread.
            view.showUploadProgress(false);
            ((Activity) view).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArkUtils.call(new CoverUploadRequest(bitmap, gameId,md5, coverTab));
                }
            });
        }
    }
}
