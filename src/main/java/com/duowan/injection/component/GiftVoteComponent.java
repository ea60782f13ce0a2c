/*
 * GiftVote-scoped graph that takes its bindings from ApplicationComponent plus the empty
 * GiftVoteModule. It injects the gift-vote presenter, the fragment and the start and stop vote
 * containers.
 */
package com.duowan.injection.component;

import com.duowan.injection.GiftVote;
import com.duowan.injection.module.GiftVoteModule;
import com.duowan.live.live.living.giftvote.GiftVoteFragment;
import com.duowan.live.live.living.giftvote.GiftVotePresenter;
import com.duowan.live.live.living.giftvote.StartVoteContainer;
import com.duowan.live.live.living.giftvote.StopVoteContainer;

import dagger.Component;

@GiftVote
@Component(dependencies = {ApplicationComponent.class}, modules = {GiftVoteModule.class})
public interface GiftVoteComponent {

    // DaggerGiftVoteComponent implements these methods, and it must be built with an
    // ApplicationComponent before any inject call.
    void inject(GiftVotePresenter giftVotePresenter);
    void inject(GiftVoteFragment giftVoteFragment);
    void inject(StartVoteContainer startVoteContainer);
    void inject(StopVoteContainer stopVoteContainer);

}
