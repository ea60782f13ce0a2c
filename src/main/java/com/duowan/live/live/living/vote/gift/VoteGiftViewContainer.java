/*
 * Hosts the three stages of a gift vote: setup, running and result. It switches between them as
 * onVoteResultChange reports the vote status. It listens to the setup form: completeness toggles
 * the start button, and a passed text check starts the vote with voteTime. A start request first
 * goes to the form's checkAndSubmit, and text-check results are passed back to the form through
 * onReportText. It also builds the VoteModel from the form's topic, option texts and gifts, and
 * reports click events for start, end, close and the chosen gifts.
 */
package com.duowan.live.live.living.vote.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.live.R;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.BaseVoteViewContainer;
import com.duowan.live.live.living.vote.VoteModel;
import com.duowan.live.live.living.vote.VoteModel2;
import com.duowan.live.live.living.vote.VoteOptionGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeLists;
import util.SafeMaps;

import gift.GiftOption;

import app.report4.ReportUtils2;

public class VoteGiftViewContainer extends BaseVoteViewContainer implements VoteGiftStartContainer.IListener {

    /**
     * Child views from the inflated layout, assigned in init before super.init runs.
     */
    public VoteGiftStartContainer startContainer;
    public VoteGiftWorkingContainer workingContainer;
    public VoteGiftEndContainer endContainer;
    @Override
    public SignalPresenter createPresenter() {
        // No presenter for this container; the setup form creates its own.
        return null;
    }

    public VoteGiftViewContainer(Context context) {
        super(context);
    }

    public VoteGiftViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteGiftViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onReportText(VoteOptionGroup textCheckResult) {
        // The result is handed to the setup form, which updates its hints and answers through
        // onCheckText.
        super.onReportText(textCheckResult);
        startContainer.applyCheckResult(textCheckResult);
    }

    @Override
    public void onVoteStarting() {
        // A start request does not begin the vote directly. The form validates first and the vote
        // starts only from onCheckText(true).
        startContainer.checkAndSubmit();
    }

    @Override
    public void onVoteEnd() {
        super.onVoteEnd();
        ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/Finish","点击/直播间/投票/礼物投票/结束投票");
    }

    @Override
    public void onVoteClose() {
        super.onVoteClose();
        ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/Close","点击/直播间/投票/礼物投票/关闭投票");
    }

    @Override
    public void onVoteStart(int seconds) {
        super.onVoteStart(seconds);
        // The duration is reported in whole minutes with integer division, so 300 seconds gives
        // "5" and 90 seconds gives "1".
        ReportUtils2.reportEventWithValues("Click/Live2/Voting/GiftVoting/Time","点击/直播间/投票/礼物投票/投票时间",seconds/60 + "");
        ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/start","点击/直播间/投票/礼物投票/开始投票");
    }

    @Override
    public VoteModel collectVoteConfig(int durationSeconds) {
        String topic = startContainer.getTopicName();
        List<GiftOption> options = startContainer.getOptions();
        List<String> optionMessage = startContainer.getOptionsMessage();
        VoteModel voteModel = new VoteModel();
        voteModel.title = topic;
        voteModel.type = 2;
        voteModel.durationSeconds = durationSeconds;
        voteModel.options = new ArrayList<>();
        for(int i = 0; i < optionMessage.size(); i++) {
            VoteModel.VoteModelItem item = new VoteModel.VoteModelItem();
            item.name = SafeLists.get(optionMessage,i,"");
            item.id = SafeLists.get(options, i,null).id;
            Map<String, Object> extras = new HashMap<>();
            SafeMaps.put(extras, "key_name", SafeLists.get(options, i,null).name);
            SafeMaps.put(extras, "key_drawable", SafeLists.get(options, i,null).icon);
            SafeMaps.put(extras, "key_id", SafeLists.get(options, i,null).id);
            item.extras = extras;
            SafeLists.add(voteModel.options,item);
        }
        // Reports both gift names joined by "+", for example "Rose+Car".
        ReportUtils2.reportEventWithValues("Click/Live2/Voting/GiftVoting/Gift"
                ,"点击/直播间/投票/礼物投票/礼物",SafeLists.get(options, 0, null).name + "+" + SafeLists.get(options, 1, null).name );
        return voteModel;
    }

    public IListener listener3;

    public interface IListener {

    }

    public void setListener(IListener listener) {
        this.listener3 = listener;
    }

    @Override
    public void onVoteResultChange(VoteModel2 voteModel) {
        // Only the view for the current status stays visible. START also refreshes the running
        // view's scores, and END renders the result.
        switch (voteModel.status) {
            case NO: {
                startContainer.setVisibility(View.VISIBLE);
                workingContainer.setVisibility(View.GONE);
                endContainer.setVisibility(View.GONE);
                break;
            }
            case START: {
                workingContainer.setVisibility(View.VISIBLE);
                endContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                workingContainer.bindVoteState(voteModel);
                break;
            }
            case END: {
                endContainer.setVisibility(View.VISIBLE);
                endContainer.renderVoteResult(voteModel);
                workingContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_vote_gift, this, true);
        startContainer = (VoteGiftStartContainer) findViewById(R.id.vote_container_gift_start);
        workingContainer = (VoteGiftWorkingContainer) findViewById(R.id.vote_container_gift_working);
        endContainer = (VoteGiftEndContainer) findViewById(R.id.vote_container_gift_end);
        // Registers as the form's listener before the base init runs, so form callbacks are
        // connected from the start.
        startContainer.setListener(this);
        super.init();
    }



    @Override
    public void onDestroy() {

    }

    @Override
    public void onVoteConfigFinish(boolean isComplete) {
        // Follows the form's completeness: the start button is enabled only while topic, both
        // texts and both gifts are filled.
        bottomStartContainer.setStartEnabled(isComplete);
    }

    @Override
    public void onCheckText(boolean isSuccess) {
        // A failed check does nothing here; the form has already shown the hint views for the
        // flagged fields.
        if(isSuccess) {
            startVote(voteTime);
        }
    }

    @Override
    public void onHelpDialogDismiss() {
        // Forwards help dialog dismissal to dialogListener when one is set.
        if (null != dialogListener) {
            dialogListener.helpDialogDismiss();
        }
    }
}
