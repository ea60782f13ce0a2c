/*
 * Defines the vote event types: a result notice that carries a VoteModel, and two markers with no
 * data for showing and dismissing the gift list.
 */
package com.duowan.live.live.living.vote;

public class VoteCallback {
    public static class VoteResultNotice {
        public final VoteModel model;

        public VoteResultNotice(VoteModel model) {
            this.model = model;
        }
    }

    public static class GiftListShow {

    }

    public static class GiftListDismiss {

    }
}
