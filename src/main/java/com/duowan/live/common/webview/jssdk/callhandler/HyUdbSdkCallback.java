/*
 * Handles the HYUDBMSDKCallback bridge call, whose parameter map holds a numeric type string and,
 * for some types, a data string. The type is turned into an SdkH5Ret. Password reset only shows a
 * toast, while registration and third-party mobile binding both mark the user as logging in and
 * pass the data to LoginProxy.loginH5Data. An HyUdbCallback event with the type is then posted,
 * and a status ok map is returned.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.model.LoginInfo;
import com.duowan.live.one.util.ToastUtil;
import com.solletix.LoginProxy;
import com.solletix.SdkH5Ret;

import java.util.HashMap;
import java.util.Map;

public class HyUdbSdkCallback extends HandlerBase {
    private static final String TAG = "HyUdbSdkCallback";

    @Override
    public Object call(Object param, Context context) {
        if (param instanceof Map) {
            String strType = (String) (((Map) param).get("type"));
            // Integer.valueOf throws NumberFormatException when type is missing or not a decimal
            // integer, so such a call ends here with no event and no reply.
            int type = Integer.valueOf(strType);
            final SdkH5Ret retType = SdkH5Ret.valueOf(type);
            switch (retType) {
                case H5Ret_FindPassword:
                    ToastUtil.showToast(R.string.success_reset_pwd);
                    break;
                case H5Ret_Reg:
                    String strData = (String) (((Map) param).get("data"));
                    L.info(TAG, "HYUDBMSDKCallback H5Ret_Reg");
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.type = 1;
                    Properties.loginInfo.set(loginInfo);
                    // Login info and the Logining state are set before loginH5Data is called; the
                    // register branch shows its toast after that call, the bind branch before it.
                    Properties.loginState.set(Properties.LoginState.Logining);
                    LoginProxy.getInstance().loginH5Data(strData);
                    ToastUtil.showToast(R.string.success_register);
                    break;
                case H5Ret_LgnThird_BindMobile:
                    ToastUtil.showToast(R.string.success_bind_mobile);
                    strData = (String) (((Map) param).get("data"));
                    L.info(TAG, "HYUDBMSDKCallback H5Ret_LgnThird_BindMobile");
                    loginInfo = new LoginInfo();
                    loginInfo.type = 1;
                    Properties.loginInfo.set(loginInfo);
                    Properties.loginState.set(Properties.LoginState.Logining);
                    LoginProxy.getInstance().loginH5Data(strData);
                    break;
            }

            ArkUtils.send(new JsSdkCallback.HyUdbCallback(retType));

        }
        // A parameter that is not a Map skips all handling but still gets this status ok reply.
        Map<String, String> data = new HashMap<>();
        data.put("status", "ok");
        return data;
    }

    @Override
    public String getFuncName() {
        return "HYUDBMSDKCallback";
    }
}
