package com.duowan.live.common.webview.jssdk;

/**
 * The object a web page calls through the JS bridge: invoke runs funcname of nameSpace with the
 * page's params and answers through the page's callback cbName.
 */
public interface IAndroidJSInterface {

    void invoke(String nameSpace, String funcname, String params, String cbName);
}
