package com.duowan.live.live.living.anchorinfo.event;

public interface AnchorInfoEvent {

    /**
     * Popularity taken from the attendee count push.
     */
    class PopularityEvent {

        public PopularityEvent( int popularity ) {
            this.popularity = popularity;
        }

        public int popularity;
    }

    /**
     * Online count delivered to onSubscribeCount.
     */
    class OnlineCountEvent {

        public OnlineCountEvent( int count ) {
            this.count = count;
        }

        public int count;
    }
}
