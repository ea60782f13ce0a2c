/*
 * Connects ICoverView to the cover module through ArkUtils events and @IASlot handlers.
 * queryCoverInfo() sends a query event. taskBitmap shows a non-cancelable progress dialog and
 * sends the upload event on the UI thread, and the response slots update or notify the view.
 * onCreate must run first, since it registers with SS and ArkUtils and starts a HandlerThread.
 * onDestroy unregisters, drops the view and quits that thread. The view is cast to Activity and
 * Context, so it must be an Activity. Runnables posted to the UI thread check mCoverView again,
 * because it can become null between posting and running.
 */
package com.duowan.live.cover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.cover.CoverCallback;
import com.duowan.live.one.module.cover.model.CoverInfo;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.FastBlur;
import com.duowan.live.one.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class CoverPresenter implements ICoverPresenter {

    private static final String TAG = "CoverPresenter";
    /**
     * Used both as the SS registration key and as the name of the handler thread.
     */
    private static final String BASE_CLASS_NAME = CoverPresenter.class.getName();

    private static final int DEFAULT_IMG_RES = R.drawable.add_cover_normal;
    private ICoverView mCoverView;
    /**
     * Runs on its own HandlerThread's looper, created in initHandler; onDestroy quits that looper
     * and drops the handler.
     */
    private Handler mProcessBitmapHandler;

    /**
     * mView must be an Activity, because uploadCover and the slots cast it.
     */
    public CoverPresenter(ICoverView mView) {
        this.mCoverView = mView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCreate() {
        initHandler();
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }
    public static final int RADIUS = 20;

    @Override
    public void onDestroy() {
        this.mCoverView = null;
        ArkUtils.unregister(this);
        SS.unregister(this, BASE_CLASS_NAME);
        if (mProcessBitmapHandler != null) {
            mProcessBitmapHandler.getLooper().quit();
            mProcessBitmapHandler = null;
        }
    }

    @Override
    public void uploadCover(final Bitmap bitmap) {
        ((Activity)mCoverView).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArkUtils.call(new CoverCallback.UploadCoverImg(bitmap));
            }
        });
    }

    private void initHandler() {
        HandlerThread handlerThread = new HandlerThread(BASE_CLASS_NAME);
        handlerThread.start();
        mProcessBitmapHandler = new Handler(handlerThread.getLooper());
    }

    public static class DisplayOptions {
        public static final DisplayImageOptions OPTIONS_COVER_ITEM = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .build();
    }

    @IASlot
    public void queryCoverInfo(final CoverCallback.QueryCoverInfoRep rsp) {
        // Failed queries are dropped silently, and the view keeps whatever it last showed.
        if (rsp.isSuccess && mCoverView != null) {
            ((Activity) mCoverView).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCoverView != null) {
                        mCoverView.updateView(rsp.mCoverInfo);
                    }
                }
            });
        }
    }

    @IASlot
    public void uploadCoverRsp(CoverCallback.UploadCoverImgRsp rsp) {
        if (mCoverView != null) {
            // The dialog is dismissed on both success and failure before any toast.
            mCoverView.dismissProgress();
        }
        if (rsp.isSuccess) {
            ToastUtil.showToast(R.string.upload_success, true);
            queryCoverInfo(); //上传成功后刷新封面信息
            if(mCoverView != null){
                mCoverView.resetUploadBitmap();
            }
        } else {
            String errorMsg = rsp.msg;
            // Message priority: status 422 maps to the face-detection failure string, otherwise
            // the server message is used, and an empty result falls back to the generic upload
            // failure string.
            if (rsp.status == 422) {
                errorMsg = ((Context) mCoverView).getString(R.string.cover_face_detect_fail);
            }
            if (StringUtils.isNullOrEmpty(errorMsg)) {
                errorMsg = ((Context) mCoverView).getString(R.string.upload_fail);
            }
            ToastUtil.showToast(errorMsg);
        }
    }

    @IASlot(executorID = 1, mark = "coverInfoProperty")
    public void coverInfoChange(PropertySet<CoverInfo> coverInfoProperty) {
        // Reads the property directly instead of the argument. A null value never clears the view.
        final CoverInfo coverInfo = Properties.coverInfoProperty.get();
        if (coverInfo != null && mCoverView != null) {
            ((Activity) mCoverView).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCoverView != null) {
                        mCoverView.updateView(coverInfo);
                    }
                }
            });
        }
    }


    @IASlot(executorID = 1, mark = "coverBitmap")
    public void onCoverBitmapChange(PropertySet<Bitmap> property) {
        if (mCoverView != null) {
            // Passes the current shared bitmap, so a null value hides the save button through
            // showSaveBtn.
            mCoverView.showSaveBtn(Properties.coverBitmap.get());
        }
    }

    @Override
    public void taskBitmap(Bitmap bitmap) {
        if (mCoverView != null) {
            mCoverView.showProgress(false);
        }
        uploadCover(bitmap);
    }


    @Override
    public void queryCoverInfo() {
        ArkUtils.call(new CoverCallback.QueryCoverInfo());
    }

    @Override
    public Bitmap scaledBitmap(Bitmap bitmap, int scaledWidth, int scaledSizeHeight) {
        // Returns null and logs an error when either target size is zero or negative; otherwise it
        // returns a filtered scaled copy.
        Bitmap bitmaps = null;
        if (scaledWidth > 0 && scaledSizeHeight > 0) {
            bitmaps = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledSizeHeight, true);
        } else {
            L.error(TAG, String.format("invalid scaledWidth or scaledSizeHeight, scaledWidth=%d, scaledSizeHeight=%d", scaledWidth, scaledSizeHeight));
        }
        return bitmaps;
    }

    public Bitmap blurBitmap(Bitmap bitmaps) {
        // Blurs with the fixed RADIUS of 20.
        return FastBlur.doBlur(bitmaps, RADIUS, true);
    }

    public Bitmap mergeAndCropBitmap(Bitmap outside, Bitmap inside) {
        // The merged result keeps the outside bitmap's size, and the crop is then based on the
        // inside bitmap's height.
        Bitmap target = mergeBitmap(outside, inside);
        return cropBitmap(target, inside);
    }

    /**
     * 合并两张bitmap为一张
     * @param first 底图
     * @param second 居中绘制在底图上的图
     * @return 合并后的bitmap
     */
    private Bitmap mergeBitmap(Bitmap first, Bitmap second) {
        // The second image is centred using integer halves. For example, 1080x608 drawn on
        // 1080x1920 goes at x = 540 - 540 = 0, y = 960 - 304 = 656.
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), first.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(first, new Matrix(), null);
        canvas.drawBitmap(second, first.getWidth()/2 - second.getWidth()/2, first.getHeight()/2 - second.getHeight()/2, null);
        return newBitmap;
    }

    private Bitmap cropBitmap(Bitmap source, Bitmap original) {
        // Keeps the full width, starts at y = (source height - original height) / 2 and takes
        // source height * 9 / 16 rows. For example, 1920 and 608 give y = 656 and a height of
        // 1080. y plus height must not exceed the source height, or createBitmap throws.
        Bitmap target = Bitmap.createBitmap(source, 0, (source.getHeight() - original.getHeight())/2, source.getWidth(), source.getHeight() * 9 / 16);
        return target;
    }
}
