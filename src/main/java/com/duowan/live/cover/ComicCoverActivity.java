/*
 * Supplies the comic-live cover screen's title, notice, guide text, tips, guide page and game id
 * to BaseCoverActivity, which does all the view, crop and upload work.
 */
package com.duowan.live.cover;

import com.duowan.live.R;
import com.duowan.live.one.module.channeltype.ChannelTypeConstant;

public class ComicCoverActivity extends BaseCoverActivity {

    @Override
    protected CoverOptions buildOptions() {
        // The notice string is reused as the category-mismatch text for fetchDismatchReason, and
        // gameName stays null because it is never set.
        return
                new CoverOptions()
                        .title(getString(R.string.comic_cover_title))
                        .notice(getString(R.string.comic_cover_notice))
                        .guideText(getString(R.string.comic_cover_guide))
                        .tips(getString(R.string.comic_cover_tips))
                        .guideUrl("https://api-m.streaming.example/content/detail/3519")
                        .gameId(ChannelTypeConstant.COMIC_LIVE_GAME_ID)
                        .dismatchReason(getString(R.string.comic_cover_notice))
                ;
    }
}
