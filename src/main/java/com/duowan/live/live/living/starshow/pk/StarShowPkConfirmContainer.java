/*
 * Shows a floating prompt with the other side's nickname and accept and reject buttons, and passes
 * each tap to a Listener. Screen orientation, fixed at construction, picks where it is placed in
 * show. It registers with ArkUtils when created and unregisters when destroyed.
 */
package com.duowan.live.live.living.starshow.pk;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteModel;
import com.duowan.live.live.living.widget.BaseFloatingView;
import com.duowan.live.one.util.SystemUI;

public class StarShowPkConfirmContainer extends BaseFloatingView implements View.OnClickListener {
    private TextView mTvNickname;
    private TextView mTvAccept;
    private TextView mTvReject;
    /**
     * Read only in show, so a later rotation does not move the prompt.
     */
    private boolean mIsLandscape;

    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onAccept();
        void onReject();
    }

    public StarShowPkConfirmContainer(Context context, View parent, boolean isLandscape) {
        super(context, parent);
        // The orientation is captured once here and never updated afterwards.
        mIsLandscape = isLandscape;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.starshow_pk_confirm_view, null, false);
        mTvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        mTvAccept = (TextView) view.findViewById(R.id.tv_accept);
        mTvReject = (TextView) view.findViewById(R.id.tv_reject);
        mTvAccept.setOnClickListener(this);
        mTvReject.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy so registration lasts exactly as long as the
        // view.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    /**
     * Needs createView to have run first, since mTvNickname is only assigned there.
     */
    public void updateUI() {
        mTvNickname.setText(StarShowPkInviteModel.getInstance().otherData().nick);
    }

    /**
     * Taps are only forwarded; the prompt does not close itself, so the listener must do that.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accept: {
                if (mListener != null) {
                    mListener.onAccept();
                }
            } break;

            case R.id.tv_reject: {
                if (mListener != null) {
                    mListener.onReject();
                }
            } break;
        }
    }

    @Override
    public void show() {
        // Always 12 dp from the right edge; bottom offset is 57 dp in landscape and 218 dp in
        // portrait.
        int right = SystemUI.dpToPx(12);
        if (mIsLandscape) {
            int bottom = SystemUI.dpToPx(57);
            showAtLocation(mParent, Gravity.RIGHT | Gravity.BOTTOM, right, bottom);
        } else {
            int bottom = SystemUI.dpToPx(218);
            showAtLocation(mParent, Gravity.RIGHT | Gravity.BOTTOM, right, bottom);
        }
    }
}
