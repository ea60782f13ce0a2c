package com.duowan.live.common.widget.flowtag;

import java.util.List;

/**
 * The checked tags of a FlowTagLayout changed: the positions now checked.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
