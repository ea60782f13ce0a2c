package extresource;

import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;

/**
 * The resource cache of an extension's endpoint: one per extension and endpoint type.
 */
public final class EndpointKeyHelper {

    private EndpointKeyHelper() {
    }

    public static String create(ExtMain main, ExtComEndpoint endpoint) {
        return main.extUuid + "_" + endpoint.extType;
    }
}
