/*
 * A seat widget that pairs a BaseChairHeadView with a username label and keeps the seat's index,
 * uid, lock, mute and speaking flags. Lock, mute and speaking are passed on to the head as they
 * are set. Taps on the head reach onClick, which reports the index and this view to the
 * BaseChairViewListener.
 */
package com.duowan.live.live.living.sytato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;

public class BaseChairView extends FrameLayout implements View.OnClickListener {
    protected BaseChairHeadView mChairHead;
    public TextView mUsernameView;

    protected int mIndex;
    protected boolean mBeSeated = false;
    /**
     * Starts as true, but the head's lock icon only changes once setLock is called.
     */
    protected boolean mIsLock = true;
    private boolean mIsSilent = false;
    private boolean mIsSpeaking = false;
    private long mUid = 0;
    private String mUsername;

    protected BaseChairViewListener mListener;

    public BaseChairView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mUsernameView = (TextView) findViewById(R.id.username);
        mChairHead = (BaseChairHeadView) findViewById(R.id.chair);
        // The head attaches this listener to its avatar, so only taps on the avatar reach onClick.
        mChairHead.setOnClickListener(this);
    }

    public void setListener(BaseChairViewListener listener) {
        mListener = listener;
    }

    public void setIndex(int index) {
        mIndex = index;
        mChairHead.setIndex(mIndex);
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onSelectChair(mIndex, this);
        }
    }

    public boolean beSeated(){
        return mBeSeated;
    }

    public long getUid() {
        return mUid;
    }

    /**
     * A uid of 0 marks the seat as empty; any other uid marks it as seated. For example, setUid(0)
     * makes beSeated return false.
     */
    public void setUid(long uid) {
        if (uid != 0) {
            mBeSeated = true;
        } else {
            mBeSeated = false;
        }
        mUid = uid;
    }

    public void setUsername(String name) {
        this.mUsername = name;
        mUsernameView.setText(name);
    }

    public void setAvatarUrl(String url) {
        mChairHead.setAvatar(url);
    }

    public void setNobleLevel(int nobleLevel) {
        mChairHead.setNobleLevel(nobleLevel);
    }


    public BaseChairHeadView getChairHead() {
        return mChairHead;
    }

    /**
     * Changes the avatar and the label text but leaves mUsername unchanged, unlike setUsername.
     */
    public void setChairDisplay(String headUrl, String username) {
        mChairHead.setAvatar(headUrl);
        mUsernameView.setText(username);
    }

    public boolean isLock() {
        return mIsLock;
    }

    public boolean isSilent() {
        return mIsSilent;
    }

    public boolean isSpeaking() {
        return mIsSpeaking;
    }

    public void setLock(boolean lock) {
        mIsLock = lock;
        mChairHead.setLock(lock);
    }

    public void setSilent(boolean isSilent) {
        this.mIsSilent = isSilent;
        mChairHead.setSilent(isSilent);
    }

    public void setSpeaking(boolean isSpeaking) {
        this.mIsSpeaking = isSpeaking;
        mChairHead.setSpeaking(isSpeaking);
    }

    /**
     * Clears the name, mute, speaking and avatar. Uid, lock and index are kept, so beSeated stays
     * unchanged until setUid(0).
     */
    public void reset() {
        setUsername("");
        setSilent(false);
        setSpeaking(false);
        mChairHead.clearAvatar();
    }

    public interface BaseChairViewListener {
        void onSelectChair(int index, BaseChairView chair);
    }
}
