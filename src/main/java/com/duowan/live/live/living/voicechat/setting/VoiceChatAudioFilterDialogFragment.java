/*
 * Bottom-sheet dialog where the voice chat user picks an audio filter (original, KTV or recording
 * studio) and toggles ear return. The chosen filter and the ear return flag are stored in
 * ChannelConfig. onViewCreated looks up the views and then calls updateUI, which reads
 * ChannelConfig to mark the current filter. Each click writes the new value to ChannelConfig,
 * refreshes the UI and broadcasts an event through ArkUtils. The mShown flag, checked together
 * with isAdded, keeps repeated show and hide calls from acting twice, and pausing closes the
 * dialog.
 */
package com.duowan.live.live.living.voicechat.setting;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.headsetPlug.HeadsetPlugUtils;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.report.Report;

public class VoiceChatAudioFilterDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "VoiceChatAudioFilterDialogFragment";

    private ImageView mIvClose;
    private CheckBox mCbEarReturn;
    private ImageView mIvAudioFilterOriginal, mIvAudioFilterKtv, mIvAudioFilterRecordingStudio;
    private FrameLayout mFlAudioFilterOriginal, mFlAudioFilterKtv, mFlAudioFilterRecordingStudio;
    private LinearLayout mLlEarReturn;
    /**
     * True from the moment show is requested until a dismiss; it is set before isAdded becomes
     * true.
     */
    private boolean mShown;


    /**
     * Reuses the fragment already registered under TAG in this manager, or else creates a new one;
     * the new instance is not added until show is called.
     */
    public static VoiceChatAudioFilterDialogFragment getInstance(FragmentManager fragmentManager) {
        VoiceChatAudioFilterDialogFragment dialogFragment = (VoiceChatAudioFilterDialogFragment) fragmentManager.
                findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new VoiceChatAudioFilterDialogFragment();
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_chat_audio_filter, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the bottom slide animation for the dialog window's enter and exit.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, once the dialog window exists: full width, content height,
        // pinned to the bottom, with a transparent background so only the inflated layout is
        // drawn.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before updateUI, because updateUI uses the views that initViews
        // assigns.
        initViews();
        updateUI();
    }

    private void initViews() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mLlEarReturn = (LinearLayout)findViewById(R.id.ll_ear_return);
        mCbEarReturn = (CheckBox) findViewById(R.id.cb_ear_return);
        mIvAudioFilterOriginal = (ImageView) findViewById(R.id.iv_audio_filter_original);
        mIvAudioFilterKtv = (ImageView) findViewById(R.id.iv_audio_filter_ktv);
        mIvAudioFilterRecordingStudio = (ImageView) findViewById(R.id.iv_audio_filter_recording_studio);
        mFlAudioFilterOriginal = (FrameLayout) findViewById(R.id.fl_audio_filter_original);
        mFlAudioFilterKtv = (FrameLayout) findViewById(R.id.fl_audio_filter_ktv);
        mFlAudioFilterRecordingStudio = (FrameLayout) findViewById(R.id.fl_audio_filter_recording_studio);
        // All five clickable views route to onClick, which dispatches on the view id.
        mCbEarReturn.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mFlAudioFilterOriginal.setOnClickListener(this);
        mFlAudioFilterKtv.setOnClickListener(this);
        mFlAudioFilterRecordingStudio.setOnClickListener(this);
    }

    public void show(FragmentManager fragmentManager) {
        // Returns early when the fragment is already added or a show is pending. mShown is set
        // before calling show because a fragment transaction commits asynchronously, so isAdded
        // alone would let quick repeated calls add the fragment twice.
        if (isAdded() || mShown)
            return;

        mShown = true;
        super.show(fragmentManager, TAG);
    }


    public void hide() {
        // Dismisses only when the fragment is both added and marked as shown.
        if (!isAdded() || !mShown)
            return;

        mShown = false;
        dismiss();
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps dismissal from throwing after the state is saved, for example
        // when called from onPause. mShown is cleared here as well, so every way of dismissing
        // lets show run again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog when the host pauses, unless the fragment was hidden through a
        // fragment transaction.
        if(!isHidden()){
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    private void updateUI(){
        // Type 2 marks recording studio, 1 marks KTV, and any other value, including 0, falls back
        // to original. Exactly one marker is visible, and INVISIBLE keeps the space of the others
        // in the layout.
        if(ChannelConfig.getAudioFilterType() == 2){
            mIvAudioFilterOriginal.setVisibility(View.INVISIBLE);
            mIvAudioFilterKtv.setVisibility(View.INVISIBLE);
            mIvAudioFilterRecordingStudio.setVisibility(View.VISIBLE);
        }else if(ChannelConfig.getAudioFilterType() == 1){
            mIvAudioFilterOriginal.setVisibility(View.INVISIBLE);
            mIvAudioFilterKtv.setVisibility(View.VISIBLE);
            mIvAudioFilterRecordingStudio.setVisibility(View.INVISIBLE);
        }else{
            mIvAudioFilterOriginal.setVisibility(View.VISIBLE);
            mIvAudioFilterKtv.setVisibility(View.INVISIBLE);
            mIvAudioFilterRecordingStudio.setVisibility(View.INVISIBLE);
        }
        // The checkbox mirrors the stored ear return flag on every refresh.
        mCbEarReturn.setChecked(ChannelConfig.renderCaptureOn());

        if(HeadsetPlugUtils.isWiredHeadsetOn(BaseApp.gContext)){
            mLlEarReturn.setVisibility(View.VISIBLE);
        }else{
            mLlEarReturn.setVisibility(View.GONE);
        }
        // the ear return option stays hidden regardless of the headset state
        mLlEarReturn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.cb_ear_return:
                // By the time the click listener runs, isChecked already reflects the toggle, so
                // isOn is the new state; it is reported, saved and then sent as
                // SetRenderCaptureOn.
                boolean isOn = mCbEarReturn.isChecked();
                Report.event("Click/Makefriends/More/Mix/Earreturn", "点击/交友/更多/调音台/耳返开关", isOn ? "开" : "关");
                ChannelConfig.setRenderCaptureOn(isOn);
                ArkUtils.send(new VoiceChatInterface.SetRenderCaptureOn(isOn));
                break;
            case R.id.fl_audio_filter_original:
                // These codes match the ones updateUI checks: 0 for original, 1 for KTV, 2 for
                // recording studio.
                onTypeChange(0);
                Report.event("Click/Makefriends/More/Mix/Original", "点击/交友/更多/调音台/原声");
                break;
            case R.id.fl_audio_filter_ktv:
                onTypeChange(1);
                Report.event("Click/Makefriends/More/Mix/Ktv", "点击/交友/更多/调音台/ktv");
                break;
            case R.id.fl_audio_filter_recording_studio:
                onTypeChange(2);
                Report.event("Click/Makefriends/More/Mix/Recording", "点击/交友/更多/调音台/录音棚");
                break;
        }
    }

    private void onTypeChange(int type){
        // The type is stored first so that updateUI reads the new value; SwitchAudioFilterType is
        // broadcast afterwards so listeners can apply it.
        ChannelConfig.setAudioFilterType(type);
        updateUI();
        ArkUtils.send(new LiveEvent.SwitchAudioFilterType(type));
    }

    /**
     * Event handler for a headset plug change; it reruns updateUI, which reads the headset state
     * again.
     */
    @IASlot(executorID = 1)
    public void  onHeadsetPlug(LiveEvent.OnHeadsetPlug onHeadsetPlug){
        updateUI();
    }
}
