/*
 * Reuses VipRankContainer with only the layout resource changed, to the voice chat VIP identity
 * rank view. The three constructors pass straight to the parent, and all other behaviour is
 * inherited unchanged.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.live.R;

public class VoiceChatVipRankContainer extends VipRankContainer {

    public VoiceChatVipRankContainer(Context context) {
        super(context);
    }

    public VoiceChatVipRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChatVipRankContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.hyzs_voice_chat_vip_identity_rank_view;
    }
}
