package com.duowan.live.anchor.uploadvideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The transition list of the editor's resource package (parsed from its JSON).
 */
public class TransitionList {
    private List<TransitionInfo> transitionList = new ArrayList<>();

    public List<TransitionInfo> getTransitionList() {
        return transitionList;
    }

    public void setTransitionList(List<TransitionInfo> transitionList) {
        this.transitionList = transitionList;
    }
}
