/*
 * Callbacks CoverPresenter uses to set the upload button label, drop the picked bitmap and show
 * cover status.
 */
package com.dallevex.live.cover.ui.single;

import android.graphics.Bitmap;

import cover.CoverInfo;

import com.dallevex.live.cover.ui.base.ICoverView;

public interface ISingleCoverView extends ICoverView {

    void updateUploadButton(Bitmap coverBitmap);

    void clearCoverBitmap();

    void showCoverInfo(CoverInfo mCoverInfo);
}
