/*
 * Bottom-sheet dialog listing users who applied to join the mic. It is opened with a list and a
 * session id, and accept and reject clicks from the adapter go to the presenter with that session
 * id. The presenter reports back through updateMicApplyList and onActionSuccess, which refresh or
 * trim the rows. An mShown flag alongside isAdded keeps show and hide from repeating. The dialog
 * also closes itself on pause. The presenter is created and destroyed through the
 * BaseDialogFragment hooks.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.report.Report;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;

import java.util.ArrayList;

public class VoiceChatMicApplyDialogFragment extends BaseDialogFragment
        implements IVoiceChatMicApplyView,
        VoiceChatMicApplyAdapter.MicApplyActionListener {

    public static final String TAG = "VoiceChatMicApplyDialogFragment";

    /**
     * Created in onCreatePresenter and cleared in onDestroyPresenter; acceptApply and rejectApply
     * dereference it without a check.
     */
    private IVoiceChatMicApplyPresenter mPresenter;
    /**
     * Tracks whether show has been requested; it is set before the fragment is actually added, so
     * it covers the gap until isAdded becomes true.
     */
    private boolean mShown;
    private ArrayList<ApplyUser> mApplyUserList;
    /**
     * Session id from the latest show call, passed with every accept or reject.
     */
    private long mSessionId;

    private TextView mTvTips;
    private RecyclerView mRecyclerView;
    private VoiceChatMicApplyAdapter mAdapter;

    public VoiceChatMicApplyDialogFragment() {
    }

    /**
     * Returns the fragment already registered under TAG when there is one, so show, hide and state
     * act on that instance instead of a fresh copy.
     */
    public static VoiceChatMicApplyDialogFragment getInstance(FragmentManager manager) {
        VoiceChatMicApplyDialogFragment fragment = (VoiceChatMicApplyDialogFragment) manager.findFragmentByTag(TAG);
        return fragment == null ? new VoiceChatMicApplyDialogFragment() : fragment;
    }

    //region Lifecycle

    @Override
    protected void onCreatePresenter() {
        // The null check keeps a repeated hook from creating and registering a second presenter.
        if (mPresenter == null) {
            mPresenter = new VoiceChatMicApplyPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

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
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.voice_chat_mic_apply_dialog_fragment, container, false);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the bottom slide-in/out animation on the dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (null != dialog) {
            // Full width, 280dp high, anchored to the bottom with a transparent window background,
            // so the layout's own background shows.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 280f));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    //endregion

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With no item animator, removals and refreshes redraw at once with no animation.
        mRecyclerView.setItemAnimator(null);

        mAdapter = new VoiceChatMicApplyAdapter(this);
        // mApplyUserList is set by show before the fragment is added, so the first render uses the
        // list passed to show.
        mAdapter.setDatas(mApplyUserList);
        mRecyclerView.setAdapter(mAdapter);

        mTvTips = (TextView) findViewById(R.id.tips_tv);
        mTvTips.setVisibility(View.GONE);
    }

    public void show(FragmentManager fm, ArrayList<ApplyUser> applies, long sessionId) {
        // An empty list neither shows the dialog nor replaces the stored list and session id.
        if (FP.empty(applies)) {
            L.info(TAG, "apply list is null or empty, show not show this fragment!!");
            return;
        }

        Report.b("Click/Makefriends/Upperwheatlist", "点击/上麦申请列表");

        mApplyUserList = applies;
        mSessionId = sessionId;

        // The transaction from show is committed asynchronously, so isAdded can still be false on
        // a quick second call; mShown blocks that second show.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids the exception a normal dismiss throws after the activity has
        // saved its state, such as when this runs from onPause.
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

        // Leaving the screen closes the list unless the fragment is hidden, so the applicants have
        // to be reopened through show.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public boolean isHide() {
        return !mShown;
    }

    @Override
    public void updateMicApplyList(ArrayList<ApplyUser> list) {
        // An empty or null list shows the tip text and passes an empty list, which the adapter
        // treats as a clear.
        mTvTips.setVisibility(FP.empty(list) ? View.VISIBLE : View.GONE);
        if (mAdapter != null) {
            mAdapter.setDatas(FP.empty(list) ? new ArrayList<ApplyUser>(0) : list);
        }
    }

    @Override
    public void onActionSuccess(VoiceChatCallback.MeetingActionEvent event) {
        if (event != null && event.info != null) {
            // A successful action removes the row of the user named in event.info, so handled
            // applicants disappear without a full reload.
            removeItemByUid(event.info.uid);
        } else {
            L.info(TAG, "rsp == null || rsp.req == null");
        }
    }

    private void removeItemByUid(long pUid) {
        int position = getApplyItemPositionByUid(pUid);
        if (position == -1) {
            L.info(TAG, "getApplyItemPositionByUid position == -1");
            return;
        }

        // Removes directly from the adapter's backing list, then notifies, and shows the tip once
        // the last row is gone.
        ArrayList<ApplyUser> list = (ArrayList<ApplyUser>) mAdapter.getDataList();
        list.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyDataSetChanged();

        mTvTips.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Linear search that returns the first matching position. It returns -1 when the adapter is
     * missing, the list is empty, or no uid matches.
     */
    private int getApplyItemPositionByUid(long pUid) {
        if (mAdapter == null || FP.empty(mAdapter.getDataList())) {
            L.info(TAG, "getApplyItemPositionByUid adapter == null || FP.empty(mAdapter.getData()");
            return -1;
        }

        int resultPos = -1;
        ArrayList<ApplyUser> list = (ArrayList<ApplyUser>) mAdapter.getDataList();
        int totalSize = list.size();
        for (int curPos = 0; curPos < totalSize; curPos++) {
            ApplyUser item = list.get(curPos);
            if (item.getLUid() == pUid) {
                resultPos = curPos;
                break;
            }
        }
        return resultPos;
    }



    @Override
    public void acceptApply(ApplyUser data) {
        // Passes the session id from the latest show call with the applicant.
        mPresenter.agreeMicApply(data, mSessionId);
    }

    @Override
    public void rejectApply(ApplyUser data) {
        mPresenter.rejectMicApply(data, mSessionId);
    }
}
