package com.duowan.live.cover;

import android.graphics.Bitmap;

import com.duowan.live.one.module.cover.model.CoverInfo;

/**
 * The cover screen as CoverPresenter drives it. Implementers must be Activities, because the
 * presenter casts the view to Activity and Context.
 */
public interface ICoverView {

    void clickCover();

    void updateView(CoverInfo coverInfo);

    void showProgress(boolean cancelAble);

    void dismissProgress();

    void resetUploadBitmap();

    void showSaveBtn(Bitmap bitmap);
}
