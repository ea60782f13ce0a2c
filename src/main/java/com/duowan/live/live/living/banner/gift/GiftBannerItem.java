/*
 * Shows one gift notification as a banner: start builds a GiftBannerView from the stored notify
 * packet, adds it to the container, sizes it and runs a slide animation. Completion goes to the
 * inherited listener either when the animation ends or immediately if the view could not be
 * created. The timing and sizing match the activity banner, and only onAnimationEnd has an effect.
 */
package com.duowan.live.live.living.banner.gift;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.live.living.banner.AnimatorFactory;
import com.duowan.live.live.living.banner.BannerItem;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.auk.util.DensityUtil;

public class GiftBannerItem extends BannerItem implements Animator.AnimatorListener {

    private GamePacket.SendItemNotify mData = null;
    public GiftBannerItem(GamePacket.SendItemNotify data) {
        mData = data;
    }

    @Override
    public void start(ViewGroup container) {
        // A null result means construction threw, for example because of a missing layout child or
        // drawable. The item then ends at once.
        GiftBannerView view = GiftBannerView.create(container.getContext(),mData);
        if(view == null) {
            if(mListener != null) {
                mListener.onEnd(this);
            }
        } else {
            container.addView(view);
            runAnim(view);
        }
    }

    private boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void runAnim(View view) {
        boolean isLandscape = isLandscape(view.getContext());
        int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        // Landscape uses half the screen width; portrait uses the full width minus 20dp.
        int width = isLandscape ? (screenWidth / 2) : (screenWidth - DensityUtil.dip2px(view.getContext(), 20));
        // The view is placed just off the right edge before animating.
        view.setX(screenWidth);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height is 7/36 of the width, so a width of 960 gives 186 (6720 / 36 rounded down).
        if(params != null) {
            params.width = width;
            params.height = (params.width * 7 / 36);
            view.setLayoutParams(params);
        }

        long inAnim = 300;
        long stayAnim = 300;
        long outAnim = 300;
        long stay = 3400;

        // The screen width and banner width are passed so the factory can move the view from
        // off-screen into view.
        Animator anim = AnimatorFactory.createBannerAnimator(view, width, screenWidth, inAnim, stayAnim, outAnim, stay);
        anim.setTarget(view);
        anim.addListener(this);
        anim.start();
    }

    @Override
    public void stop() {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * A cancelled animation also arrives here, so the listener always hears back once the animator
     * has started.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if(mListener != null) {
            mListener.onEnd(this);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
