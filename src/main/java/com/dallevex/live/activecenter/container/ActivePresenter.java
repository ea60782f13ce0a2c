package com.dallevex.live.activecenter.container;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.live.activecenter.api.event.ActiveCenterCallback;

import java.util.ArrayList;

/**
 * Receives event-list responses over the ArkUtils bus and passes matching ones to its data
 * interface. It is registered on the bus only between onCreate and onDestroy.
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
        // Cleared so a response arriving after destruction is ignored.
        dataInterface = null;
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onGetActiveEventInfo(ActiveCenterCallback.OnGetActiveEventInfo rsp) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if onDestroy clears it meanwhile.
        ActiveDataInterface dataInterface = this.dataInterface;
        // Responses are shared by all presenters. Each one keeps only lists whose type matches its
        // own.
        if (dataInterface != null && rsp != null && type == rsp.mType) {
            dataInterface.setData(rsp.mList);
        }
    }

    public interface ActiveDataInterface {
        public void setData(ArrayList<ActiveEventInfo> data);
    }
}
