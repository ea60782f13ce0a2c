/*
 * Views that react to a vote status update and to a reported option group.
 */
package com.duowan.live.live.living.vote;

public interface IVoteInfoShowView {

    public void voteResultChange(VoteModel2 voteModel2);

    public void onReportText(VoteOptionGroup optionGroup);
}
