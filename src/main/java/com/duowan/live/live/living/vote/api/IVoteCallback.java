package com.duowan.live.live.living.vote.api;

/**
 * What the room's vote (VoteLivingManager) asks of the live room: whether a vote may start now, the
 * vote's entrance in the room's interact area, and the end of a vote.
 */
public interface IVoteCallback {

    /** Whether a vote may start now (no PK, link or guess runs); refusing shows why. */
    boolean canVoteStart();

    /** The vote of that component ended. */
    void onVoteEnd(int componentId);

    /** The entrance that shows the running vote of that component, or null when the room has none. */
    IVoteIconContainer createVoteIconContainer(int componentId);

    void removeVoteIconContainer(int componentId);
}
