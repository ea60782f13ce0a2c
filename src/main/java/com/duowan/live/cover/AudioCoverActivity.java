/*
 * Supplies the audio-live cover screen's title, notice, guide text, tips, guide page and game id
 * to BaseCoverActivity, which does all the view, crop and upload work.
 */
package com.duowan.live.cover;

import com.duowan.live.R;
import com.duowan.live.one.module.channeltype.ChannelTypeConstant;

public class AudioCoverActivity extends BaseCoverActivity  {

    @Override
    protected CoverOptions buildOptions() {
        // The notice string also serves as the category-mismatch text returned by
        // fetchDismatchReason, and gameName is never set, so it stays null.
        return
                new CoverOptions()
                        .title(getString(R.string.audio_cover_title))
                        .notice(getString(R.string.audio_cover_notice))
                        .guideText(getString(R.string.audio_cover_guide))
                        .tips(getString(R.string.audio_tip))
                        .guideUrl("https://api-m.streaming.example/content/detail/3525")
                        .gameId(ChannelTypeConstant.AUDIO_LIVE_GAME_ID)
                        .dismatchReason(getString(R.string.audio_cover_notice))
                ;
    }
}
