/*
 * Bundles a boolean flag, an MGGURetInfo and an int count; the constructor takes them in that
 * order.
 */
package app.mgg.data;

import com.duowan.HUYA.MGGURetInfo;

public class RetInfoCount {
    public int count;
    public MGGURetInfo info;
    public boolean flag;

    public RetInfoCount(boolean flag, MGGURetInfo information, int count) {
        this.info = information;
        this.flag = flag;
        this.count = count;
    }
}
