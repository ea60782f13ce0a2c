/*
 * Holds text options, each with default and selected flags, plus a dirty flag; addOption creates
 * the list on first use and appends through SafeLists.
 */
package com.duowan.live.live.living.vote;

import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionGroup {
    public List<VoteOption2> options;
    public boolean dirty;

    public void addOption(VoteOption2 option) {
        if (options == null) {
            options = new ArrayList<>();
        }
        SafeLists.add(options, option);
    }

    public static class VoteOption2 {
        public String text;
        public boolean isDefault;
        public boolean isSelected;
    }
}
