/*
 * Shows the pending mic applications for a session in a bottom dialog and passes accept or reject
 * taps to a presenter along with the session id. show() refuses an empty list, reports the open
 * event, and stores the list, which initViews hands to the adapter. When the presenter confirms an
 * action, the matching applicant is removed by uid; a fresh list from the presenter replaces all
 * rows. A tips view appears whenever the list becomes empty, and mShown keeps the dialog from
 * being shown twice.
 */
package com.duowan.live.voicechat.micaction;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;

import util.SafeLists;

import app.report4.ReportUtils2;

import meeting.ActionResponse;

public class VoiceChatMicApplyDialogFragment extends BaseSupportDialogFragment implements IVoiceChatMicApplyView, VoiceChatMicApplyAdapter.MicApplyActionListener {
    public static final String TAG = "VoiceChatMicApplyDialogFragment";
    private VoiceChatMicApplyAdapter mAdapter;
    private ArrayList<ApplyUser> mApplyUserList;
    private IVoiceChatMicApplyPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private long mSessionId;
    private boolean mShown;
    private TextView mTvTips;

    /**
     * Searches the adapter's rows in order for the first applicant with this uid. Returns -1 when
     * there is no adapter, no rows, or no match.
     */
    private int getApplyItemPositionByUid(long uid) {
        if (this.mAdapter == null || FP.isEmptyList(this.mAdapter.getDataList())) {
            L.info(TAG, "getApplyItemPositionByUid adapter == null || FP.empty(mAdapter.getData()");
            return -1;
        } else {
            ArrayList<ApplyUser> applyUsers = (ArrayList<ApplyUser>) this.mAdapter.getDataList();
            int size = applyUsers.size();
            for (int i = 0; i < size; i++) {
                ApplyUser applyUser = SafeLists.get(applyUsers, i, null);
                if (applyUser.lUid == uid) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Reuses the instance registered under TAG in this manager, or creates a new one.
     */
    public static VoiceChatMicApplyDialogFragment getInstance(FragmentManager fm) {
        VoiceChatMicApplyDialogFragment fragment = (VoiceChatMicApplyDialogFragment) fm.findFragmentByTag(TAG);
        return fragment == null ? new VoiceChatMicApplyDialogFragment() : fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.HyzsCommDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_voice_chat_mic_apply_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.mRecyclerView.setVisibility(View.VISIBLE);
        // Orientation 1 is vertical, not reversed.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        ((SimpleItemAnimator) this.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The animator is removed entirely, so row removals and full refreshes redraw without
        // animation.
        this.mRecyclerView.setItemAnimator(null);
        this.mAdapter = new VoiceChatMicApplyAdapter(this);
        // The adapter copies at most 250 applicants from the list passed to show().
        this.mAdapter.setDatas(this.mApplyUserList);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mTvTips = (TextView) findViewById(R.id.tips_tv);
        // The tips start hidden because show() only opens the dialog with a non-empty list.
        this.mTvTips.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mPresenter != null) {
            this.mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mPresenter != null) {
            this.mPresenter.onPause();
        }
        // Leaving the screen closes the dialog unless it is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and a fixed height of 280 dp, anchored to the bottom.
            dialog.getWindow().setLayout(-1, DensityUtil.dipToPx(getActivity(), 280.0f));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onCreatePresenter() {
        if (this.mPresenter == null) {
            this.mPresenter = new VoiceChatMicApplyPresenterImpl(this);
            this.mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
            this.mPresenter = null;
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant allows closing after the host has saved its state, as can happen
        // when called from onPause.
        super.dismissAllowingStateLoss();
        this.mShown = false;
    }

    @Override
    public void onActionSuccess(ActionResponse response) {
        // Without a request there is no uid to match, so the list is left as it is.
        if (response == null || response.request == null) {
            L.info(TAG, "rsp == null || rsp.req == null");
        } else {
            removeItemByUid(response.request.uid);
        }
    }

    public void hide() {
        if (!isAdded() || !this.mShown) {
            return;
        }
        this.mShown = false;
        dismiss();
    }

    public void show(FragmentManager fm, ArrayList<ApplyUser> applyUserList, long sessionId) {
        // A null or empty list returns before reporting or storing anything, so the dialog never
        // opens empty.
        if (FP.isEmptyList(applyUserList)) {
            L.info(TAG, "apply list is null or empty, show not show this fragment!!");
            return;
        }
        ReportUtils2.reportEventWithValue("Click/Makefriends/Upperwheatlist", "\u70b9\u51fb/\u4e0a\u9ea6\u7533\u8bf7\u5217\u8868");
        this.mApplyUserList = applyUserList;
        this.mSessionId = sessionId;
        // The list and session are replaced before this check. A call while the dialog is showing
        // therefore changes the session id used by accept and reject, but not the rows on screen.
        if (isAdded() || this.mShown) {
            return;
        }
        // Set before super.show because isAdded stays false until the transaction commits.
        this.mShown = true;
        super.show(fm, TAG);
    }

    @Override
    public void acceptApply(ApplyUser user) {
        // mSessionId is whatever the latest show() call stored.
        this.mPresenter.acceptMicApply(user, this.mSessionId);
    }

    @Override
    public void rejectApply(ApplyUser user) {
        this.mPresenter.rejectMicApply(user, this.mSessionId);
    }

    public boolean isShow() {
        return this.mShown;
    }

    @Override
    public boolean isHide() {
        return !this.mShown;
    }

    private void removeItemByUid(long uid) {
        // Called after the presenter confirms an accept or reject. A uid that is not in the list
        // is logged and ignored.
        int position = getApplyItemPositionByUid(uid);
        if (position == -1) {
            L.info(TAG, "getApplyItemPositionByUid position == -1");
            return;
        }
        ArrayList<ApplyUser> applyUsers = (ArrayList) this.mAdapter.getDataList();
        SafeLists.removeAt(applyUsers, position);
        this.mAdapter.notifyItemRemoved(position);
        this.mAdapter.notifyDataSetChanged();
        // Shows the tips (0 is View.VISIBLE) once the last applicant is removed; otherwise keeps
        // them GONE.
        this.mTvTips.setVisibility(applyUsers.size() == 0 ? 0 : 8);
    }

    @Override
    public void updateMicApplyList(ArrayList<ApplyUser> applyUserList) {
        this.mTvTips.setVisibility(FP.isEmptyList(applyUserList) ? 0 : 8);
        if (this.mAdapter != null) {
            // An empty or null list is passed as a new empty list, for which setDatas clears the
            // rows.
            this.mAdapter.setDatas(FP.isEmptyList(applyUserList) ? new ArrayList(0) : applyUserList);
        }
    }
}
