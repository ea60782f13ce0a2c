/*
 * Collects a barrage vote's topic and two option texts, tells an IListener whether all three
 * fields are non-empty, and validates the text before the vote starts. checkAndSubmit rejects
 * whitespace-only fields with a toast; otherwise it reports success straight to the listener in
 * debuggable builds, or sends the three strings to VoteCommonPresenter.checkPlugin. The check
 * result comes back through updateBlackWords, which shows or hides a marker per field and reports
 * via onCheckText whether all fields passed. init must run before the getters, and setListener
 * must be called for any of these signals to reach the host.
 */
package com.duowan.live.live.living.vote.barrage;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.common.VoteHelperDialog;
import com.duowan.live.live.living.vote.VoteOptionGroup;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import app.vote.VoteCommonPresenter;

import report.ReportUtils;

public class VoteBarrageStartContainer extends BaseViewContainer<SignalPresenter> {


    public EditText option2Edit;
    public EditText option1Edit;
    public EditText topicEdit;
    /**
     * Host callbacks; every call through this field is guarded by a null check, so it may stay
     * unset.
     */
    public IListener listener;
    /**
     * Warning markers for the topic, option 1 and option 2; updateBlackWords addresses them by
     * positions 0, 1 and 2 in that order.
     */
    public View topicBlackWordView;
    public View option1BlackWordView;
    public View option2BlackWordView;
    
    
    

    public VoteBarrageStartContainer(@NonNull Context context) {
        super(context);
    }

    public VoteBarrageStartContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBarrageStartContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        // submitVote casts mBasePresenter to VoteCommonPresenter, so the presenter created here
        // must keep that type.
        return new VoteCommonPresenter();
    }

    @Override
    public void onDestroy() {
        mBasePresenter.onPause();
    }

    /**
     * Returns option 1 then option 2 as typed, with no trimming, so empty or whitespace-only text
     * is passed through.
     */
    public List<String> getOptions() {
        List<String> result = new ArrayList<>();
        SafeLists.add(result, option1Edit.getText().toString());
        SafeLists.add(result, option2Edit.getText().toString());
        return result;
    }

    public String getTopicName() {
        return topicEdit.getText().toString();
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_barrage_vote_start_top, this, true);
        topicBlackWordView = findViewById(R.id.tv_topic_black_word);
        option1BlackWordView = findViewById(R.id.tv_black_word_1);
        option2BlackWordView = findViewById(R.id.tv_black_word_2);
        option1Edit = findViewById(R.id.et_select1);
        option2Edit = findViewById(R.id.et_select2);
        topicEdit = findViewById(R.id.et_topic);

        // Each of the three watchers rechecks all fields, not only its own, so every edit sends
        // the combined state; for example, clearing option 1 while the others are filled sends
        // false.
        option1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                boolean cleared = TextUtils.isEmpty(content);
                boolean isAllFieldsFilled = isInputFilled();
                notifyVoteConfigFinish(isAllFieldsFilled);
            }
        });
        // Same rule as the option 1 watcher.
        option2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                boolean cleared = TextUtils.isEmpty(content);
                boolean isAllFieldsFilled = isInputFilled();
                notifyVoteConfigFinish(isAllFieldsFilled);
            }
        });
        // Same rule as the option 1 watcher.
        topicEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                boolean cleared = TextUtils.isEmpty(content);
                boolean isAllFieldsFilled = isInputFilled();
                notifyVoteConfigFinish(isAllFieldsFilled);
            }
        });
        findViewById(R.id.iv_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VoteHelperDialog voteHelperDialog = VoteHelperDialog.getInstance(getSupportFragmentManager(), getResources().getString(R.string.hyzs_vote_type_barrage));
                voteHelperDialog.setUrl("https://blog.streaming.example/product/315");
                voteHelperDialog.show(getSupportFragmentManager());
                // On dismiss the dialog forwards to onHelpDialogDismiss when a listener is set.
                voteHelperDialog.setEventListener(new BaseSupportDialogFragment.IDialogFragmentEventListener() {
                    @Override
                    public void onDismiss(Object tag) {
                        if (null != listener) {
                            listener.onHelpDialogDismiss();
                        }
                    }
                });
                ReportUtils.reportEventWithValue("Click/Live2/Voting/BarrageVoting/Rule", "点击/直播间/投票/弹幕投票/玩法介绍");
            }
        });
    }

    /**
     * Sends topic, option 1 and option 2 in that order, the same order updateBlackWords uses for
     * positions 0, 1 and 2; no result is returned here.
     */
    public void submitVote() {
        ArrayList<String> list = new ArrayList<>();
        SafeLists.add(list, topicEdit.getText().toString());
        SafeLists.add(list, option1Edit.getText().toString());
        SafeLists.add(list, option2Edit.getText().toString());
        VoteCommonPresenter barragePresenter = (VoteCommonPresenter) mBasePresenter;
        barragePresenter.checkPlugin(list);
    }

    // 所有的输入框都不为空
    public final boolean isInputFilled() {
        // Stops at the first empty field; TextUtils.isEmpty treats null and zero length as empty,
        // so a field of only spaces counts as filled.
        boolean result = true;
        if (TextUtils.isEmpty(topicEdit.getText())) {
            result = false;
        }
        if (result) {
            if (TextUtils.isEmpty(option1Edit.getText())) {
                result = false;
            }
        }
        if (result) {
            if (TextUtils.isEmpty(option2Edit.getText())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Validates the fields in the order topic, option 1, option 2. Only the first whitespace-only
     * field gets a toast; for example a topic of "  " shows the topic toast and stops, while "a "
     * passes.
     */
    public void checkAndSubmit() {
        // Set once a whitespace-only field is found; it skips the later checks and stops the
        // submission.
        boolean submitted = false;
        String topic = topicEdit.getText().toString();
        // matches needs the whole string to be whitespace with at least one character, so an empty
        // string does not match.
        if (topic.matches("^\\s+$")) {
            ArkToast.show(getResources().getString(R.string.hyzs_vote_edit_topic_full_space));
            submitted = true;
        }
        String option1 = option1Edit.getText().toString();
        if (!submitted) {
            if (option1.matches("^\\s+$")) {
                ArkToast.show(getResources().getString(R.string.hyzs_vote_edit_option_full_space));
                submitted = true;
            }
        }
        String option2 = option2Edit.getText().toString();
        if (!submitted) {
            if (option2.matches("^\\s+$")) {
                ArkToast.show(getResources().getString(R.string.hyzs_vote_edit_option_full_space));
                submitted = true;
            }
        }
        if (submitted) {
            return;
        }
        // Debuggable builds skip the presenter check and report the text as valid directly; other
        // builds go through submitVote.
        if (ArkValue.debuggable()) {
            if (null != listener) {
                listener.onCheckText(true);
            }
        } else {
            submitVote();
        }

    }


    /**
     * A null group, a dirty group or one with null options changes no marker and still reports
     * true. Otherwise entries are read by position: selected entries leave their marker alone,
     * unselected non-default ones show it and fail the check, and unselected default ones hide it.
     * For example [default, non-default, selected] hides the topic marker, shows option 1's,
     * leaves option 2's as is, and reports false.
     */
    public void updateBlackWords(VoteOptionGroup voteOptionGroup2) {

        boolean isAllPassed = true;
        if (voteOptionGroup2 != null  && !voteOptionGroup2.dirty
                && voteOptionGroup2.options != null) {
            int posFlag = 0;
            for (VoteOptionGroup.VoteOption2 voteCheckResultItem : voteOptionGroup2.options) {
                if (!voteCheckResultItem.isSelected) {
                    if (!voteCheckResultItem.isDefault) {
                        isAllPassed = false;
                        if (posFlag == 0) {
                           topicBlackWordView.setVisibility(VISIBLE);
                        } else if (posFlag == 1) {
                            option1BlackWordView.setVisibility(VISIBLE);
                        } else if (posFlag == 2) {
                            option2BlackWordView.setVisibility(VISIBLE);
                        }
                    } else {
                        if (posFlag == 0) {
                            topicBlackWordView.setVisibility(View.GONE);
                        } else if (posFlag == 1) {
                            option1BlackWordView.setVisibility(View.GONE);
                        } else if (posFlag == 2) {
                            option2BlackWordView.setVisibility(View.GONE);
                        }
                    }
                }
                // Counted for every entry, selected or not, so positions stay aligned with the
                // field order; positions past 2 affect only the result.
                posFlag++;
            }
        }
        if (null != listener) {
            listener.onCheckText(isAllPassed);
        }
    }


    public final void notifyVoteConfigFinish(boolean isFinish) {
        if (null != listener) {
            listener.onVoteConfigFinish(isFinish);
        }
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * onCheckText carries the text check result, onVoteConfigFinish fires on every edit, and
     * onHelpDialogDismiss fires when the help dialog closes.
     */
    public interface IListener {
        void onCheckText(boolean isValid);
        void onVoteConfigFinish(boolean isFinish);
        void onHelpDialogDismiss();
    }
}
