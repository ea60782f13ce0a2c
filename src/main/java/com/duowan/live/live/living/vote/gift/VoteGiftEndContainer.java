/*
 * Shows the end-of-vote summary for a gift vote: the topic, both option names and support counts,
 * one winner or draw marker, and each option's gift icon and name. init inflates the layout and
 * binds every view field, so it must run before renderVoteResult fills those fields from a
 * VoteModel2. The help icon opens VoteHelperDialog with the gift-vote title and a fixed rules
 * page, then reports a click event. No presenter is created.
 */
package com.duowan.live.live.living.vote.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.VoteModel2;
import com.duowan.live.live.living.vote.common.VoteHelperDialog;

import java.util.Map;

import app.report4.ReportUtils2;
import util.SafeLists;
import util.SafeMaps;

public class VoteGiftEndContainer extends BaseViewContainer {

    /**
     * Winner markers for slot 1 and slot 2; renderVoteResult makes exactly one of these or
     * iv_win_draw visible and sets no other visibility.
     */
    public View iv_win_1, iv_win_2;
    // 投票主题
    public TextView et_topic;
    /**
     * Support-count labels, the first for slot 1 and the second for slot 2.
     */
    public TextView tv_select1_score_1,tv_select1_score_2;
    public TextView et_select1, et_select2;
    public View iv_win_draw;
    public ImageView iv_gift_1;
    public ImageView iv_gift_2;
    public TextView tv_gift_name_1;
    public TextView tv_gift_name_2;


    public VoteGiftEndContainer(Context context) {
        super(context);
    }

    public VoteGiftEndContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteGiftEndContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires model.items to hold at least two non-null items. Item 0 fills slot 1 and
     * item 1 fills slot 2.
     */
    public void renderVoteResult(VoteModel2 model) {
        et_topic.setText(model.title);
        et_select1.setText(SafeLists.get(model.items, 0, null).name);
        et_select2.setText(SafeLists.get(model.items, 1, null).name);
        // Each label is the fixed prefix followed by the item's count, for example a count of 12
        // shows "支持度 12".
        tv_select1_score_1.setText("支持度 " + SafeLists.get(model.items, 0, null).count);
        tv_select1_score_2.setText("支持度 " + SafeLists.get(model.items, 1, null).count);

        // Strict comparison picks the marker: counts 5 and 3 show iv_win_1, 3 and 5 show iv_win_2,
        // and 4 and 4 fall through to iv_win_draw.
        if (SafeLists.get(model.items, 0, null).count > SafeLists.get(model.items, 1, null).count) {
            iv_win_1.setVisibility(VISIBLE);
        } else if (SafeLists.get(model.items, 0, null).count < SafeLists.get(model.items, 1, null).count) {
            iv_win_2.setVisibility(VISIBLE);
        } else {
            iv_win_draw.setVisibility(VISIBLE);
        }

        // Each item's extras map is expected to hold a Drawable under "key_drawable" and a String
        // under "key_name"; SafeMaps.get yields null for a missing key.
        Map<String, Object> extraData = SafeLists.get(model.items, 0, null).extras;
        // The icon is replaced only when a drawable is present, so otherwise the layout's own
        // image stays.
        if (SafeMaps.get(extraData, "key_drawable", null) != null) {
            iv_gift_1.setImageDrawable((Drawable) SafeMaps.get(extraData, "key_drawable", null));
        }
        // The name is set even when missing; TextView shows empty text for null.
        tv_gift_name_1.setText((String) SafeMaps.get(extraData, "key_name", null));

        extraData = SafeLists.get(model.items, 1, null).extras;
        if (SafeMaps.get(extraData, "key_drawable", null) != null) {
            iv_gift_2.setImageDrawable((Drawable) SafeMaps.get(extraData, "key_drawable", null));
        }
        tv_gift_name_2.setText((String) SafeMaps.get(extraData, "key_name", null));
    }

    @Override
    public SignalPresenter createPresenter() {
        // This container has no presenter.
        return null;
    }

    @Override
    public void init() {
        // Inflating with attachToRoot true adds the layout as a child of this container, so the
        // findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_gift_vote_start_work_end_top, this, true);
        et_select1 = (TextView) findViewById(R.id.et_select1);
        et_select2 = (TextView) findViewById(R.id.et_select2);
        et_topic = (TextView) findViewById(R.id.et_topic);
        tv_select1_score_1 = (TextView) findViewById(R.id.tv_select1_score_1);
        tv_select1_score_2 = (TextView) findViewById(R.id.tv_select1_score_2);
        iv_win_1 = findViewById(R.id.iv_win_1);
        iv_win_2 = findViewById(R.id.iv_win_2);

        iv_gift_1 = (ImageView) findViewById(R.id.iv_gift_1);
        iv_gift_2 = (ImageView) findViewById(R.id.iv_gift_2);

        tv_gift_name_1 = (TextView) findViewById(R.id.tv_gift_name_1);
        tv_gift_name_2 = (TextView) findViewById(R.id.tv_gift_name_2);

        iv_win_draw = findViewById(R.id.iv_win_draw);

        findViewById(R.id.iv_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // getInstance reuses any dialog already under its tag, in which case this title is
                // not applied.
                VoteHelperDialog voteHelperDialog = VoteHelperDialog.getInstance(getFragmentManagerOf(VoteGiftEndContainer.this),
                        getResources().getString(R.string.hyzs_vote_type_gift));
                // setUrl runs before show so the page is in place when the dialog builds its view.
                voteHelperDialog.setUrl("https://blog.liveapp.example/product/317");
                voteHelperDialog.show(getDialogManagerOf(VoteGiftEndContainer.this));
                // Reports the click with an event path and its readable label.
                ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/Rule", "点击/直播间/投票/礼物投票/玩法介绍");
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Both helpers return the container's support fragment manager, so lookup and show use the
     * same manager.
     */
    public static FragmentManager getFragmentManagerOf(VoteGiftEndContainer view) {
        return view.getSupportFragmentManager();
    }

    public static FragmentManager getDialogManagerOf(VoteGiftEndContainer view) {
        return view.getSupportFragmentManager();
    }
}
