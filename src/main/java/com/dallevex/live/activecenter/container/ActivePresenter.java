/*
 * Relays activity-event responses from the ArkUtils event bus to one view, keeping only those
 * whose type equals its own. It registers on the bus in onCreate. In onDestroy it drops the view
 * and then unregisters. Between those calls, each matching response reaches showActiveEvents with
 * the response's list and tab type.
 */
package com.dallevex.live.activecenter.container;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.live.activecenter.api.event.ActiveCenterCallback;
import com.dallevex.live.activecenter.api.event.ActiveCenterInterface;

import java.util.ArrayList;

public class ActivePresenter extends BasePresenter {

    public final int type;
    public ActiveDataInterface dataInterface;

    public ActivePresenter(int type, ActiveDataInterface dataInterface) {
        this.type = type;
        this.dataInterface = dataInterface;
    }

    /**
     * The activity's presenter: it takes the activity-centre lists (TYPE_ACTIVE, which every
     * container requests) and hands each one on with the tab (container type) it was asked for.
     */
    public ActivePresenter(ActiveDataInterface dataInterface) {
        // Uses TYPE_ACTIVE as the filter, so a presenter built this way ignores responses of any
        // other type, such as recruitment.
        this(ActiveCenterInterface.TYPE_ACTIVE, dataInterface);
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
    public void onGetActiveEventInfo(ActiveCenterCallback.OnGetActiveEventInfo rsp) {
        // The field is read once, so the null check and the call use the same reference even if
        // onDestroy clears the field meanwhile.
        ActiveDataInterface dataInterface = this.dataInterface;
        if (dataInterface != null && rsp != null && type == rsp.mType) {
            dataInterface.showActiveEvents(rsp.mList, rsp.mTabType);
        }
    }

    public interface ActiveDataInterface {
        public void showActiveEvents(ArrayList<ActiveEventInfo> data, int containerType);
    }
}
