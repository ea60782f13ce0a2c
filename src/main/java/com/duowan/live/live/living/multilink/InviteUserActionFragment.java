/*
 * Portrait-only dialog that offers either invite or cancel-invite for one user. setData stores the
 * uid and whether an invitation to them is already pending, and onStart shows only the matching
 * button. Both actions pass the stored uid to the Listener and log a report event without closing
 * the dialog; any other click, such as the cancel button, hides it.
 */
package com.duowan.live.live.living.multilink;

import android.app.FragmentManager;
import android.view.View;

import com.duowan.live.R;
import com.duowan.live.one.module.report.Report;

public class InviteUserActionFragment extends CommonDialogFragment implements View.OnClickListener {

    public static final String TAG = "InviteUserActionFragment";

    /**
     * 0 until setData is called, and that 0 is what the listener gets if it never is.
     */
    private long mUid = 0;
    private boolean mIsInviting = false;

    private Listener mListener;

    public InviteUserActionFragment() {
        // landLayout and portLayout return the same layout, so both orientations look the same.
        setLayoutType(LayoutType.ONLY_PORT);
    }

    /**
     * Returns the fragment already registered under TAG, or a new one that has not been added yet.
     */
    public static InviteUserActionFragment getInstance(FragmentManager fm) {
        InviteUserActionFragment fragment = (InviteUserActionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null)
            fragment = new InviteUserActionFragment();
        return fragment;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Must come before onStart, which is where the button visibility is read.
     */
    public void setData(long uid, boolean isInviting){
        mUid = uid;
        mIsInviting = isInviting;
    }

    @Override
    protected int landLayout() {
        return R.layout.fragment_invite_user_action;
    }

    @Override
    protected int portLayout() {
        return R.layout.fragment_invite_user_action;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_cancel_invite).setOnClickListener(this);
        findViewById(R.id.tv_invite).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_invite:
                onInvite();
                break;
            case R.id.tv_cancel_invite:
                cancelInvite();
                break;
            // tv_cancel and any other view close the dialog without telling the listener.
            default:
                hide();
                break;
        }
    }
    
    private void cancelInvite(){
        if (mListener != null){
            mListener.onCancelInvite(mUid);
        }
        Report.event("Click/Live2/VideoSpeech/Invite/CancelInvite", "点击/直播间/多人连麦/邀请入口/取消邀请");
    }

    private void onInvite(){
        if (mListener != null){
            mListener.onInvite(mUid);
        }
        Report.event("Click/Live2/VideoSpeech/Invite/Invite", "点击/直播间/多人连麦/邀请入口/邀请");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Exactly one of the two action buttons is visible.
        if (mIsInviting){
            findViewById(R.id.tv_invite).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel_invite).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tv_invite).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_cancel_invite).setVisibility(View.GONE);
        }
    }

    public interface Listener{
        void onInvite(long uid);
        void onCancelInvite(long uid);
    }
}
