package com.duowan.live.live.living.vote;

/**
 * State of a vote: none set up, running, or ended.
 */
public enum VoteStatus {
    NO,
    START,
    END
}
