/*
 * A loading overlay for React Native that inflates a layout holding a FrameAnimationView and a tip
 * TextView, starts the animation as soon as it is constructed, and consumes touches so they do not
 * reach views beneath it.
 */
package com.dallevex.live.rn.ui.loading;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;

public class HYRNLoadingView extends FrameLayout {

    private FrameAnimationView mFrameAnimationView;
    private TextView mLoadingTipView;

    public HYRNLoadingView(Context context) {
        super(context);
        LayoutInflater factory = LayoutInflater.from(context);
        View mView = factory.inflate(R.layout.hyzs_live_loading, this, true);
        mFrameAnimationView = (FrameAnimationView) mView.findViewById(R.id.loading_fv);
        mLoadingTipView = (TextView) mView.findViewById(R.id.loading_tip_tv);

        // Starts playback right after inflation; the child restarts it again when it is attached
        // to a window.
        setAnimationVisible(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 消费所有触摸事件，避免穿透到下层View
        return true;
    }

    public void setAnimationVisible(boolean visible) {
        if (null != mFrameAnimationView) {
            mFrameAnimationView.setAnimationVisible(visible);
        }
    }

    /**
     * A null or empty tip is ignored, so the previous text stays on screen.
     */
    public void setLoadingTip(String tip) {
        if (!TextUtils.isEmpty(tip) && null != mLoadingTipView) {
            mLoadingTipView.setText(tip);
        }
    }

}
