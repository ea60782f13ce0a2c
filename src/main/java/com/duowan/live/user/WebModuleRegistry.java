/*
 * Supplies the JavaScript bridge modules exposed to hybrid web pages. getModules builds a fresh
 * instance of each of its sixteen modules on every call and returns them in a mutable list.
 */
package com.duowan.live.user;

import com.duowan.live.webview.jsmodule.HYWebAudioRecord;
import com.duowan.live.webview.jsmodule.HYWebAuth;
import com.duowan.live.webview.jsmodule.HYWebAuthorization;
import com.duowan.live.webview.jsmodule.HYWebDevice;
import com.duowan.live.webview.jsmodule.HYWebExtInvite;
import com.duowan.live.webview.jsmodule.HYWebFeedBack;
import com.duowan.live.webview.jsmodule.HYWebLive;
import com.duowan.live.webview.jsmodule.HYWebLogin;
import com.duowan.live.webview.jsmodule.HYWebNativeEventCenter;
import com.duowan.live.webview.jsmodule.HYWebRouter;
import com.duowan.live.webview.jsmodule.HYWebShare;
import com.duowan.live.webview.jsmodule.HYWebToast;
import com.duowan.live.webview.jsmodule.HYWebUI;
import com.duowan.live.webview.jsmodule.HYWebUdb;
import com.duowan.live.webview.jsmodule.HYWebUserInfo;
import com.duowan.live.webview.jsmodule.HYWebWup;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebModuleRegistry implements IWebModuleRegistry {
    @Override
    public List<BaseJsModule> getModules() {
        // The array order is the order of the returned list.
        List returnList = Arrays.asList(new BaseJsModule[]{
                new HYWebAudioRecord(),
                new HYWebDevice(),
                new HYWebFeedBack(),
                new HYWebLive(),
                new HYWebLogin(),
                new HYWebRouter(),
                new HYWebShare(),
                new HYWebUI(),
                new HYWebUserInfo(),
                new HYWebWup(),
                new HYWebUdb(),
                new HYWebToast(),
                new HYWebExtInvite(),
                new HYWebNativeEventCenter(),
                new HYWebAuthorization(),
                new HYWebAuth()
        });
        // Arrays.asList gives a fixed-size list. Copying it into an ArrayList lets the caller add
        // or remove modules.
        ArrayList returnArrayList = new ArrayList(returnList);
        return returnArrayList;
    }
}
