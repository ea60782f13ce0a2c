/*
 * Static shortcut that returns the bus data helper owned by the VirtualLiveController singleton.
 */
package com.duowan.live.virtual.bus;

import app.virtual.ui.VirtualLiveController;

import com.duowan.live.virtual.bus.randomimage.VirtualBusDataHelper;

public class VirtualDataBusCenter {

    public static VirtualBusDataHelper getBusDataHelper(){
        return VirtualLiveController.getController().getBusDataHelper();
    }

}
