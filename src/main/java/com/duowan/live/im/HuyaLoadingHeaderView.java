/*
 * Pull-to-refresh header for PtrFrameLayout that swaps between two frame animations on one cached
 * image. The constructors inflate the layout into this view. When a refresh is being prepared the
 * first animation is set and started, and when it completes the second replaces it. Reset, begin
 * and position callbacks do nothing, so the image keeps the last animation set until the next
 * prepare.
 */
package com.duowan.live.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.live.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HuyaLoadingHeaderView extends FrameLayout implements PtrUIHandler {
    private ImageView mIvProgress;

    public HuyaLoadingHeaderView(Context context) {
        super(context);
        initView();
    }

    public HuyaLoadingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HuyaLoadingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.huya_loading_hander_view, this);
        mIvProgress = (ImageView) contentView.findViewById(R.id.iv_progress);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // A fresh drawable is loaded each time, so the cast needs the resource to be an
        // AnimationDrawable, and start() is required for it to play.
        mIvProgress.setImageDrawable(getContext().getResources().getDrawable(R.drawable.animation_huya_loading1));
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvProgress.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Setting the second drawable replaces the first, whose animation is no longer shown.
        mIvProgress.setImageDrawable(getContext().getResources().getDrawable(R.drawable.animation_huya_loading2));
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvProgress.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
