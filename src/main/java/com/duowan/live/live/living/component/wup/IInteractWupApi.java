/*
 * Declares two remote calls to the "wupui" servant over the WUP protocol: one yields the function
 * entries an anchor may use, and one yields whether the salary-signing entrance is shown. Each
 * remote function name comes from its annotation's value. For the second call that value starts
 * with a capital letter, unlike the Java method name.
 */
package com.duowan.live.live.living.component.wup;

import call.WupCall;

import com.duowan.AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceReq;
import com.duowan.AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceRsp;
import com.duowan.HUYA.GetPresenterFunctionEntryReq;
import com.duowan.HUYA.GetPresenterFunctionEntryRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IInteractWupApi {

    /**
     * 获取主播可使用的功能入口信息
     */
    @WupFunc(servant = "wupui",value = "getPresenterFunctionEntry")
    public WupCall<GetPresenterFunctionEntryRsp> getPresenterFunctionEntry(GetPresenterFunctionEntryReq req);


    /**
    * 判断主播是否显示签约入口
    **/
    @WupFunc(servant = "wupui",value = "IsDisplaySalarySigningEntrance")
    public WupCall<IsDisplaySalarySigningEntranceRsp> isDisplaySalarySigningEntrance(IsDisplaySalarySigningEntranceReq req);
}
