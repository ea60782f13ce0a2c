/*
 * Ties the voice chat PK presenter to a lifecycle and plays the PK frame animation on the views
 * held by a VoiceChatPkOption. onCreate builds the presenter with an IPkAnimation whose callbacks
 * run the view animation and notify the optional PKStatusListener, then sets up the frame image.
 * Later lifecycle calls are forwarded to the presenter. The views are reached through weak
 * references, and showPkAnim and stopPkAnim do nothing unless both the image and the recycler view
 * are still present.
 */
package com.dallevex.pk.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.dallevex.live.common.ui.FrameAnimationImageView;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.pk.VoiceChatPkHelper;
import com.dallevex.pk.VoiceChatPkPresenter;
import com.dallevex.pk.callback.IPkAnimation;

import app.makefriends.SpacingItemDecoration;

import java.lang.ref.WeakReference;

/**
 * @description: 语音pk 直播生命周期管理
 **/
public class VoiceChatPKLivingManager extends LifecycleHandlerManager implements IVoiceChatPK {

    /**
     * Optional. The IPkAnimation callbacks check it for null on each call, so it can be set or
     * replaced after onCreate.
     */
    public PKStatusListener mPkStatusListener;
    private WeakReference<FragmentActivity> mActivity;
    private VoiceChatPkOption mOption;
    private VoiceChatPkPresenter mVoiceChatPkPresenter;

    public VoiceChatPKLivingManager(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    /**
     * The activity is held weakly, and onCreate gives the presenter whatever the reference still
     * holds at that moment.
     */
    public VoiceChatPKLivingManager(VoiceChatPkOption option, FragmentActivity activity) {
        mOption = option;
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Frame asset paths, played in this order by the frame image.
     */
    private String[] getPkRes() {
        String[] array = new String[]{
                "hyzs/voicechat_pk/hyzs_pk_0.png",
                "hyzs/voicechat_pk/hyzs_pk_2.png",
                "hyzs/voicechat_pk/hyzs_pk_3.png",
                "hyzs/voicechat_pk/hyzs_pk_4.png",
                "hyzs/voicechat_pk/hyzs_pk_5.png",
                "hyzs/voicechat_pk/hyzs_pk_6.png",
                "hyzs/voicechat_pk/hyzs_pk_7.png",
                "hyzs/voicechat_pk/hyzs_pk_8.png",
                "hyzs/voicechat_pk/hyzs_pk_9.png",
                "hyzs/voicechat_pk/hyzs_pk_10.png",
                "hyzs/voicechat_pk/hyzs_pk_11.png",
                "hyzs/voicechat_pk/hyzs_pk_12.png",
                "hyzs/voicechat_pk/hyzs_pk_13.png",
                "hyzs/voicechat_pk/hyzs_pk_14.png",
                "hyzs/voicechat_pk/hyzs_pk_15.png",
                "hyzs/voicechat_pk/hyzs_pk_16.png",
                "hyzs/voicechat_pk/hyzs_pk_17.png",
                "hyzs/voicechat_pk/hyzs_pk_18.png"
        };
        return array;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The container is read from the option once here, and from then on the presenter holds it
        // in a plain field.
        mVoiceChatPkPresenter = new VoiceChatPkPresenter(mActivity.get(), mOption.mPkInfoContainer.get(), new IPkAnimation() {
            @Override
            public void showPkAnimation() {
                showPkAnim();
                if (mPkStatusListener != null) {
                    mPkStatusListener.onPkStart();
                }
            }

            @Override
            public void stopPkAnimation() {
                stopPkAnim();
                if (mPkStatusListener != null) {
                    mPkStatusListener.onPkStop();
                }
            }
        });
        // This registers the presenter for signals and pushes, which the onDestroy call below
        // undoes.
        mVoiceChatPkPresenter.onCreate();

        // Without the frame image the presenter still runs, but showPkAnim and stopPkAnim leave
        // the views alone.
        if (mOption.mPkAnimImg.get() != null) {
            mOption.mPkAnimImg.get().setAnimationAssetName(getPkRes());
            mOption.mPkAnimImg.get().setInDensity(320);
            //设置动画播放结束后的状态
            mOption.mPkAnimImg.get().setEndStrategy(1);
            mOption.mPkAnimImg.get().setAnimationListener(new FrameAnimationImageView.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // When the frames finish, the image stays visible and shrinks on both axes
                    // from 1.2 through 0.6 and 0.4 to 0.5 over 400 ms, with the X and Y animators
                    // playing together.
                    mOption.mPkAnimImg.get().stopAnimation();
                    mOption.mPkAnimImg.get().setVisibility(View.VISIBLE);

                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(mOption.mPkAnimImg.get(), "scaleX", 1.2f, 0.6f, 0.4f, 0.5f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(mOption.mPkAnimImg.get(), "scaleY", 1.2f, 0.6f, 0.4f, 0.5f);
                    set.setDuration((long) 400);
                    set.play(animatorX).with(animatorY);
                    set.start();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // These null checks cover lifecycle calls that arrive before onCreate has built the
        // presenter.
        if (mVoiceChatPkPresenter != null) {
            mVoiceChatPkPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVoiceChatPkPresenter != null) {
            mVoiceChatPkPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mVoiceChatPkPresenter != null) {
            mVoiceChatPkPresenter.onDestroy();
        }
    }

    @Override
    public void getVoiceChatPKPrivilege() {
        VoiceChatPkHelper.getPrivilege();
    }

    @Override
    public SpacingItemDecoration getPkDecoration() {
        // Each call returns a new decoration.
        return new SpacingItemDecoration();
    }

    public void showPkAnim() {
        if (mOption.mPkAnimImg.get() != null && mOption.mRecyclerView.get() != null) {
            mOption.mPkAnimImg.get().startAnimation();
            // The list is laid out again after the animation state changes; stopPkAnim does the
            // same after hiding the image.
            mOption.mRecyclerView.get().requestLayout();
        }
    }

    public void stopPkAnim() {
        if (mOption.mPkAnimImg.get() != null && mOption.mRecyclerView.get() != null) {
            mOption.mPkAnimImg.get().stopAnimation();
            // Scale returns to 1 here because the end-of-frames animation leaves the image at 0.5.
            mOption.mPkAnimImg.get().setScaleX(1);
            mOption.mPkAnimImg.get().setScaleY(1);
            mOption.mPkAnimImg.get().setBackgroundResource(0);
            mOption.mPkAnimImg.get().setVisibility(View.GONE);
            mOption.mRecyclerView.get().requestLayout();
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public VoiceChatPKLivingManager setPkStatusListener(PKStatusListener listener) {
        mPkStatusListener = listener;
        return this;
    }
}
