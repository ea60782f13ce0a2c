/*
 * Invite bar that shows the other anchor's nick in one of two modes. In the outgoing mode
 * (showInviting) it has only a cancel button. In the incoming mode (showBeInviting) it has accept
 * and reject buttons. Each show method rebinds the click handlers for its mode. Every handler
 * first calls the Listener, if one is set, and then hides the bar. init inflates the layout and
 * looks up the views that the show and hide methods change.
 */
package com.duowan.live.live.living.anchorlink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;

/**
 * 连麦邀请对话条
 */
public class InviteContainer extends BaseViewContainer {

    public static final String TAG = InviteContainer.class.getSimpleName();

    /**
     * Click callbacks. When no listener is set, a click only hides the bar.
     */
    interface Listener {
        void onAcceptClick();
        void onCancelClick();
        void onRejectClick();
    }

    private LinearLayout mLlAnchorLinkInvite;
    private TextView mTvLinkNickName; // 连麦主播名
    private FrameLayout mFlSytaToAccept; // 连麦接受
    private FrameLayout mFlSytaToCancel; // 连麦拒绝，取消
    private TextView mTvSytaToCancel; // 连麦取消
    private Listener mListener;

    void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The container has no presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * The show and hide methods dereference the views found here, so they need this to have run
     * first.
     */
    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.anchor_link_invite_container, this, true);
        mLlAnchorLinkInvite = (LinearLayout) findViewById(R.id.ll_anchor_link_invite);
        mTvLinkNickName = (TextView) findViewById(R.id.tv_link_nick_name);
        mFlSytaToAccept = (FrameLayout) findViewById(R.id.fl_link_mic_accept);
        mFlSytaToCancel = (FrameLayout) findViewById(R.id.fl_link_mic_cancel);
        mTvSytaToCancel = (TextView) findViewById(R.id.tv_link_mic_cancel);
    }

    public InviteContainer(Context context) {
        this(context, null);
    }

    public InviteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Outgoing mode. The accept button is hidden and its handler is cleared, so a handler left
     * over from showBeInviting cannot fire. The shared cancel button is labelled "cancel" and
     * reports onCancelClick.
     */
    public void showInviting(String nick) {
        mTvLinkNickName.setText(nick);
        mFlSytaToAccept.setVisibility(GONE);
        mLlAnchorLinkInvite.setVisibility(VISIBLE);

        mFlSytaToAccept.setOnClickListener(null);
        mTvSytaToCancel.setText(R.string.cancel);
        mFlSytaToCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelClick();
                }
                hideInviting();
            }
        });
    }

    /**
     * Hides the same layout as hideBeInviting, so either method hides the bar in either mode.
     */
    public void hideInviting() {
        mLlAnchorLinkInvite.setVisibility(GONE);
    }

    /**
     * Incoming mode. The accept button is shown and the shared cancel button is relabelled
     * "reject". Both handlers are replaced, so the cancel button now reports onRejectClick instead
     * of onCancelClick.
     */
    public void showBeInviting(String nick) {
        mTvLinkNickName.setText(nick);
        mFlSytaToAccept.setVisibility(VISIBLE);
        mLlAnchorLinkInvite.setVisibility(VISIBLE);
        mTvSytaToCancel.setText(R.string.reject);

        mFlSytaToAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAcceptClick();
                }
                hideBeInviting();
            }
        });
        mFlSytaToCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRejectClick();
                }
                hideBeInviting();
            }
        });
    }

    public void hideBeInviting() {
        mLlAnchorLinkInvite.setVisibility(GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
