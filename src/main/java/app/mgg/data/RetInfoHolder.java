/*
 * Pairs a success flag with an MGGURetInfo; the constructor takes the flag first.
 */
package app.mgg.data;

import com.duowan.HUYA.MGGURetInfo;

public class RetInfoHolder {
    public MGGURetInfo retInfo;
    public boolean success;

    public RetInfoHolder(boolean success, MGGURetInfo retInfo) {
        this.retInfo = retInfo;
        this.success = success;
    }
}
