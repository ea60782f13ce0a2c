/*
 * Holders for audience figures posted on the event bus, each wrapping one mutable int set by its
 * constructor. In BaseAnchorInfoPresenter, handleAttendeeCount posts PopularityEvent, which
 * onUserUpdate hands to setPopularity, and OnlineCountEvent feeds setOnlineCount.
 */
package com.duowan.live.live.living.anchorinfo.event;

public interface AnchorInfoEvent {

    class PopularityEvent {

        public PopularityEvent( int popularity ) {
            this.popularity = popularity;
        }

        public int popularity;
    }

    class OnlineCountEvent {

        public OnlineCountEvent( int count ) {
            this.count = count;
        }

        public int count;
    }

    /**
     * Fans count delivered to onSubscribeCount.
     */
    class FansCountEvent {

        public FansCountEvent( int fansCount ) {
            this.fansCount = fansCount;
        }

        public int fansCount;
    }

    /**
     * Contribution count delivered to onSubscribeCount.
     */
    class ContributionCountEvent {

        public ContributionCountEvent( int count ) {
            this.count = count;
        }

        public int count;
    }
}
