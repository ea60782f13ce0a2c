/*
 * Turns the inviter setting screen into a switch that allows all or no link invites. It reads and
 * writes the anchor link flag in AnchorLinkConfig and relabels the two choices to match.
 */
package com.dallevex.live.link.multilink.ui;

import android.view.View;

import app.anchor.AnchorLinkConfig;

import com.duowan.live.R;
import com.dallevex.live.link.multilink.ui.v2.LinkInviterSettingFragment;

public class LinkInviteAllSettingFragment extends LinkInviterSettingFragment implements View.OnClickListener {

    /**
     * The concatenation is a compile-time constant; fragment-manager lookups use this tag and not
     * the class name.
     */
    public static final String TAG = "LinkInviteSettingFragme" +
            "nt";

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvAllow.setText(R.string.hyzs_allow_all_link);
        tvNoAllow.setText(R.string.hyzs_allow_none_link);
    }

    @Override
    public boolean isAllow() {
        return AnchorLinkConfig.isAnchorLinkOn();
    }

    @Override
    public void onAllowClick() {
        AnchorLinkConfig.setAnchorLinkOn(true);
    }

    @Override
    public void onNoAllowClick() {
        AnchorLinkConfig.setAnchorLinkOn(false);
    }
}
