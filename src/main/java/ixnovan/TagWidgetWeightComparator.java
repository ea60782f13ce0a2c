/*
 * Sorts tag widgets by weight, highest first, then by ascending tabId; weights 5, 9, 5 with tabIds
 * 3, 1, 2 sort as (9,1), (5,2), (5,3).
 */
package ixnovan;

import com.duowan.live.aiwidget.model.TagWidget;

import java.util.Comparator;

/**
 * desc: 按权重降序排列，权重相同时按tabId升序排列
 */
public class TagWidgetWeightComparator implements Comparator<TagWidget> {

    @Override
    public int compare(TagWidget o1, TagWidget o2) {
        int weight = -Integer.compare(o1.weight, o2.weight);
        if (weight == 0) {
            return Integer.compare(o1.tabId, o2.tabId);
        }
        return weight;
    }
}
