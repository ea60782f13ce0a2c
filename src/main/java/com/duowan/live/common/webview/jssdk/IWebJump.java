package com.duowan.live.common.webview.jssdk;

/**
 * What a web page asks of the screen that shows it: HYRouter.quit calls onQuit, goBack calls
 * onGoBack (true when it was handled), and jumpPage moves in the history (0 quits, 1 forward,
 * 2 to the first entry, -1 back).
 */
public interface IWebJump {

    void onQuit();

    void jumpPage(int position);

    boolean onGoBack();
}
