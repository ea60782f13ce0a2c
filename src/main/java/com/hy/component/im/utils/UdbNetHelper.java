/*
 * Derives an app signature by digesting uuid, the Wup app sign and the app key concatenated in
 * that order.
 */
package com.hy.component.im.utils;

import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.utils.ScreenUtil;

public class UdbNetHelper {
    //UDB通用云接入计算appsign
    public static String calculateAppSign(String uuid){

        String appsign = WupHelper.getAppSign()+"";
        String str = uuid + appsign + LoginApi.getHyAppKey();
        str = ScreenUtil.digest(str);
        // Keeps at most the first eight characters; a shorter digest is returned whole.
        if(str.length()>8){
            str = str.substring(0,8);
        }
        return str;
    }
}
