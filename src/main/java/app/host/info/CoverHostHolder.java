/*
 * Holds one mutable CoverHostInfo reference set at construction.
 */
package app.host.info;

import com.duowan.HUYA.CoverHostInfo;

public class CoverHostHolder {

    public CoverHostInfo coverHostInfo;

    public CoverHostHolder(CoverHostInfo coverHostInfo) {
        this.coverHostInfo = coverHostInfo;
    }
}
