/*
 * Shows a bottom-anchored dialog that lists users applying for a mic seat and lets the host accept
 * or reject each one. show() stores the list and session id before any view exists, and initViews
 * later hands that stored list to the adapter. The presenter made in onCreatePresenter is resumed
 * and paused with the fragment. It pushes list refreshes through updateMicApplyList and successful
 * accept or reject results through onActionSuccess, which removes the handled user by uid. mShown
 * tracks whether the dialog is up and is what isHide reports back to the presenter.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;
import com.duowan.live.one.module.report.Report;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class VoiceChatMicApplyDialogFragment extends BaseDialogFragment implements IVoiceChatMicApplyView, VoiceChatMicApplyAdapter.MicApplyActionListener {

    public static final String TAG = "VoiceChatMicApplyDialogFragment";
    private RecyclerView mRecyclerView;
    private VoiceChatMicApplyAdapter mAdapter;
    private ArrayList<ApplyUser> mApplyUserList;
    private TextView mTvTips;
    private IVoiceChatMicApplyPresenter mPresenter;
    private boolean mShown;
    private long mSessionId;

    /**
     * Returns the fragment already registered under TAG if the manager has one, otherwise a new
     * instance.
     */
    public static VoiceChatMicApplyDialogFragment getInstance(FragmentManager fragmentManager) {
        VoiceChatMicApplyDialogFragment dialogFragment = (VoiceChatMicApplyDialogFragment) fragmentManager.findFragmentByTag(VoiceChatMicApplyDialogFragment.TAG);
        if (dialogFragment == null) {
            dialogFragment = new VoiceChatMicApplyDialogFragment();
        }
        return dialogFragment;
    }

    /**
     * The null check keeps a second call from replacing a presenter that is already live.
     */
    @Override
    protected void onCreatePresenter() {
        if (mPresenter == null) {
            mPresenter = new VoiceChatMicApplyPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    /**
     * Nulling the presenter makes the later onResume and onPause null checks skip it once it is
     * destroyed.
     */
    @Override
    protected void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_mic_apply_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog mDialog = getDialog();
        // The dialog exists by this point, so its window can take the slide-in and slide-out
        // animation style.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window spans the full width, is 280 dp tall converted to pixels, sits at the
            // bottom and gets a transparent background drawable of color 0.
            int height = DensityUtil.dip2px(getActivity(), 280);
            d.getWindow().setLayout(width, height);
            d.getWindow().setGravity(Gravity.BOTTOM);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Change animations are switched off and then the item animator is removed altogether, so
        // removals and list swaps apply without animation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(null);
        mAdapter = new VoiceChatMicApplyAdapter(this);
        // mApplyUserList was set by show() before the view was created, so the first render uses
        // the list passed there.
        mAdapter.setDatas(mApplyUserList);
        mRecyclerView.setAdapter(mAdapter);
        mTvTips = (TextView) findViewById(R.id.tips_tv);
        // Tips start hidden; updateMicApplyList and removeItemByUid show them only when the list
        // is empty.
        mTvTips.setVisibility(View.GONE);
    }

    public void show(FragmentManager fragmentManager, ArrayList<ApplyUser> vApplyUsers, long sessionId) {
        // A null or empty list returns early, so nothing is reported and nothing is shown.
        if (FP.empty(vApplyUsers)) {
            L.info(TAG, "apply list is null or empty, show not show this fragment!!");
            return;
        }
        Report.event("Click/Makefriends/Upperwheatlist", "点击/上麦申请列表");
        // If the dialog is already up, the new list and session id are stored but the adapter is
        // not updated here.
        mApplyUserList = vApplyUsers;
        mSessionId = sessionId;
        // mShown guards together with isAdded, because isAdded can still be false just after
        // show() commits, and a second call would otherwise add the fragment twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * dismissAllowingStateLoss avoids the exception dismiss() throws after state is saved, which
     * matters because onPause calls this.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // Pausing closes the dialog unless the fragment is hidden, after the presenter has already
        // unsubscribed.
        if(!isHidden()){
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * Reports mShown rather than the fragment's hidden flag; the presenter drops meeting-state
     * updates while this is true.
     */
    @Override
    public boolean isHide() {
        return !mShown;
    }

    @Override
    public void updateMicApplyList(ArrayList<ApplyUser> vApplyList) {
        // Tips show exactly when the incoming list is null or empty, and the adapter then gets an
        // empty list instead of null.
        mTvTips.setVisibility(FP.empty(vApplyList) ? View.VISIBLE : View.GONE);
        if (mAdapter != null) {
            mAdapter.setDatas(FP.empty(vApplyList) ? new ArrayList<ApplyUser>(0) : vApplyList);
        }
    }

    @Override
    public void onActionSuccess(VoiceChatCallback.OnVoiceChatActionSuccess rsp) {
        if (rsp != null && rsp.req != null) {
            removeItemByUid(rsp.req.mOperatedUid);
        } else {
            L.info(TAG, "rsp == null || rsp.req == null");
        }
    }

    /**
     * For list [A, B, C], B's uid maps to position 1, which is removed from the adapter's data and
     * notified. Tips show only once the last entry is removed and size reaches 0.
     */
    private void removeItemByUid(long uid) {
        int position = getApplyItemPositionByUid(uid);
        if (position == -1) {
            L.info(TAG, "getApplyItemPositionByUid position == -1");
            return;
        }
        List<ApplyUser> vApplyList = mAdapter.getData();
        vApplyList.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyDataSetChanged();
        mTvTips.setVisibility(vApplyList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Linear scan on getLUid; the first match wins if a uid repeats. Returns -1 when the adapter
     * is missing, its data is empty, or no entry matches.
     */
    private int getApplyItemPositionByUid(long uid) {
        if (mAdapter == null || FP.empty(mAdapter.getData())) {
            L.info(TAG, "getApplyItemPositionByUid adapter == null || FP.empty(mAdapter.getData()");
            return -1;
        }
        List<ApplyUser> vApplyList = mAdapter.getData();
        for (int i = 0, size = vApplyList.size(); i < size; i++) {
            if (vApplyList.get(i).getLUid() == uid) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Uses the session id from the last show(); the result comes back through onActionSuccess.
     */
    @Override
    public void acceptApply(ApplyUser applyUser) {
        mPresenter.acceptApply(applyUser, mSessionId);
    }

    @Override
    public void rejectApply(ApplyUser applyUser) {
        mPresenter.rejectApply(applyUser, mSessionId);
    }
}
