package app.live.action;

import com.duowan.auk.ArkUtils;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.component.LocalComponentInfo;

/**
 * Posts the click of one of the room's local interact components (LocalComponentInfo.CMD_ID_*),
 * as a click on its entry in the interact panel does: the room's interact manager and the
 * component's own manager (guess, vote, PK) take it from there.
 */
class LocalComponentClick {

    static final String TAG = "HyAction";

    static void post(int cmdId) {
        LocalComponentInfo info = new LocalComponentInfo();
        info.cmdId = cmdId;
        ArkUtils.send(new LiveComponentEvent.ComponentInfoEvent(info, TAG));
    }
}
