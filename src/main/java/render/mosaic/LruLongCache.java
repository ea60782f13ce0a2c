/*
 * Maps long keys to long values with a fixed capacity, evicting the key that was put least
 * recently; keyList holds the keys in put order alongside valueMap, and get does not change that
 * order.
 */
package render.mosaic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LruLongCache {
    public Map<Long, Long>valueMap;
    public int capacity;
    public ArrayList<Long> keyList;

    public LruLongCache(int capacity){
        this.capacity = capacity;
        valueMap = new HashMap<>();
        keyList = new ArrayList<>();
    }

    public void put(long key, long value){
        if(keyList == null || valueMap == null){
            return;
        }
        if(valueMap.containsKey(key)){
            // Passing a long boxes it to Long, so this removes the key by value rather than by
            // index, and a re-put moves the key to the end of the order.
            keyList.remove(key);
        }
        if(keyList.size() >= capacity){
            Long removeKey = keyList.remove(0);
            if(removeKey != null){
                valueMap.remove(removeKey);
            }
        }
        valueMap.put(key, value);
        keyList.add(key);
    }

    public long get(long key){
        // On a miss, or after clear, the key itself is returned as the value.
        long value = key;
        if(keyList == null || valueMap == null){
            return value;
        }
        Long tmpValue = valueMap.get(key);
        if(tmpValue != null){
            value = tmpValue;
        }
        return value;
    }

    public void clear(){
        if(valueMap != null){
            valueMap.clear();
            // Nulling the collections makes later put calls do nothing and makes get or remove
            // echo the key back.
            valueMap = null;
        }
        if(keyList != null){
            keyList.clear();
            keyList = null;
        }
    }

    public long remove(long key) {
        long value = key;
        if (keyList == null || valueMap == null) {
            return value;
        }
        Long tmpValue = valueMap.remove(key);
        if (tmpValue != null) {
            keyList.remove(key);
            value = tmpValue;
        }
        return value;
    }
}
