/*
 * Header for the pull-to-refresh frame that shows progress with a frame animation. While the user
 * drags, onUIPositionChange stops the animation and picks a frame from how far the header is
 * pulled, and when refreshing begins onUIRefreshBegin starts the animation. The ImageView's
 * drawable must be an AnimationDrawable for both casts.
 */
package com.duowan.live.common.widget;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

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

public class HuyaLoadingHeaderView extends FrameLayout implements PtrUIHandler {

    public ImageView progressIcon;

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
        // Inflated with this view as parent, so the layout's views become its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_huya_loading_hander_view,this);
        progressIcon = (ImageView) view.findViewById(R.id.iv_progress);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        AnimationDrawable progressDrawable = (AnimationDrawable) progressIcon.getDrawable();
        progressDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Frames 7 through 28 track the pull: progress 0.5 selects 7 + (int)(0.5 * 21) = 17.
        int scollSpacing = 21;
        int start = 7;
        // status 3: refresh is loading
        if(ptrIndicator.isUnderTouch() && status!= 3){
            float progress = (ptrIndicator.getCurrentPosY()/ptrIndicator.getHeaderHeight() - 0.45f) / 0.55f;
            // Clamping keeps the index within 7..28, so the drawable must hold at least 29 frames.
            if(progress < 0.0f) {
                progress = 0.0f;
            } else if(progress > 1.0f) {
                progress = 1.0f;
            }
            AnimationDrawable progressDrawable = (AnimationDrawable) progressIcon.getDrawable();
            // A running animation is stopped so it does not replace the frame chosen below.
            if (progressDrawable.isRunning()) {
                progressDrawable.stop();
            }
            progressDrawable.selectDrawable(start +(int)(progress * scollSpacing));
        }
    }
}
