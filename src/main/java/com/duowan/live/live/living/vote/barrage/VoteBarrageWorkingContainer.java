/*
 * Shows a running barrage vote: the topic, the two option names and each option's current count
 * after a label prefix. It inflates the same layout as the end container but binds no winner
 * markers. init binds the views, and showVoteResult, which the host containers call on START
 * status, refills them from a VoteModel2. The help icon opens the barrage help dialog and reports
 * a click.
 */
package com.duowan.live.live.living.vote.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.common.VoteHelperDialog;
import com.duowan.live.live.living.vote.VoteModel2;

import util.SafeLists;

import report.ReportUtils;

public class VoteBarrageWorkingContainer extends BaseViewContainer {

    public TextView topicText ;
    public TextView option1Text;
    public TextView option2Text;
    public TextView score1Text ;
    public TextView score2Text ;

    public VoteBarrageWorkingContainer(Context context) {
        super(context);
    }

    public VoteBarrageWorkingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBarrageWorkingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        // No presenter is needed, so the base class is given none.
        return null;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Reads items[0] and items[1] of model.items; each call replaces the text, so repeated updates
     * just show the newest counts, for example 3 and then 7.
     */
    public void showVoteResult(VoteModel2 model) {
        topicText.setText(model.title);
        option1Text.setText(SafeLists.get(model.items,0,null).name);
        option2Text.setText(SafeLists.get(model.items,1,null).name);
        score1Text.setText("支持度 " +SafeLists.get(model.items,0,null).count);
        score2Text.setText("支持度 " +SafeLists.get(model.items,1,null).count);
    }

    @Override
    public void init() {
        // Same layout as the end container, attached to this view so the lookups below find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_barrage_vote_start_work_end_top, this, true);
        option1Text = findViewById(R.id.et_select1);
        option2Text = findViewById(R.id.et_select2);
        topicText = findViewById(R.id.et_topic);
        score1Text = findViewById(R.id.tv_select1_score_1);
        score2Text = findViewById(R.id.tv_select_score_2);
        findViewById(R.id.iv_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the barrage help dialog, shows it, then reports the rule click.
                VoteHelperDialog voteHelperDialog = VoteHelperDialog.getInstance(getSupportFragmentManager(), getResources().getString(R.string.hyzs_vote_type_barrage));
                voteHelperDialog.setUrl("https://blog.streaming.example/product/315");
                voteHelperDialog.show(getSupportFragmentManager());
                ReportUtils.reportEventWithValue("Click/Live2/Voting/BarrageVoting/Rule", "点击/直播间/投票/弹幕投票/玩法介绍");
            }
        });
    }
}
