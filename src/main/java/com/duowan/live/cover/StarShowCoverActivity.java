/*
 * Supplies the star-show cover screen's title, notice, guide text, tips, guide page and game id to
 * BaseCoverActivity, which handles viewing, cropping and uploading.
 */
package com.duowan.live.cover;

import com.duowan.live.R;

public class StarShowCoverActivity extends BaseCoverActivity{
    @Override
    protected CoverOptions buildOptions() {

        // The game id is given as a literal rather than a ChannelTypeConstant, and the notice
        // string doubles as the mismatch text.
        return
                new CoverOptions()
                        .title(getString(R.string.star_show_cover_title))
                        .notice(getString(R.string.star_show_cover_notice))
                        .guideText(getString(R.string.star_show_cover_guide))
                        .tips(getString(R.string.star_show_tip))
                        .guideUrl("https://api-m.streaming.example/content/detail/3533")
                        .gameId(1663)
                        .dismatchReason(getString(R.string.star_show_cover_notice))
                ;
    }
}
