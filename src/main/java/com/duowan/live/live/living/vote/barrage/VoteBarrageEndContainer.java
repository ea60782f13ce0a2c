/*
 * Shows the final state of a two-option barrage vote: the topic, both option names, each option's
 * count, and one of three markers for a first-option win, a second-option win or a draw. init
 * inflates the layout and binds the views, and showVoteResult then fills them from a VoteModel2,
 * so init must run before any showVoteResult call. The help icon opens a VoteHelperDialog for the
 * barrage vote type and reports a click event.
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

public class VoteBarrageEndContainer extends BaseViewContainer {
    public TextView topicText ;
    public TextView option1Text;
    public TextView option2Text;
    public TextView score1Text ;
    public TextView score2Text ;
    /**
     * Winner markers: showVoteResult makes exactly one of these three visible on each call, picked
     * by comparing the two option counts.
     */
    public View win1Icon;
    public View win2Icon;
    public View drawIcon;


    public VoteBarrageEndContainer(Context context) {
        super(context);
    }

    public VoteBarrageEndContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBarrageEndContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        // This container has no presenter of its own, so the base class is given none.
        return null;
    }

    @Override
    public void onDestroy() {

    }
    /**
     * Option 1 is items[0] and option 2 is items[1] of model.items; each count is appended after a
     * fixed label prefix.
     */
    public void showVoteResult(VoteModel2 model) {
        topicText.setText(model.title);
        option1Text.setText(SafeLists.get(model.items,0,null).name);
        option2Text.setText(SafeLists.get(model.items,1,null).name);
        score1Text.setText("支持度 " +SafeLists.get(model.items,0,null).count);
        score2Text.setText("支持度 " +SafeLists.get(model.items,1,null).count);
        // Strict comparisons pick the marker: counts 5 and 3 show win1Icon, 3 and 5 show win2Icon,
        // and 4 and 4 fall through to drawIcon.
        if( SafeLists.get(model.items,0,null).count > SafeLists.get(model.items,1,null).count){
         win1Icon.setVisibility(VISIBLE);
        }else  if( SafeLists.get(model.items,0,null).count < SafeLists.get(model.items,1,null).count){
            win2Icon.setVisibility(VISIBLE);
        }else{
            drawIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void init() {
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children; the working container inflates the same layout.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_barrage_vote_start_work_end_top, this, true);
        option1Text = findViewById(R.id.et_select1);
        option2Text = findViewById(R.id.et_select2);
        topicText = findViewById(R.id.et_topic);
        score1Text = findViewById(R.id.tv_select1_score_1);
        score2Text = findViewById(R.id.tv_select_score_2);
        win1Icon = findViewById(R.id.iv_win_1);
        win2Icon = findViewById(R.id.iv_win_2);
        drawIcon = findViewById(R.id.iv_win_draw);
        findViewById(R.id.iv_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the help dialog for the barrage vote type, points it at its help page and
                // shows it, then reports the rule click.
                VoteHelperDialog voteHelperDialog = VoteHelperDialog.getInstance(getSupportFragmentManager(), getResources().getString(R.string.hyzs_vote_type_barrage));
                voteHelperDialog.setUrl("https://blog.streaming.example/product/315");
                voteHelperDialog.show(getSupportFragmentManager());
                ReportUtils.reportEventWithValue("Click/Live2/Voting/BarrageVoting/Rule", "点击/直播间/投票/弹幕投票/玩法介绍");
            }
        });
    }
}
