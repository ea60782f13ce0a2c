/*
 * Holds a process-wide voting flag in an instance created lazily, without locking, on the first
 * getInstance call, and shows a fixed toast string on request.
 */
package com.duowan.live.live.living.vote;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;

public class VoteStateHolder {
    public static VoteStateHolder instance;
    public boolean voting;

    public static VoteStateHolder getInstance() {
        if (instance == null) {
            instance = new VoteStateHolder();
        }
        return instance;
    }

    public boolean isVoting() {
        return voting;
    }

    public void setVoting(boolean voting) {
        this.voting = voting;
    }

    public void showNotAllowed3DTip() {
        ArkToast.show(R.string.hyzs_tips_for_3D_not_allowed_when_voting);
    }
}
