/*
 * Contract for the weekly contribution rank: the presenter requests the list, and the view renders
 * it and the noble level.
 */
package com.duowan.live.live.living.voicechat.contribution;

import com.duowan.live.common.framework.IPresenter;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;

public interface IVoiceChatWeekContributePresenter extends IPresenter {

    void getRankList();

    interface IVoiceChatWeekContributeView {

        void handleWeekRankList(VoiceChatCallback.WeekRankList notify);

        void setNobleLevel(int nobleLevel);
    }

}
