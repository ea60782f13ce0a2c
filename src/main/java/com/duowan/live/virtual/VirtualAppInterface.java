/*
 * Groups two event classes: an empty click event and a notice that carries whether a custom model
 * should be shown.
 */
package com.duowan.live.virtual;

/**
 * 虚拟形象扩展
 */
public class VirtualAppInterface {

    public static class ClickVirtualEvent {

    }

    public static class CustomVirtualModelClickedNotice {
        public boolean isShow;

        public CustomVirtualModelClickedNotice(boolean isShow) {
            this.isShow = isShow;
        }

    }

}
