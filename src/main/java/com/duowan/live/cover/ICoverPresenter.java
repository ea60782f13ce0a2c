package com.duowan.live.cover;

import android.graphics.Bitmap;

/**
 * What the cover screen asks of its presenter: lifecycle, querying the cover info and uploading a
 * picked bitmap.
 */
public interface ICoverPresenter {

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void queryCoverInfo();

    void uploadCover(Bitmap bitmap);

    void taskBitmap(Bitmap bitmap);

    Bitmap scaledBitmap(Bitmap bitmap, int scaledWidth, int scaledSizeHeight);
}
