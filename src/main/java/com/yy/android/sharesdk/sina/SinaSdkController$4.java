/*
 * HttpCallback that parses a String response with the controller's checkResult, which is true only
 * when the "result" field reads "true". Null or non-String responses return before parsing.
 */
package com.yy.android.sharesdk.sina;

import com.yy.android.sharesdk.impl.HttpCallback;
import com.yy.android.sharesdk.log.LogUtil;

class SinaSdkController$4 implements HttpCallback {
    SinaSdkController controller;

    /**
     * result = {"result":"true"}
     */
    @Override
    public void onResult(Object object) {
        if (object == null || !(object instanceof String)) {
            return;
        }

        String response = (String) object;
        LogUtil.info(" response = %s", response);

        if (response == null) {
            return;
        }
        boolean result = controller.checkResult(response);

    }

}
