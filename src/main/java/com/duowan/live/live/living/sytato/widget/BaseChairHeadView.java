/*
 * A seat's head widget: an avatar with a noble-level frame, a lock icon, a mute icon and a ripple
 * that shows speaking. The child views are bound in onFinishInflate, so setters that touch them
 * need inflation to have finished. The avatar URL and noble level are cached so copyState can
 * carry one chair's look over to this head.
 */
package com.duowan.live.live.living.sytato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.RippleBackground;

public class BaseChairHeadView extends FrameLayout {

    private NobleAvatarView mAvatar;
    private ImageView mLock;
    private ImageView mSilent;
    private RippleBackground mRippleBackground;
    /**
     * An empty string means no avatar. getAvatar returns this value and clearAvatar resets it.
     */
    private String mAvatarUrl = "";
    private int mNobleLevel = 0;

    public BaseChairHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAvatar = (NobleAvatarView) findViewById(R.id.avatar);
        // This empty-seat background sits behind the avatar image and shows through whenever the
        // image is cleared.
        mAvatar.getAvatarImageView().setBackgroundResource(R.drawable.audio_link_empty_head_btn);
        mLock = (ImageView) findViewById(R.id.lock);
        mSilent = (ImageView) findViewById(R.id.silent);
        mRippleBackground = (RippleBackground) findViewById(R.id.ripple_bg);
    }

    public void setIndex(int index) {
    }

    /**
     * The URL is cached even when the views are not yet bound. A null or empty URL shows the
     * default icon; any other URL is loaded through ViewBind.
     */
    public void setAvatar(String url) {
        mAvatarUrl = url;
        if (mAvatar != null && mAvatar.getAvatarImageView() != null) {
            if (StringUtils.isNullOrEmpty(mAvatarUrl)) {
                mAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
            } else {
                ViewBind.mobileLiveUser(mAvatar.getAvatarImageView(), url);
            }
        }
    }

    public void setNobleLevel(int nobleLevel) {
        mNobleLevel = nobleLevel;
        mAvatar.setNobleLevel(nobleLevel);
    }

    public int nobleLevel() {
        return mNobleLevel;
    }

    /**
     * Returns the head to its empty state: the cached URL becomes empty, both tags on the image
     * view are emptied, the image is replaced and the noble level drops to 0.
     */
    public void clearAvatar() {
        mAvatarUrl = "";
        mAvatar.getAvatarImageView().setTag("");
        mAvatar.getAvatarImageView().setTag(R.id.url, "");
        mAvatar.getAvatarImageView().setImageResource(-1);
        mAvatar.setNobleLevel(0);
    }

    public String getAvatar() {
        return mAvatarUrl;
    }

    /**
     * Locking blanks the avatar image and shows the lock. Unlocking only hides the lock and does
     * not restore the image, so the caller has to set the avatar again.
     */
    public void setLock(boolean isLock) {
        if (isLock) {
            mAvatar.getAvatarImageView().setImageDrawable(null);
            mLock.setVisibility(VISIBLE);
        } else {
            mLock.setVisibility(GONE);
        }
    }

    public void setSilent(boolean isSilent) {
        if (isSilent) {
            mSilent.setVisibility(VISIBLE);
        } else {
            mSilent.setVisibility(GONE);
        }
    }

    public void setSpeaking(boolean speaking) {
        if (speaking) {
            mRippleBackground.startRippleAnimation();
        } else {
            mRippleBackground.stopRippleAnimation();
        }
    }

    /**
     * The listener is attached to the avatar only, so taps elsewhere on this frame do nothing.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mAvatar.setOnClickListener(l);
    }

    /**
     * Lock and mute are always copied. Avatar and noble level are copied only when the source
     * chair is seated, and clearAvatar runs first so the old image is reset. With an unseated
     * source, this head keeps its own avatar. Speaking state is never copied.
     */
    public void copyState(BaseChairView chairView) {
        setIndex(chairView.getIndex());
        setLock(chairView.isLock());
        setSilent(chairView.isSilent());
        if (chairView.beSeated()) {
            clearAvatar();
            setNobleLevel(chairView.getChairHead().nobleLevel());
            setAvatar(chairView.getChairHead().getAvatar());
        }
    }
}
