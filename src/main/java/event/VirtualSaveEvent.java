package event;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;

/**
 * An own 3D image saved in the editor: its idol info, and whether an existing image was edited
 * (rather than a new one made).
 */
public class VirtualSaveEvent {
    public final HuyaMyVirtualActorIdolInfo imageInfo;
    public final boolean isEdit;

    public VirtualSaveEvent(HuyaMyVirtualActorIdolInfo imageInfo, boolean isEdit) {
        this.imageInfo = imageInfo;
        this.isEdit = isEdit;
    }
}
