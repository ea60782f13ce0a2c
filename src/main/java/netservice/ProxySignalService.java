/*
 * Declares a class typed on NSProxySignalApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSProxySignalApi;

public class ProxySignalService extends ScreenUtils<NSProxySignalApi> {
}
