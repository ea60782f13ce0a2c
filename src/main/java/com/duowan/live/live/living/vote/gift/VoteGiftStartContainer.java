/*
 * Builds and checks the setup form for a gift vote: a topic, two option texts and one gift chosen
 * for each option. Every text edit and every gift pick re-runs checkInputComplete and reports the
 * result through IListener.onVoteConfigFinish. When the vote is started, checkAndSubmit rejects
 * whitespace-only text. It then either reports success at once in debuggable builds, or sends the
 * texts to the presenter with submitVote. applyCheckResult turns a check result into per-field
 * hint views and a pass/fail onCheckText call. The two picker buttons share selectedSlot with
 * onGiftSelected so a picked gift lands in the right slot.
 */
package com.duowan.live.live.living.vote.gift;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.VoteOptionGroup;
import com.duowan.live.live.living.vote.VoteTrigger;
import com.duowan.live.live.living.vote.common.VoteHelperDialog;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import gift.GiftOption;

import app.report4.ReportUtils2;

import app.vote.VoteCommonPresenter;

public class VoteGiftStartContainer extends BaseViewContainer<SignalPresenter> {

    public EditText option1Edit, option2Edit, topicEdit;
    public ImageView gift1Icon, gift2Icon;
    public TextView gift1Name, gift2Name;
    public View btnGiftSelect1, btnGiftSelect2;
    /**
     * Gifts chosen for option 1 and option 2. They stay null until picked and are cleared again in
     * onDestroy, and checkInputComplete requires both to be set.
     */
    public GiftOption gift1, gift2;//选中的礼物
    /**
     * Slot the open gift picker fills: 1 or 2 while picking, reset to 0 after a pick.
     * onGiftSelected puts the gift in slot 2 for any value other than 1.
     */
    public int selectedSlot;
    /**
     * True from the moment a picker button is pressed until onGiftSelected receives a gift.
     */
    public boolean selecting;
    @Override
    public SignalPresenter createPresenter() {
        // submitVote casts mBasePresenter to VoteCommonPresenter, so this must keep returning that
        // type.
        return new VoteCommonPresenter();
    }

    public VoteGiftStartContainer(Context context) {
        super(context);
    }

    public VoteGiftStartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteGiftStartContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order is gift1 then gift2; collectVoteConfig pairs index i here with index i of
     * getOptionsMessage.
     */
    public List<GiftOption> getOptions() {
        List<GiftOption> options = new ArrayList();
        SafeLists.add(options, gift1);
        SafeLists.add(options, gift2);
        return options;
    }
    /**
     * Order is option 1 then option 2, matching the gift order of getOptions.
     */
    public List<String> getOptionsMessage() {
        List<String> options = new ArrayList();
        SafeLists.add(options, option1Edit.getText().toString());
        SafeLists.add(options, option2Edit.getText().toString());
        return options;
    }
    public String getTopicName(){
        return topicEdit.getText().toString();
    }

    /**
     * Hint views for flagged text; applyCheckResult shows or hides them for result indices 0, 1
     * and 2.
     */
    public View topicBlackWordView, blackWordView1, blackWordView2;
    /**
     * A single instance forwards picks from every dialog opened by showGiftListDialog to
     * onGiftSelected.
     */
    public VoteGiftListDialogFragment.GiftSelectListener giftSelectListener = new VoteGiftListDialogFragment.GiftSelectListener() {
        @Override
        public void onGiftSelected(GiftOption gift) {
            VoteGiftStartContainer.this.onGiftSelected(gift);
        }
    };
    @Override
    public void init() {
        // The layout is attached to this view, so the findViewById calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_gift_vote_start_top, this, true);

        topicBlackWordView = findViewById(R.id.tv_topic_black_word);
        blackWordView1 = findViewById(R.id.tv_black_word_1);
        blackWordView2 = findViewById(R.id.tv_black_word_2);
        option1Edit = (EditText) findViewById(R.id.et_select1);
        option2Edit = (EditText) findViewById(R.id.et_select2);
        topicEdit = (EditText) findViewById(R.id.et_topic);
        gift1Icon = (ImageView) findViewById(R.id.iv_gift_1);
        gift2Icon = (ImageView) findViewById(R.id.iv_gift_2);
        gift1Name = (TextView) findViewById(R.id.tv_gift_name_1);
        gift2Name = (TextView) findViewById(R.id.tv_gift_name_2);
        btnGiftSelect1 = findViewById(R.id.btn_gift_select_1);
        // The slot is recorded before the dialog opens so that onGiftSelected knows where to put
        // the pick. The dialog receives the other slot's gift and the number 2.
        btnGiftSelect1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selecting = true;
                selectedSlot = 1;
                showGiftListDialog(gift2,2);
            }
        });
        btnGiftSelect2 = findViewById(R.id.btn_gift_select_2);
        // Mirror of the first button: it records slot 2 and passes gift1 and the number 1 to the
        // dialog.
        btnGiftSelect2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selecting = true;
                selectedSlot = 2;
                showGiftListDialog(gift1,1);
            }
        });

        // Each of the three text watchers re-validates the whole form after every edit, so the
        // start state always reflects the latest text and gifts.
        topicEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                boolean isEmpty = TextUtils.isEmpty(text);
                boolean isValid = checkInputComplete();
                notifyVoteConfig(isValid);
            }
        });

        option1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isValid = checkInputComplete();
                notifyVoteConfig(isValid);
            }
        });

        option2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isValid = checkInputComplete();
                notifyVoteConfig(isValid);
            }
        });

        findViewById(R.id.iv_help).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoteHelperDialog dialog
                                = VoteHelperDialog.getInstance(getSupportFragmentManager(), getResources().getString(R.string.hyzs_vote_type_gift));
                        dialog.setUrl("https://help.streaming.example/product/317");
                        dialog.show(getSupportFragmentManager());
                        // Dismissing the help dialog is forwarded to the listener, which lets the
                        // parent react to it.
                        dialog.setEventListener(new BaseSupportDialogFragment.IDialogFragmentEventListener() {
                            @Override
                            public void onDismiss(Object o) {
                                if(listener != null) {
                                    listener.onHelpDialogDismiss();
                                }
                            }
                        });

                        ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/Rule","点击/直播间/投票/礼物投票/玩法介绍");
                    }
                }
        );
    }

    /**
     * Returns true only when the topic and both option texts are non-empty and both gifts are
     * chosen. Each step runs only while the form is still valid, so the first failing check
     * decides. Example: topic "A", options "x" and "", both gifts set gives false at option 2.
     * Whitespace-only text counts as filled here; checkAndSubmit catches it later.
     */
    private boolean checkInputComplete() {
        boolean isTopicEmpty = TextUtils.isEmpty(topicEdit.getText());
        boolean isValid = !isTopicEmpty;
        if(isValid) {
            boolean isOpt1Empty = TextUtils.isEmpty(option1Edit.getText());
            boolean isValidOpt1 = !isOpt1Empty;
            isValid = isValidOpt1;
        }

        if(isValid) {
            boolean isOpt2Empty = TextUtils.isEmpty(option2Edit.getText());
            boolean isValidOpt2 = !isOpt2Empty;
            isValid = isValidOpt2;
        }

        if(isValid) {
            isValid = gift1 != null;
        }

        if(isValid) {
            isValid = gift2 != null;
        }
        return isValid;
    }
    public void submitVote() {
        // List order topic, option 1, option 2 gives indices 0, 1 and 2, which applyCheckResult
        // maps back onto the matching hint views.
        List<String> options = new ArrayList<>();
        SafeLists.add(options, topicEdit.getText().toString());
        SafeLists.add(options, option1Edit.getText().toString());
        SafeLists.add(options, option2Edit.getText().toString());
        ((VoteCommonPresenter) mBasePresenter).checkPlugin(options);
    }


    private void notifyVoteConfig(boolean isValid) {
        if(listener != null) {
            listener.onVoteConfigFinish(isValid);
        }
    }

    @Override
    public void onDestroy() {
        // Pauses the presenter and drops both gift references. After this, checkInputComplete
        // reports incomplete until gifts are picked again.
        mBasePresenter.onPause();
        gift1 = null;
        gift2 = null;
    }

    public IListener listener;

    public interface IListener {

        /** 选项0/1检测结果回调
         * @param isSuccess 全部通过，可以进行下一步
         */
        void onCheckText(boolean isSuccess);

        public void onHelpDialogDismiss();

        void onVoteConfigFinish(boolean isComplete);
    }



    /**
     * Stops at the first field that is entirely whitespace, so at most one toast appears. The
     * pattern needs at least one character: "   " is rejected, while "" and " a " pass this step.
     */
    public void checkAndSubmit() {
        boolean isError = false;
        String topic = topicEdit.getText().toString();
        boolean isTopicAllSpace = topic.matches("^\\s+$");
        if(isTopicAllSpace) {
            ArkToast.show(getResources().getString(R.string.hyzs_vote_edit_topic_full_space));
        }
        isError = isError || isTopicAllSpace;

        if(!isError) {
            String option1 = option1Edit.getText().toString();
            boolean isOption1AllSpace = option1.matches("^\\s+$");
            if(isOption1AllSpace) {
                ArkToast.show(getResources().getString(R.string.hyzs_vote_edit_option_full_space));
            }
            isError = isOption1AllSpace;
        }

        if(!isError) {
            String option2 = option2Edit.getText().toString();
            boolean isOption2AllSpace = option2.matches("^\\s+$");
            if(isOption2AllSpace) {
                ArkToast.show(getResources().getString(R.string.hyzs_vote_edit_option_full_space));
            }
            isError = isOption2AllSpace;
        }

        if(isError) {
            return;
        }


        // In debuggable builds the text check is skipped and success is reported straight away.
        // Otherwise the texts go to the presenter, and the listener is only told through
        // applyCheckResult.
        if (ArkValue.debuggable()) {//跳过草丛检测
            if(listener != null) listener.onCheckText(true);
        } else {
            submitVote();
        }
    }

    /**
     * Walks the result entries by position: 0 is the topic, 1 is option 1, 2 is option 2. Example:
     * entries [default, non-default, default], none selected, show hint 1, hide hints 0 and 2, and
     * report onCheckText(false).
     */
    public void applyCheckResult(VoteOptionGroup textCheckResult) {
        boolean hasError = false;
        // A null or dirty result changes no hints and is reported as a pass.
        if (textCheckResult != null && !textCheckResult.dirty) {
            if (textCheckResult.options != null) {
                int index = 0;
                for (VoteOptionGroup.VoteOption2 voteOption : textCheckResult.options) {
                    // Selected entries are skipped, so their hint views keep whatever visibility
                    // they had before.
                    if (!(voteOption.isSelected)) {
                        if (!voteOption.isDefault) {
                            if (index == 0) {
                                topicBlackWordView.setVisibility(View.VISIBLE);
                            } else if (index == 1) {
                                blackWordView1.setVisibility(View.VISIBLE);
                            } else if (index == 2) {
                                blackWordView2.setVisibility(View.VISIBLE);
                            }
                            hasError = true;
                        } else {
                            if (index == 0) {
                                topicBlackWordView.setVisibility(View.GONE);
                            } else if (index == 1) {
                                blackWordView1.setVisibility(View.GONE);
                            } else if (index == 2) {
                                blackWordView2.setVisibility(View.GONE);
                            }
                        }
                    }
                    index++;
                }
            }
        }

        if(listener != null) listener.onCheckText(!hasError);
    }


    /**
     * First sends a VoteTrigger event, then opens the picker with the given gift's id, or -1 when
     * none is chosen. The context is cast to FragmentActivity, so this view must be hosted by one.
     */
    public void showGiftListDialog(GiftOption selectedOption,int enableGiftLevel) {
        ArkUtils.send(new VoteTrigger());
        VoteGiftListDialogFragment giftListDialogFragment = VoteGiftListDialogFragment.getInstance(((FragmentActivity) getContext()).getSupportFragmentManager(),selectedOption==null?-1:selectedOption.id,enableGiftLevel);
        giftListDialogFragment.setListener(giftSelectListener);
        giftListDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void onGiftSelected(GiftOption gift){
        if(selectedSlot == 1) {
            gift1Name.setText(gift.name);
            // A gift without an icon leaves the previous image in place; only the name is
            // replaced.
            if(gift.icon != null) {
                gift1Icon.setImageDrawable(gift.icon);
            }
            this.gift1 = gift;
        } else {
            gift2Name.setText(gift.name);
            if(gift.icon != null) {
                gift2Icon.setImageDrawable(gift.icon);
            }
            this.gift2 = gift;
        }

        // Clears the picking state, then re-validates because a gift may have been the last
        // missing field.
        selectedSlot = 0;
        selecting = false;
        boolean isValid = checkInputComplete();
        notifyVoteConfig(isValid);
    }
}
