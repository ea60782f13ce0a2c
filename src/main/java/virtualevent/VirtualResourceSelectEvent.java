package virtualevent;

import com.dallevex.game.virtual.entity.TelbeRaInfo;

/**
 * A virtual-image resource picked in the grid: the image or background (resType 0 or 1).
 */
public class VirtualResourceSelectEvent {
    public final TelbeRaInfo imageInfo;
    public final int resType;

    public VirtualResourceSelectEvent(TelbeRaInfo imageInfo, int resType) {
        this.imageInfo = imageInfo;
        this.resType = resType;
    }
}
