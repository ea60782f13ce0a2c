package com.duowan.live.activeCenter.container;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.anchor.AnchorCallback;

import java.util.ArrayList;

/**
 * Receives the event lists that AnchorModule answers for ActiveCenterInterface.GetActiveEventInfo
 * and hands those of its own type to its container. It listens on the bus only between onCreate
 * and onDestroy.
 */
public class ActivePresenter extends BasePresenter {

    public final int type;
    public ActiveDataInterface dataInterface;

    public ActivePresenter(int type, ActiveDataInterface dataInterface) {
        this.type = type;
        this.dataInterface = dataInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataInterface = null;
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onGetActiveEventInfo(AnchorCallback.OnGetActiveEventInfo rsp) {
        ActiveDataInterface dataInterface = this.dataInterface;
        // Every container's presenter gets every answer; each keeps only its own type.
        if (dataInterface != null && rsp != null && type == rsp.mType) {
            dataInterface.setData(rsp.mList);
        }
    }

    public interface ActiveDataInterface {
        void setData(ArrayList<ActiveEventInfo> data);
    }
}
