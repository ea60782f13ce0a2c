/*
 * Wraps the heart animation view in a container that the heart presenter drives through
 * IHeartPresentView. init inflates the layout into this container and finds the animation view,
 * and the two view callbacks forward straight to it. setPraiseOn passes the on/off switch down to
 * the presenter.
 */
package com.duowan.live.heartpresent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.heartpresent.widget.HeartPresentView;

public class HeartPresentContainer extends BaseViewContainer<HeartPresenter> implements IHeartPresentView {

    /**
     * Set in init; showPraiseHeart and updatePraiseView throw NullPointerException if called
     * before init.
     */
    public HeartPresentView praiseView;

    public HeartPresentContainer(Context context) {
        super(context);
    }

    public HeartPresentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartPresentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public HeartPresenter createPresenter() {
        return new HeartPresenter(this);
    }

    @Override
    public void init() {
        // attachToRoot is true, so the inflated views join this container and findViewById below
        // can reach praise_view.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_pub_live_heart_present, this, true);
        praiseView = findViewById(R.id.praise_view);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void showPraiseHeart() {
        praiseView.triggerLike();
    }

    @Override
    public void updatePraiseView() {
        praiseView.triggerCombo();
    }

    public void setPraiseOn(boolean value) {
        // If no presenter exists yet, the value is dropped and not kept for later.
        if (mBasePresenter != null) {
            mBasePresenter.setPraiseOn(value);
        }
    }
}
