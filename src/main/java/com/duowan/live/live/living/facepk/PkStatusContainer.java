/*
 * Builds and updates a small status panel for the side that starts a PK, either as a live View or
 * drawn into a Bitmap. The view is inflated lazily by getView or getBitmap, and updateUI does
 * nothing until one of them has run. updateUI stores the status and switches between a connecting
 * section that shows the opponent's nick and an other-status section with a tip text and icon. The
 * close button asks for confirmation and then posts either a cancel-invite or a stop-PK-mode event
 * through ArkUtils, chosen by the last stored status.
 */
package com.duowan.live.live.living.facepk;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;

/**
 * 包含发起PK方PK对应的状态
 */
class PkStatusContainer implements View.OnClickListener {
    /**
     * PK_CLEAR is the starting status; updateUI has no case for it or for any other unlisted
     * value, so such a status is stored but the views keep their previous state.
     */
    final static int PK_CLEAR = 0;
    final static int PK_CONNECTING = 2;
    final static int PK_REJECTED = 3;
    final static int PK_NO_RESPONSED = 4;
    final static int PK_CONNECT_BREAK = 5;

    private final Context mContext;
    private View mView = null;
    private LinearLayout mLlConnectingStatus;
    private LinearLayout mLlOtherStatus;
    private TextView mTvNick;
    private ImageView mIvOtherLogo;
    private TextView mTvOtherTip;

    /**
     * Written only by updateUI and read by the close confirmation to choose which event to send.
     */
    private int mStatus = PK_CLEAR;
    /**
     * mBitmap and mCanvas are kept between getBitmap calls and replaced only when the measured
     * size changes.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;

    PkStatusContainer(Context context) {
        mContext = context;
    }

    private void createView() {
        // Inflated with no parent, so the view is not attached anywhere here; the caller either
        // adds it to a layout or it is drawn offscreen by getBitmap.
        mView = LayoutInflater.from(mContext).inflate(R.layout.face_pk_status_view, null);
        mLlConnectingStatus = mView.findViewById(R.id.ll_connecting_status);
        mLlOtherStatus = mView.findViewById(R.id.ll_other_status);
        mTvNick = mView.findViewById(R.id.tv_nick);
        mIvOtherLogo = mView.findViewById(R.id.iv_other_logo);
        mTvOtherTip = mView.findViewById(R.id.tv_other_tip);
        Button closeBtn = mView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
    }

    View getView() {
        if (mView == null) {
            createView();
        }
        return mView;
    }

    Bitmap getBitmap() {
        if (mView == null) {
            createView();
        }
        // UNSPECIFIED in both directions lets the view take its content's natural size; measure
        // and layout are done by hand because the view may never be attached to a window.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int width = mView.getMeasuredWidth();
        int height = mView.getMeasuredHeight();
        mView.layout(0, 0, width, height);
        // A new bitmap is made when the size differs, for example when a longer nick widens the
        // view. Otherwise the same bitmap object is redrawn and returned, so an earlier result is
        // overwritten by the next call.
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        mView.draw(mCanvas);
        return mBitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                new LiveAlert.Builder(mContext)
                        .title(R.string.tips)
                        .message(R.string.confirm_end_face_pk)
                        .negative(R.string.cancel)
                        .positive(R.string.confirm)
                        .cancelable(true)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // While connecting, confirming cancels the pending invite; in
                                    // any other status it ends PK mode. The negative button and
                                    // dismissal send nothing.
                                    if (mStatus == PK_CONNECTING) {
                                        ArkUtils.send(new FacePkEvent.CancelInvite());
                                    } else {
                                        ArkUtils.send(new FacePkEvent.StopPKMode());
                                    }
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    public void updateUI(final int status, String nick) {
        // Before the view exists the call returns before storing the status, so that status is
        // lost.
        if (mView == null) {
            return;
        }
        mStatus = status;
        switch (status) {
            case PK_CONNECTING:
                // A null nick is shown as empty text.
                mTvNick.setText(nick == null ? "" : nick);
                mLlConnectingStatus.setVisibility(View.VISIBLE);
                mLlOtherStatus.setVisibility(View.GONE);
                break;
            case PK_NO_RESPONSED:
                mLlConnectingStatus.setVisibility(View.GONE);
                mLlOtherStatus.setVisibility(View.VISIBLE);
                mTvOtherTip.setText(R.string.face_pk_no_response);
                mIvOtherLogo.setImageResource(R.drawable.face_pk_other_no_response);
                break;
            case PK_REJECTED:
                mLlConnectingStatus.setVisibility(View.GONE);
                mLlOtherStatus.setVisibility(View.VISIBLE);
                mTvOtherTip.setText(R.string.face_pk_reject_tip);
                mIvOtherLogo.setImageResource(R.drawable.face_pk_other_reject);
                break;
            case PK_CONNECT_BREAK:
                mLlConnectingStatus.setVisibility(View.GONE);
                mLlOtherStatus.setVisibility(View.VISIBLE);
                mTvOtherTip.setText(R.string.face_pk_anchor_link_connect_break);
                // A broken connection reuses the no-response icon but shows its own tip.
                mIvOtherLogo.setImageResource(R.drawable.face_pk_other_no_response);
                break;
        }
    }
}
