/*
 * Shows a dialog whose backdrop is a blurred bottom strip of a bitmap, falling back to a plain
 * backdrop view. Subclasses report the blur area's size through getBlurSize, and onViewCreated
 * crops the bottom of mBitmap to that aspect ratio, blurs it, swaps the two views and then
 * releases the bitmap. When the rank flag is on, show stores the manager and tag, registers for
 * signals and sends an EmptyHolderW request instead of showing at once. The matching response slot
 * only unregisters.
 */
package com.dallevex.giftlist.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.utils.DigitUtils;

import mathutil.MathUtils2;
import rankdata.EmptyHolderW;
import rankdata.EmptyRankHolderD;

import bitmaputil.BitmapLoader;

import app.pk.RankRnConfig;

public abstract class BlurDialogFragment extends BaseSupportDialogFragment {

    private static final String BASE_CLASS_NAME = "com.dallevex.giftlist.ui.BlurDialogFragment";
    private static String TAG = "BlurDialogFragment";
    private Bitmap mBitmap = null;
    private FragmentManager manager = null;
    private String tag = "";

    /**
     * Response to the request sent from show; the only action here is dropping the signal
     * registration made there.
     */
    @IASlot(executorID = 1)
    public void onGetVideoImageResp(EmptyRankHolderD event) {
        SignalCenter.unregister(this);
    }

    public abstract Point getBlurSize();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View noBlurView = findViewById(R.id.v_no_blur);
        ImageView blurView = (ImageView) findViewById(R.id.iv_blur);
        // A layout without either backdrop view gets no backdrop handling at all.
        if (null == noBlurView || null == blurView) {
            return;
        }

        // The plain backdrop is the default and stays if there is no bitmap to blur.
        blurView.setVisibility(View.GONE);
        noBlurView.setVisibility(View.VISIBLE);

        if (null == mBitmap) {
            return;
        }

        Point blurViewSize = getBlurSize();
        // Height of the bottom strip that matches the blur view's aspect ratio, clamped to the bitmap
        int blurViewTargetHeight = blurViewSize.y * mBitmap.getWidth() / MathUtils2.max(blurViewSize.x, 1);
        blurViewTargetHeight = DigitUtils.clamp(0, blurViewTargetHeight, mBitmap.getHeight());
        // With a 100x50 blur size and a 720x1280 bitmap the strip is 50*720/100 = 360 rows, cut
        // from y = 1280-360 = 920 down to the bottom edge.
        Bitmap blurViewTargetBmp = Bitmap.createBitmap(mBitmap, 0, mBitmap.getHeight() - blurViewTargetHeight, mBitmap.getWidth(),
                blurViewTargetHeight);
        blurViewTargetBmp = BitmapLoader.blur(blurViewTargetBmp, getActivity());
        blurView.setBackgroundDrawable(new BitmapDrawable(blurViewTargetBmp));
        blurView.setVisibility(View.VISIBLE);
        noBlurView.setVisibility(View.GONE);
        // The source is recycled and cleared after use, so a later onViewCreated keeps the plain
        // backdrop.
        mBitmap.recycle();
        mBitmap = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // With the flag on, the dialog is not shown here.
        if (RankRnConfig.pkRankEnabled.get()) {
            this.manager = manager;
            this.tag = tag;
            SignalCenter.register(this);
            ArkUtils.send(new EmptyHolderW());
        } else {
            super.show(manager, tag);
        }
    }
}
