package com.duowan.live.live.channelsetting.entities;

/**
 * One permission the app asks for, by its name (e.g. android.permission.CAMERA), and whether it
 * is granted.
 */
public class PermissionState {

    private final String name;
    private final boolean on;

    public PermissionState(String name, boolean on) {
        this.name = name;
        this.on = on;
    }

    public String getName() {
        return name;
    }

    public boolean isOn() {
        return on;
    }
}
