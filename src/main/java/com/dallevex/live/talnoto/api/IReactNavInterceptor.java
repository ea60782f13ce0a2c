package com.dallevex.live.talnoto.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Sees each React page navigation before it opens.
 */
public interface IReactNavInterceptor {

    /**
     * Returns true when the interceptor has handled the navigation itself, so the page is not
     * opened; it may also change data.url to open another page.
     */
    boolean onInterceptor(Context context, Bundle bundle, InterceptorData data);
}
