/*
 * Shows interactive component UI for a voice-chat live room. showComponentPanel opens a component
 * panel anchored to the horizontal center of the view held by the screen controller.
 * onComponentClick is a signal slot that opens a dialog showing the web page of an H5 item. Both
 * paths do nothing when the referenced view or host fragment is gone. Component list updates,
 * direct H5 opening and release are no-ops here, so H5 pages are shown only through the click
 * event.
 */
package com.dallevex.live.interact;

import android.app.Fragment;
import android.app.FragmentManager;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.CookieUrlHelper;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.component.LiveComponentFragment;
import com.duowan.live.live.living.component.LiveComponentH5Item;
import com.duowan.live.live.living.component.LiveComponentItem;
import com.duowan.live.one.util.DensityUtil2;
import com.dallevex.live.webview.api.SubWebviewApi;

import java.util.ArrayList;

public class VoiceChatInteractManager extends InteractManager {

    /**
     * Holds the panel last shown by showComponentPanel and is replaced on each call.
     */
    LiveComponentFragment componentFragment;

    public VoiceChatInteractManager(IInteract.Callback callback, ScreenInteractController screenInteractController, Fragment fragment) {
        super(callback, screenInteractController, fragment);
    }

    @Override
    protected void updateComponents(ArrayList<LiveComponentItem> items) {
    }

    @Override
    public void showComponentPanel(ArrayList<LiveComponentItem> items, FragmentManager fm) {
        if (screenInteractController.viewRef.get() != null) {
            int yOffset = DensityUtil2.dip2px(60.0F);
            int[] location = new int[2];
            screenInteractController.viewRef.get().getLocationOnScreen(location);
            int screenWidth = screenInteractController.viewRef.get().getWidth();
            // (width + 2·x) / 2 equals x + width/2, the screen x of the view's center: x=100 and
            // width=400 give (400+100+100)/2 = 300.
            int xOffset = (screenWidth + location[0] + location[0]) / 2;
            componentFragment = LiveComponentFragment.getInstance(fm, items, xOffset, yOffset);
            componentFragment.show(fm);
        }
    }

    @Override
    public void openH5Component(LiveComponentH5Item item) {

    }

    @Override
    public void release() {

    }

    @IASlot(executorID = 1)
    @Override
    public void onComponentClick(LiveComponentEvent.ComponentClick event) {
        // Only type 2 is handled as an H5 item, and the cast below depends on this check; a
        // missing host fragment drops the click.
        if (event.item == null || fragmentRef.get() == null || event.item.getType() != 2) {
            return;
        }
        LiveComponentH5Item item = (LiveComponentH5Item) event.item;
        if (item != null && fragmentRef.get().isVisible()) {
            String url;
            // A cookie is added to the URL only when urlType is 0 and the web view has no cookie
            // set; in every other case the URL is used unchanged.
            if (item.urlType != 0 || SubWebviewApi.isCookieSet()) {
                url = item.url;
            } else {
                url = CookieUrlHelper.buildUrlWithCookie(item.url);
            }
            ComponentDialogFragment componentDialogFragment = ComponentDialogFragment.getInstance(fragmentRef.get().getFragmentManager());
            L.info("VoiceChatInteractManager", "showH5Fun,url:" + url);
            componentDialogFragment.setUrl(url);
            componentDialogFragment.show(fragmentRef.get().getFragmentManager());
        }
    }
}
