package com.duowan.live.webview.event;

/**
 * Events of the web dialogs: Dismiss when a web view dialog closes, ComponentDialogDismiss when a
 * live-room component's web dialog closes (the on-TV entrance then refreshes its state).
 */
public class WebViewEvent {

    public static class Dismiss {
    }

    public static class ComponentDialogDismiss {
    }
}
