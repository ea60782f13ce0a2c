/*
 * Pairs a success flag with an MGGURetInfo, with the same fields and constructor order as
 * RetInfoWrapperB.
 */
package app.mgg.data;

import com.duowan.HUYA.MGGURetInfo;

public class RetInfoWrapperC {
    public MGGURetInfo retInfo;
    public boolean success;

    public RetInfoWrapperC(boolean success, MGGURetInfo information) {
        this.retInfo = information;
        this.success = success;
    }
}
