/*
 * Holds BitmapCoverHelper overlays in a SparseArray keyed by int and passes each render pass to
 * every one of them in ascending key order, so higher keys draw later. updateBitmapCover creates,
 * updates or removes a helper from one BitmapCoverData; the other methods are the lower-level
 * steps it combines.
 */
package com.dallevex.live.media.video.bitmapcover;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.dallevex.live.media.video.PreviewSize;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.gles.FullFrameRect;

public class BitmapCoverMgr {

    /**
     * Key values for the overlay slots; as SparseArray keys they also fix the draw order.
     */
    public static final int NO_FACE_U = 0;
    public static final int GUESS = 1;
    public static final int GIFT_VOTE = 2;
    public static final int FACE_PK_BAR = 3;
    public static final int STARSHOW_PK_BAR = 4;
    public static final int WATER_MARK = 5;

    private SparseArray<BitmapCoverHelper> mBitmapCoverHelpers = new SparseArray<>();

    /**
     * SparseArray.append replaces an existing entry under the same key. The replaced helper's
     * texture is not released here, so remove the key first.
     */
    public void add(int key, BitmapCoverHelper bitmapCoverHelper) {
        mBitmapCoverHelpers.append(key, bitmapCoverHelper);
    }

    /**
     * Deletes the helper's texture before dropping the entry; an unknown key is a no-op.
     */
    public void remove(int key) {
        BitmapCoverHelper coverHelper = mBitmapCoverHelpers.get(key);
        if (coverHelper != null) {
            coverHelper.release();
            mBitmapCoverHelpers.remove(key);
        }
    }

    public BitmapCoverHelper get(int key) {
        return mBitmapCoverHelpers.get(key);
    }

    /**
     * Does nothing for a key without a helper, so add must come first.
     */
    public void update(int key, Bitmap bitmap, RectF rectF, int showType) {
        BitmapCoverHelper coverHelper = mBitmapCoverHelpers.get(key);
        if (coverHelper != null) {
            coverHelper.setBitmap(bitmap, rectF, showType);
        }
    }

    public boolean isEmpty() {
        return mBitmapCoverHelpers.size() == 0;
    }

    public void onPreview(FullFrameRect screen, PreviewSize previewSize) {
        // get(keyAt(i)) yields the i-th value in key order; the null check skips null helpers
        // passed to add.
        for (int i = 0; i < mBitmapCoverHelpers.size(); i++) {
            BitmapCoverHelper coverHelper = mBitmapCoverHelpers.get(mBitmapCoverHelpers.keyAt(i));
            if (coverHelper != null) {
                coverHelper.onPreview(screen, previewSize);
            }
        }
    }

    public void onSoftEncode(FullFrameRect screen, EncodeConfig encodeConfig) {
        for (int i = 0; i < mBitmapCoverHelpers.size(); i++) {
            BitmapCoverHelper coverHelper = mBitmapCoverHelpers.get(mBitmapCoverHelpers.keyAt(i));
            if (coverHelper != null) {
                coverHelper.onSoftEncode(screen, encodeConfig);
            }
        }
    }

    public void onSydaLin(FullFrameRect screen, EncodeConfig encodeConfig) {
        for (int i = 0; i < mBitmapCoverHelpers.size(); i++) {
            BitmapCoverHelper coverHelper = mBitmapCoverHelpers.get(mBitmapCoverHelpers.keyAt(i));
            if (coverHelper != null) {
                coverHelper.onSydaLin(screen, encodeConfig);
            }
        }
    }

    /**
     * Deletes textures but keeps the entries, so isEmpty stays false while later draws skip the
     * now-empty helpers.
     */
    public void release() {
        for (int i = 0; i < mBitmapCoverHelpers.size(); i++) {
            BitmapCoverHelper coverHelper = mBitmapCoverHelpers.get(mBitmapCoverHelpers.keyAt(i));
            if (coverHelper != null) {
                coverHelper.release();
            }
        }
    }

    /**
     * A new key with a bitmap creates a helper, then setBitmap uploads it. For an existing key,
     * previewInBound keeps its first value. A null bitmap on an existing key deletes the texture
     * and drops the entry. A null bitmap on an unknown key does nothing.
     */
    public void updateBitmapCover(BitmapCoverData coverData){
        if (get(coverData.key) == null && coverData.bitmap != null){
            add(coverData.key, new BitmapCoverHelper(coverData.previewInBound));
        }
        update(coverData.key, coverData.bitmap, coverData.rectF, coverData.showType);
        BitmapCoverHelper coverHelper = get(coverData.key);
        // The helper's texture is already deleted by update, so the release inside remove is a
        // no-op here.
        if (coverHelper != null && coverData.bitmap == null){
            remove(coverData.key);
        }
    }
}
