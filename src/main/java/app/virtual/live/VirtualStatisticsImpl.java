/*
 * Returns the fixed codes 21, 22 and 20 to the virtual statistics delegate, whatever the state.
 */
package app.virtual.live;

import com.dallevex.live.virtual3d.telbera.delegate.IVirtualStatistics;

public class VirtualStatisticsImpl implements IVirtualStatistics {

    @Override
    public int getFirstCode() {
        return 21;
    }

    @Override
    public int getSecondCode() {
        return 22;
    }

    @Override
    public int getThirdCode() {
        return 20;
    }
}
