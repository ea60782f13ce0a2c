/*
 * Vote operations: start with a model, end, close, read the current model, show the vote dialog.
 */
package com.duowan.live.live.living.vote;

public interface IVote {

    void onVoteStart(VoteModel model);

    void onVoteEnd();

    void onVoteClose();

    VoteModel2 getCurrentVoteModel();

    void onShowVoteDialog();

}
