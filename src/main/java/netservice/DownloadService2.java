/*
 * Declares a class typed on NSDownloadApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSDownloadApi;

public class DownloadService2 extends ScreenUtils<NSDownloadApi> {
}
