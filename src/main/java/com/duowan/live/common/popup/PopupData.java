package com.duowan.live.common.popup;

import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.PresenterPopData;

/**
 * The popup that the older screens queue (title, content and buttons): the room's PopupData, also
 * built from a pushed popup window.
 */
public class PopupData extends com.duowan.liveroom.api.PopupData {

    public PopupData() {
    }

    public PopupData(PresenterPopData presenterPopData) {
        super(presenterPopData);
    }

    /** Like the PresenterPopData form, the button list is shared with the notice. */
    public PopupData(PopupWindowNotify notify) {
        super(notify.sTitle, notify.sContent, notify.vButtonInfo);
    }
}
