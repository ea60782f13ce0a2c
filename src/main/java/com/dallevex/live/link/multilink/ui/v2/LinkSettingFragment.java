/*
 * Shows the link settings panel: status rows read from AnchorLinkConfig, each opening a child
 * settings dialog, plus a sound volume section that is shown only while the seat snapshot has an
 * active seat. Every refresh goes through updateUI. It runs after initViews, after setSeatInfo
 * supplies a new snapshot, and whenever a child dialog is dismissed, so the status texts follow
 * whatever the child dialog changed. The RandomMatchManager given to show(fm, mgr) is used only
 * when link matching ends up turned off.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.multilink.module.SytaToStatUtils;
import com.dallevex.live.link.multilink.module.LinkMatchModuleImpl;
import com.dallevex.live.link.multilink.module.RandomMatchManager;
import com.dallevex.live.link.multilink.ui.LinkInviteAllSettingFragment;
import com.dallevex.live.link.multilink.ui.sound.SytaToSoundSettingContainer;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.utils.DensityUtil;

import anchorlink.SytaToSnapshot;

import app.anchor.AnchorLinkConfig;
import app.link.LinkConfig;

public class LinkSettingFragment extends CommonDialogFragment {
    public static final String TAG = "LinkSettingFragment";

    /**
     * Notified through onBack2 when the back icon is tapped, before the dialog dismisses.
     */
    private LinkSettingFragment.Callback callback;

    private TextView mTvLinkInviteStatus;
    private TextView mTvLinkSeatInviteStatus;
    private TextView mTvLinkMatchStatus;
    private View mSoundSettingView;
    private SytaToSoundSettingContainer soundSettingContainer;
    private SytaToSnapshot mLinkData;
    /**
     * Set only by show(fm, mgr); it stays null when the inherited show is used, and then no silent
     * match is stopped.
     */
    private RandomMatchManager mRandomMatchManager;

    @Override
    public int animation() {
        return R.style.hyzs_anim_right_slide_inout;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * 480 dp converted to pixels plus NavigationUtil's vertical navigation value.
     */
    @Override
    public int getWindowHeight() {
        return DensityUtil.dpToPx(ArkValue.gContext, 480F) + NavigationUtil.INSTANCE.getNavY();
    }

    @Override
    public int getWindowWidth() {
        return DensityUtil.dpToPx(ArkValue.gContext, 375F) + NavigationUtil.INSTANCE.getNavX();
    }

    /**
     * The status texts set here are rewritten by updateUI, which initViews calls at its end once
     * the views exist.
     */
    @Override
    public void initViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        mTvLinkInviteStatus = (TextView) findViewById(R.id.tv_link_invite_status);
        mTvLinkInviteStatus.setText(AnchorLinkConfig.isAnchorLinkOn() ? R.string.hyzs_allow_all_link : R.string.hyzs_allow_none_link);
        mTvLinkSeatInviteStatus = (TextView) findViewById(R.id.tv_link_seat_invite_status);
        mTvLinkSeatInviteStatus.setText(AnchorLinkConfig.isSeatInviteOn() ? R.string.hyzs_allow_invite : R.string.hyzs_not_allow_invite);
        mTvLinkMatchStatus = (TextView) findViewById(R.id.tv_live_match_invite_status);
        mTvLinkMatchStatus.setText(AnchorLinkConfig.isLinkMatchOn() ? R.string.hyzs_allow_all_match : R.string.hyzs_not_allow_all_match);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sound_setting = (TextView) findViewById(R.id.tv_link_sound_setting);
        LinearLayout ll_link_invite = (LinearLayout) findViewById(R.id.ll_link_invite_setting);
        ll_link_invite.setOnClickListener(this);
        LinearLayout ll_link_match = (LinearLayout) findViewById(R.id.ll_link_match_setting);
        ll_link_match.setOnClickListener(this);
        LinearLayout ll_link_seat_invite = (LinearLayout) findViewById(R.id.ll_link_seat_invite_setting);
        ll_link_seat_invite.setOnClickListener(this);
        // With LinkConfig.linkGalveBex set, all three setting rows are hidden and the title and
        // sound labels use the alternate wording; updateUI also keeps the seat invite row hidden
        // in this mode.
        if (LinkConfig.linkGalveBex.get()){
            ll_link_seat_invite.setVisibility(View.GONE);
            ll_link_invite.setVisibility(View.GONE);
            ll_link_match.setVisibility(View.GONE);

            tv_title.setText("乱斗设置");
            tv_sound_setting.setText("乱斗音量");
        }
        mSoundSettingView = findViewById(R.id.ll_sound_setting);
        soundSettingContainer = (SytaToSoundSettingContainer) findViewById(R.id.link_mic_sound_volume_setting_container);
        updateUI();
    }

    public void onBack() {
        if (callback != null) {
            callback.onBack2();
        }
    }

    /**
     * Each settings row opens a new child dialog on the child fragment manager and refreshes this
     * panel when that dialog is dismissed; if the manager is null the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.icon_back) {
            onBack();
            dismiss();
        } else if (viewId == R.id.ll_link_invite_setting) {
            FragmentManager fragmentManager = getChildSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            LinkInviteAllSettingFragment fragment = new LinkInviteAllSettingFragment();
            fragment.setEventListener(new BaseSupportDialogFragment.IDialogFragmentEventListener() {
                @Override
                public void onDismiss(Object data) {
                    updateUI();

                }
            });
            fragment.show(fragmentManager);
        } else if (viewId == R.id.ll_link_match_setting) {
            FragmentManager fragmentManager = getChildSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            LinkInviteMatchSettingFragment fragment = new LinkInviteMatchSettingFragment();
            fragment.setEventListener(new BaseSupportDialogFragment.IDialogFragmentEventListener() {
                @Override
                public void onDismiss(Object data) {
                    updateUI();
                    // Turning matching off in the child dialog cancels any pending link match
                    // request and, if a RandomMatchManager was supplied, also stops its silent
                    // matching.
                    if (!AnchorLinkConfig.isLinkMatchOn()) {
                        L.info(TAG, "cancel silent match");
                        new LinkMatchModuleImpl().cancelLinkMatch(null, "0", 1);
                        if(mRandomMatchManager != null) {
                            L.info(TAG, "stop silent match");
                            mRandomMatchManager.stopSilentMatch();
                        }
                    }
                }
            });
            fragment.show(fragmentManager);
        } else if (viewId == R.id.ll_link_seat_invite_setting) {
            FragmentManager fragmentManager = getChildSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            LinkInviterSettingFragment fragment = new LinkInviterSettingFragment();
            fragment.setEventListener(new BaseSupportDialogFragment.IDialogFragmentEventListener() {
                @Override
                public void onDismiss(Object data) {
                    updateUI();
                }
            });
            fragment.show(fragmentManager);

        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_link_setting_fragment;
    }

    public void setCallback(LinkSettingFragment.Callback callback) {
        this.callback = callback;
    }

    /**
     * Stores the latest seat snapshot; null is accepted, and updateUI then passes null state and
     * seats to SytaToStatUtils.hasActiveSeat.
     */
    public void setSeatInfo(SytaToSnapshot data) {
        mLinkData = data;
        updateUI();
    }

    /**
     * Records the match manager before showing, so the dismissal handler of the match settings
     * dialog can stop silent matching.
     */
    public void show(FragmentManager fm, RandomMatchManager mgr) {
        mRandomMatchManager = mgr;
        super.show(fm);
    }

    /**
     * Posts the refresh to the main handler, so it runs later on that handler rather than inside
     * the caller. The posted work returns early if the fragment is no longer added or initViews
     * has not yet assigned the views.
     */
    @Override
    public void updateUI() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!isAdded()) return;
                if(mTvLinkInviteStatus == null){
                    return;
                }
                if (SytaToStatUtils.hasActiveSeat(mLinkData != null ? mLinkData.sytaToStat : null, mLinkData != null ? mLinkData.seats : null)) {
                    mSoundSettingView.setVisibility(View.VISIBLE);
                    // With an active seat, the seat invite row is shown only when the snapshot's
                    // lOwnerUid matches the logged-in uid and linkGalveBex is off; for example,
                    // owner uid 100 and login uid 200 hide the row.
                    if(mLinkData.sytaToStat.lOwnerUid == LoginApi.getUid() && !LinkConfig.linkGalveBex.get()){
                        findViewById(R.id.ll_link_seat_invite_setting).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.ll_link_seat_invite_setting).setVisibility(View.GONE);
                    }
                } else {
                    // Without an active seat the sound section is hidden and the seat invite row
                    // is shown outside melee mode.
                    mSoundSettingView.setVisibility(View.GONE);
                    findViewById(R.id.ll_link_seat_invite_setting).setVisibility(LinkConfig.linkGalveBex.get() ? View.GONE : View.VISIBLE);
                }
                // Re-reads all three switches from AnchorLinkConfig on every refresh, so changes
                // saved by a child dialog appear after it closes.
                mTvLinkInviteStatus.setText(AnchorLinkConfig.isAnchorLinkOn() ? R.string.hyzs_allow_all_link : R.string.hyzs_allow_none_link);
                mTvLinkMatchStatus.setText(AnchorLinkConfig.isLinkMatchOn() ? R.string.hyzs_allow_all_match : R.string.hyzs_not_allow_all_match);
                mTvLinkSeatInviteStatus.setText(AnchorLinkConfig.isSeatInviteOn() ? R.string.hyzs_allow_invite : R.string.hyzs_not_allow_invite);
            }
        });
    }

    /**
     * Implemented by the host to react to the back icon; it is the only callback this panel
     * offers.
     */
    public interface Callback {
        void onBack2();
    }


}
