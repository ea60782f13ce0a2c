/*
 * Wraps one VoteInfo in an object whose field reference is final.
 */
package com.duowan.live.live.living.vote;

import com.duowan.HUYA.VoteInfo;

public class VoteInfoHolder {
    public final VoteInfo info;

    public VoteInfoHolder(VoteInfo info) {
        this.info = info;
    }
}
