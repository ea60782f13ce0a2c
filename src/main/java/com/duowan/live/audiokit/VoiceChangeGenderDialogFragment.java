/*
 * Shows a dialog for choosing the voice gender mode, stored in MusicConfig as 2 for auto, 0 for
 * male and 1 for female. Tapping an option saves it only if it changed, broadcasts a GenderHolder
 * and reports a click, then updateUI shows the check icon for the saved value. The back button
 * reopens the voice change dialog if it is not showing and closes this one.
 */
package com.duowan.live.audiokit;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.music.MusicConfig;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mtp.utils.DensityUtil;

import org.json.JSONObject;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;

public class VoiceChangeGenderDialogFragment extends CommonDialogFragment {

    public static final String TAG = "VoiceChangeGenderDialogFragment";

    public ImageView mIvGenderAuto;
    public ImageView mIvGenderMale;
    public ImageView mIvGenderFeMale;

    /**
     * Reuses the fragment found under its tag, or creates a new one when none is added.
     */
    public static VoiceChangeGenderDialogFragment getInstance(FragmentManager fragmentManager) {
        VoiceChangeGenderDialogFragment fragment = (VoiceChangeGenderDialogFragment) fragmentManager.findFragmentByTag("VoiceChangeGenderDialogFragment");
        if (fragment == null) {
            fragment = new VoiceChangeGenderDialogFragment();
        }
        return fragment;
    }

    /**
     * Picking the value already saved returns without saving, broadcasting or reporting, e.g.
     * tapping male while 0 is stored.
     */
    private void onClickGender(int gender) {
        if (gender != MusicConfig.getVoiceChangeGender()) {
            MusicConfig.setVoiceChangeGender(gender);
            // AudioEffectManager applies this GenderHolder to the capture stream.
            ArkUtils.send(new GenderHolder(IAudioCapture.Gender.valueOf(gender)));
            try {
                JSONObject data = new JSONObject();
                data.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
                data.put("gid", LiveConfigManager.getInstance().getSeqNo());
                // The report field maps 0 to male, 2 to auto and any other value to female.
                String recognize = "male";
                if (gender == 0) {
                    recognize = "male";
                }else if (gender == 2){
                    recognize = "auto";
                }else {
                    recognize = "female";
                }
                data.put("recognize", recognize);
                ReportUtils2.reportEventWithFields("usr/click/recognize-change/live", "用户/点击/修改人声识别/开播中", "", data.toString());
            } catch (Exception e) {
                L.error(e.getMessage());
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getWindowWidth() {
        return DensityUtil.dip2px(ArkValue.gContext,350)+NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.fl_gender_auto).setOnClickListener(this);
        findViewById(R.id.fl_gender_female).setOnClickListener(this);
        findViewById(R.id.fl_gender_male).setOnClickListener(this);
        mIvGenderAuto = (ImageView) findViewById(R.id.iv_gender_auto);
        mIvGenderMale = (ImageView) findViewById(R.id.iv_gender_male);
        mIvGenderFeMale = (ImageView) findViewById(R.id.iv_gender_female);
        updateUI();
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_land_fragment_voice_change_gender;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                CommonDialogFragment voiceChangeDialogFragment = VoiceChangeDialogFragment.getInstance(fragmentManager);
                // Shows the voice change dialog only if it is not already showing, so no second
                // copy is added.
                if (!voiceChangeDialogFragment.isShow()) {
                    voiceChangeDialogFragment.show(fragmentManager);
                }
            }
            // Dismisses in a way that tolerates lost state, and runs whether or not a fragment
            // manager was found.
            dismissAllowingStateLoss();
            return;
        }
        if (v.getId() == R.id.fl_gender_auto) {
            onClickGender(2);
        } else if (v.getId() == R.id.fl_gender_male) {
            onClickGender(0);
        } else if (v.getId() == R.id.fl_gender_female) {
            onClickGender(1);
        }
        // Redraws after every click other than back, even when the saved value did not change.
        updateUI();
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_voice_change_gender;
    }

    @Override
    public void updateUI() {
        // Any saved value other than 0 or 1 shows the auto icon.
        if (MusicConfig.getVoiceChangeGender() == 0) {
            mIvGenderMale.setVisibility(View.VISIBLE);
            mIvGenderFeMale.setVisibility(View.GONE);
            mIvGenderAuto.setVisibility(View.GONE);
        } else if (MusicConfig.getVoiceChangeGender() == 1) {
            mIvGenderMale.setVisibility(View.GONE);
            mIvGenderFeMale.setVisibility(View.VISIBLE);
            mIvGenderAuto.setVisibility(View.GONE);
        } else {
            mIvGenderMale.setVisibility(View.GONE);
            mIvGenderFeMale.setVisibility(View.GONE);
            mIvGenderAuto.setVisibility(View.VISIBLE);
        }
    }
}
