/*
 * Reads the "desc" and "data" fields from a JSON payload and asks the Tencent live SDK to upload
 * its logs with them. The result comes back through a callback that only logs success or error;
 * nothing is retried.
 */
package com.duowan.live.monitor.handler;

import com.duowan.auk.util.L;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

import org.json.JSONObject;

public class UploadTencentLogHandler implements BaseHandler {
    private static final String TAG = UploadTencentLogHandler.class.getSimpleName();

    @Override
    public void process(Object root) {
        if (root instanceof JSONObject) {
            JSONObject jsonRoot = (JSONObject) root;
            // These defaults stay in place for whichever fields fail to parse. If "desc" parses
            // but "data" does not, desc keeps its value and data stays 0. The upload is requested
            // in every case where root is a JSONObject.
            String desc = "";
            int data = 0;
            try {
                desc = jsonRoot.getString("desc");
                data = jsonRoot.getInt("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The second argument reuses the parsed int, so a payload without "data" sends 0.
            ILiveSDK.getInstance().uploadLog(desc, data, new ILiveCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    L.info(TAG, "ILiveSDK.getInstance().uploadLog callback onSuccess, data=%s", data);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    L.info(TAG, "ILiveSDK.getInstance().uploadLog callback onError, module=%s, errCode=%d, errMsg=%s", module, errCode, errMsg);
                }
            });
        }
    }
}
