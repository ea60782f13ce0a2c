/*
 * Form where the user enters a topic and two choices, picks one of three durations and starts a
 * gift vote. init injects the shared GiftVoteModel and inflates the layout. onAttachedToWindow
 * binds the views and refills them from the model's start data and the configured duration list.
 * The start button checks the fields and asks for confirmation in a LiveAlert owned by the
 * activity given to setActivity. It then builds a two-option VoteInfo, sends
 * LiveInterface.StartVote and disables the button for two seconds. On detach the current inputs
 * are written back to the model's start data.
 */
package com.duowan.live.live.living.giftvote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.HUYA.VoteInfo;
import com.duowan.HUYA.VoteOption;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.SafeRunnable;
import com.duowan.live.one.util.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

public class StartVoteContainer extends BaseViewContainer implements View.OnClickListener {

    private static final String TAG = StartVoteContainer.class.getSimpleName();

    @Inject
    GiftVoteModel mGiftVoteModel;

    private EditText mEtTopic, mEtSelect1, mEtSelect2;
    private RadioGroup mRgVoteTime;
    private RadioButton mRbVoteTime1, mRbVoteTime2, mRbVoteTime3;
    private TextView mTvStartVote;

    /**
     * Owner of the confirmation dialog; setActivity has to be called before the start button is
     * pressed.
     */
    private Activity mActivity;

    public StartVoteContainer(Context context) {
        super(context);
    }

    public StartVoteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartVoteContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Injects the shared model and inflates the form into this container; the child views are
     * looked up later, in onAttachedToWindow.
     */
    @Override
    protected void init() {
        LIVE.giftVoteComponent().inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.start_gift_vote_container, this, true);
    }

    void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    /**
     * Views are looked up again on each attach, then loadData refills the form from the model.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mEtTopic = (EditText) findViewById(R.id.et_topic);
        mEtSelect1 = (EditText) findViewById(R.id.et_select1);
        mEtSelect2 = (EditText) findViewById(R.id.et_select2);
        mRgVoteTime = (RadioGroup) findViewById(R.id.rg_vote_time);
        mRbVoteTime1 = (RadioButton)findViewById(R.id.rb_vote_time_1);
        mRbVoteTime2 = (RadioButton)findViewById(R.id.rb_vote_time_2);
        mRbVoteTime3 = (RadioButton)findViewById(R.id.rb_vote_time_3);
        mTvStartVote = (TextView) findViewById(R.id.tv_start_vote);
        mTvStartVote.setOnClickListener(this);
        
        loadData();
    }

    private void loadData() {
        mEtTopic.setText(mGiftVoteModel.startData().topic);
        mEtSelect1.setText(mGiftVoteModel.startData().select1);
        mEtSelect2.setText(mGiftVoteModel.startData().select2);
        // The second duration is checked on each load; the time type stored by saveInputs is not
        // read back here.
        mRgVoteTime.check(R.id.rb_vote_time_2);

        // configured durations in minutes, separated by '|'; tags hold seconds
        String[] time = Properties.giftVoteTime.get().split("\\|");
        // Only the first three entries are used. With fewer than three, the buttons keep their
        // layout labels and get no tag, so giftVoteTime yields 0. Example: a value of 3|5|10
        // labels the buttons 3, 5 and 10 followed by the minute string and tags them 180, 300 and
        // 600 seconds.
        if (time.length >= 3) {
            mRbVoteTime1.setText(String.format("%s%s", time[0], getContext().getString(R.string.minute)));
            mRbVoteTime1.setTag(Utils.parseInt(time[0]) * 60);

            mRbVoteTime2.setText(String.format("%s%s", time[1], getContext().getString(R.string.minute)));
            mRbVoteTime2.setTag(Utils.parseInt(time[1]) * 60);

            mRbVoteTime3.setText(String.format("%s%s", time[2], getContext().getString(R.string.minute)));
            mRbVoteTime3.setTag(Utils.parseInt(time[2]) * 60);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_vote:
                onStartVote();
                break;
        }
    }

    /**
     * Returns the checked duration in seconds, read from that button's tag. It returns 0 when the
     * tag was never set or no button is checked.
     */
    private int giftVoteTime() {
        int buttonId = mRgVoteTime.getCheckedRadioButtonId();
        int checkedTime = 0;

        switch (buttonId) {
            case R.id.rb_vote_time_1:
                checkedTime = mRbVoteTime1.getTag() != null ? (int) mRbVoteTime1.getTag() : 0;
                break;
            case R.id.rb_vote_time_2:
                checkedTime = mRbVoteTime2.getTag() != null ? (int) mRbVoteTime2.getTag() : 0;
                break;
            case R.id.rb_vote_time_3:
                checkedTime = mRbVoteTime3.getTag() != null ? (int) mRbVoteTime3.getTag() : 0;
                break;
            default:
                L.error(TAG, "giftVoteTime return 0");
                checkedTime = 0;
                break;
        }

        return checkedTime;
    }

    /**
     * Maps the checked button to its position, 1 to 3, or 0 when none is checked; saveInputs
     * stores this value.
     */
    private int timeType() {
        int buttonId = mRgVoteTime.getCheckedRadioButtonId();
        int type = 0;

        switch (buttonId) {
            case R.id.rb_vote_time_1:
                type = 1;
                break;
            case R.id.rb_vote_time_2:
                type = 2;
                break;
            case R.id.rb_vote_time_3:
                type = 3;
                break;
            default:
                L.error(TAG, "timeType return 0");
                type = 0;
                break;
        }

        return type;
    }

    /**
     * Fields are trimmed, so input of only spaces counts as empty and stops with a toast.
     * Otherwise the topic is shown in a confirmation dialog, and only the positive button goes on
     * to startVote.
     */
    private void onStartVote() {
        final String topic = mEtTopic.getText().toString().trim();
        final String select1 = mEtSelect1.getText().toString().trim();
        final String select2 = mEtSelect2.getText().toString().trim();
        if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(select1) || TextUtils.isEmpty(select2)) {
            ArkToast.show(R.string.vote_content_is_empty);
            return;
        }

        new LiveAlert.Builder(mActivity)
                .title(R.string.start_gift_vote_confirm)
                .message(topic)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(true)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startVote();
                        }
                    }
                }).show();
    }

    /**
     * Reads the fields again instead of reusing the values checked in onStartVote, so it sends
     * what the form holds when the user confirms.
     */
    private void startVote() {
        final String topic = mEtTopic.getText().toString().trim();
        final String select1 = mEtSelect1.getText().toString().trim();
        final String select2 = mEtSelect2.getText().toString().trim();

        mTvStartVote.setEnabled(false);

        VoteInfo voteInfo = new VoteInfo();
        voteInfo.setSTheme(topic);
        // The logged-in uid, the same value GiftVotePresenter compares with the LPid of incoming
        // panel notices.
        voteInfo.setLPid(YY.getUid());
        voteInfo.setILeftSec(giftVoteTime());
        // Two options with ids 1 and 2; StopVoteContainer reads them back by index 0 and 1.
        VoteOption option1 = new VoteOption(1, select1, 0, 0);
        VoteOption option2 = new VoteOption(2, select2, 0, 0);
        ArrayList<VoteOption> options = new ArrayList<>();
        options.add(option1);
        options.add(option2);
        voteInfo.setVOptions(options);

        // Only the request is sent here. GiftVotePresenter.onStartVote stores the VoteInfo from a
        // successful LiveCallback.StartVote into the model.
        ArkUtils.send(new LiveInterface.StartVote(voteInfo));

        // re-enable the button after a short delay to prevent repeated requests
        BaseApp.runAsyncDelayed(new SafeRunnable<StartVoteContainer>(this) {
            @Override
            public void runImpl() {
                mTvStartVote.setEnabled(true);
            }
        }, 2000);
    }

    /**
     * No presenter: this container works with the model and the event bus directly.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Inputs are saved before the superclass detach runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        saveInputs();
        super.onDetachedFromWindow();
    }

    /**
     * Stores the trimmed fields and the time type in the model's start data. The next attach
     * restores the three text fields from there.
     */
    private void saveInputs() {
        String topic = mEtTopic.getText().toString().trim();
        String select1 = mEtSelect1.getText().toString().trim();
        String select2 = mEtSelect2.getText().toString().trim();
        mGiftVoteModel.startData().set(topic, select1, select2, timeType());
    }
}
