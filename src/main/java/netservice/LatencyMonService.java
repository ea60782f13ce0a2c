/*
 * Declares a class typed on NSLatencyMonApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSLatencyMonApi;

public class LatencyMonService extends ScreenUtils<NSLatencyMonApi> {
}
