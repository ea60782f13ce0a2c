package com.duowan.live.live.living.anchorinfo.api;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.live.living.anchorinfo.AnchorInfoContainer;
import com.duowan.live.live.living.anchorinfo.manager.BaseAnchorInfoManager;

/**
 * The anchor info of the game room (IAnchorInfo): the base manager over the room's
 * AnchorInfoContainer, which also takes the click callback.
 */
public class AnchorInfoManager extends BaseAnchorInfoManager<AnchorInfoContainer> implements IAnchorInfo {

    public AnchorInfoManager(AnchorInfoContainer container, FragmentActivity activity) {
        super(container, activity);
    }

    @Override
    public void setAnchorInfoCallback(IAnchorInfoCallback callback) {
        AnchorInfoContainer container = mContainer.get();
        if (container != null) {
            container.setAnchorInfoCallback(callback);
        }
    }
}
