package app.gift2;

import com.duowan.auk.util.L;
import com.duowan.live.HUYA.ItemTallyRecord;
import com.dallevex.mtp.utils.FP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftCountManager {
    /**
     * Holder idiom. INSTANCE is created when getInstance() first loads Holder.
     */
    public static class Holder {
        public static final GiftCountManager INSTANCE = new GiftCountManager();

        public static GiftCountManager getInstance() {
            return INSTANCE;
        }
    }

    public static GiftCountManager getInstance() {
        return Holder.getInstance();
    }

    //注意这里map是按照礼物type为key
    public Map<Integer, ItemTallyRecord> tallyMap = new HashMap<>();
    public Map<Integer, ItemTallyRecord> preTallyMap = new HashMap<>();

    public long mExeTime = 0;

    public synchronized int getItemCount(int itemType) {
        ItemTallyRecord itemTallyRecord = tallyMap.get(itemType);
        // An unknown item type counts as 0.
        return itemTallyRecord == null ? 0 : itemTallyRecord.iItemCount;
    }


    public synchronized void updateTallyRecords(List<ItemTallyRecord> tallyRecordList, long exeTime) {
        // Stale updates are dropped before anything changes, so the current tallies stay.
        if (exeTime < mExeTime) {
            L.error("GiftCountManager", "exeTime < mExeTime return");
            return;
        }
        // The snapshot and clear happen before the empty check. An empty list leaves tallyMap
        // empty, with preTallyMap holding the last state.
        preTallyMap.clear();
        preTallyMap.putAll(tallyMap);
        tallyMap.clear();
        if (FP.isCollectionEmpty(tallyRecordList)) {
            return;
        }
        mExeTime = exeTime;
        for (ItemTallyRecord onRecord : tallyRecordList) {
            // If an item type repeats, the later record wins.
            tallyMap.put(onRecord.iItemType, onRecord);
        }
    }

}
