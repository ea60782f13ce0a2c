/*
 * A page view for one seat type that shows the applicants in a list. It forwards accept and reject
 * taps to the injected presenter with the session id and reports a click event for its tab type.
 * bindData sets the presenter, so it has to run before any tap. After a successful seat action the
 * matching uid is removed locally, while full list replacements arrive through updateMicApplyList.
 * It implements the view interface only for its list and action callbacks and has no presenter of
 * its own.
 */
package com.duowan.live.voicechat.micaction;

import app.statistics.StatisticEvent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import meeting.ActionResponse;

import com.duowan.HUYA.ApplyUser;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import app.report4.ReportUtils2;

import util.SafeLists;

/**
 * 麦位申请TabLayout
 */

public class VoiceChatMicTabLayout extends BaseViewContainer implements VoiceChatMicApplyAdapter.MicApplyActionListener, IVoiceChatMicApplyView {

    public List<ApplyUser> applyUsers;
    public long sessionId;
    public IVoiceChatMicApplyPresenter presenter;
    public VoiceChatMicApplyAdapter adapter;
    public Context context;
    /**
     * 0 is the boss page and 1 the god page, matching TAB_BOSS and TAB_GOD; it selects which click
     * event is reported.
     */
    public int tabType;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView tipsView;

    public VoiceChatMicTabLayout(Context context, int tabType) {
        super(context);
        this.context = context;
        this.tabType = tabType;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.hyzs_layout_voice_chat_tab_boss, this, true);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tipsView = rootView.findViewById(R.id.tips_tv);
    }

    /**
     * Each call builds a new adapter and layout manager, so rebinding drops the previous adapter's
     * state.
     */
    public void bindData(List<ApplyUser> users, long sessionId, IVoiceChatMicApplyPresenter presenter) {
        this.applyUsers = users;
        this.sessionId = sessionId;
        this.presenter = presenter;
        adapter = new VoiceChatMicApplyAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Change animations are turned off and then the animator is removed entirely, so removals
        // and refreshes redraw without animation.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
        adapter.setDatas(applyUsers);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Linear search by lUid over the adapter's current data; returns -1 when there is no adapter,
     * no data or no match.
     */
    public final int indexOfUid(long uid) {
        if (adapter == null || FP.isCollectionEmpty(adapter.getDataList())) {
            return -1;
        }
        ArrayList<ApplyUser> dataList = (ArrayList<ApplyUser>) adapter.getDataList();
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize; i++) {
            ApplyUser applyUser = SafeLists.get(dataList, i, null);
            if (applyUser.lUid == uid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void acceptApply(ApplyUser user) {
        presenter.acceptMicApply(user, sessionId);
        // The report is sent after the request; tab types other than 0 or 1 send nothing.
        if (tabType == 0) {
            ReportUtils2.reportEventWithFieldsAndParams("Click/Makefriends/Upperwheatlist/boss/Agree", "点击/上麦申请列表/老板麦序/上麦", "", "device:Assistant", new StatisticEvent());
        } else if (tabType == 1) {
            ReportUtils2.reportEventWithFieldsAndParams("Click/Makefriends/Upperwheatlist/dashen/Agree", "点击/上麦申请列表/大神麦序/上麦", "", "device:Assistant", new StatisticEvent());
        }
    }

    @Override
    public void rejectApply(ApplyUser user) {
        presenter.rejectMicApply(user, sessionId);
        if (tabType == 0) {
            ReportUtils2.reportEventWithFieldsAndParams("Click/Makefriends/Upperwheatlist/boss/Reject", "点击/上麦申请列表/老板麦序/拒绝", "", "device:Assistant", new StatisticEvent());
        } else if (tabType == 1) {
            ReportUtils2.reportEventWithFieldsAndParams("Click/Makefriends/Upperwheatlist/dashen/Reject", "点击/上麦申请列表/大神麦序/拒绝", "", "device:Assistant", new StatisticEvent());
        }
    }

    @Override
    public void onActionSuccess(ActionResponse rsp) {
        if (rsp != null && rsp.request != null) {
            // The uid comes from the original request, so only the row of the applicant acted on
            // is removed.
            removeApplyUser(rsp.request.uid);
        }
    }

    public final void removeApplyUser(long uid) {
        int position = indexOfUid(uid);
        if (position == -1) {
            return;
        }
        // Removes the row from the adapter's own list, then shows the empty tip once the last row
        // is gone.
        ArrayList<ApplyUser> dataList = (ArrayList<ApplyUser>) adapter.getDataList();
        SafeLists.removeAt(dataList, position);
        adapter.notifyItemRemoved(position);
        adapter.notifyDataSetChanged();
        tipsView.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMicApplyList(ArrayList<ApplyUser> list) {
        tipsView.setVisibility(FP.isCollectionEmpty(list) ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            // An empty input is swapped for a new empty list; the tip is visible exactly when the
            // input is empty.
            adapter.setDatas(FP.isCollectionEmpty(list) ? new ArrayList<>(0) : list);
        }
    }

    @Override
    public SignalPresenter createPresenter() {
        // Returns null because the presenter is injected through bindData instead.
        return null;
    }

    @Override
    public boolean isHide() {
        // Always reports this layout as visible.
        return false;
    }

    @Override
    public void init() {

    }

    @Override
    public void onDestroy() {
    }

}
