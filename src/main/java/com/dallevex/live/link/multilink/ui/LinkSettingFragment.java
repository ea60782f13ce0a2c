/*
 * Multi-link settings dialog that shows the current invite permission and a sound-settings entry.
 * The sound entry is enabled only while the latest seat snapshot has an active seat. setSeatInfo
 * stores the snapshot and refreshes the views. A click on the sound row re-checks the snapshot,
 * hides this dialog, opens the sound fragment and gives it a reference back to this one.
 */
package com.dallevex.live.link.multilink.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import anchorlink.SytaToSnapshot;
import app.anchor.AnchorLinkConfig;
import app.live.model3.EmptyModelI;
import app.report4.ReportUtils2;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.link.multilink.module.SytaToStatUtils;
import com.dallevex.live.link.multilink.ui.sound.LinkSoundSettingFragment;
import com.dallevex.live.ui.CommonDialogFragment;

public class LinkSettingFragment extends CommonDialogFragment implements View.OnClickListener {
    private TextView mTvLinkInviteStatus;
    private TextView mTvSoundSetting;
    public static final String TAG = "LinkSettingFragment";
    private SytaToSnapshot mLinkData;

    /**
     * Returns the fragment already registered under TAG, or a new one that is not added until it
     * is shown.
     */
    public static LinkSettingFragment getInstance(FragmentManager fragmentManager) {
        LinkSettingFragment fragment = (LinkSettingFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            return new LinkSettingFragment();
        }
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_back).setOnClickListener(this);

        mTvLinkInviteStatus = (TextView) findViewById(R.id.tv_link_invite_status);
        // The invite label is read only here, so it shows the flag as it was when the views were
        // bound; updateUI does not refresh it.
        boolean isAllow = AnchorLinkConfig.isAnchorLinkOn();
        mTvLinkInviteStatus.setText(isAllow ? R.string.hyzs_allow_all_link : R.string.hyzs_allow_none_link);
        findViewById(R.id.ll_link_invite_setting).setOnClickListener(this);

        findViewById(R.id.ll_sound_setting).setOnClickListener(this);
        mTvSoundSetting = (TextView) findViewById(R.id.tv_sound_setting);
        updateUI();
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_land_link_setting_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            hide();
            // Besides hiding, posts an EmptyModelI event through ArkUtils for other listeners.
            ArkUtils.send(new EmptyModelI());
        } else if (id == R.id.ll_link_invite_setting) {
            hide();
        } else if (id == R.id.ll_sound_setting) {
            // Recomputed at click time because the listener sits on the row, and disabling the
            // inner TextView does not block clicks on that row; a null snapshot passes nulls to
            // the check.
            boolean hasSoundSetting = SytaToStatUtils.hasActiveSeat(
                    mLinkData != null ? mLinkData.sytaToStat : null,
                    mLinkData != null ? mLinkData.seats : null);
            if (hasSoundSetting) {
                hide();

                FragmentManager fragmentManager = getSupportFragmentManager();
                // This dialog is already hidden at this point, so a missing fragment manager
                // leaves neither screen showing.
                if (fragmentManager == null) return;

                LinkSoundSettingFragment linkSoundSettingFragment = LinkSoundSettingFragment.getInstance(fragmentManager);
                linkSoundSettingFragment.setLinkSettingFragment(this);
                linkSoundSettingFragment.show(fragmentManager);

                ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/Setting/Volume", "点击/直播间/多人连麦/设置/音量");
            }
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_port_link_setting_fragment;
    }

    public void setSeatInfo(SytaToSnapshot sytaToSnapshot) {
        mLinkData = sytaToSnapshot;
        updateUI();
    }

    @Override
    public void updateUI() {
        // Posted to the main handler so setSeatInfo can be called from any thread; if the views
        // are not yet bound the run exits, and initViews calls updateUI again once they are.
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTvLinkInviteStatus == null) return;

                boolean hasRealLinker = SytaToStatUtils.hasActiveSeat(
                        mLinkData != null ? mLinkData.sytaToStat : null,
                        mLinkData != null ? mLinkData.seats : null);
                if (hasRealLinker) {
                    mTvSoundSetting.setEnabled(true);
                } else {
                    mTvSoundSetting.setEnabled(false);
                }
            }
        });
    }
}
