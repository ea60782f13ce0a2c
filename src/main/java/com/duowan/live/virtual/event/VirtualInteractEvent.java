package com.duowan.live.virtual.event;

import androidx.fragment.app.FragmentManager;

/**
 * Events of the virtual-image interaction entry.
 */
public class VirtualInteractEvent {

    /**
     * The interaction entry was clicked; the dialog is shown with this fragment manager.
     */
    public static class ClickEvent {
        public FragmentManager manager;

        public ClickEvent(FragmentManager manager) {
            this.manager = manager;
        }
    }
}
