/*
 * Binds the shared SystemLocator and records the SYSTEM mode name on construction. After
 * releaseLocator, getLocator returns null until initLocator runs again. onDestroy clears the
 * singleton's listeners for every holder.
 */
package com.dallevex.live.location;

public class LocationPerformer {

    public enum LocationMode {
        SYSTEM,
    }

    public ILocator locator;
    public String locationModeName;

    public LocationPerformer(){
        initLocator();
    }


    public void initLocator() {
        locator = SystemLocator.getInstance();
        locationModeName = LocationMode.SYSTEM.name();
    }

    public ILocator getLocator() {
        return locator;
    }

    public String getLocationModeName() {
        return locationModeName;
    }

    public void releaseLocator() {
        locator.onDestroy();
        locator = null;
    }

}
