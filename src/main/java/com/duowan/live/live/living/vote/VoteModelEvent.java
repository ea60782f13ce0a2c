/*
 * Carries one VoteModel2 state as the payload of a vote refresh.
 */
package com.duowan.live.live.living.vote;

public class VoteModelEvent {
    public final VoteModel2 state;

    public VoteModelEvent(VoteModel2 state) {
        this.state = state;
    }
}
