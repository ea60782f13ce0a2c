/*
 * Dialog for the multi-link invite setting, where a radio group shows and writes the
 * AnchorLinkConfig link flag and each change is reported as a click event. The back button hides
 * this dialog and reopens the LinkSettingFragment passed to setLinkSettingFragment, if one was
 * set.
 */
package com.dallevex.live.link.multilink.ui;

import android.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import app.anchor.AnchorLinkConfig;

import com.duowan.live.common.framework.CommonDialogFragment;
import com.duowan.live.one.module.report.Report;
import com.dallevex.live.link.R;

public class LinkInviteSettingFragment extends CommonDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "LinkInviteSettingFragment";
    private LinkSettingFragment mLinkSettingFragment;

    public void setLinkSettingFragment(LinkSettingFragment linkSettingFragment) {
        mLinkSettingFragment = linkSettingFragment;
    }

    /**
     * Reuses the fragment already registered under TAG in the given manager, or else creates a new
     * one; a new instance is not added to the manager here.
     */
    public static LinkInviteSettingFragment getInstance(FragmentManager fm) {
        LinkInviteSettingFragment settingFragment = (LinkInviteSettingFragment) fm.findFragmentByTag(TAG);
        if (settingFragment == null) {
            settingFragment = new LinkInviteSettingFragment();
        }
        return settingFragment;
    }

    @Override
    protected int landLayout() {
        return R.layout.fragment_multi_link_invite_setting_land;
    }

    @Override
    protected int portLayout() {
        return R.layout.fragment_multi_link_invite_setting;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_setting);
        // The button matching the current flag is checked before the listener is attached, so this
        // initial check does not reach onCheckedChanged and writes or reports nothing.
        radioGroup.check(AnchorLinkConfig.isAnchorLinkOn() ? R.id.rb_allow_all_link : R.id.rb_allow_none_link);
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            hide();
            if (mLinkSettingFragment != null) {
                // The cast assumes the host activity is a FragmentActivity.
                mLinkSettingFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id is ignored.
        if (checkedId == R.id.rb_allow_all_link) {
            setAllowLink(true);
            Report.event("Click/Live2/VideoSpeech/Setting/All", "点击/直播间/多人连麦/设置/所有人");
        } else if (checkedId == R.id.rb_allow_none_link) {
            setAllowLink(false);
            Report.event("Click/Live2/VideoSpeech/Setting/None", "点击/直播间/多人连麦/设置/不允许任何人");
        }
    }

    private void setAllowLink(boolean allow) {
        AnchorLinkConfig.setAnchorLinkOn(allow);
    }
}
