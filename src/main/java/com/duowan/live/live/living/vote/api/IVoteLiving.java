/*
 * Live-room vote contract that extends IVote with a direct dialog trigger, a setter for the
 * component id, and a query for whether a vote is running.
 */
package com.duowan.live.live.living.vote.api;

import com.duowan.live.live.living.vote.IVote;
import com.duowan.live.live.living.vote.VoteModel;
import com.duowan.live.live.living.vote.VoteModel2;

public interface IVoteLiving extends IVote {

    @Override
    void onShowVoteDialog();

    void showVoteDialog();

    @Override
    void onVoteStart(VoteModel model);

    @Override
    void onVoteEnd();

    @Override
    void onVoteClose();

    /**
     * Get current vote state
     */
    @Override
    VoteModel2 getCurrentVoteModel();

    void setVoteComponentId(int componentId);

    abstract boolean isVoteStarted();
}
