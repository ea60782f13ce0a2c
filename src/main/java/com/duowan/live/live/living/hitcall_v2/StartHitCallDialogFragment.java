/*
 * A dialog pinned to the bottom of the screen where the streamer picks a show type and name for
 * each of two options, plus a vote duration, and then sends a StartHitCall request. setParams
 * supplies three duration choices in seconds and a preselected one; onViewCreated uses them for
 * the button labels and the initial selection. mShown works alongside isAdded() to block duplicate
 * shows, and dismiss(), onDismiss() and onPause() reset it. The start button is enabled only while
 * both name fields are non-empty.
 */
package com.duowan.live.live.living.hitcall_v2;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.TimeUtils;

public class StartHitCallDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextWatcher {
    private static final String TAG = StartHitCallDialogFragment.class.getSimpleName();

    private RadioGroup mRgOption1;
    private RadioButton mRbOption1Sing;
    private RadioButton mRbOption1Dance;
    private RadioButton mRbOption1Chat;
    private EditText mEtOption1ShowName;

    private RadioGroup mRgOption2;
    private RadioButton mRbOption2Sing;
    private RadioButton mRbOption2Dance;
    private RadioButton mRbOption2Chat;
    private EditText mEtOption2ShowName;

    private RadioGroup mRgVoteTime;
    private RadioButton mRbVoteTimeFirst;
    private RadioButton mRbVoteTimeSnd;
    private RadioButton mRbVoteTimeTrd;
    private Button mBtnStartShow;

    /**
     * Durations in seconds for the three vote-time buttons; they stay zero until setParams runs.
     */
    private int mVoteDuration;
    private int mVoteDurationSnd;
    private int mVoteDurationTrd;
    /**
     * Duration the server marks as selected; it picks the initial button and is the fallback in
     * startPlay.
     */
    private int mSelectedDuration;

    /**
     * Set as soon as show() is called, before the fragment is actually added, so a repeated call
     * cannot add a second instance.
     */
    private boolean mShown = false;

    /**
     * Returns the fragment already registered under TAG when there is one, so repeated calls reuse
     * a single dialog instead of stacking new ones. Otherwise it returns a fresh instance whose
     * durations are zero until setParams is called.
     */
    public static StartHitCallDialogFragment getInstance(FragmentManager manager) {
        StartHitCallDialogFragment fragment = (StartHitCallDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StartHitCallDialogFragment();
        }
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customised.
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hitcall_start_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Set here because getDialog() already exists by this point and the window must have its
        // animation before it is shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, height fitted to content, anchored at the bottom, on a transparent
            // background so the layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_rule_desc).setOnClickListener(this);

        mRgOption1 = (RadioGroup) findViewById(R.id.rg_option1);
        mRbOption1Sing = (RadioButton) findViewById(R.id.rb_option1_sing);
        mRbOption1Dance = (RadioButton) findViewById(R.id.rb_option1_dance);
        mRbOption1Chat = (RadioButton) findViewById(R.id.rb_option1_chat);
        mEtOption1ShowName = (EditText) findViewById(R.id.et_option1_show_name);

        mRgOption2 = (RadioGroup) findViewById(R.id.rg_option2);
        mRbOption2Sing = (RadioButton) findViewById(R.id.rb_option2_sing);
        mRbOption2Dance = (RadioButton) findViewById(R.id.rb_option2_dance);
        mRbOption2Chat = (RadioButton) findViewById(R.id.rb_option2_chat);
        mEtOption2ShowName = (EditText) findViewById(R.id.et_option2_show_name);

        mRgVoteTime = (RadioGroup) findViewById(R.id.rg_vote_time);
        mRbVoteTimeFirst = (RadioButton) findViewById(R.id.rb_vote_time_first);
        mRbVoteTimeSnd = (RadioButton) findViewById(R.id.rb_vote_time_snd);
        mRbVoteTimeTrd = (RadioButton) findViewById(R.id.rb_vote_time_trd);

        mBtnStartShow = (Button) findViewById(R.id.btn_start_show);

        // Listeners are attached before the default checks below so that those checks trigger
        // onCheckedChanged and the hints are set on first display.
        mRgOption1.setOnCheckedChangeListener(this);
        mRgOption2.setOnCheckedChangeListener(this);
        mRgVoteTime.setOnCheckedChangeListener(this);
        mBtnStartShow.setOnClickListener(this);
        mEtOption1ShowName.addTextChangedListener(this);
        mEtOption2ShowName.addTextChangedListener(this);

        mRgOption1.check(mRbOption1Sing.getId());
        mRgOption2.check(mRbOption2Dance.getId());
        // This default is replaced a few lines further down by the selected-duration match.
        mRgVoteTime.check(mRbVoteTimeSnd.getId());
        // Both name fields start empty, so the button stays off until afterTextChanged finds two
        // names.
        mBtnStartShow.setEnabled(false);

        // setParams must run before the view is created, or these labels are built from zero
        // durations.
        mRbVoteTimeFirst.setText(TimeUtils.secondToMinute(mVoteDuration) + "分钟");
        mRbVoteTimeSnd.setText(TimeUtils.secondToMinute(mVoteDurationSnd) + "分钟");
        mRbVoteTimeTrd.setText(TimeUtils.secondToMinute(mVoteDurationTrd) + "分钟");

        // The third button is tested first, then the second, with the first as fallback. With
        // choices 300/600/900 and 600 selected, the second button is checked; with 450 selected,
        // the first. If the second and third are equal, the third wins.
        if (mVoteDurationTrd == mSelectedDuration) {
            mRbVoteTimeTrd.setChecked(true);
        } else if (mVoteDurationSnd == mSelectedDuration) {
            mRbVoteTimeSnd.setChecked(true);
        } else {
            mRbVoteTimeFirst.setChecked(true);
        }
    }

    public void show(FragmentManager manager) {
        // isAdded() stays false until the show transaction has run, so mShown covers that gap.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            this.dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * Closes the dialog whenever the host pauses, so it does not reappear after the activity
     * returns.
     */
    public void onPause() {
        super.onPause();
        if (!this.isHidden()) {
            this.dismiss();
        }
    }

    /**
     * Hides the keyboard through a view in the dialog, then dismisses while allowing state loss,
     * so this is still allowed after state has been saved, such as from onPause.
     */
    public void dismiss() {
        UIUtils.hideKeyboard(mRgOption1);
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Also catches closes that do not go through dismiss(), such as the back key.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                dismiss();
                break;
            case R.id.tv_rule_desc:
                StartActivity.openWebViewActivity(
                        getActivity(),
                        "http://blog.policy.example/policy/715",
                        getString(R.string.hitcall_rule_desc),
                        true
                );
                Report.event("Click/Live2/GiftVoting/rule", "点击/直播间/礼物投票/规则说明");
                break;
            case R.id.btn_start_show:
                startPlay();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A change in either option group refreshes both hints. Vote time needs no action here
        // because startPlay reads the checked button directly.
        if (group == mRgOption1 || group == mRgOption2) {
            setShowNameHint();
        } else if (group == mRgVoteTime) {

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in either name field and keeps the button in step with
        // checkInput().
        mBtnStartShow.setEnabled(checkInput());
    }

    /**
     * Only emptiness is checked, so a name made only of spaces passes.
     */
    private boolean checkInput() {
        return !mEtOption1ShowName.getText().toString().isEmpty() &&
                !mEtOption2ShowName.getText().toString().isEmpty();
    }

    private void setShowNameHint() {
        if (mRbOption1Sing.isChecked()) {
            mEtOption1ShowName.setHint(R.string.hitcall_setting_sing_input_hint);
        } else if (mRbOption1Dance.isChecked()) {
            mEtOption1ShowName.setHint(R.string.hitcall_setting_dance_input_hint);
        } else if (mRbOption1Chat.isChecked()) {
            mEtOption1ShowName.setHint(R.string.hitcall_setting_chat_input_hint);
        }

        if (mRbOption2Sing.isChecked()) {
            mEtOption2ShowName.setHint(R.string.hitcall_setting_sing_input_hint);
        } else if (mRbOption2Dance.isChecked()) {
            mEtOption2ShowName.setHint(R.string.hitcall_setting_dance_input_hint);
        } else if (mRbOption2Chat.isChecked()) {
            mEtOption2ShowName.setHint(R.string.hitcall_setting_chat_input_hint);
        }
    }

    private void startPlay() {
        // Input is checked again here, so a click that happens while the button is still enabled
        // cannot send empty names.
        if (checkInput()) {
            Report.event("Click/Live2/GiftVoting/start", "点击/直播间/礼物投票/开启投票");
            int firstGiftId = 20084;
            // Show types are encoded as 1 for sing and 2 for dance; the else branch gives 3 for
            // chat and also for a group with nothing checked.
            int firstShowType;
            if (mRgOption1.getCheckedRadioButtonId() == mRbOption1Sing.getId()) {
                firstShowType = 1;
            } else if (mRgOption1.getCheckedRadioButtonId() == mRbOption1Dance.getId()) {
                firstShowType = 2;
            } else {
                firstShowType = 3;
            }
            String firstShowName = mEtOption1ShowName.getText().toString();

            int secondGiftId = 20188;
            int secondShowType;
            if (mRgOption2.getCheckedRadioButtonId() == mRbOption2Sing.getId()) {
                secondShowType = 1;
            } else if (mRgOption2.getCheckedRadioButtonId() == mRbOption2Dance.getId()) {
                secondShowType = 2;
            } else {
                secondShowType = 3;
            }
            String secondShowName = mEtOption2ShowName.getText().toString();

            // Starts from the server-selected duration, so that value is sent if no vote-time
            // button matches.
            int showDuration = mSelectedDuration;
            if (mRgVoteTime.getCheckedRadioButtonId() == mRbVoteTimeFirst.getId()) {
                showDuration = mVoteDuration;
            } else if (mRgVoteTime.getCheckedRadioButtonId() == mRbVoteTimeSnd.getId()) {
                showDuration = mVoteDurationSnd;
            } else if (mRgVoteTime.getCheckedRadioButtonId() == mRbVoteTimeTrd.getId()) {
                showDuration = mVoteDurationTrd;
            }

            // Nothing here waits for the result; the dialog closes right after the request is
            // sent.
            ArkUtils.send(new LiveInterface.StartHitCall(firstGiftId, firstShowType, firstShowName,
                    secondGiftId, secondShowType, secondShowName, showDuration));
            dismiss();
        }
    }

    /**
     * Stores durations in seconds, as TimeUtils.secondToMinute expects; call this before showing
     * the dialog so onViewCreated can read the values.
     */
    public void setParams(int voteDuration, int voteDurationSnd, int voteDurationTrd, int selectedDuration) {
        mVoteDuration = voteDuration;
        mVoteDurationSnd = voteDurationSnd;
        mVoteDurationTrd = voteDurationTrd;
        mSelectedDuration = selectedDuration;
    }
}
