/*
 * Supplies the voice-chat cover screen's options to BaseCoverActivity, which does the viewing,
 * cropping and uploading.
 */
package com.duowan.live.cover;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.one.module.channeltype.ChannelTypeConstant;

public class VoiceChatCoverActivity extends BaseCoverActivity {

    @Override
    protected CoverOptions buildOptions() {
        // The guide page depends on ArkValue.debuggable(): debuggable builds get one address and
        // other builds another. The mismatch text comes from its own string resource, not from the
        // notice.
        return new CoverOptions()
                .title(getString(R.string.voice_chat_cover_title))
                .notice("")
                .guideText(getString(R.string.voice_chat_cover_guide))
                .tips(getString(R.string.voice_chat_cover_tips))
                .guideUrl(ArkValue.debuggable()
                        ? "http://test.blog.streaming.example/index.php?m=Announcement&do=show&type=notice&id=83"
                        : "https://blog.streaming.example/product/211")
                .gameId(ChannelTypeConstant.VOICE_CHAT_LIVE_GAME_ID)
                .dismatchReason(getString(R.string.voice_chat_cover_notice));
    }
}
