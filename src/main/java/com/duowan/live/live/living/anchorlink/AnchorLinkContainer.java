/*
 * Renders the anchor-link invite bar and relays its button clicks to the presenter. The bar has
 * two modes: an outgoing invite with only a cancel button, and an incoming invite with accept and
 * reject buttons. mIsStarted is true from start() until stop(), and both destory variants act only
 * while it is true. Both start() and stop() notify an optional OnLinkListener and post
 * loading-visibility events through ArkUtils; stop() also posts StopLink. The anchor list dialog
 * is fetched on first use and then reused for every later show and hide.
 */
package com.duowan.live.live.living.anchorlink;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.LiveEvent;

public class AnchorLinkContainer extends BaseViewContainer<AnchorLinkPresenter> implements IAnchorLinkView {
    /**
     * Null until showInviteDialog first runs, then reused; every other path checks it before use.
     */
    private AnchorLinkListFragment mAnchorLinkListFragment;
    /**
     * Optional; every callback site checks for null before calling it.
     */
    private OnLinkListener mOnLinkListener;

    /**
     * The two invite modes share these views, so each show method resets visibility, label and
     * click listeners itself.
     */
    private LinearLayout mLlAnchorLinkInvite;
    private TextView mTvLinkNickName;
    private FrameLayout mFlSytaToAccept;
    private FrameLayout mFlSytaToCancel;
    private TextView mTvSytaToCancel;

    public AnchorLinkContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public static final String TAG = "AnchorLinkContainer";

    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.anchor_link_container, this, true);
        mLlAnchorLinkInvite = (LinearLayout) findViewById(R.id.ll_anchor_link_invite);
        mTvLinkNickName = (TextView) findViewById(R.id.tv_link_nick_name);
        mFlSytaToAccept = (FrameLayout) findViewById(R.id.fl_link_mic_accept);
        mFlSytaToCancel = (FrameLayout) findViewById(R.id.fl_link_mic_cancel);
        mTvSytaToCancel = (TextView) findViewById(R.id.tv_link_mic_cancel);
    }

    @Override
    protected void onDestroy() {
    }

    /**
     * Set by start() and cleared by stop(). Because stop() clears it, a second destory call does
     * nothing and the presenter is closed at most once per link.
     */
    private boolean mIsStarted = false;
    @Override
    public void destory() {
        if (mIsStarted) {
            stop();
            // stop() runs first, so the listener and the StopLink event fire before the presenter
            // is asked to close.
            mBasePresenter.onCloseClick();
        }
    }

    @Override
    public void destory(long uid) {

        if (mIsStarted) {
            stop();
            // Same flow as destory(), but the uid is passed on to the presenter.
            mBasePresenter.onCloseClick(uid);
        }
    }

    @Override
    public AnchorLinkPresenter createPresenter() {
        return new AnchorLinkPresenter(this);
    }

    @Override
    public void showInviting(String nick) {

        mTvLinkNickName.setText(nick);
        // The accept button is hidden and its listener cleared so a handler left from an earlier
        // incoming invite cannot fire during an outgoing one.
        mFlSytaToAccept.setVisibility(GONE);
        mLlAnchorLinkInvite.setVisibility(VISIBLE);
        mFlSytaToAccept.setOnClickListener(null);
        // The same cancel view reads "cancel" here and "reject" in showBeInviting, so each mode
        // sets it again.
        mTvSytaToCancel.setText(R.string.cancel);
        mFlSytaToCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBasePresenter.cancleInvite();
                hideInviting();
            }
        });
    }

    @Override
    public void hideInviting() {
        mLlAnchorLinkInvite.setVisibility(GONE);
    }

    @Override
    public void showBeInviting(MVideoSytaToStat tStat) {

        // An incoming invite shows the sender's nick from the stat, not a nick passed in.
        mTvLinkNickName.setText(tStat.getSOwnerNick());
        mFlSytaToAccept.setVisibility(VISIBLE);
        mLlAnchorLinkInvite.setVisibility(VISIBLE);
        mTvSytaToCancel.setText(R.string.reject);
        mFlSytaToAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button notifies the presenter first, then hides the bar.
                mBasePresenter.onAcceptClick();
                hideInviting();
            }
        });
        mFlSytaToCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBasePresenter.onRejectClick(null);
                hideInviting();
            }
        });

        // An incoming invite closes the anchor list dialog if it is open, then tells the listener.
        hideAnchorLinkListFragment();
        if (null != mOnLinkListener) {
            mOnLinkListener.onShowBeInviting();
        }
    }

    @Override
    public void hideBeInviting() {

        mLlAnchorLinkInvite.setVisibility(GONE);
    }

    @Override
    public void start() {
        L.info(TAG, "start");
        mIsStarted = true;
        if (null != mOnLinkListener) {
            mOnLinkListener.onLinkStart();
        }

        // Shows the loading indicator by event; stop() posts the matching false.
        ArkUtils.send(new LiveEvent.SetAnchorLinkLoadingVisible(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, a fragment that exists but reports itself as not shown is hidden again. Its
        // hide() dismisses only while it is added and flagged as shown.
        if (null != getFragmentManager()
                && mAnchorLinkListFragment != null
                && !mAnchorLinkListFragment.isShow()) {
            mAnchorLinkListFragment.hide();
        }
    }

    private void hideAnchorLinkListFragment() {
        if (null != getFragmentManager()
                && mAnchorLinkListFragment != null) {
            mAnchorLinkListFragment.hide();
        }
    }

    /**
     * 停止连麦
     */
    @Override
    public void stop() {
        L.info(TAG, "stop");
        mIsStarted = false;

        if (null != mOnLinkListener) {
            mOnLinkListener.onLinkStop();
        }

        ArkUtils.send(new LiveEvent.SetAnchorLinkLoadingVisible(false));
        // StopLink is posted after the loading indicator is turned off.
        ArkUtils.send(new LiveEvent.StopLink());
    }

    @Override
    public void showInviteDialog() {

        // getInstance returns the fragment already registered under its tag, or else a new one.
        if (mAnchorLinkListFragment == null) {
            mAnchorLinkListFragment = AnchorLinkListFragment.getInstance(getFragmentManager());
        }

        // Safe to call repeatedly: the fragment adds itself only once, and later calls just
        // rebuild its pages.
        mAnchorLinkListFragment.show(getFragmentManager());

        if (null != mOnLinkListener) {
            mOnLinkListener.onShowAnchorList();
        }
    }

    @Override
    public void hideInviteDialog() {
        if (mAnchorLinkListFragment != null) {
            mAnchorLinkListFragment.hide();
        }
    }

    public void setOnLinkListener(OnLinkListener onLinkListener) {

        mOnLinkListener = onLinkListener;
    }

    public void onCloseClick() {
        mBasePresenter.onCloseClick();
    }

    @Override
    public void onLinkRoomDisconnect(LiveEvent.LinkRoomDisconnect linkRoomDisconnect) {

        new LiveAlert.Builder(getContext())
                .title(R.string.tips)
                .message(R.string.anchor_link_disconnect_tip)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(true)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only confirm closes the link; cancel or dismissing the dialog leaves the
                        // link running.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            onCloseClick();
                        }
                    }
                })
                .show();
    }

    /**
     * 与业务层交互
     */
    public interface OnLinkListener {

        /**
         * 开始连麦
         */
        void onLinkStart();

        /**
         * 停止连麦
         */
        void onLinkStop();

        /**
         * 主播收到连麦邀请
         */
        void onShowBeInviting();

        /**
         * 主播显示连麦列表
         */
        void onShowAnchorList();
    }

    public interface RenderCB {
    }
}
