/*
 * Configures the single-cover screen that getActivityClass returns for both friend and voice
 * channels, with its own default drawable.
 */
package com.dallevex.live.cover.ui;

import com.duowan.live.R;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.cover.ui.base.CoverOptions;
import com.dallevex.live.cover.ui.single.SingleCoverActivity;

public class VoiceChatCoverActivity extends SingleCoverActivity {

    @Override
    public CoverOptions createOptions() {
        // An empty notice leaves the notice TextView blank. The user-facing message lives only in
        // the extra info.
        return new CoverOptions()
                .withTitle(getString(R.string.hyzs_cover_voice_chat_cover_title))
                .withNotice("")
                .withGuide(getString(R.string.hyzs_voice_chat_cover_guide))
                .withTip(getString(R.string.hyzs_cover_voice_chat_cover_tips))
                .withUrl("https://api.m.liveapp.example/content/detail/3525")
                .withGameId(ChannelTypeConstant.GAME_ID_VOICE_CHAT)
                .withExtraInfo(getString(R.string.hyzs_cover_voice_chat_cover_notice))
                .withDrawableRes(R.drawable.hyzs_cover_default_voice_friend);
    }
}
