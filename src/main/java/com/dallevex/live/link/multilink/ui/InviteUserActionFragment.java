/*
 * Shows a small portrait-only dialog that lets the caller invite one user or cancel a pending
 * invite. The host calls setData with the uid and current invite state, plus setListener, before
 * showing. onStart then shows only the button that matches that state. Invite and cancel-invite
 * pass the stored uid to the Listener and send a report event without closing the dialog. Any
 * other click, such as the cancel button, hides it.
 */
package com.dallevex.live.link.multilink.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.ui.CommonDialogFragment;
import com.duowan.live.one.module.report.Report;

public class InviteUserActionFragment extends CommonDialogFragment implements View.OnClickListener {
    public static final String TAG  = "InviteUserActionFragment";

    private Listener mListener;


    /**
     * Stays 0 unless setData is called before the buttons are used. The listener then receives 0.
     */
    private long mUid = 0;
    private boolean mIsInviting = false;

    public InviteUserActionFragment() {
        // Fixed to portrait, and both layout methods return the same layout, so orientation never
        // changes the content.
        setLayoutType(LayoutType.ONLY_PORT);
    }

    /**
     * Reuses the fragment already registered under TAG so that only one instance is shown at a
     * time.
     */
    public static InviteUserActionFragment getInstance(FragmentManager fm) {
        InviteUserActionFragment result = (InviteUserActionFragment) fm.findFragmentByTag(TAG);
        return result == null ? new InviteUserActionFragment() : result;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_invite_user_action;
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_invite_user_action;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_cancel_invite).setOnClickListener(this);
        findViewById(R.id.tv_invite).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsInviting) {
            findViewById(R.id.tv_invite).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel_invite).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_invite).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_cancel_invite).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel_invite) {
            cancelInvite();
        } else if (id == R.id.tv_invite) {
            onInvite();
        } else {
            hide();
        }
    }

    private void cancelInvite() {
        if (mListener != null) {
            mListener.onCancelInvite(mUid);
        }

        Report.event("Click/Live2/VideoSpeech/Invite/CancelInvite",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9080\u8bf7\u5165\u53e3/\u53d6\u6d88\u9080\u8bf7");
    }

    private void onInvite() {
        if (mListener != null) {
            mListener.onInviteUser(mUid);
        }

        Report.event("Click/Live2/VideoSpeech/Invite/Invite",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9080\u8bf7\u5165\u53e3/\u9080\u8bf7");
    }

    public void setData(long uid, boolean isInviting) {
        mUid = uid;
        mIsInviting = isInviting;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onInviteUser(long uid);

        void onCancelInvite(long uid);
    }
}
