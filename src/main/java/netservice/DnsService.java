/*
 * Declares a class typed on NSDnsApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSDnsApi;

public class DnsService extends ScreenUtils<NSDnsApi> {
}
