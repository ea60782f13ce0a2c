/*
 * Groups SDK constants; SDK_MODE is 67 when the app environment reports debug enabled, otherwise
 * 66.
 */
package com.dallevex.mint.common.huyasdk;

import app.AppEnvironment;

public interface HYSDKConstant
{
    interface FunctionName
    {

    }

    interface AppSysName
    {

    }

    interface LiveType
    {

    }

    int SDK_MODE = AppEnvironment.getInstance().isDebugEnabled() ? 67 : 66;

}
