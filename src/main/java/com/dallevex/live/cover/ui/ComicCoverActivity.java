/*
 * Configures the single-cover screen for the comic channel by supplying the texts, tutorial link,
 * game id and default image that BaseCoverActivity shows and hands to its presenter.
 */
package com.dallevex.live.cover.ui;

import com.duowan.live.R;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.cover.ui.base.CoverOptions;
import com.dallevex.live.cover.ui.single.SingleCoverActivity;

public class ComicCoverActivity extends SingleCoverActivity {

    @Override
    public CoverOptions createOptions() {
        // The extra info reuses the notice string, so getExtraInfo returns the same text that
        // appears in the notice view.
        return new CoverOptions()
                .withTitle(getString(R.string.hyzs_cover_comic_cover_title))
                .withNotice(getString(R.string.hyzs_cover_comic_cover_notice))
                .withGuide(getString(R.string.hyzs_comic_cover_guide))
                .withTip(getString(R.string.hyzs_cover_comic_cover_tips))
                .withUrl("https://api.m.liveapp.example/content/detail/3519")
                .withGameId(ChannelTypeConstant.GAME_ID_COMIC)
                .withExtraInfo(getString(R.string.hyzs_cover_comic_cover_notice))
                .withDrawableRes(R.drawable.hyzs_cover_default);
    }
}
