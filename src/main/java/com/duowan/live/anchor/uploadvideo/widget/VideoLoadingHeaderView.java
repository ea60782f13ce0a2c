/*
 * A pull-to-refresh header for the in.srain.cube ptr library that shows an image view. When a
 * refresh is prepared or begins, it loads a fresh frame-animation drawable into the view and
 * starts it. The reset, complete and position callbacks do nothing, so nothing in this class stops
 * the animation.
 */
package com.duowan.live.anchor.uploadvideo.widget;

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

public class VideoLoadingHeaderView extends FrameLayout implements PtrUIHandler {
    public ImageView imageView;

    public VideoLoadingHeaderView(Context context) {
        super(context);
        initView();
    }

    public VideoLoadingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoLoadingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Inflated with this as root and attached, so the returned view is this layout itself.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.video_loading_hander_view, this);
        imageView = view.findViewById(R.id.iv_progress);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The drawable resource must be an animation-list, because the next line casts it to
        // AnimationDrawable. A new instance is loaded on each call, so the animation restarts from
        // its first frame.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.hyzs_animation_huya_loading));
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.hyzs_animation_huya_loading));
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
