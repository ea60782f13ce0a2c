/*
 * Configures the single-cover screen that getActivityClass returns when no other channel check
 * matches, so any unrecognised game id ends up here.
 */
package com.dallevex.live.cover.ui;

import com.duowan.live.R;
import com.dallevex.live.cover.ui.base.CoverOptions;
import com.dallevex.live.cover.ui.single.SingleCoverActivity;

public class StarShowCoverActivity extends SingleCoverActivity {

    @Override
    public CoverOptions createOptions() {
        // The notice and the extra info use the same string resource, so getExtraInfo matches the
        // notice text.
        return new CoverOptions()
                .withTitle(getString(R.string.hyzs_cover_star_show_cover_title))
                .withNotice(getString(R.string.hyzs_cover_tip1))
                .withGuide(getString(R.string.hyzs_star_show_cover_guide))
                .withTip(getString(R.string.hyzs_cover_star_show_tip))
                .withUrl("https://api.m.liveapp.example/content/detail/3533")
                .withGameId(1663L)
                .withExtraInfo(getString(R.string.hyzs_cover_tip1))
                .withDrawableRes(R.drawable.hyzs_cover_default);
    }
}
