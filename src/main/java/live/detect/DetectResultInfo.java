/*
 * Holds a bit set of flags plus a map of detection results keyed by integer id. Callers set bits
 * with addFlags and check them either exactly with matchesFlags or as a subset with isReady.
 */
package live.detect;

import android.util.SparseArray;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.mint.common.data.IDetectResultInfoWrapper;

public class DetectResultInfo implements IDetectResultInfoWrapper {
    public int flags;
    public SparseArray<HYDetectInfo> detectInfos = new SparseArray<>();

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public boolean matchesFlags(int flags) {
        return this.flags == flags;
    }

    @Override
    public boolean isReady(int expectedFlags) {
        return (flags & expectedFlags) == expectedFlags;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public SparseArray<HYDetectInfo> getDetectInfos() {
        return detectInfos;
    }

    public void putDetectInfo(int id, HYDetectInfo info) {
        detectInfos.put(id, info);
    }
}
