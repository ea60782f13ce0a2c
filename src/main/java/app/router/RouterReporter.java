/*
 * Reports a FAIL event for each navigation the router could not handle, tagged with the builder's
 * uri, an unknown origin and its route type.
 */
package app.router;

import app.live.support.FallbackHandler;

import com.dallevex.ciku.apm.function.Func;
import com.draviria.krouter.KRBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 未处理路由的失败上报
 */
public class RouterReporter implements FallbackHandler {
    @Override
    public void onUnhandled(KRBuilder krBuilder) {
        Map<String, Object> map = new HashMap<>();
        map.put("uri", krBuilder.getUri());
        map.put("from", "unknown");
        // Appending an empty string turns a null uri into "null", which getRouteType labels
        // ThirdApp.
        map.put("type", RouterHelper.getRouteType(krBuilder.getUri() + ""));
        Func.report(RouterCode.Status2.FAIL, map);
    }
}
