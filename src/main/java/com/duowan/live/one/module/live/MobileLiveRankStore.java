/*
 * Holds in-memory caches for week-star props, week-star ranking replies, prop ids, present-compare
 * props, and a map from live id to income total, all shared through one lazily created instance.
 * Each add method swaps a list's contents in place under the instance lock, so list references
 * handed out by the getters keep showing the current contents. The income map is rebuilt from a
 * list of income nodes and then queried by live id.
 */
package com.duowan.live.one.module.live;

import com.duowan.HUYA.PrensenterRankingRsp;
import com.duowan.HUYA.PresenterIncomeNode;
import com.duowan.HUYA.StarProps;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileLiveRankStore {
    private final String TAG = getClass().getName();

    private static MobileLiveRankStore rankStore;
    private List<StarProps> mWeekStarItems;
    private List<PrensenterRankingRsp> mWeekStarRankItems;
    private List<Long> mPropIds;
    private List<StarProps> mPresentCompareItems;
    private Map<Long, Long> mHistoryIncomeMap;

    private MobileLiveRankStore() {
        mWeekStarItems = new ArrayList<>();
        mWeekStarRankItems = new ArrayList<>();
        mPropIds = new ArrayList<>();
        mPresentCompareItems = new ArrayList<>();
        mHistoryIncomeMap = new HashMap<>();
    }

    /**
     * Lazily creates the single instance. The method is synchronized on the class, so concurrent
     * first calls cannot build two instances.
     */
    public static synchronized MobileLiveRankStore getInstance() {
        if (rankStore == null) {
            rankStore = new MobileLiveRankStore();
        }
        return rankStore;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller sees later add and clear calls on
     * it.
     */
    public synchronized List<StarProps> getWeekStarItems() {
        return mWeekStarItems;
    }

    /**
     * Replaces the contents rather than appending, by clearing and then adding all. A null
     * argument only logs and keeps the previous contents, while an empty list empties it.
     */
    public synchronized void addWeekStarItems(List<StarProps> items) {
        if (items != null) {
            mWeekStarItems.clear();
            mWeekStarItems.addAll(items);
        } else {
            L.e(TAG, "method->addStarPropss, items is null");
        }
    }

    public synchronized List<Long> getPropIds() {
        return mPropIds;
    }

    public synchronized void addPropIds(List<Long> items) {
        if (items != null) {
            mPropIds.clear();
            mPropIds.addAll(items);
        } else {
            L.e(TAG, "method->addPropIds, items is null");
        }
    }

    public synchronized List<StarProps> getPresentCompareItems() {
        return mPresentCompareItems;
    }

    public synchronized void addPresentCompareItems(List<StarProps> items) {
        if (items != null) {
            mPresentCompareItems.clear();
            mPresentCompareItems.addAll(items);
        } else {
            L.e(TAG, "method->addPresentCompareItems, items is null");
        }
    }

    public synchronized List<PrensenterRankingRsp> getWeekStarRankItems() {
        return mWeekStarRankItems;
    }

    public synchronized void addWeekStarRankItems(List<PrensenterRankingRsp> items) {
        if (items != null) {
            mWeekStarRankItems.clear();
            mWeekStarRankItems.addAll(items);
        } else {
            L.e(TAG, "method->addWeekStarRankItems, items is null");
        }
    }

    /**
     * Clears only the prop id and present-compare lists. The week-star lists and the income map
     * are kept.
     */
    public synchronized void clearWeekStarCompareItems() {
        if (mPropIds != null) {
            mPropIds.clear();
        }

        if (mPresentCompareItems != null) {
            mPresentCompareItems.clear();
        }
    }

    /**
     * Clears all four lists but leaves the history income map untouched.
     */
    public synchronized void clearWeekStarRank() {
        if (mWeekStarItems != null) {
            mWeekStarItems.clear();
        }

        if (mWeekStarRankItems != null) {
            mWeekStarRankItems.clear();
        }

        if (mPropIds != null) {
            mPropIds.clear();
        }

        if (mPresentCompareItems != null) {
            mPresentCompareItems.clear();
        }
    }

    /**
     * Rebuilds the map from scratch. It is cleared before the null check, so null input leaves it
     * empty. Null nodes are skipped, and when a live id repeats, the later node's total wins.
     */
    public synchronized void assignHistoryLiveMap(List<PresenterIncomeNode> incomeNodes) {
        mHistoryIncomeMap.clear();
        if (incomeNodes != null) {
            for (PresenterIncomeNode node : incomeNodes) {
                if (node != null) {
                    mHistoryIncomeMap.put(node.getLLiveId(), node.getLTotal());
                }
            }
        }
    }

    /**
     * Returns 0 both for an unknown live id and for a stored total of 0, so callers cannot tell
     * these apart.
     */
    public synchronized long findIncomeByLiveId(long liveId) {
        Long l = mHistoryIncomeMap.get(liveId);
        return l != null ? l.longValue() : 0;
    }

}
