package com.dallevex.live.talnoto.common.event;

/**
 * An event that a web page posts to the app's other pages: its name and the page's data (userInfo). The pages
 * that listen for the name receive it.
 */
public class WebNativeEventEntity {

    private final String eventName;
    private final Object userInfo;

    public WebNativeEventEntity(String eventName, Object userInfo) {
        this.eventName = eventName;
        this.userInfo = userInfo;
    }

    public String getName() {
        return eventName;
    }

    public Object getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "WebNativeEventEntity{eventName='" + eventName + "', userInfo=" + userInfo + '}';
    }
}
