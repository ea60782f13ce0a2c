/*
 * Hosts the barrage vote's start, working and end containers inside a BaseVoteViewContainer and
 * drives the start flow. onVoteStarting asks the start container to check its text, and
 * onCheckText starts the vote with voteTime only if the check passed. Check results arrive in
 * onReportText and go to updateBlackWords, which marks failing fields and calls back onCheckText.
 * Status changes switch which container is visible, and start, end and close each report an
 * analytics event after the base class handles them.
 */
package com.duowan.live.live.living.vote.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.BaseVoteViewContainer;
import com.duowan.live.live.living.vote.VoteOptionGroup;
import com.duowan.live.live.living.vote.VoteModel;
import com.duowan.live.live.living.vote.VoteModel2;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import report.ReportUtils;

public class VoteBarrageViewContainer extends BaseVoteViewContainer implements VoteBarrageStartContainer.IListener{

    public VoteBarrageStartContainer startContainer;
    public VoteBarrageWorkingContainer workingContainer;
    public VoteBarrageEndContainer endContainer;


    public VoteBarrageViewContainer(@NonNull Context context) {
        super(context);
    }

    public VoteBarrageViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBarrageViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onVoteStarting() {
        // Only starts validation; the vote itself starts in onCheckText once the result is true.
        startContainer.checkAndSubmit();
    }

    @Override
    public VoteModel collectVoteConfig(int second) {
        String topic = startContainer.getTopicName();
        List<String> options = startContainer.getOptions();
        VoteModel voteModel = new VoteModel();
        voteModel.title = topic;
        // Type is set to 1 here, as in the fragment version of this screen.
        voteModel.type = 1;
        voteModel.durationSeconds = second;
        voteModel.options = new ArrayList<>();
        for (String s : options) {
            VoteModel.VoteModelItem voteModelItem = new VoteModel.VoteModelItem();
            voteModelItem.name = s;
            SafeLists.add(voteModel.options, voteModelItem);
        }
        return voteModel;
    }

    @Override
    public void onVoteResultChange(VoteModel2 voteModel2) {
        // Same visibility rules as the fragment: START shows live counts, NO shows the form, END
        // shows the result.
        switch (voteModel2.status) {
            case START:
                workingContainer.setVisibility(View.VISIBLE);
                endContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                workingContainer.showVoteResult(voteModel2);
                break;
            case NO:
                startContainer.setVisibility(View.VISIBLE);
                workingContainer.setVisibility(View.GONE);
                endContainer.setVisibility(View.GONE);
                break;
            case END:
                endContainer.setVisibility(View.VISIBLE);
                endContainer.showVoteResult(voteModel2);
                workingContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_vote_barrage, this, true);
        startContainer = findViewById(R.id.vote_container_barrage_start);
        workingContainer = findViewById(R.id.vote_container_barrage_working);
        endContainer = findViewById(R.id.vote_container_barrage_end);
        startContainer.setListener(this);
        // Base setup runs last, after the child containers are bound and the listener is
        // registered.
        super.init();
    }

    @Override
    public void onCheckText(boolean isValid) {
        if (isValid) {
            // voteTime comes from the base class; an invalid result starts nothing.
            startVote(voteTime);
        }
    }

    @Override
    public void onVoteConfigFinish(boolean isFinish) {
        bottomStartContainer.setStartEnabled(isFinish);
    }

    @Override
    public void onReportText(VoteOptionGroup checkResult) {
        // updateBlackWords marks the failing fields and then calls onCheckText, which closes the
        // loop that onVoteStarting began.
        startContainer.updateBlackWords(checkResult);
    }

    @Override
    public void onHelpDialogDismiss() {
        // dialogListener comes from the base class and is notified only if set.
        if (null != dialogListener) {
            dialogListener.helpDialogDismiss();
        }
    }

    @Override
    public void onVoteStart(int second) {
        super.onVoteStart(second);
        // Integer division reports whole minutes as text: 90 seconds gives "1", 300 gives "5", and
        // anything under 60 gives "0".
        ReportUtils.reportEventWithValues("Click/Live2/Voting/BarrageVoting/Time", "点击/直播间/投票/弹幕投票/投票时间", second / 60 + "");
        ReportUtils.reportEventWithValue("Click/Live2/Voting/BarrageVoting/Start", "点击/直播间/投票/弹幕投票/开始投票");
    }

    @Override
    public void onVoteEnd() {
        // The base class handles the end first; the event is reported afterwards.
        super.onVoteEnd();
        ReportUtils.reportEventWithValue("Click/Live2/Voting/BarrageVoting/Finish", "点击/直播间/投票/弹幕投票/结束投票");
    }

    @Override
    public void onVoteClose() {
        // The base class handles the close first; the event is reported afterwards.
        super.onVoteClose();
        ReportUtils.reportEventWithValue("Click/Live2/Voting/BarrageVoting/Close", "点击/直播间/投票/弹幕投票/关闭投票");
    }
}
