/*
 * Limits each string key to five successful tryAcquire calls in a row, keeping the counts in one
 * static map.
 */
package download.util;

import java.util.HashMap;

import util.SafeMaps;

public class ThrottleGuard {

    public static HashMap<String, Integer> counts = new HashMap<>();

    /**
     * Trace: calls 1 to 5 return true with counts 1 to 5; call 6 computes 6, removes the key and
     * returns false; call 7 starts again at 1.
     */
    public static boolean tryAcquire(String key){
        if(SafeMaps.containsKey(counts, key, false)){
            int lastTimes = SafeMaps.get(counts, key, null);
            int nextTimes = lastTimes + 1;
            if(nextTimes > 5){
                SafeMaps.remove(counts, key);
                return false;
            }
            else{
                SafeMaps.put(counts, key, nextTimes);
                return true;
            }
        }
        else{
            SafeMaps.put(counts, key, 1);
            return true;
        }
    }

    /**
     * Dropping the key lets the next tryAcquire start again from 1.
     */
    public static void reset(String key){
        if(SafeMaps.containsKey(counts, key, false)){
            SafeMaps.remove(counts, key);
        }
    }

}
