/*
 * Keeps overlay helpers under integer tags and passes each preview and screenshot pass to every
 * one of them. SparseArray iterates keys in ascending order, so helpers draw from the lowest tag
 * to the highest, and a higher tag's overlay is drawn after lower ones.
 */
package com.yy.hymedia.glyy;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.utils.VideoEntities;

public class BitmapCoverMgr {

	/**
	 * Tag values for add, get, update and remove; their numeric order also sets the drawing order.
	 */
	public static final int NO_FACE_U    = 0;
	public static final int GUESS        = 1;
	public static final int ORDER_WARNNING = 2;
	public static final int GIFT_VOTE    = 3;
	public static final int FACE_PK_BAR  = 4;
	public static final int FACE_PK_STATUS  = 5;

	private SparseArray<BitmapCoverHelper> mBitmapCoverHelpers = new SparseArray<>();

	/**
	 * append is tuned for keys larger than all existing ones; a tag already present has its helper
	 * replaced.
	 */
	public void add(int tag, BitmapCoverHelper helper) {
		mBitmapCoverHelpers.append(tag, helper);
	}

	public void remove(int tag) {
		mBitmapCoverHelpers.remove(tag);
	}

	public BitmapCoverHelper get(int tag) {
		return mBitmapCoverHelpers.get(tag);
	}

	/**
	 * An unknown tag is ignored, and the bitmap change itself may run later on the GL thread,
	 * since setBitmap posts it there.
	 */
	public void update(int tag, Bitmap bitmap, RectF rectf, BitmapCoverHelper.ShowType showType) {
		BitmapCoverHelper helper = mBitmapCoverHelpers.get(tag);
		if (helper != null) {
			helper.setBitmap(bitmap, rectf, showType);
		}
	}

	/**
	 * True only when no helper is registered; helpers that hold no bitmap still count.
	 */
	public boolean isEmpty() {
		return mBitmapCoverHelpers.size() == 0;
	}

	public void onPreview(FullFrameRect previewScreen, VideoEntities.VideoSizes sizes) {
		for (int i=0; i<mBitmapCoverHelpers.size(); ++i) {
			BitmapCoverHelper helper = mBitmapCoverHelpers.get(mBitmapCoverHelpers.keyAt(i));
			if (helper != null) {
				helper.onPreview(previewScreen, sizes);
			}
		}
	}

	public void onSoftScreenshot(YYMediaSample sample, FullFrameRect offScreen, VideoEntities.VideoConfig videoConfig) {

		for (int i=0; i<mBitmapCoverHelpers.size(); ++i) {
			BitmapCoverHelper helper = mBitmapCoverHelpers.get(mBitmapCoverHelpers.keyAt(i));
			if (helper != null) {
				helper.onSoftScreenshot(sample, offScreen, videoConfig);
			}
		}
	}

	public void onHardScreenshot(YYMediaSample sample, FullFrameRect offScreen, VideoEntities.VideoConfig videoConfig) {

		for (int i=0; i<mBitmapCoverHelpers.size(); ++i) {
			BitmapCoverHelper helper = mBitmapCoverHelpers.get(mBitmapCoverHelpers.keyAt(i));
			if (helper != null) {
				helper.onHardScreenshot(sample, offScreen, videoConfig);
			}
		}
	}

}
