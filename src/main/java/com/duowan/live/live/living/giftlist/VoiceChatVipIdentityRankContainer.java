/*
 * A VIP rank container that supplies its own layout and an adapter built with the gray33 colour
 * from the application resources.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;

public class VoiceChatVipIdentityRankContainer extends VipIdentityRankContainer {

    public VoiceChatVipIdentityRankContainer(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.voice_chat_vip_identity_rank_view;
    }

    @Override
    protected VipIdentityRankAdapter createAdapter() {
        return new VipIdentityRankAdapter(getContext(),
                BaseApp.gContext.getResources().getColor(R.color.gray33));
    }
}
