/*
 * Shows a running gift vote: the topic, the two option names, each option's count, and the gift
 * name and icon for each option. bindVoteState reads exactly items 0 and 1 of the VoteModel2, and
 * takes the gift data from each item's extras under key_name and key_drawable. It also opens the
 * help dialog and reports that click. It has no presenter and no teardown work.
 */
package com.duowan.live.live.living.vote.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.VoteModel2;
import com.duowan.live.live.living.vote.common.VoteHelperDialog;

import java.util.Map;

import util.SafeLists;
import util.SafeMaps;

import app.report4.ReportUtils2;

public class VoteGiftWorkingContainer extends BaseViewContainer {

    public VoteGiftWorkingContainer(Context context) {
        super(context);
    }

    public VoteGiftWorkingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteGiftWorkingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }
    /**
     * Display-only views filled by bindVoteState; their ids match those of the setup layout.
     */
    public TextView option1View, option2View, topicView, gift1Name, gift2Name,score1View, score2View;
    public ImageView gift1Icon, gift2Icon;
    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_gift_vote_start_work_end_top, this, true);
        option1View = (TextView) findViewById(R.id.et_select1);
        option2View = (TextView) findViewById(R.id.et_select2);
        topicView = (TextView) findViewById(R.id.et_topic);
        score1View = (TextView) findViewById(R.id.tv_select1_score_1);
        score2View = (TextView) findViewById(R.id.tv_select1_score_2);
        gift1Icon = (ImageView) findViewById(R.id.iv_gift_1);
        gift2Icon = (ImageView) findViewById(R.id.iv_gift_2);
        gift1Name = (TextView) findViewById(R.id.tv_gift_name_1);
        gift2Name = (TextView) findViewById(R.id.tv_gift_name_2);
        // Unlike the setup form, no dismiss callback is attached here, so closing this help dialog
        // notifies no listener.
        findViewById(R.id.iv_help).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoteHelperDialog dialog
                                = VoteHelperDialog.getInstance(getSupportFragmentManager(), getResources().getString(R.string.hyzs_vote_type_gift));
                        dialog.setUrl("https://help.streaming.example/product/317");
                        dialog.show(getSupportFragmentManager());

                        ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/Rule","点击/直播间/投票/礼物投票/玩法介绍");
                    }
                }
        );
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Expects at least two items: index 0 fills the first option row and index 1 the second.
     * Counts are shown as a fixed label followed by the number, for example 12 gives the label
     * then "12".
     */
    public void bindVoteState(VoteModel2 voteModel) {
        topicView.setText(voteModel.title);
        option1View.setText(SafeLists.get(voteModel.items,0,null).name);
        option2View.setText(SafeLists.get(voteModel.items,1,null).name);
        score1View.setText("支持度 "+SafeLists.get(voteModel.items,0,null).count);
        score2View.setText("支持度 "+SafeLists.get(voteModel.items,1,null).count);
        Map<String, Object> item_extras = SafeLists.get(voteModel.items,0,null).extras;
        // The icon is replaced only when extras holds a drawable, so a missing one keeps the image
        // already shown.
        if (SafeMaps.get(item_extras,"key_drawable",null) != null){
            gift1Icon.setImageDrawable((Drawable) SafeMaps.get(item_extras,"key_drawable",null));
        }
        gift1Name.setText((String) SafeMaps.get(item_extras,"key_name",null));
        // The same variable is reused for the second item's extras, so the lines below read option
        // 2's gift data.
        item_extras = SafeLists.get(voteModel.items,1,null).extras;
        if (SafeMaps.get(item_extras,"key_drawable",null) != null){
            gift2Icon.setImageDrawable((Drawable) SafeMaps.get(item_extras,"key_drawable",null));
        }
        gift2Name.setText((String) SafeMaps.get(item_extras,"key_name",null));

    }
}
