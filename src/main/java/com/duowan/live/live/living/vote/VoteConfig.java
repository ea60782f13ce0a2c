/*
 * Holds a mutable vote setup: the vote type (none, barrage or gift), a list of options, a duration
 * and a topic. reset returns each field to zero or empty.
 */
package com.duowan.live.live.living.vote;

import java.util.List;
import java.util.Map;

public class VoteConfig {

    public static final int VOTE_TYPE_NO = 0;
    public static final int VOTE_TYPE_BARRAGE = 1;
    public static final int VOTE_TYPE_GIFT = 2;

    public int type;
    public List<Option> options;
    public int time;
    public String topic;

    public void reset() {
        type = 0;
        // The list is cleared in place rather than replaced, so anything holding the same list
        // also sees it empty.
        if (options != null) options.clear();
        time = 0 ;
        topic = null;
    }

    public static class Option {
        public int id;
        public String message;
        public Map<String, Object> extra;
    }
}
