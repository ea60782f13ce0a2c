/*
 * Holds mutable vote state: status, duration in seconds, title, mode and an ordered list of
 * options. addItem appends an option with a zero count. reset clears the duration and the options
 * and returns status to NO, but keeps the title and mode.
 */
package com.duowan.live.live.living.vote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.SafeLists;

public class VoteModel2 {
    public VoteStatus status = VoteStatus.NO;

    public int duration;
    public String title;
    public List<VoteItem> items = new ArrayList<>();
    public int mode;

    public void addItem(int key, String name, Map<String, Object> extras) {
        VoteItem item = new VoteItem();
        item.name = name;
        item.index = key;
        item.count = 0;
        item.extras = extras;
        SafeLists.add(items, item);
    }

    public void reset() {
        duration = 0;
        if (items != null) {
            SafeLists.clear(items);
        }
        status = VoteStatus.NO;
    }

    public static class VoteItem {
        public int index;
        public String name;
        public int count;
        public Map<String, Object> extras;
    }

}
