/*
 * Declares routing of a URI string from a given activity.
 */
package com.duowan.hybrid.react;

import android.app.Activity;

public interface IReactWebRouter {

    /**
     * 路由web页面
     */
    void route(Activity activity, String uri);
}
