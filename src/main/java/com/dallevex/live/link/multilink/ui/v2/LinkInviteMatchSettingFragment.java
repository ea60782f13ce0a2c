/*
 * Reuses the seat-invite setting dialog, but its allow and not-allow choices read and write the
 * link-match flag in AnchorLinkConfig instead of the seat-invite flag. It also relabels the two
 * rows.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.view.View;

import com.duowan.live.R;

import app.anchor.AnchorLinkConfig;

public class LinkInviteMatchSettingFragment extends LinkInviterSettingFragment implements View.OnClickListener {

    public static final String TAG = "LinkInviteMatchSettingFragment";

    @Override
    public void onAllowClick() {
        AnchorLinkConfig.setLinkMatchOn(true);
    }

    @Override
    public void onNoAllowClick() {
        AnchorLinkConfig.setLinkMatchOn(false);
    }

    @Override
    public boolean isAllow() {
        return AnchorLinkConfig.isLinkMatchOn();
    }

    @Override
    public void initViews() {
        // The parent call must come first, because it assigns tvAllow and tvNoAllow and sets the
        // ticks from isAllow, which here reads the match flag.
        super.initViews();
        tvAllow.setText(R.string.hyzs_allow_all_match);
        tvNoAllow.setText(R.string.hyzs_not_allow_all_match);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

}
