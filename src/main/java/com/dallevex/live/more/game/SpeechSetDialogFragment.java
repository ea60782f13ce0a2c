/*
 * Shows the speech-reading settings as a black dialog hosting a SpeechSetContainer. Callers get it
 * through getInstance, set the game id and then show it; initViews passes that id to the container
 * and wires its back callback to close the dialog.
 */
package com.dallevex.live.more.game;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.dallevex.live.common.speech.SpeechSetContainer;

import settingevent.CloseSettingEvent;

/**
 * @description: 朗读设置弹窗
 */
public class SpeechSetDialogFragment extends BaseSettingFragment {

    private static final String TAG = SpeechSetDialogFragment.class.getSimpleName();

    private SpeechSetContainer mSpeechSetContainer;

    /**
     * Stays -1 until setGameId is called; initViews copies it into the container once, so a later
     * setGameId does not reach a view that is already built.
     */
    private int gameId = -1;

    public static SpeechSetDialogFragment getInstance(FragmentManager fm) {
        SpeechSetDialogFragment fragment = (SpeechSetDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new SpeechSetDialogFragment();
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_speech_set_container;
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsBlackCommDialog;
    }

    @Override
    public int getNavColor() {
        return Color.BLACK;
    }

    @Override
    public void initViews(View rootView) {
        mSpeechSetContainer = rootView.findViewById(R.id.SpeechSetContainer);
        mSpeechSetContainer.setGameId(gameId);
        mSpeechSetContainer.setOnSpeechCallback(new SpeechSetContainer.OnSpeechCallback() {
            @Override
            public void onBack() {
                hide();
                // After hiding, a CloseSettingEvent is sent through ArkUtils.
                ArkUtils.send(new CloseSettingEvent());
            }
        });
    }

    /**
     * Returns this so the call can be chained between getInstance and show.
     */
    public SpeechSetDialogFragment setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    @Override
    public String getFragmentTag(){
        return TAG;
    }
}
