/*
 * Invite panel view that shows either an outgoing invite with only a cancel button, or an incoming
 * invite with accept and reject buttons. Each show call rewrites the nickname, cancel text, button
 * visibility and click listeners, so the last call decides the panel's behaviour. Accept and
 * reject notify the Listener and then hide the panel, while cancelling an outgoing invite only
 * hides it. Views are bound in init and are null before it runs; no presenter is created.
 */
package com.duowan.live.live.living.facepk;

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

public class InviteResponseContainer extends BaseViewContainer {
    public static final String TAG = InviteResponseContainer.class.getSimpleName();

    interface Listener {

        void onAccept();

        void onReject();
    }

    private Listener mListener;
    private LinearLayout mLlAnchorLinkInvite;
    private TextView mTvLinkNickName;
    private FrameLayout mFlSytaToAccept;
    private FrameLayout mFlSytaToCancel;
    private TextView mTvSytaToCancel;

    void setListener(Listener listener) {
        mListener = listener;
    }

    public InviteResponseContainer(Context context) {
        super(context, null);
    }

    public InviteResponseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflates into this container and binds the view fields that every show and hide call
        // depends on.
        UIUtils.inflate(getContext(), R.layout.face_pk_response_view, this, true);
        mLlAnchorLinkInvite = findViewById(R.id.ll_anchor_link_invite);
        mTvLinkNickName = findViewById(R.id.tv_link_nick_name);
        mFlSytaToAccept = findViewById(R.id.fl_link_mic_accept);
        mFlSytaToCancel = findViewById(R.id.fl_link_mic_cancel);
        mTvSytaToCancel = findViewById(R.id.tv_link_mic_cancel);
    }

    @Override
    protected void onDestroy() {
        // noop.
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void showInviting(String nick) {
        mTvLinkNickName.setText(nick);
        mFlSytaToAccept.setVisibility(GONE);
        mLlAnchorLinkInvite.setVisibility(VISIBLE);
        // Drops any accept handler left over from showBeInviting; the accept button is hidden in
        // this mode anyway.
        mFlSytaToAccept.setOnClickListener(null);
        mTvSytaToCancel.setText(R.string.cancel);
        // Cancelling an outgoing invite only hides the panel and does not tell the Listener.
        mFlSytaToCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInviting();
            }
        });
    }

    public void hideInviting() {
        mLlAnchorLinkInvite.setVisibility(GONE);
    }

    public void showBeInviting(String nick) {
        mTvLinkNickName.setText(nick);
        mFlSytaToAccept.setVisibility(VISIBLE);
        mLlAnchorLinkInvite.setVisibility(VISIBLE);
        mTvSytaToCancel.setText(R.string.reject);
        mFlSytaToAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the panel hides whether or not one is set.
                if (mListener != null) {
                    mListener.onAccept();
                }
                hideInviting();
            }
        });
        mFlSytaToCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReject();
                }
                hideInviting();
            }
        });
    }

    /**
     * Hides the same layout as hideInviting, so either call closes both modes.
     */
    public void hideBeInviting() {
        mLlAnchorLinkInvite.setVisibility(GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
