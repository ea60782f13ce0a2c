package com.duowan.live.live.living.vote.api;

import com.duowan.live.live.living.vote.VoteInfoFloatView;

import java.lang.ref.WeakReference;

/**
 * The room's views that its vote shows on, held weakly (an empty reference while unset).
 */
public class VoteOption {
    WeakReference<VoteInfoFloatView> mVoteInfoFloatView = new WeakReference<>(null);

    public VoteOption setVoteInfoFloatView(VoteInfoFloatView voteInfoFloatView) {
        mVoteInfoFloatView = new WeakReference<>(voteInfoFloatView);
        return this;
    }
}
