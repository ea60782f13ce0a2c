/*
 * Keeps cover items keyed by int and drives them from SelfCoverData updates. updateCover creates
 * an item when a key first arrives with a bitmap and passes it the bitmap and rect. When the
 * bitmap is null, it frees and removes the item. draw renders every item in ascending key order
 * into the encode frame. Items hold GL textures, so updateCover, remove, release and draw must run
 * on the GL thread.
 */
package com.dallevex.live.media.video.mirror;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.dallevex.live.media.video.gles.FullFrameRect;

public class SelfCoverMgr {

    /**
     * Sample keys; SparseArray iterates in ascending key order, so higher keys are drawn after
     * lower ones.
     */
    public static final int TEXT_WIDGET = 0;
    public static final int ORDER_WARNNING = 1;

    private SparseArray<SelfCoverItem> mSelfCovers = new SparseArray<>();

    public void add(int key, SelfCoverItem selfCoverItem) {
        mSelfCovers.append(key, selfCoverItem);
    }

    public void remove(int key) {
        SelfCoverItem selfCoverItem = mSelfCovers.get(key);
        if (selfCoverItem != null) {
            selfCoverItem.release();
            mSelfCovers.remove(key);
        }
    }

    public SelfCoverItem get(int key) {
        return mSelfCovers.get(key);
    }

    public void update(int key, Bitmap bitmap, RectF rectF) {
        SelfCoverItem selfCoverItem = mSelfCovers.get(key);
        if (selfCoverItem != null) {
            selfCoverItem.setBitmap(bitmap, rectF);
        }
    }

    public boolean isEmpty() {
        if (mSelfCovers.size() == 0) {
            return true;
        }
        return false;
    }

    public void release() {
        // Frees textures but keeps the entries, so isEmpty stays false and a later bitmap reloads
        // an item.
        for (int m = 0; m < mSelfCovers.size(); m++) {
            SelfCoverItem coverItem = mSelfCovers.get(mSelfCovers.keyAt(m));
            if (coverItem != null) {
                coverItem.release();
            }
        }
    }

    public void draw(FullFrameRect draw2d, int mEncodeWidth, int mEncodeHeight) {
        for (int m = 0; m < mSelfCovers.size(); m++) {
            SelfCoverItem coverItem = mSelfCovers.get(mSelfCovers.keyAt(m));
            if (coverItem != null) {
                coverItem.draw(draw2d, mEncodeWidth, mEncodeHeight);
            }
        }
    }

    public void updateCover(SelfCoverData selfCoverData) {
        SelfCoverItem coverItems = get(selfCoverData.key);
        // A null bitmap for an unknown key creates nothing, so the lookup below finds no item and
        // nothing is removed.
        if (coverItems == null) {
            // 如果没有创建，则先创建
            boolean create = (selfCoverData.bitmap != null);
            if (create) {
                SelfCoverItem selfCoverItem = new SelfCoverItem();
                add(selfCoverData.key, selfCoverItem);
            }
        }

        // Example: key 1 with a bitmap creates and uploads here; key 1 with null first frees the
        // texture here, then remove drops the entry.
        update(selfCoverData.key, selfCoverData.bitmap, selfCoverData.rectF);
        coverItems = get(selfCoverData.key);
        if (coverItems != null) {
            // 如果bitmap为空，则删除这个widget
            boolean delete = (selfCoverData.bitmap == null);
            if (delete) {
                remove(selfCoverData.key);
            }
        }
    }
}
