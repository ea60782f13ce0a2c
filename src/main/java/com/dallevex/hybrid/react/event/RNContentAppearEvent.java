package com.dallevex.hybrid.react.event;

/**
 * Posted when an RN page's content first appears (HYReactFragment).
 */
public class RNContentAppearEvent {

    public final boolean isExtension;
    public final String moduleName;
    public final String entryName;

    public RNContentAppearEvent(boolean isExtension, String moduleName, String entryName) {
        this.isExtension = isExtension;
        this.moduleName = moduleName;
        this.entryName = entryName;
    }
}
