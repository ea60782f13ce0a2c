/*
 * Pairs a success flag with an MGGURetInfo, with the same fields and constructor order as
 * RetInfoHolder.
 */
package app.mgg.data;

import com.duowan.HUYA.MGGURetInfo;

public class RetInfoWrapperA {
    public MGGURetInfo retInfo;
    public boolean success;

    public RetInfoWrapperA(boolean success, MGGURetInfo information) {
        this.retInfo = information;
        this.success = success;
    }
}
