/*
 * Hosts a HeartPresentView inflated from a layout and relays heart, unique-heart and share
 * requests from its HeartPresenter, which createPresenter builds with this container as its view.
 * mPraiseView is set in init, so relay calls made before init would hit a null field. The
 * onDestroy override does nothing. destroy is what runs the presenter's onDestroy, which clears
 * its view and stops its share loop.
 */
package com.duowan.live.live.living.heartpresent;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.HeartPresentView;

public class HeartPresentContainer extends BaseViewContainer<HeartPresenter> implements IHeartPresentView {

    private HeartPresentView mPraiseView;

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
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.pub_live_heart_present, this, true);
        mPraiseView = (HeartPresentView) findViewById(R.id.praise_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public HeartPresenter createPresenter() {
        return new HeartPresenter(this);
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Does nothing when no presenter has been created.
     */
    public void destroy() {
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }
    }

    @Override
    public void addHeart() {
        mPraiseView.add();
    }

    @Override
    public void addUniqueHeart() {
        mPraiseView.addUnique();
    }

    @Override
    public void addShare() {
        mPraiseView.addShare();
    }
}
