/*
 * Holds one shared, synchronized map from live session id to total income, filled from server
 * income nodes. updateIncomes replaces the whole content, clearIncomes drops the map, and
 * getIncome reads it with 0 as the fallback.
 */
package com.duowan.live.anchor.data;

import android.util.LongSparseArray;

import com.duowan.HUYA.PresenterIncomeNode;

import java.util.List;

public class IncomeCache {


    public IncomeCache() {

    }


    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialized, which the JVM
     * does once under its class-init lock.
     */
    public static class IncomeCacheHolder {
        public static final IncomeCache INSTANCE = new IncomeCache();

        public static IncomeCache getInstance() {
            return INSTANCE;
        }
    }

    public static final IncomeCache getInstance() {
        return IncomeCacheHolder.getInstance();
    }

    /**
     * Null until the first update and again after clearIncomes.
     */
    public LongSparseArray<Long> incomes;

    /**
     * Clears before refilling, so ids missing from the new list vanish; a null list leaves the
     * cache empty, null nodes are skipped, and a repeated lLiveId keeps the last total.
     */
    public synchronized void updateIncomes(List<PresenterIncomeNode> incomeAddNodes) {
        if (incomes == null) {
            incomes = new LongSparseArray<Long>();
        }
        incomes.clear();

        if (incomeAddNodes == null) {
            return;
        }

        for (PresenterIncomeNode node : incomeAddNodes) {
            if (node == null) {
                continue;
            }
            incomes.put(node.lLiveId, node.lTotal);
        }
    }

    public synchronized void clearIncomes() {
        if (incomes != null) {
            incomes.clear();
            incomes = null;
        }
    }

    /**
     * 未缓存时返回0
     */
    public synchronized long getIncome(long sid) {
        if (incomes == null) {
            return 0;
        }
        Long income = incomes.get(sid);
        if (income != null) {
            return income;
        }
        return 0;
    }
}
