package settingevent;

import setting.menu.SettingMenuItem;

/**
 * Sent when a setting sub-panel closes. A panel that wants the board reopened passes its
 * orientation, the tab (-1 for none) and the menu item to come back to.
 */
public class CloseSettingEvent {
    public boolean isLandscape;
    public int defaultTab = -1;
    public SettingMenuItem defaultSetting;

    public CloseSettingEvent() {
    }

    public CloseSettingEvent(boolean isLandscape, int defaultTab, SettingMenuItem defaultSetting) {
        this.isLandscape = isLandscape;
        this.defaultTab = defaultTab;
        this.defaultSetting = defaultSetting;
    }
}
