/*
 * Describes a vote to start; VoteResultCollector reads type 1 as barrage voting and type 2 as gift
 * voting.
 */
package com.duowan.live.live.living.vote;

import java.util.List;
import java.util.Map;

public class VoteModel {
    public String title;

    public int durationSeconds;

    public List<VoteModelItem> options;

    public int type;

    public static class VoteModelItem {
        public String name;
        public int id;
        public Map<String, Object> extras;
    }
}
