/*
 * Process-wide entry point whose single enum constant builds one ShareSdkController on first use;
 * every lookup goes through that registry, keyed by SnsType ids. The two WeChat methods fetch the
 * WEIXIN controller and forward the intent or response only when it is a WeXinSdkController, doing
 * nothing otherwise.
 */
package com.yy.android.sharesdk;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.android.sharesdk.log.LogUtil;
import com.yy.android.sharesdk.weixin.WeXinSdkController;

public enum ShareSdk {
    INSTANCE;

    private ShareSdkController controller;

    private ShareSdk() {
        LogUtil.log(" ShareSdk structure ");
        controller = new ShareSdkController();
    }

    /**
     * Returns null for an id with no registered controller.
     */
    public AbsSdkController getController(final int sdkType) {
        return controller.getController(sdkType);
    }

    public void handleIntent(final Intent intent, final  IWXAPIEventHandler eventHandler)
    {
        AbsSdkController controller=getController(ShareConstant.SnsType.WEIXIN);
        if(controller instanceof  WeXinSdkController)
        {
            ((WeXinSdkController)controller).handleIntent(intent,eventHandler);
        }
    }

    public  void  handleResponse(BaseResp response)
    {
        AbsSdkController controller=getController(ShareConstant.SnsType.WEIXIN);
        if(controller instanceof  WeXinSdkController)
        {
            ((WeXinSdkController)controller).handleResponse(response);
        }
    }

}
